/*
 * Two-value enum naming a signature format, GENERAL or TASS, each with a display string. Text
 * lookup trims and upper-cases its input, then matches the constant names.
 */
package cn.torbenia.kms.param.base.result_type;

import cn.torbenia.exceptions.TAException;

public enum SignatureType implements ResultType {
	// 通用格式,tass格式
	GENERAL("General"), TASS("Tass");

	private String value;

	@Override
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	SignatureType(String value) {
		this.value = value;
	}

	/**
	 * Instance method, so any constant can resolve text. A null argument throws
	 * NullPointerException at trim(), and unrecognised text yields TASS.
	 */
	@Override
	public ResultType getResultTypeByValue(String cipherType)
			throws TAException {
		final String ct = cipherType.trim().toUpperCase();
		switch (ct) {
		case "GENERAL":
			return GENERAL;
		case "TASS":
			return TASS;
		default:
			return TASS;
		}
	}
}
