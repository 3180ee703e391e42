package cn.torbenia.kms.param.base.algorithm;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：This parameter specifies the signature or hash algorithm for generating or verifying signatures, or generating or verifying MACs.<br>
 */
public interface SignatureAndHmacAlgorithm {

    //转换失败，不支持的算法
    String ERRORINFO = "Conversion failed, unsupported algorithm [%s]" ;

    /**
     *
     * @return the algorithm value
     */
    String getValue() ;

    /**
     *
     * @param encryptionAlgorithm
     * @return the matching algorithm
     * @throws TAException
     */
    SignatureAndHmacAlgorithm getSignatureOrHmacAlgorithmByValue(String encryptionAlgorithm) throws TAException;

}
