/*
 * Collects the eight outputs of an authenticated key agreement: a session key UID, a validity
 * date, the second random value, a certificate, a temporary public key, an encrypted random with
 * its MAC, and a signature. The JYJ API implementation keeps the session key UID apart and stores
 * it per U-Key for later session encryption. It copies the other seven fields into the agreement
 * object it returns.
 */
package cn.torbenia.KMS.devices.params.response.customization.jyj.authatreemnetkey;

import java.io.Serializable;

/**
 * 认证密钥协商响应
 */
public class AuthAtreemnetKeyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 会话密钥UID
	 */
	private String sessionKeyUID;
	/**
	 * 有效期
	 */
	private String validDate;
	/**
	 * 随机数R2
	 */
	private String r2;
	/**
	 * 认证证书
	 */
	private String auCert;
	/**
	 * 认证临时公钥
	 */
	private String auOtpk;
	/**
	 * 随机数密文
	 */
	private String randomEncData;
	/**
	 * 随机数密文的MAC
	 */
	private String randomEncDataMac;
	/**
	 * 签名值
	 */
	private String signature;

	public AuthAtreemnetKeyResponse() {
		super();
	}

	public String getSessionKeyUID() {
		return sessionKeyUID;
	}

	public void setSessionKeyUID(String sessionKeyUID) {
		this.sessionKeyUID = sessionKeyUID;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getR2() {
		return r2;
	}

	public void setR2(String r2) {
		this.r2 = r2;
	}

	public String getAuCert() {
		return auCert;
	}

	public void setAuCert(String auCert) {
		this.auCert = auCert;
	}

	public String getAuOtpk() {
		return auOtpk;
	}

	public void setAuOtpk(String auOtpk) {
		this.auOtpk = auOtpk;
	}

	public String getRandomEncData() {
		return randomEncData;
	}

	public void setRandomEncData(String randomEncData) {
		this.randomEncData = randomEncData;
	}

	public String getRandomEncDataMac() {
		return randomEncDataMac;
	}

	public void setRandomEncDataMac(String randomEncDataMac) {
		this.randomEncDataMac = randomEncDataMac;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public String toString() {
		// Prints all eight fields in declaration order, including the session key UID and the
		// encrypted random, so the string holds every value of the exchange.
		return "AuthAtreemnetKeyResponse [sessionKeyUID=" + sessionKeyUID + ", validDate=" + validDate + ", r2=" + r2 + ", auCert=" + auCert + ", auOtpk=" + auOtpk + ", randomEncData=" + randomEncData + ", randomEncDataMac=" + randomEncDataMac + ", signature=" + signature + "]";
	}

}
