/*
 * Carries the result of a device certificate request: the certificate's UID, the certificate
 * itself, a platform certificate, a root certificate and an authentication key. The JYJ API
 * implementation uses only the UID and the device certificate from it. It fetches the platform
 * certificate, the root certificate and the authentication key through separate calls.
 */
package cn.torbenia.KMS.devices.params.response.customization.jyj.requestdevicecert;

import java.io.Serializable;

/**
 * 生成设备证书响应
 */
public class RequestDeviceCertResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 设备证书UID
	 */
	private String deviceCertUID;
	/**
	 * 设备证书
	 */
	private String deviceCert;
	/**
	 * 平台证书
	 */
	private String platformCert;
	/**
	 * 根证书
	 */
	private String rootCert;
	/**
	 * 认证密钥
	 */
	private String authKey;

	public RequestDeviceCertResponse() {
		super();
	}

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
	public String toString() {
		// Prints all five fields in declaration order, the authentication key included.
		return "RequestDeviceCertResponse [deviceCertUID=" + deviceCertUID + ", deviceCert=" + deviceCert + ", platformCert=" + platformCert + ", rootCert=" + rootCert + ", authKey=" + authKey + "]";
	}

}
