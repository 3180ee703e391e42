/*
 * Request to cancel a pending key deletion. It adds no fields and carries only the key identifier
 * list held by BaseUpdateKeyRequest.
 */
package cn.torbenia.KMS.devices.params.request.kms.cancelDeletionKeyTime;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;

import java.util.List;

/*
 * 取消销毁密钥的参数Request
 */
public class CancelDeletionKeyTimeRequest extends BaseUpdateKeyRequest {

	public CancelDeletionKeyTimeRequest() {
		super();
	}

	private static final long serialVersionUID = 1L;
	
	public CancelDeletionKeyTimeRequest(List<AKI> keyID) {
		super(keyID);
	}

}
