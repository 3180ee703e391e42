/*
 * Carries a disable time for the key IDs held by BaseUpdateKeyRequest. validate requires the value
 * to be present and passes it, with the bounds 1 and 36500, to checkParamRange.
 */
package cn.torbenia.KMS.devices.params.request.kms.updateDisableTime;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

/**
 * 寿命截止请求
 * 
 */
public class UpdateDisableTimeRequest extends BaseUpdateKeyRequest {
	private static final long serialVersionUID = 1L;
	private Integer disableTime;

	public void setDisableTime(Integer disableTime) {
		this.disableTime = disableTime;
	}

	public Integer getDisableTime() {
		return disableTime;
	}

	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(disableTime, "disableTime");
		checkParamRange(disableTime, 1, 36500, "disableTime");
	}

	@Override
	public String toString() {
		// Prints only disableTime; the key IDs from the parent are not included.
		return "UpdateDisableTimeRequest [disableTime=" + disableTime + "]";
	}

	public UpdateDisableTimeRequest() {
	}

	public UpdateDisableTimeRequest(List<AKI> keyID, Integer disableTime) {
		super(keyID);
		this.disableTime = disableTime;
	}

}
