/*
 * Serializable response carrying a user certificate and its UID, compared and hashed by value over
 * both fields.
 */
package cn.torbenia.KMS.devices.params.response.cert.getusercert;

import java.io.Serializable;

public class GetUserCertResponse implements Serializable{
	private static final long serialVersionUID = 2330935436342650960L;
	private String certUID;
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
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each field is mixed in as 31 * result + hash, with a null counting as 0, so swapping the
		// cert and certUID values usually changes the hash.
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
		// Requiring the exact same class keeps equals symmetric: an instance of a subclass never
		// equals this type. This matches the hash, which covers the same two fields.
		if (getClass() != obj.getClass())
			return false;
		GetUserCertResponse other = (GetUserCertResponse) obj;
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
		return "GetUserCertResponse [certUID=" + certUID + ", cert=" + cert
				+ "]";
	}
	public GetUserCertResponse(String certUID, String cert) {
		super();
		this.certUID = certUID;
		this.cert = cert;
	}
	public GetUserCertResponse() {
		super();
	}
	
}
