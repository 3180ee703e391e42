/*
 * Serializable response holding a platform certificate and its UID. Both equals and hashCode are
 * built from the two fields, so instances compare by value in maps and sets.
 */
package cn.torbenia.KMS.devices.params.response.cert.getplatcert;

import java.io.Serializable;

public class GetPlatCertResponse implements Serializable {

	private static final long serialVersionUID = 1407559054777105833L;

	/**
	 * 证书UID
	 */
	private String certUID;
	/**
	 * 平台证书
	 */
	private String cert;

	public String getCertUID() {
		return certUID;
	}

	public void setCertUID(String certUID) {
		this.certUID = certUID;
	}

	public String getCert() {
		return cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	/**
	 * Exposes the serialization version constant as a static value; no instance state is involved.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Fields are folded in the order cert then certUID, with a null counting as 0. With both
		// fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + ((cert == null) ? 0 : cert.hashCode());
		result = prime * result + ((certUID == null) ? 0 : certUID.hashCode());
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
		GetPlatCertResponse other = (GetPlatCertResponse) obj;
		if (cert == null) {
			if (other.cert != null)
				return false;
		} else if (!cert.equals(other.cert))
			return false;
		if (certUID == null) {
			if (other.certUID != null)
				return false;
		} else if (!certUID.equals(other.certUID))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "GetPlatCertResponse [certUID=" + certUID + ", cert=" + cert
				+ "]";
	}

	public GetPlatCertResponse(String certUID, String cert) {
		super();
		this.certUID = certUID;
		this.cert = cert;
	}

	public GetPlatCertResponse() {
		super();
	}

	
}
