/*
 * Lists six ECDSA signature names, five with a SHA digest and one without, and resolves text back
 * to a constant through the shared lookup method. A null or unrecognised name raises TAException
 * carrying the inherited ERRORINFO message.
 */
package cn.torbenia.kms.param.base.algorithm.signature;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：ECC signature: SHA1/224/256/384/512 withECDSA, NONEWithECDSA<br>
 */
public enum ECCSignatureAlg implements SignatureAlgorithm {
	SHA1_WITH_ECDSA("SHA1withECDSA"),
	SHA224_WITH_ECDSA("SHA224withECDSA"),
	SHA256_WITH_ECDSA("SHA256withECDSA"),
	SHA384_WITH_ECDSA("SHA384withECDSA"),
	SHA512_WITH_ECDSA("SHA512withECDSA"),
	NONE_WITH_ECDSA("NONEWithECDSA");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	ECCSignatureAlg(String value) {
		this.value = value;
	}

	@Override
	public ECCSignatureAlg getSignatureOrHmacAlgorithmByValue(String algorithm) throws TAException {
		if (algorithm == null) {
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
		// Input is trimmed and upper-cased before matching, so "sha256withecdsa" and
		// "NONEWithECDSA " resolve to SHA256_WITH_ECDSA and NONE_WITH_ECDSA.
		switch (algorithm.trim().toUpperCase()) {
		case "SHA1WITHECDSA":
			return SHA1_WITH_ECDSA;
		case "SHA224WITHECDSA":
			return SHA224_WITH_ECDSA;
		case "SHA256WITHECDSA":
			return SHA256_WITH_ECDSA;
		case "SHA384WITHECDSA":
			return SHA384_WITH_ECDSA;
		case "SHA512WITHECDSA":
			return SHA512_WITH_ECDSA;
		case "NONEWITHECDSA":
			return NONE_WITH_ECDSA;
		default:
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
	}
}
