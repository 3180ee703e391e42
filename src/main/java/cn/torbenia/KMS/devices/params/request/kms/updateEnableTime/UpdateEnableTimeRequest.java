/*
 * Carries an enable time for the key IDs held by BaseUpdateKeyRequest. validate requires the value
 * and passes it to checkParamRange with bounds 1 and 36500, the same bounds the disable-time
 * request uses.
 */
package cn.torbenia.KMS.devices.params.request.kms.updateEnableTime;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

/**
 * 寿命起始请求
 * 
 */
public class UpdateEnableTimeRequest extends BaseUpdateKeyRequest {
	private static final long serialVersionUID = 1L;
	private Integer enableTime;

	public void setEnableTime(Integer enableTime) {
		this.enableTime = enableTime;
	}

	public Integer getEnableTime() {
		return enableTime;
	}

	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(enableTime, "enableTime");
		checkParamRange(enableTime, 1, 36500, "enableTime");
	}

	@Override
	public String toString() {
		return "UpdateEnableTimeRequest [enableTime=" + enableTime + "]";
	}

	public UpdateEnableTimeRequest() {
	}

	public UpdateEnableTimeRequest(List<AKI> keyID, Integer enableTime) {
		super(keyID);
		// The value is stored without a range check; that check happens only when validate is
		// called.
		this.enableTime = enableTime;
	}

}
