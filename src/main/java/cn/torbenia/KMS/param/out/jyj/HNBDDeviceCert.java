/*
 * Holds five strings for a device certificate set: an identifier, the device, platform and root
 * certificates, and an authentication key. It has no behaviour beyond storage. Values come from
 * the five-argument constructor or the setters and are not validated. equals, hashCode and
 * toString all cover the five fields.
 */
package cn.torbenia.kms.param.out.jyj;

import java.io.Serializable;

/**
 * DeviceCert：提供KMS中肩上设备证书。
 */
public class HNBDDeviceCert implements Serializable {
	private static final long serialVersionUID = -4187913932310454938L;
	/**
	 * Has no description of its own, but it counts in equals, hashCode and toString exactly as the
	 * certificate fields do.
	 */
	private String deviceCertUID;
	/*
	 * 设备证书
	 */
	private String deviceCert;
	/*
	 * 平台证书
	 */
	private String platformCert;
	/*
	 * 根证书 
	 */
	private String rootCert;
	/*
	 * 认证密钥
	 */
	private String authKey;

	public String getDeviceCertUID() {
		return deviceCertUID;
	}

	public void setDeviceCertUID(String deviceCertUID) {
		this.deviceCertUID = deviceCertUID;
	}

	public String getDeviceCert() {
		return deviceCert;
	}

	public void setDeviceCert(String deviceCert) {
		this.deviceCert = deviceCert;
	}

	public String getPlatformCert() {
		return platformCert;
	}

	public void setPlatformCert(String platformCert) {
		this.platformCert = platformCert;
	}

	public String getRootCert() {
		return rootCert;
	}

	public void setRootCert(String rootCert) {
		this.rootCert = rootCert;
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	/**
	 * Folds the five fields in alphabetical order with multiplier 31 and counts null as 0. With
	 * all fields null the result is 31 to the fifth power, 28629151. A change to any field after
	 * the object is stored as a hash key breaks lookups.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((authKey == null) ? 0 : authKey.hashCode());
		result = prime * result + ((deviceCert == null) ? 0 : deviceCert.hashCode());
		result = prime * result + ((deviceCertUID == null) ? 0 : deviceCertUID.hashCode());
		result = prime * result + ((platformCert == null) ? 0 : platformCert.hashCode());
		result = prime * result + ((rootCert == null) ? 0 : rootCert.hashCode());
		return result;
	}

	/**
	 * Only an object of exactly this class can be equal. Each of the five fields must match by
	 * string equality or be null on both sides.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HNBDDeviceCert other = (HNBDDeviceCert) obj;
		if (authKey == null) {
			if (other.authKey != null)
				return false;
		} else if (!authKey.equals(other.authKey))
			return false;
		if (deviceCert == null) {
			if (other.deviceCert != null)
				return false;
		} else if (!deviceCert.equals(other.deviceCert))
			return false;
		if (deviceCertUID == null) {
			if (other.deviceCertUID != null)
				return false;
		} else if (!deviceCertUID.equals(other.deviceCertUID))
			return false;
		if (platformCert == null) {
			if (other.platformCert != null)
				return false;
		} else if (!platformCert.equals(other.platformCert))
			return false;
		if (rootCert == null) {
			if (other.rootCert != null)
				return false;
		} else if (!rootCert.equals(other.rootCert))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "HNBDDeviceCert [deviceCertUID=" + deviceCertUID + ", deviceCert=" + deviceCert + ", platformCert="
				+ platformCert + ", rootCert=" + rootCert + ", authKey=" + authKey + "]";
	}

	/**
	 * The identifier is the first argument, ahead of the three certificates and the key. All five
	 * are strings, so a misordered argument compiles.
	 */
	public HNBDDeviceCert(String deviceCertUID, String deviceCert, String platformCert, String rootCert, String authKey) {
		super();
		this.deviceCertUID = deviceCertUID;
		this.deviceCert = deviceCert;
		this.platformCert = platformCert;
		this.rootCert = rootCert;
		this.authKey = authKey;
	}

	public HNBDDeviceCert() {
		super();
	}
}
