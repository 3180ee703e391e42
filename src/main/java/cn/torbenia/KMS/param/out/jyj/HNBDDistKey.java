/*
 * Pairs a device identifier with a sub-encryption key string. Equality, hashing and printing use
 * both fields, and nothing validates them.
 */
package cn.torbenia.kms.param.out.jyj;

import java.io.Serializable;

/**
 * DistKey：提供KMS中设备子加密密钥（DecKeyPair）。
 */
public class HNBDDistKey  implements Serializable{

	private static final long serialVersionUID = -292733494655567788L;
	/*
	 * 肩上设备标识
	 */
	private String deviceID;
	/*
	 * 子加密密钥对（DecKeyPair）
	 */
	private String subEncKey;
	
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
	/**
	 * Computes 961 + 31 × hash(deviceID) + hash(subEncKey), with null counting as 0. Both null
	 * gives 961, and swapping the two values usually changes the result.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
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
	/**
	 * Prints subEncKey in full next to deviceID.
	 */
	@Override
	public String toString() {
		return "HNBDDistKey [deviceID=" + deviceID + ", subEncKey=" + subEncKey + "]";
	}
	public HNBDDistKey(String deviceID, String subEncKey) {
		super();
		this.deviceID = deviceID;
		this.subEncKey = subEncKey;
	}
	public HNBDDistKey() {
		super();
	}
}
