/*
 * Request to turn on automatic rotation for the listed keys. It adds nothing to the key identifier
 * list held by BaseUpdateKeyRequest.
 */
package cn.torbenia.KMS.devices.params.request.kms.enableKeyRotation;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;

import java.util.List;

/*
 * 启用密钥自动轮转的Request
 */
public class EnableKeyRotationRequest extends BaseUpdateKeyRequest {

	private static final long serialVersionUID = 1L;

	public EnableKeyRotationRequest() {
        super();
    }

    public EnableKeyRotationRequest(List<AKI> keyID) {
        super(keyID);
    }

}
