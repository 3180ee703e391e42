/*
 * Combines in one enum the thirty symmetric transformations that SM1EncryptAlg, SM4EncryptAlg and
 * AESEncryptAlg hold separately, with the same constant names and strings. It implements
 * EncryptAlgorithm directly rather than BigDataEncryptAlgorithm, so its constants are not accepted
 * where that narrower type is required.
 */
package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：Symmetric encryption with a KMS key: SM1, SM4 or AES in ECB, CBC, OFB, CFB or CTR mode, NoPadding or PKCS7Padding<br>
 */
public enum SymEncryptAlg implements EncryptAlgorithm {
	SM1_ECB_NOPADDING("SM1/ECB/NoPadding"),
	SM1_ECB_PKCS7PADDING("SM1/ECB/PKCS7Padding"),
	SM1_CBC_NOPADDING("SM1/CBC/NoPadding"),
	SM1_CBC_PKCS7PADDING("SM1/CBC/PKCS7Padding"),
	SM1_OFB_NOPADDING("SM1/OFB/NoPadding"),
	SM1_OFB_PKCS7PADDING("SM1/OFB/PKCS7Padding"),
	SM1_CFB_NOPADDING("SM1/CFB/NoPadding"),
	SM1_CFB_PKCS7PADDING("SM1/CFB/PKCS7Padding"),
	SM1_CTR_NOPADDING("SM1/CTR/NoPadding"),
	SM1_CTR_PKCS7PADDING("SM1/CTR/PKCS7Padding"),
	SM4_ECB_NOPADDING("SM4/ECB/NoPadding"),
	SM4_ECB_PKCS7PADDING("SM4/ECB/PKCS7Padding"),
	SM4_CBC_NOPADDING("SM4/CBC/NoPadding"),
	SM4_CBC_PKCS7PADDING("SM4/CBC/PKCS7Padding"),
	SM4_OFB_NOPADDING("SM4/OFB/NoPadding"),
	SM4_OFB_PKCS7PADDING("SM4/OFB/PKCS7Padding"),
	SM4_CFB_NOPADDING("SM4/CFB/NoPadding"),
	SM4_CFB_PKCS7PADDING("SM4/CFB/PKCS7Padding"),
	SM4_CTR_NOPADDING("SM4/CTR/NoPadding"),
	SM4_CTR_PKCS7PADDING("SM4/CTR/PKCS7Padding"),
	AES_ECB_NOPADDING("AES/ECB/NoPadding"),
	AES_ECB_PKCS7PADDING("AES/ECB/PKCS7Padding"),
	AES_CBC_NOPADDING("AES/CBC/NoPadding"),
	AES_CBC_PKCS7PADDING("AES/CBC/PKCS7Padding"),
	AES_OFB_NOPADDING("AES/OFB/NoPadding"),
	AES_OFB_PKCS7PADDING("AES/OFB/PKCS7Padding"),
	AES_CFB_NOPADDING("AES/CFB/NoPadding"),
	AES_CFB_PKCS7PADDING("AES/CFB/PKCS7Padding"),
	AES_CTR_NOPADDING("AES/CTR/NoPadding"),
	AES_CTR_PKCS7PADDING("AES/CTR/PKCS7Padding");

	/**
	 * The string splits on slashes into key algorithm, mode and padding; for example
	 * SM4_CBC_PKCS7PADDING gives SM4, CBC and PKCS7Padding, the same layout AESUtil.doFinal splits
	 * apart.
	 */
	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	SymEncryptAlg(String value) {
		this.value = value;
	}
}
