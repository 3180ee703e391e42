package cn.torbenia.kms.param.base.algorithm.digest;

/**
 * 
 * 类功能说明：Digest algorithm: SHA1, SHA224, SHA256, SHA384, SHA512, SM3, MD5<br>
 */
public enum DigestAlgorithm {
	SHA1("SHA1"),
	SHA224("SHA224"),
	SHA256("SHA256"),
	SHA384("SHA384"),
	SHA512("SHA512"),
	SM3("SM3"),
	MD5("MD5");

	private final String value;

	public String getValue() {
		return value;
	}

	DigestAlgorithm(String value) {
		this.value = value;
	}
}
