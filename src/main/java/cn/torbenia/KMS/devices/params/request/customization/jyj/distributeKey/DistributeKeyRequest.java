/*
 * Pairs a device alias with a key identifier for a key-distribution request. The key can be given
 * as an AKI or as a string, which the constructor wraps in a new AKI. validate hands both fields
 * to the inherited empty check. equals and hashCode use those same two fields.
 */
package cn.torbenia.KMS.devices.params.request.customization.jyj.distributeKey;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 关联设备实体类
 */
public class DistributeKeyRequest extends BaseRequest {
	private static final long serialVersionUID = -6143258031803626156L;
	/** 设备别名 **/
	private String deviceAlias;
	/** 密钥标识 **/
	private AKI keyID;

	public DistributeKeyRequest() {
		super();
	}

	public DistributeKeyRequest(String deviceAlias, String keyID) {
		super();
		this.deviceAlias = deviceAlias;
		// Each call creates a new AKI, so equality between two requests built from the same string
		// depends on how AKI.equals compares them.
		this.keyID = new AKI(keyID);
	}

	public DistributeKeyRequest(String deviceAlias, AKI keyID) {
		super();
		this.deviceAlias = deviceAlias;
		this.keyID = keyID;
	}

	@Override
	public void validate() throws TAException {
		// The labels given to the check are deviceID and mKeyID, not the field names deviceAlias
		// and keyID.
		this.checkParamIsEmpty(this.deviceAlias, "deviceID");
		this.checkParamIsEmpty(this.keyID, "mKeyID");
	}

	/**
	 * @return the deviceAlias
	 */
	public String getDeviceAlias() {
		return deviceAlias;
	}

	/**
	 * @param deviceAlias
	 *            the deviceAlias to set
	 */
	public void setDeviceAlias(String deviceAlias) {
		this.deviceAlias = deviceAlias;
	}

	/**
	 * @return the keyID
	 */
	public AKI getKeyID() {
		return keyID;
	}

	/**
	 * @param keyID
	 *            the keyID to set
	 */
	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With both fields null, the result is 31 * 31 = 961. Otherwise the alias hash enters
		// first and is multiplied by 31 again before the key hash is added.
		result = prime * result + ((deviceAlias == null) ? 0 : deviceAlias.hashCode());
		result = prime * result + ((keyID == null) ? 0 : keyID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requiring the exact same class means that neither a subclass nor a request of another
		// type ever compares equal.
		if (getClass() != obj.getClass())
			return false;
		DistributeKeyRequest other = (DistributeKeyRequest) obj;
		if (deviceAlias == null) {
			if (other.deviceAlias != null)
				return false;
		} else if (!deviceAlias.equals(other.deviceAlias))
			return false;
		if (keyID == null) {
			if (other.keyID != null)
				return false;
		} else if (!keyID.equals(other.keyID))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The label printed is DistcomkeyRequest, not the class name, so log searches need to use
		// that text.
		return "DistcomkeyRequest [deviceAlias=" + deviceAlias + ", keyID=" + keyID + "]";
	}
}
