/*
 * A serializable holder pairing a session key identifier with the session key text. Equality and
 * hashing cover both fields and treat null as a value, so two instances with the same pair, or
 * both fields null, compare equal. The fields stay mutable, so changing one after the object is
 * placed in a hash-based collection changes its hash and the collection can no longer find it.
 */
package cn.torbenia.kms.param.out.jyj;

import java.io.Serializable;

/**
 * SessionKey：提供U-Key或监管设备的会话密钥。
 */
public class HNBDSessionKey implements Serializable {

	private static final long serialVersionUID = 5184303946171208631L;
	/*
	 * 会话密钥标识
	 */
	private String sessionKeyUID;
	/*
	 * 会话密钥（受保护密钥加密）
	 */
	private String sessionKey;

	public String getSessionKeyUID() {
		return sessionKeyUID;
	}
	public void setSessionKeyUID(String sessionKeyUID) {
		this.sessionKeyUID = sessionKeyUID;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts at 1 and folds each field in with 31; with both fields null the result is
		// 31*(31*1+0)+0 = 961.
		int result = 1;
		result = prime * result + ((sessionKey == null) ? 0 : sessionKey.hashCode());
		result = prime * result + ((sessionKeyUID == null) ? 0 : sessionKeyUID.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass means a subclass instance never equals an HNBDSessionKey, even with
		// the same fields.
		if (getClass() != obj.getClass())
			return false;
		HNBDSessionKey other = (HNBDSessionKey) obj;
		if (sessionKey == null) {
			if (other.sessionKey != null)
				return false;
		} else if (!sessionKey.equals(other.sessionKey))
			return false;
		if (sessionKeyUID == null) {
			if (other.sessionKeyUID != null)
				return false;
		} else if (!sessionKeyUID.equals(other.sessionKeyUID))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "HNBDSessionKey [sessionKeyUID=" + sessionKeyUID + ", sessionKey=" + sessionKey + "]";
	}
	public HNBDSessionKey(String sessionKeyUID, String sessionKey) {
		super();
		this.sessionKeyUID = sessionKeyUID;
		this.sessionKey = sessionKey;
	}
	public HNBDSessionKey() {
		super();
	}
}
