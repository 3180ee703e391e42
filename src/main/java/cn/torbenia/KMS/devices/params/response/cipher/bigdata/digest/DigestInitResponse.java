/*
 * Reply for the init step of a multi-part digest, holding only a context string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest;

import java.io.Serializable;

/**
 * 分组摘要init响应
 */
public class DigestInitResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public DigestInitResponse() {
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
		// Unlike EncryptInitResponse, no key version is carried.
		return "DigestInitResponse [context=" + context + "]";
	}

}
