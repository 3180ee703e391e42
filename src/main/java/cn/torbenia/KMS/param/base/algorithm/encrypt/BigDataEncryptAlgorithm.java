package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：Block cipher algorithm for multi-part (big data) encryption: SM1, SM4 or AES with a mode and padding.<br>
 */
public interface BigDataEncryptAlgorithm extends EncryptAlgorithm {
}
