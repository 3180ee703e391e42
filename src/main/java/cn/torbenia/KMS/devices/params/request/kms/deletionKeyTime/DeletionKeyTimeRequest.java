/*
 * Pairs a list of key identifiers with the period after which those keys are destroyed
 * automatically. Its validation follows the rotation-period request and uses the same bounds.
 */
package cn.torbenia.KMS.devices.params.request.kms.deletionKeyTime;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

/*
 * 新增删除密钥的时间周期
 */
public class DeletionKeyTimeRequest extends BaseUpdateKeyRequest {
	
	private static final long serialVersionUID = 1L;
	
	/** 自动销毁的周期 */
	private Integer timeDuration;

	public void setTimeDuration(Integer timeDuration) {
		this.timeDuration = timeDuration;
	}

	public Integer getTimeDuration() {
		return timeDuration;
	}

	/**
	 * Requires a period to be present, then passes the bounds 1 and 36500 to the range check; a
	 * value of 0, for example, lies outside them.
	 */
	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(timeDuration, "timeDuration");
		checkParamRange(timeDuration, 1, 36500, "timeDuration");
	}

	/**
	 * Includes only the period, not the inherited key list.
	 */
	@Override
	public String toString() {
		return "DeletionKeyTimeRequest [timeDuration=" + timeDuration + "]";
	}

	public DeletionKeyTimeRequest() {
		super();
	}

	public DeletionKeyTimeRequest(List<AKI> keyID, Integer timeDuration) {
		super(keyID);
		this.timeDuration = timeDuration;
	}
	
	
}
