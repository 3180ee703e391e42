/*
 * Serializable result holder for customised key distribution. It carries a session key identifier
 * plus the same seven negotiation strings as the agreement result. Values come in through the
 * eight-argument constructor, or through setters after the no-argument constructor. equals and
 * hashCode cover all eight fields, sessionKeyUID included, with nulls treated as equal. Two
 * objects that differ only in sessionKeyUID are therefore unequal and usually hash differently.
 */
package cn.torbenia.kms.param.out.customization.jyj;

import java.io.Serializable;

public class HNBDAuthAtreemnetKey implements Serializable {
	/**
	 * 定制化密钥分发
	 */
	private static final long serialVersionUID = 4377170336524268501L;

	/**
	 * Identifier of the session key. It is the only field not shared with the agreement result.
	 */
	private String sessionKeyUID;

	private String validDate;// 有效期

	private String r2; // r2

	private String auCert;// AUCert

	private String auOtpk; // AUOTPK

	private String randomEncData; // 随机数加密密文

	private String randomEncDataMac; // 随机数密文Mac

	private String signature; // 签名值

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
	public int hashCode() {
		// Starts at 1 and folds in the eight fields in alphabetical order, multiplying by 31 each
		// step. A null contributes 0. The int arithmetic may wrap on overflow, which only alters
		// the hash value.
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

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so subclass instances never compare equal to this class and
		// symmetry holds.
		if (getClass() != obj.getClass())
			return false;
		HNBDAuthAtreemnetKey other = (HNBDAuthAtreemnetKey) obj;
		// Same null-safe check for each field: both null is equal, otherwise String.equals
		// decides. The first mismatch returns false.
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

	@Override
	public String toString() {
		// The label printed here, AuthAtreemnetKeyResponse, is not the class name, so log searches
		// must use this text. Every field, signature included, appears in full.
		return "AuthAtreemnetKeyResponse [sessionKeyUID=" + sessionKeyUID + ", validDate=" + validDate + ", r2=" + r2
				+ ", auCert=" + auCert + ", auOtpk=" + auOtpk + ", randomEncData=" + randomEncData
				+ ", randomEncDataMac=" + randomEncDataMac + ", signature=" + signature + "]";
	}

	/**
	 * The first argument is sessionKeyUID, and the rest follow field declaration order. All eight
	 * are String, so swapped arguments compile without complaint.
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
	 * Leaves all eight fields null until the setters fill them.
	 */
	public HNBDAuthAtreemnetKey() {
		super();
	}

}
