/*
 * Holds the parameters a device sends to authenticate: its alias and type, a certificate, a time,
 * a random value, the peer public key and a signature, all kept as strings. Values come in through
 * the seven-argument constructor or the setters. validate hands each of the seven fields, with its
 * name, to the inherited empty check. equals, hashCode and toString all use the same seven fields.
 * Because the fields are mutable, changing one after the object has been stored in a hash-based
 * collection changes its hash code.
 */
package cn.torbenia.KMS.devices.params.request.customization.jyj.authatreemnetkey;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 认证密钥在芯片内的实体类
 */
public class AuthAtreemnetKeyRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;
	/** 设备别名 */
	private String deviceAlias;
	/** 设备类型 */
	private String deviceType;
	/** 身份证书 */
	private String seCert;
	/** 请求时间 */
	private String seTime;
	/** 随机数 */
	private String seRandom;
	/** 对端的公钥 */
	private String seOtpk;
	/** 签名 */
	private String signature;

	public AuthAtreemnetKeyRequest() {
		super();
	}

	public AuthAtreemnetKeyRequest(String deviceAlias, String deviceType, String seCert, String seTime, String seRandom, String seOtpk, String signature) {
		super();
		this.deviceAlias = deviceAlias;
		this.deviceType = deviceType;
		this.seCert = seCert;
		this.seTime = seTime;
		this.seRandom = seRandom;
		this.seOtpk = seOtpk;
		this.signature = signature;
	}

	@Override
	public void validate() throws TAException {
		// The checks run in declaration order, so if several fields are empty, the first one
		// listed is the one checked first.
		this.checkParamIsEmpty(deviceAlias, "deviceAlias");
		this.checkParamIsEmpty(deviceType, "deviceType");
		this.checkParamIsEmpty(seCert, "seCert");
		this.checkParamIsEmpty(seTime, "seTime");
		this.checkParamIsEmpty(seRandom, "seRandom");
		this.checkParamIsEmpty(seOtpk, "seOtpk");
		this.checkParamIsEmpty(signature, "signature");
	}

	public String getDeviceAlias() {
		return deviceAlias;
	}

	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getSeCert() {
		return seCert;
	}

	public void setSeCert(String seCert) {
		this.seCert = seCert;
	}

	public String getSeTime() {
		return seTime;
	}

	public void setSeTime(String seTime) {
		this.seTime = seTime;
	}

	public String getSeRandom() {
		return seRandom;
	}

	public void setSeRandom(String seRandom) {
		this.seRandom = seRandom;
	}

	public String getSeOtpk() {
		return seOtpk;
	}

	public void setSeOtpk(String seOtpk) {
		this.seOtpk = seOtpk;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	/**
	 * Fields are folded in alphabetical order, not declaration order. That is harmless, because
	 * equals compares the same seven fields. With every field null, the result is 31 to the
	 * seventh power wrapped to int, which is 1742810335.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((deviceAlias == null) ? 0 : deviceAlias.hashCode());
		result = prime * result + ((deviceType == null) ? 0 : deviceType.hashCode());
		result = prime * result + ((seCert == null) ? 0 : seCert.hashCode());
		result = prime * result + ((seOtpk == null) ? 0 : seOtpk.hashCode());
		result = prime * result + ((seRandom == null) ? 0 : seRandom.hashCode());
		result = prime * result + ((seTime == null) ? 0 : seTime.hashCode());
		result = prime * result + ((signature == null) ? 0 : signature.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The exact-class test keeps subclasses from comparing equal. Each field after it treats
		// two nulls as equal and a null against a non-null as different.
		if (getClass() != obj.getClass())
			return false;
		AuthAtreemnetKeyRequest other = (AuthAtreemnetKeyRequest) obj;
		if (deviceAlias == null) {
			if (other.deviceAlias != null)
				return false;
		} else if (!deviceAlias.equals(other.deviceAlias))
			return false;
		if (deviceType == null) {
			if (other.deviceType != null)
				return false;
		} else if (!deviceType.equals(other.deviceType))
			return false;
		if (seCert == null) {
			if (other.seCert != null)
				return false;
		} else if (!seCert.equals(other.seCert))
			return false;
		if (seOtpk == null) {
			if (other.seOtpk != null)
				return false;
		} else if (!seOtpk.equals(other.seOtpk))
			return false;
		if (seRandom == null) {
			if (other.seRandom != null)
				return false;
		} else if (!seRandom.equals(other.seRandom))
			return false;
		if (seTime == null) {
			if (other.seTime != null)
				return false;
		} else if (!seTime.equals(other.seTime))
			return false;
		if (signature == null) {
			if (other.signature != null)
				return false;
		} else if (!signature.equals(other.signature))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Every field is printed as is, including the certificate and the signature, and null
		// fields show as "null".
		return "AuthAtreemnetKeyRequest [deviceAlias=" + deviceAlias + ", deviceType=" + deviceType + ", seCert=" + seCert + ", seTime=" + seTime + ", seRandom=" + seRandom + ", seOtpk=" + seOtpk + ", signature=" + signature
				+ "]";
	}

}
