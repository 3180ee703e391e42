package cn.torbenia.kms.param.base.algorithm.signature;

import cn.torbenia.kms.param.base.algorithm.SignatureAndHmacAlgorithm;

/**
 * 
 * 类功能说明：Signature algorithm (RSA, ECC or SM2) for generating or verifying signatures.<br>
 */
public interface SignatureAlgorithm extends SignatureAndHmacAlgorithm {
}
