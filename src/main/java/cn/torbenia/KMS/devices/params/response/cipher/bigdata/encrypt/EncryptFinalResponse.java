/*
 * Reply for the final step of a multi-part encryption, holding the ciphertext string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt;

import java.io.Serializable;

/**
 * 分组加密final响应
 */
public class EncryptFinalResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 密文
	 */
	private String ciphertext;

	public EncryptFinalResponse() {
		super();
	}

	public String getCiphertext() {
		return ciphertext;
	}

	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

	@Override
	public String toString() {
		// Prints the ciphertext as returned, with no quotes.
		return "EncryptFinalResponse [ciphertext=" + ciphertext + "]";
	}

}
