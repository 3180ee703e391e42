/*
 * Serializable holder pairing a device ID with its key string. Equality and hashing cover both
 * fields, and two nulls count as equal.
 */
package cn.torbenia.kms.param.out.customization.jyj;

import java.io.Serializable;

public class HNBDDistKey implements Serializable {

	/**
	 * 获得密钥
	 */
	private static final long serialVersionUID = -292733494655567788L;

	private String deviceID; // 设备ID

	private String subEncKey; // 密钥

	public String getDeviceID() {
		return deviceID;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public String getSubEncKey() {
		return subEncKey;
	}

	public void setSubEncKey(String subEncKey) {
		this.subEncKey = subEncKey;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With deviceID "a" (hash 97) and a null subEncKey, the result is (31 + 97) * 31 + 0 =
		// 3968.
		result = prime * result + ((deviceID == null) ? 0 : deviceID.hashCode());
		result = prime * result + ((subEncKey == null) ? 0 : subEncKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so subclasses never compare equal and symmetry holds.
		if (getClass() != obj.getClass())
			return false;
		HNBDDistKey other = (HNBDDistKey) obj;
		if (deviceID == null) {
			if (other.deviceID != null)
				return false;
		} else if (!deviceID.equals(other.deviceID))
			return false;
		if (subEncKey == null) {
			if (other.subEncKey != null)
				return false;
		} else if (!subEncKey.equals(other.subEncKey))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "HNBDDistKey [deviceID=" + deviceID + ", subEncKey=" + subEncKey + "]";
	}

	/**
	 * Takes the device ID first and the key second. Both are String, so swapping them compiles.
	 */
	public HNBDDistKey(String deviceID, String subEncKey) {
		super();
		this.deviceID = deviceID;
		this.subEncKey = subEncKey;
	}

	public HNBDDistKey() {
		super();
	}

}
