/*
 * Holds six HMAC algorithm names and maps free-form text back to a constant. The lookup is an
 * instance method inherited from SignatureAndHmacAlgorithm, so it is called on any constant and
 * its result does not depend on which one.
 */
package cn.torbenia.kms.param.base.algorithm.hmac;

import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.param.base.algorithm.SignatureAndHmacAlgorithm;

/**
 * 
 * 类功能说明：HMAC algorithm: HmacSHA1, HmacSHA224, HmacSHA256, HmacSHA384, HmacSHA512, HmacSM3<br>
 */
public enum HmacAlgorithm implements SignatureAndHmacAlgorithm {
	HMAC_SHA1("HmacSHA1"),
	HMAC_SHA224("HmacSHA224"),
	HMAC_SHA256("HmacSHA256"),
	HMAC_SHA384("HmacSHA384"),
	HMAC_SHA512("HmacSHA512"),
	HMAC_SM3("HmacSM3");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	HmacAlgorithm(String value) {
		this.value = value;
	}

	@Override
	public HmacAlgorithm getSignatureOrHmacAlgorithmByValue(String algorithm) throws TAException {
		if (algorithm == null) {
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
		// Trimming and upper-casing make the match ignore case and outer spaces: " hmacSha256 "
		// becomes HMACSHA256 and returns HMAC_SHA256; any other text, empty included, reaches the
		// default and throws TAException.
		switch (algorithm.trim().toUpperCase()) {
		case "HMACSHA1":
			return HMAC_SHA1;
		case "HMACSHA224":
			return HMAC_SHA224;
		case "HMACSHA256":
			return HMAC_SHA256;
		case "HMACSHA384":
			return HMAC_SHA384;
		case "HMACSHA512":
			return HMAC_SHA512;
		case "HMACSM3":
			return HMAC_SM3;
		default:
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
	}
}
