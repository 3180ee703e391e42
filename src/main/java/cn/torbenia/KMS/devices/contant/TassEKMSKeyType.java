/*
 * Names three key categories, SYM, ASYM and ALL; each constant's value equals its own name.
 */
package cn.torbenia.KMS.devices.contant;

/**
 * 密钥的类别
 * 
 */
public enum TassEKMSKeyType {
	SYM("SYM"), ASYM("ASYM"), ALL("ALL");

	private String value;

	public String getValue() {
		return value;
	}

	private TassEKMSKeyType(String value) {
		this.value = value;
	}

}
