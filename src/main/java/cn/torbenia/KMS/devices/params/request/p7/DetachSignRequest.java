/*
 * Holds an AKI and a message string for a detached-signature request, filled through setters after
 * the no-argument constructor. It has the same fields as AttachSignRequest, so the two differ only
 * in class type.
 */
package cn.torbenia.KMS.devices.params.request.p7;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * P7不带原文签名请求
 */
public class DetachSignRequest extends BaseRequest {

	/**
	 * 密钥ID
	 */
	private AKI keyID;
	/**
	 * 待签名数据
	 */
	private String message;

	public DetachSignRequest() {
		super();
	}

	public AKI getKeyID() {
		return keyID;
	}

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Checks nothing, so every field may be null.
	 */
	@Override
	public void validate() throws TAException {

	}

	@Override
	public String toString() {
		// Same format as AttachSignRequest's toString apart from the class name.
		return "DetachSignRequest [keyID=" + keyID + ", message=" + message + "]";
	}

}
