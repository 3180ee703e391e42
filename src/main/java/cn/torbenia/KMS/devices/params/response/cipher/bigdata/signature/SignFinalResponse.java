/*
 * Reply for the final step of a multi-part signature, holding the signature value as a string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature;

import java.io.Serializable;

/**
 * 分组签名final响应
 */
public class SignFinalResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 签名值
	 */
	private String signature;

	public SignFinalResponse() {
		super();
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public String toString() {
		// Prints the signature string as returned, with no quotes.
		return "SignFinalResponse [signature=" + signature + "]";
	}

}
