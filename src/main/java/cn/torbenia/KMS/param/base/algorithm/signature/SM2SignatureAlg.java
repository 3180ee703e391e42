/*
 * Holds the two SM2 signature names, with SM3 digest or with none, and maps text back to them
 * ignoring case and outer spaces.
 */
package cn.torbenia.kms.param.base.algorithm.signature;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：SM2 signature: SM3withSM2, NONEWithSM2<br>
 */
public enum SM2SignatureAlg implements SignatureAlgorithm {
	SM3_WITH_SM2("SM3withSM2"),
	NONE_WITH_SM2("NONEWithSM2");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	SM2SignatureAlg(String value) {
		this.value = value;
	}

	@Override
	public SM2SignatureAlg getSignatureOrHmacAlgorithmByValue(String algorithm) throws TAException {
		if (algorithm == null) {
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
		// Only these two labels match; "sm3withsm2" gives SM3_WITH_SM2, while any other text
		// throws TAException.
		switch (algorithm.trim().toUpperCase()) {
		case "SM3WITHSM2":
			return SM3_WITH_SM2;
		case "NONEWITHSM2":
			return NONE_WITH_SM2;
		default:
			throw new TAException(String.format(ERRORINFO, algorithm));
		}
	}
}
