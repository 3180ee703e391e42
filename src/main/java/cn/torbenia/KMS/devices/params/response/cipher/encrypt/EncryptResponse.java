/*
 * Carries the ciphertext of a data encryption together with the version of the key used.
 * keyVersion is a boxed Integer, so unlike a primitive it can be null when absent. The JYJ API
 * implementation reads only the ciphertext.
 */
package cn.torbenia.KMS.devices.params.response.cipher.encrypt;

import java.io.Serializable;

/**
 * 数据加密响应
 */
public class EncryptResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 密文
	 */
	private String ciphertext;
	/**
	 * 密钥版本
	 */
	private Integer keyVersion;

	public EncryptResponse() {
		super();
	}

	public String getCiphertext() {
		return ciphertext;
	}

	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

	public Integer getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}

	@Override
	public String toString() {
		return "EncryptResponse [ciphertext=" + ciphertext + ", keyVersion=" + keyVersion + "]";
	}

}
