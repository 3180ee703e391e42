/*
 * Reply for the final step of a multi-part decryption, holding the returned plaintext string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt;

import java.io.Serializable;

/**
 * 分组解密final响应
 */
public class DecryptFinalResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 明文
	 */
	private String plaintext;

	public DecryptFinalResponse() {
		super();
	}

	public String getPlaintext() {
		return plaintext;
	}

	public void setPlaintext(String plaintext) {
		this.plaintext = plaintext;
	}

	@Override
	public String toString() {
		// Prints the plaintext as returned, with no quotes.
		return "DecryptFinalResponse [plaintext=" + plaintext + "]";
	}

}
