/*
 * Serializable result holder for a certificate download. It carries a device certificate
 * identifier, the device, platform and root certificates, and an authentication key, all as
 * strings. Fields are set through the five-argument constructor or through setters. equals and
 * hashCode compare all five by value with null-safe checks, so the two agree.
 */
package cn.torbenia.kms.param.out.customization.jyj;

import java.io.Serializable;

public class HNBDDeviceCert implements Serializable {

	/**
	 * 下载证书
	 */
	private static final long serialVersionUID = -4187913932310454938L;

	private String deviceCertUID;

	private String deviceCert;

	private String platformCert;

	private String rootCert;

	/**
	 * Authentication key value. It is printed by toString and included in equality like the
	 * certificates.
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

	@Override
	public int hashCode() {
		// Starts at 1 and folds in the fields in alphabetical order: authKey, deviceCert,
		// deviceCertUID, platformCert, rootCert. Each step multiplies by 31, and a null adds 0.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((authKey == null) ? 0 : authKey.hashCode());
		result = prime * result + ((deviceCert == null) ? 0 : deviceCert.hashCode());
		result = prime * result + ((deviceCertUID == null) ? 0 : deviceCertUID.hashCode());
		result = prime * result + ((platformCert == null) ? 0 : platformCert.hashCode());
		result = prime * result + ((rootCert == null) ? 0 : rootCert.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison keeps equality symmetric, since subclasses never match.
		if (getClass() != obj.getClass())
			return false;
		HNBDDeviceCert other = (HNBDDeviceCert) obj;
		// Null-safe per-field check: both null is equal, otherwise String.equals decides. The
		// first mismatch ends with false.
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
		// Writes all five fields in full, the authentication key among them.
		return "HNBDDeviceCert [deviceCertUID=" + deviceCertUID + ", deviceCert=" + deviceCert + ", platformCert="
				+ platformCert + ", rootCert=" + rootCert + ", authKey=" + authKey + "]";
	}

	/**
	 * Arguments follow the field declaration order. All five are String, so a swapped pair
	 * compiles silently.
	 */
	public HNBDDeviceCert(String deviceCertUID, String deviceCert, String platformCert, String rootCert,
			String authKey) {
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
