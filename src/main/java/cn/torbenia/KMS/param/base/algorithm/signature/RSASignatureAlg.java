/*
 * Covers twelve RSA signature names: SHA-1 to SHA-512 with plain RSA, the same five digests with
 * the MGF1 variant, and two NONE variants. The lookup method turns caller text into a constant,
 * ignoring surrounding spaces and letter case, and throws TAException for null or unmatched text.
 * It is declared on SignatureAndHmacAlgorithm, so any constant can serve as the receiver.
 */
package cn.torbenia.kms.param.base.algorithm.signature;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：RSA signature: SHA1/224/256/384/512 withRSA or withRSAANDMGF1, NONEWithRSAPKCS15, NONEWithRSAPKCS21<br>
 */
public enum RSASignatureAlg implements SignatureAlgorithm {
	SHA1_WITH_RSA("SHA1withRSA"),
	SHA224_WITH_RSA("SHA224withRSA"),
	SHA256_WITH_RSA("SHA256withRSA"),
	SHA384_WITH_RSA("SHA384withRSA"),
	SHA512_WITH_RSA("SHA512withRSA"),
	SHA1_WITH_RSA_AND_MGF1("SHA1withRSAANDMGF1"),
	SHA224_WITH_RSA_AND_MGF1("SHA224withRSAANDMGF1"),
	SHA256_WITH_RSA_AND_MGF1("SHA256withRSAANDMGF1"),
	SHA384_WITH_RSA_AND_MGF1("SHA384withRSAANDMGF1"),
	SHA512_WITH_RSA_AND_MGF1("SHA512withRSAANDMGF1"),
	NONE_WITH_RSA_PKCS15("NONEWithRSAPKCS15"),
	NONE_WITH_RSA_PKCS21("NONEWithRSAPKCS21");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	RSASignatureAlg(String value) {
		this.value = value;
	}

	@Override
	public RSASignatureAlg getSignatureOrHmacAlgorithmByValue(String algorithm) throws TAException {
		if (algorithm == null) {
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
		// Each case label must be the upper-case form of a value; for example
		// "SHA256withRSAANDMGF1" upper-cases to SHA256WITHRSAANDMGF1, so a new constant needs both
		// its entry above and a matching label here.
		switch (algorithm.trim().toUpperCase()) {
		case "SHA1WITHRSA":
			return SHA1_WITH_RSA;
		case "SHA224WITHRSA":
			return SHA224_WITH_RSA;
		case "SHA256WITHRSA":
			return SHA256_WITH_RSA;
		case "SHA384WITHRSA":
			return SHA384_WITH_RSA;
		case "SHA512WITHRSA":
			return SHA512_WITH_RSA;
		case "SHA1WITHRSAANDMGF1":
			return SHA1_WITH_RSA_AND_MGF1;
		case "SHA224WITHRSAANDMGF1":
			return SHA224_WITH_RSA_AND_MGF1;
		case "SHA256WITHRSAANDMGF1":
			return SHA256_WITH_RSA_AND_MGF1;
		case "SHA384WITHRSAANDMGF1":
			return SHA384_WITH_RSA_AND_MGF1;
		case "SHA512WITHRSAANDMGF1":
			return SHA512_WITH_RSA_AND_MGF1;
		case "NONEWITHRSAPKCS15":
			return NONE_WITH_RSA_PKCS15;
		case "NONEWITHRSAPKCS21":
			return NONE_WITH_RSA_PKCS21;
		default:
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
	}
}
