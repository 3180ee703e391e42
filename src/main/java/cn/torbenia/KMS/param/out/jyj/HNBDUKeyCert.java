/*
 * Holds two certificate strings, a UKey certificate and a central certificate. Both values are
 * used for comparing, hashing and printing.
 */
package cn.torbenia.kms.param.out.jyj;

import java.io.Serializable;

/**
 * UKeyCert：KMS中保存的中心证书、UKey证书。
 */
public class HNBDUKeyCert implements Serializable {

	private static final long serialVersionUID = -2834350441098822379L;
	/*
	 * UKey证书
	 */
	private String uKeyCert;
	/*
	 * 中心证书
	 */
	private String aucCert;

	/**
	 * The lowercase u after get makes bean introspection derive the property name uKeyCert.
	 * Renaming the method to getUKeyCert would change that derived name to UKeyCert.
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

	/**
	 * Folds aucCert first and uKeyCert second, so with both null the result is 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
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
	 * Arguments go uKeyCert then aucCert, the reverse of the order in which hashCode and equals
	 * visit them.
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
