/*
 * Carries a signature value and the version of the key it was made with. keyVersion is an Integer
 * and stays null until it is set. toString prints both fields, so logging the object shows the
 * signature string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.signature;

import java.io.Serializable;

/**
 * 数据签名响应
 */
public class SignResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 签名值
	 */
	private String signature;
	/**
	 * 密钥版本
	 */
	private Integer keyVersion;

	public SignResponse() {
		super();
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public Integer getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}

	@Override
	public String toString() {
		return "SignResponse [signature=" + signature + ", keyVersion=" + keyVersion + "]";
	}

}
