/*
 * Carries a key identifier and a message string for P7 envelope encryption; both are set through
 * the two-argument constructor or the setters.
 */
package cn.torbenia.KMS.devices.params.request.p7;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class P7EnvelopeEncryptRequest extends BaseRequest{
	
	/**
	 * 密钥ID
	 */
	private AKI keyID;
	
	/**
	 * 信息
	 */
	private String message;

	public P7EnvelopeEncryptRequest() {
		super();
	}

	public P7EnvelopeEncryptRequest(AKI keyID, String message) {
		super();
		this.keyID = keyID;
		this.message = message;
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
	 * Nothing is checked here, so key and message are passed on exactly as set, null included.
	 */
	@Override
	public void validate() throws TAException {

	}
}
