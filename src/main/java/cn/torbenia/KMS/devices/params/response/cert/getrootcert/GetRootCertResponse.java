/*
 * Reply for a root-certificate lookup, holding a certificate UID and the certificate, both as
 * strings.
 */
package cn.torbenia.KMS.devices.params.response.cert.getrootcert;

import java.io.Serializable;

/**
 * 获取根证书返回
 */
public class GetRootCertResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 证书UID
	 */
	private String certUID;
	/**
	 * 根证书
	 */
	private String cert;

	public GetRootCertResponse() {
		super();
	}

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
	public String toString() {
		// The full certificate string is printed after its UID.
		return "GetRootCertResponse [certUID=" + certUID + ", cert=" + cert + "]";
	}

}
