/*
 * Holds the same seven values as the agreement result plus sessionKeyUID, eight strings in all,
 * and stores them without any further logic. It is filled by the eight-argument constructor, whose
 * first argument is sessionKeyUID, or by the no-argument constructor and the setters. No value is
 * checked. equals, hashCode and toString each cover all eight fields, so a new field has to be
 * added to all three.
 */
package cn.torbenia.kms.param.out.jyj;

import java.io.Serializable;

public class HNBDAuthAtreemnetKey implements  Serializable{
	/**
	 * Keeping this number fixed lets older serialized forms still load after fields change. Absent
	 * fields come back null.
	 */
	private static final long serialVersionUID = 4377170336524268501L;
	/**
	 * Counts in equality and hashing like every other field, so two instances with identical key
	 * material but different sessionKeyUID values are unequal.
	 */
	private String sessionKeyUID;
	/*
	 * 肩上密钥有效期
	 */
	private String validDate;
	/*
	 * 密钥随机数R2
	 */
	private String r2;
	/*
	 * AU证书 
	 */
	private String auCert;
	/*
	 * AU证书密钥 （公钥）
	 */
	private String auOtpk;
	/*
	 * 密钥随机数密文
	 */
	private String randomEncData;
	/*
	 * 密钥随机数密文数据完整性校验
	 */
	private String randomEncDataMac;
	/*
	 * 签名信息
	 */
	private String signature;
	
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
	/**
	 * Eight fields fold in alphabetical order with multiplier 31, and null counts as 0. With every
	 * field null the result is 31 to the eighth power, which wraps past the int range to
	 * -1807454463, so negative hashes are normal here. Mutating a field after the object is used
	 * as a hash key makes the entry unreachable.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((auCert == null) ? 0 : auCert.hashCode());
		result = prime * result + ((auOtpk == null) ? 0 : auOtpk.hashCode());
		result = prime * result + ((r2 == null) ? 0 : r2.hashCode());
		result = prime * result + ((randomEncData == null) ? 0 : randomEncData.hashCode());
		result = prime * result + ((randomEncDataMac == null) ? 0 : randomEncDataMac.hashCode());
		result = prime * result + ((sessionKeyUID == null) ? 0 : sessionKeyUID.hashCode());
		result = prime * result + ((signature == null) ? 0 : signature.hashCode());
		result = prime * result + ((validDate == null) ? 0 : validDate.hashCode());
		return result;
	}
	/**
	 * Requires exactly the same runtime class, so a subclass instance is never equal to this one.
	 * Each field must be null on both sides or equal as strings.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HNBDAuthAtreemnetKey other = (HNBDAuthAtreemnetKey) obj;
		if (auCert == null) {
			if (other.auCert != null)
				return false;
		} else if (!auCert.equals(other.auCert))
			return false;
		if (auOtpk == null) {
			if (other.auOtpk != null)
				return false;
		} else if (!auOtpk.equals(other.auOtpk))
			return false;
		if (r2 == null) {
			if (other.r2 != null)
				return false;
		} else if (!r2.equals(other.r2))
			return false;
		if (randomEncData == null) {
			if (other.randomEncData != null)
				return false;
		} else if (!randomEncData.equals(other.randomEncData))
			return false;
		if (randomEncDataMac == null) {
			if (other.randomEncDataMac != null)
				return false;
		} else if (!randomEncDataMac.equals(other.randomEncDataMac))
			return false;
		if (sessionKeyUID == null) {
			if (other.sessionKeyUID != null)
				return false;
		} else if (!sessionKeyUID.equals(other.sessionKeyUID))
			return false;
		if (signature == null) {
			if (other.signature != null)
				return false;
		} else if (!signature.equals(other.signature))
			return false;
		if (validDate == null) {
			if (other.validDate != null)
				return false;
		} else if (!validDate.equals(other.validDate))
			return false;
		return true;
	}
	/**
	 * The printed prefix is the fixed text AuthAtreemnetKeyResponse and is not taken from the
	 * class name. Log searches for this type must use that label.
	 */
	@Override
	public String toString() {
		return "AuthAtreemnetKeyResponse [sessionKeyUID=" + sessionKeyUID + ", validDate=" + validDate + ", r2=" + r2
				+ ", auCert=" + auCert + ", auOtpk=" + auOtpk + ", randomEncData=" + randomEncData
				+ ", randomEncDataMac=" + randomEncDataMac + ", signature=" + signature + "]";
	}
	/**
	 * Every parameter is a string, so an argument placed in the wrong position compiles silently.
	 * sessionKeyUID comes first, before the seven agreement values.
	 */
	public HNBDAuthAtreemnetKey(String sessionKeyUID, String validDate, String r2, String auCert, String auOtpk,
			String randomEncData, String randomEncDataMac, String signature) {
		super();
		this.sessionKeyUID = sessionKeyUID;
		this.validDate = validDate;
		this.r2 = r2;
		this.auCert = auCert;
		this.auOtpk = auOtpk;
		this.randomEncData = randomEncData;
		this.randomEncDataMac = randomEncDataMac;
		this.signature = signature;
	}
	/**
	 * Leaves all eight fields null until the setters run.
	 */
	public HNBDAuthAtreemnetKey() {
		super();
	}
}
