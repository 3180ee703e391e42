/*
 * Pairs a list of key identifiers, kept by BaseUpdateKeyRequest, with the automatic rotation
 * period to apply to those keys.
 */
package cn.torbenia.KMS.devices.params.request.kms.RotationTime;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

public class RotationTimeRequest extends BaseUpdateKeyRequest {

	private static final long serialVersionUID = 1L;
	
	/** 自动轮转的周期 */
	private Integer timeDuration;

	public void setTimeDuration(Integer timeDuration) {
		this.timeDuration = timeDuration;
	}

	public Integer getTimeDuration() {
		return timeDuration;
	}

	/**
	 * The emptiness check comes first, so a null period is handled there instead of reaching the
	 * range check. The range check is given the bounds 1 and 36500, so a value such as 0 falls
	 * outside them.
	 */
	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(timeDuration, "timeDuration");
		checkParamRange(timeDuration, 1, 36500, "timeDuration");
	}

	/**
	 * Shows only the period, not the key list held by the superclass.
	 */
	@Override
	public String toString() {
		return "RotationTimeRequest [timeDuration=" + timeDuration + "]";
	}

	public RotationTimeRequest() {
		super();
	}

	/**
	 * The key list goes to the superclass unchanged.
	 */
	public RotationTimeRequest(List<AKI> keyID, Integer timeDuration) {
		super(keyID);
		this.timeDuration = timeDuration;
	}

	
}
