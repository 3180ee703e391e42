/*
 * A single constant carries the SM2/NoPadding string, returned by getValue for use as an
 * EncryptAlgorithm.
 */
package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：SM2 encryption: SM2/NoPadding<br>
 */
public enum SM2EncryptAlg implements EncryptAlgorithm {
	SM2_NOPADDING("SM2/NoPadding");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	SM2EncryptAlg(String value) {
		this.value = value;
	}
}
