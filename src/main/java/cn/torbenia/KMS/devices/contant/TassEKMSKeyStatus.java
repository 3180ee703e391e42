/*
 * Key status enum that pairs each state with an index (0 to 4) and a display value, and looks up a
 * status from text.
 */
package cn.torbenia.KMS.devices.contant;

/**
 * 密钥的状态
 * 
 */
public enum TassEKMSKeyStatus {
	DISABLED(0, "Disabled"), ENABLED(1, "Enabled"), PENDING(2, "Pending"), DELETIONPENDING(3, "DeletionPending"), ARCHIVED(4, "Archived");

	private Integer index;
	private String value;

	public Integer getIndex() {
		return index;
	}

	/**
	 * Enum constants are singletons, so these setters change the index or value for every user of
	 * that constant.
	 */
	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public static TassEKMSKeyStatus getParamFormatTypeByValue(String value) {
		if(value ==null){
			value="ENABLED";
		}
		// Matches on the trimmed, upper-cased constant name, so "deletionPending" gives
		// DELETIONPENDING. Null and unknown text both fall back to ENABLED.
		switch (value.trim().toUpperCase()) {
		case "DISABLED":
			return DISABLED;

		case "ENABLED":
			return ENABLED;
		case "PENDING":
			return PENDING;
		case "DELETIONPENDING":
			return DELETIONPENDING;
		case "ARCHIVED":
			return ARCHIVED;
		default:
			return ENABLED;
		}
	}

	private TassEKMSKeyStatus(Integer index, String value) {
		this.index = index;
		this.value = value;
	}

}
