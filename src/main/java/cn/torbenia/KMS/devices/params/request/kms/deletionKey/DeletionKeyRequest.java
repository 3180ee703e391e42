/*
 * Request to delete keys. It carries only the key identifier list held by BaseUpdateKeyRequest and
 * adds no fields or validation of its own.
 */
package cn.torbenia.KMS.devices.params.request.kms.deletionKey;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;

import java.util.List;

/*
 * 销毁密钥的参数Request
 */
public class DeletionKeyRequest extends BaseUpdateKeyRequest {

	public DeletionKeyRequest() {
		super();
	}

	private static final long serialVersionUID = 1L;
	
	public DeletionKeyRequest(List<AKI> keyID) {
		super(keyID);
	}

}
