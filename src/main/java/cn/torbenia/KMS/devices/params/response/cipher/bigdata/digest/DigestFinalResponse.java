/*
 * Reply for the final step of a multi-part digest, holding the digest value as a string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest;

import java.io.Serializable;

/**
 * 分组摘要final响应
 */
public class DigestFinalResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 摘要值
	 */
	private String digest;

	public DigestFinalResponse() {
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
		// Prints the digest string as returned, with no quotes.
		return "DigestFinalResponse [digest=" + digest + "]";
	}

}
