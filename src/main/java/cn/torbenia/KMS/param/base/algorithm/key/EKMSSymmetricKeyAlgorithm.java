/*
 * Three symmetric key algorithms, SM1, SM4 and AES, each exposing a value string equal to its
 * constant name.
 */
package cn.torbenia.kms.param.base.algorithm.key;

/**
 * 
 * 类功能说明：Symmetric key algorithm: SM1, SM4, AES<br>
 */
public enum EKMSSymmetricKeyAlgorithm implements EKMSKeyAlgorithm {
	SM1("SM1"),
	SM4("SM4"),
	AES("AES");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	EKMSSymmetricKeyAlgorithm(String value) {
		this.value = value;
	}
}
