/*
 * Enumerates SM1 in five modes times two paddings; as a BigDataEncryptAlgorithm its constants fit
 * where multi-part block-cipher algorithms are expected.
 */
package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：SM1 encryption: ECB, CBC, OFB, CFB or CTR mode, NoPadding or PKCS7Padding<br>
 */
public enum SM1EncryptAlg implements BigDataEncryptAlgorithm {
	SM1_ECB_NOPADDING("SM1/ECB/NoPadding"),
	SM1_ECB_PKCS7PADDING("SM1/ECB/PKCS7Padding"),
	SM1_CBC_NOPADDING("SM1/CBC/NoPadding"),
	SM1_CBC_PKCS7PADDING("SM1/CBC/PKCS7Padding"),
	SM1_OFB_NOPADDING("SM1/OFB/NoPadding"),
	SM1_OFB_PKCS7PADDING("SM1/OFB/PKCS7Padding"),
	SM1_CFB_NOPADDING("SM1/CFB/NoPadding"),
	SM1_CFB_PKCS7PADDING("SM1/CFB/PKCS7Padding"),
	SM1_CTR_NOPADDING("SM1/CTR/NoPadding"),
	SM1_CTR_PKCS7PADDING("SM1/CTR/PKCS7Padding");

	/**
	 * Slash-separated string whose first segment is the key algorithm, here always SM1.
	 */
	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	SM1EncryptAlg(String value) {
		this.value = value;
	}
}
