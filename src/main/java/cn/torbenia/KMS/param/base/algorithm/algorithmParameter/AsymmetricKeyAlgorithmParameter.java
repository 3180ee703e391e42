package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

/**
 * 
 * 类功能说明：This parameter specifies the curve (e.g. SECP256R1, SM2P256V1) or RSA key length (e.g. 1024) used in asymmetric key algorithm. When RSA algorithm is used, this parameter must be used with exponent The exponent can only be 65537 or 3.<br>
 */
public interface AsymmetricKeyAlgorithmParameter extends AlgorithmParameter{

}
