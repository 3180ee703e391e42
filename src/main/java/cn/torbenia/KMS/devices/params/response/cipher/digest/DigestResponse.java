/*
 * Carries one digest value as a string for a digest request. It is a plain serializable bean whose
 * toString prints the field inside brackets after the class name.
 */
package cn.torbenia.KMS.devices.params.response.cipher.digest;

import java.io.Serializable;

/**
 * 摘要响应
 */
public class DigestResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 摘要值
	 */
	private String digest;

	public DigestResponse() {
		super();
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	@Override
	public String toString() {
		return "DigestResponse [digest=" + digest + "]";
	}

}
