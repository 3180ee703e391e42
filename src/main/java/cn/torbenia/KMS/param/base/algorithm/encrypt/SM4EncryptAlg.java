/*
 * Enumerates SM4 in five modes times two paddings; being a BigDataEncryptAlgorithm, its constants
 * are accepted where multi-part block-cipher algorithms are required.
 */
package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：SM4 encryption: ECB, CBC, OFB, CFB or CTR mode, NoPadding or PKCS7Padding<br>
 */
public enum SM4EncryptAlg implements BigDataEncryptAlgorithm {
	SM4_ECB_NOPADDING("SM4/ECB/NoPadding"),
	SM4_ECB_PKCS7PADDING("SM4/ECB/PKCS7Padding"),
	SM4_CBC_NOPADDING("SM4/CBC/NoPadding"),
	SM4_CBC_PKCS7PADDING("SM4/CBC/PKCS7Padding"),
	SM4_OFB_NOPADDING("SM4/OFB/NoPadding"),
	SM4_OFB_PKCS7PADDING("SM4/OFB/PKCS7Padding"),
	SM4_CFB_NOPADDING("SM4/CFB/NoPadding"),
	SM4_CFB_PKCS7PADDING("SM4/CFB/PKCS7Padding"),
	SM4_CTR_NOPADDING("SM4/CTR/NoPadding"),
	SM4_CTR_PKCS7PADDING("SM4/CTR/PKCS7Padding");

	/**
	 * Slash-separated string whose first segment is the key algorithm, here always SM4.
	 */
	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	SM4EncryptAlg(String value) {
		this.value = value;
	}
}
