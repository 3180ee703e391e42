/*
 * Reply for the init step of a multi-part encryption, holding a context string and a boxed key
 * version.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt;

import java.io.Serializable;

/**
 * 分组加密init响应
 */
public class EncryptInitResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;
	/**
	 * 密钥版本
	 */
	private Integer keyVersion;

	public EncryptInitResponse() {
		super();
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	/**
	 * Boxed Integer, so a reply without a version gives null rather than 0.
	 */
	public Integer getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}

	@Override
	public String toString() {
		return "EncryptInitResponse [context=" + context + ", keyVersion=" + keyVersion + "]";
	}

}
