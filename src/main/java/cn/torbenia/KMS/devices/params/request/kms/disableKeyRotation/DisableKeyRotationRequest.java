/*
 * Request to turn off automatic rotation for the listed keys. It adds nothing to the key
 * identifier list held by BaseUpdateKeyRequest.
 */
package cn.torbenia.KMS.devices.params.request.kms.disableKeyRotation;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;

import java.util.List;

/*
 * 取消密钥自动轮转的Request
 */
public class DisableKeyRotationRequest extends BaseUpdateKeyRequest {

	private static final long serialVersionUID = 1L;

	public DisableKeyRotationRequest() {
		super();
	}

	public DisableKeyRotationRequest(List<AKI> keyID) {
		super(keyID);
	}

}
