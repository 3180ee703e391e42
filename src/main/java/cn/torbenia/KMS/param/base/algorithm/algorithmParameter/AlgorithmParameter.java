package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：Algorithm parameters<br>
 */
public interface AlgorithmParameter {

    //转换失败，不支持的算法
    String ERRORINFO = "Conversion failed, unsupported algorithm [%s]" ;

    /**
     *
     * @return AlgorithmParameter Content
     */
    String getValue() ;

    /**
     *
     * @param jsonAlgorithmParameter
     * @return the matching parameter
     * @throws TAException
     */
    AlgorithmParameter getAlgorithmParameterByValue(String jsonAlgorithmParameter) throws TAException;

}
