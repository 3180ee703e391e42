/*
 * Two asymmetric key algorithms, ECC and RSA, each exposing a value string equal to its constant
 * name.
 */
package cn.torbenia.kms.param.base.algorithm.key;

/**
 * 
 * 类功能说明：Asymmetric key algorithm: ECC, RSA<br>
 */
public enum EKMSAsymmetricKeyAlgorithm implements EKMSKeyAlgorithm {
	ECC("ECC"),
	RSA("RSA");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	EKMSAsymmetricKeyAlgorithm(String value) {
		this.value = value;
	}
}
