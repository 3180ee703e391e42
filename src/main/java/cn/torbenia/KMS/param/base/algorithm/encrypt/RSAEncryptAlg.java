/*
 * Names the three RSA transformations in ECB mode with no padding, PKCS#1 or OAEP, each exposing
 * its Cipher-style string through getValue.
 */
package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：RSA encryption: ECB mode, NoPadding, PKCS1Padding or OAEPPadding<br>
 */
public enum RSAEncryptAlg implements EncryptAlgorithm {
	RSA_ECB_NOPADDING("RSA/ECB/NoPadding"),
	RSA_ECB_PKCS1PADDING("RSA/ECB/PKCS1Padding"),
	RSA_ECB_OAEPPADDING("RSA/ECB/OAEPPadding");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	RSAEncryptAlg(String value) {
		this.value = value;
	}
}
