/*
 * Lists the ten AES transformations, five modes each with NoPadding or PKCS7Padding, each holding
 * its string in the key/mode/padding form that a JCE Cipher lookup takes.
 */
package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：AES encryption: ECB, CBC, OFB, CFB or CTR mode, NoPadding or PKCS7Padding<br>
 */
public enum AESEncryptAlg implements BigDataEncryptAlgorithm {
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
	 * Fixed per constant at construction; getValue returns it unchanged.
	 */
	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	AESEncryptAlg(String value) {
		this.value = value;
	}
}
