/*
 * Reply for an update step of a multi-part decryption, holding the plaintext produced by that step
 * and a context string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt;

import java.io.Serializable;

/**
 * 分组解密update响应
 */
public class DecryptUpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 明文
	 */
	private String plaintext;
	/**
	 * 运算上下文
	 */
	private String context;

	public DecryptUpdateResponse() {
		super();
	}

	public String getPlaintext() {
		return plaintext;
	}

	public void setPlaintext(String plaintext) {
		this.plaintext = plaintext;
	}

	/**
	 * Returns only the context from this reply; nothing here merges it with the one from the init
	 * reply.
	 */
	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	@Override
	public String toString() {
		// Neither value is quoted, so an unset one prints as null.
		return "DecryptUpdateResponse [plaintext=" + plaintext + ", context=" + context + "]";
	}

}
