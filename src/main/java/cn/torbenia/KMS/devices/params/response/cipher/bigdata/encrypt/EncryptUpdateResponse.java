/*
 * Reply for an update step of a multi-part encryption, holding that step's ciphertext and a
 * context string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt;

import java.io.Serializable;

/**
 * 分组加密update响应
 */
public class EncryptUpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 密文
	 */
	private String ciphertext;
	/**
	 * 运算上下文
	 */
	private String context;

	public EncryptUpdateResponse() {
		super();
	}

	/**
	 * Holds only the ciphertext of this step, and joining the pieces from several steps is not
	 * done here.
	 */
	public String getCiphertext() {
		return ciphertext;
	}

	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	@Override
	public String toString() {
		return "EncryptUpdateResponse [ciphertext=" + ciphertext + ", context=" + context + "]";
	}

}
