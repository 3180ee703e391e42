/*
 * Reply for the init step of a multi-part decryption, holding only a context string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt;

import java.io.Serializable;

/**
 * 分组解密init响应
 */
public class DecryptInitResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public DecryptInitResponse() {
		super();
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	@Override
	public String toString() {
		// No key version is kept here, unlike EncryptInitResponse and SignInitResponse.
		return "DecryptInitResponse [context=" + context + "]";
	}

}
