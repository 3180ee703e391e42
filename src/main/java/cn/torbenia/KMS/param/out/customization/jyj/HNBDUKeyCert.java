/*
 * Serializable holder returning a U-Key certificate together with an AUC certificate, both
 * strings. Equality and hashing compare both fields, with nulls treated as equal.
 */
package cn.torbenia.kms.param.out.customization.jyj;

import java.io.Serializable;

public class HNBDUKeyCert implements Serializable {

	/**
	 * 下载U-Key证书返回对象
	 */
	private static final long serialVersionUID = -2834350441098822379L;

	private String uKeyCert;

	private String aucCert; // auc证书

	/**
	 * The accessors keep the lower-case u after get and set. Bean-style tools therefore derive the
	 * property name uKeyCert, matching the field.
	 */
	public String getuKeyCert() {
		return uKeyCert;
	}

	public void setuKeyCert(String uKeyCert) {
		this.uKeyCert = uKeyCert;
	}

	public String getAucCert() {
		return aucCert;
	}

	public void setAucCert(String aucCert) {
		this.aucCert = aucCert;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Fields are folded alphabetically, aucCert first. When both are null, the result is 31 *
		// 31 = 961.
		result = prime * result + ((aucCert == null) ? 0 : aucCert.hashCode());
		result = prime * result + ((uKeyCert == null) ? 0 : uKeyCert.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so subclass instances never compare equal.
		if (getClass() != obj.getClass())
			return false;
		HNBDUKeyCert other = (HNBDUKeyCert) obj;
		if (aucCert == null) {
			if (other.aucCert != null)
				return false;
		} else if (!aucCert.equals(other.aucCert))
			return false;
		if (uKeyCert == null) {
			if (other.uKeyCert != null)
				return false;
		} else if (!uKeyCert.equals(other.uKeyCert))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "HNBDUKeyCert [uKeyCert=" + uKeyCert + ", aucCert=" + aucCert + "]";
	}

	/**
	 * The U-Key certificate comes first. Both arguments are String, so swapping them compiles
	 * without error.
	 */
	public HNBDUKeyCert(String uKeyCert, String aucCert) {
		super();
		this.uKeyCert = uKeyCert;
		this.aucCert = aucCert;
	}

	public HNBDUKeyCert() {
		super();
	}

}
