/*
 * Carries the signature made with the platform private key. The JYJ API implementation requests it
 * with SM3withSM2 and returns only this string to its caller.
 */
package cn.torbenia.KMS.devices.params.response.customization.jyj.platprivkeysign;

import java.io.Serializable;

/**
 * 平台私钥签名响应
 */
public class PlatPrivKeySignResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 签名值
	 */
	private String signature;

	public PlatPrivKeySignResponse() {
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
		return "PlatPrivKeySignResponse [signature=" + signature + "]";
	}

}
