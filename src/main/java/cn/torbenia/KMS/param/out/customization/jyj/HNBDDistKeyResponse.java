/*
 * Serializable holder for a single key string, with value-based equality and a matching hash.
 */
package cn.torbenia.kms.param.out.customization.jyj;

import java.io.Serializable;

public class HNBDDistKeyResponse implements Serializable {

	/**
	 * 获得密钥
	 */
	private static final long serialVersionUID = -8001743967982131250L;

	private String subEncKey; // 密钥

	public String getSubEncKey() {
		return subEncKey;
	}

	public void setSubEncKey(String subEncKey) {
		this.subEncKey = subEncKey;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only one field is folded in, so a null key gives 31 and the key "a" (hash 97) gives 31 +
		// 97 = 128.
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

	@Override
	public String toString() {
		// The printed label reads HNBDDistKey, not this class name, so log lines look like the
		// two-field holder's.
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
