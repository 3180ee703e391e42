/*
 * Serializable response to a certificate request, carrying the certificate UID, the user signing
 * certificate, the user encryption certificate and the private key as base64 P7 envelope data.
 * equals, hashCode and toString all cover the four fields. Two responses are equal only when every
 * field matches or is null on both sides.
 */
package cn.torbenia.KMS.devices.params.response.cert.requestcert;

import java.io.Serializable;

/**
 * 请求证书返回
 */
public class RequestCertResponse implements Serializable {

	private static final long serialVersionUID = -529543191487119387L;
	/**
	 * 证书UID
	 */
	private String certUID;
	/**
	 * 用户签名证书
	 */
	private String cert;
	/**
	 * 用户加密证书
	 */
	private String encryptCert;
	/**
	 * p7格式的信封 包型数据base64
	 */
	private String privateKeyEnv;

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

	public String getEncryptCert() {
		return encryptCert;
	}

	public void setEncryptCert(String encryptCert) {
		this.encryptCert = encryptCert;
	}

	public String getPrivateKeyEnv() {
		return privateKeyEnv;
	}

	public void setPrivateKeyEnv(String privateKeyEnv) {
		this.privateKeyEnv = privateKeyEnv;
	}

	/**
	 * Static accessor for the serialization version; instance fields play no part.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// The envelope text is printed in full along with both certificates, so the string can be
		// long.
		return "RequestCertResponse [certUID=" + certUID + ", cert=" + cert
				+ ", encryptCert=" + encryptCert + ", privateKeyEnv="
				+ privateKeyEnv + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Fields are folded in the order cert, certUID, encryptCert, privateKeyEnv, with each null
		// counting as 0. Four nulls give 31 to the fourth power, which is 923521.
		result = prime * result + ((cert == null) ? 0 : cert.hashCode());
		result = prime * result + ((certUID == null) ? 0 : certUID.hashCode());
		result = prime * result
				+ ((encryptCert == null) ? 0 : encryptCert.hashCode());
		result = prime * result
				+ ((privateKeyEnv == null) ? 0 : privateKeyEnv.hashCode());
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
		RequestCertResponse other = (RequestCertResponse) obj;
		// Each pair is null-checked first so that String.equals is called only on a non-null
		// value. If one side is null and the other is not, the pair is unequal.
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
		if (encryptCert == null) {
			if (other.encryptCert != null)
				return false;
		} else if (!encryptCert.equals(other.encryptCert))
			return false;
		if (privateKeyEnv == null) {
			if (other.privateKeyEnv != null)
				return false;
		} else if (!privateKeyEnv.equals(other.privateKeyEnv))
			return false;
		return true;
	}

	public RequestCertResponse(String certUID, String cert,
			String encryptCert, String privateKeyEnv) {
		super();
		this.certUID = certUID;
		this.cert = cert;
		this.encryptCert = encryptCert;
		this.privateKeyEnv = privateKeyEnv;
	}

	public RequestCertResponse() {
		super();
	}
	
	

}
