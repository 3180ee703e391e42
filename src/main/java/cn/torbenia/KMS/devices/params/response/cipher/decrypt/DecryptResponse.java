/*
 * Carries the single plaintext string of a data decryption. The JYJ API implementation reads it
 * through getPlaintext as the result of its session-key decryption.
 */
package cn.torbenia.KMS.devices.params.response.cipher.decrypt;

import java.io.Serializable;

/**
 * 数据解密响应
 */
public class DecryptResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 明文
	 */
	private String plaintext;

	public DecryptResponse() {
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
		return "DecryptResponse [plaintext=" + plaintext + "]";
	}

}
