/*
 * Wraps a single sub-encryption key string, and bases equality, hashing and printing on that one
 * value.
 */
package cn.torbenia.kms.param.out.jyj;

import java.io.Serializable;

public class HNBDDistKeyResponse implements Serializable {
	private static final long serialVersionUID = -8001743967982131250L;
	/*
	 * 子加密密钥对（DecKeyPair）
	 */
	private String subEncKey;
	public String getSubEncKey() {
		return subEncKey;
	}
	public void setSubEncKey(String subEncKey) {
		this.subEncKey = subEncKey;
	}
	/**
	 * A null key gives 31. Otherwise the result is 31 plus the string's own hash, wrapping on
	 * overflow.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((subEncKey == null) ? 0 : subEncKey.hashCode());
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
		HNBDDistKeyResponse other = (HNBDDistKeyResponse) obj;
		if (subEncKey == null) {
			if (other.subEncKey != null)
				return false;
		} else if (!subEncKey.equals(other.subEncKey))
			return false;
		return true;
	}
	/**
	 * The label is HNBDDistKey, the same prefix the two-field type prints. In logs the two types
	 * can only be told apart by whether a deviceID entry appears.
	 */
	@Override
	public String toString() {
		return "HNBDDistKey [subEncKey=" + subEncKey + "]";
	}
	public HNBDDistKeyResponse(String subEncKey) {
		super();
		this.subEncKey = subEncKey;
	}
	public HNBDDistKeyResponse() {
		super();
	}
}
