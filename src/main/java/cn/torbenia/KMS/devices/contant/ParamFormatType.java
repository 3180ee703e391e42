package cn.torbenia.KMS.devices.contant;

/**
 * 参数编码格式类型
 * 
 */
public enum ParamFormatType {
	HEX("HEX"), BASE64("BASE64");

	private String value;

	public String getValue() {
		return value;
	}

	/**
	 * Matching uses the trimmed, upper-cased value. Null, "" and unknown values all give BASE64,
	 * never null, because every request reports its format through this method.
	 */
	public static ParamFormatType getParamFormatTypeByValue(String value) {
		if (value == null) {
			value = "BASE64";
		}
		switch (value.trim().toUpperCase()) {
		case "HEX":
			return HEX;
		case "BASE64":
			return BASE64;
		default:
			return BASE64;
		}
	}

	private ParamFormatType(String value) {
		this.value = value;
	}

}
