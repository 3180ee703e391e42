/*
 * Carries a key identifier and the base64 text of a P7 envelope to be decrypted; the fields are
 * filled by the two-argument constructor or the setters.
 */
package cn.torbenia.KMS.devices.params.request.p7;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class P7EnvelopeDecryptRequest extends BaseRequest{
	
	/**
	 * 密钥ID
	 */
	private AKI keyID;
	
	/**
	 * p7格式的信封数据的base64
	 */
	private String envelopCipher;

	public P7EnvelopeDecryptRequest(AKI keyID, String envelopCipher) {
		super();
		this.keyID = keyID;
		this.envelopCipher = envelopCipher;
	}

	public P7EnvelopeDecryptRequest() {
		super();
	}

	public AKI getKeyID() {
		return keyID;
	}

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public String getEnvelopCipher() {
		return envelopCipher;
	}

	public void setEnvelopCipher(String envelopCipher) {
		this.envelopCipher = envelopCipher;
	}

	/**
	 * Performs no checks, so either field may reach the caller as null.
	 */
	@Override
	public void validate() throws TAException {
		
	}
}
