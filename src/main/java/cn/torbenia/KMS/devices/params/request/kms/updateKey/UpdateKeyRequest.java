/*
 * Carries a list of key UIDs whose information is to be updated. The list can be given directly or
 * as varargs, and validate requires it through checkParamIsEmpty.
 */
package cn.torbenia.KMS.devices.params.request.kms.updateKey;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新密钥信息请求
 */
public class UpdateKeyRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;
	private List<String> keyUIDs;

	public void setKeyUIDs(List<String> keyUIDs) {
		this.keyUIDs = keyUIDs;
	}

	public List<String> getKeyUIDs() {
		return keyUIDs;
	}

	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(keyUIDs, "keyUIDs");
	}

	@Override
	public String toString() {
		return "UpdateKeyRequest [keyUIDs=" + keyUIDs + "]";
	}

	public UpdateKeyRequest() {
	}

	public UpdateKeyRequest(List<String> keyUIDs) {
		super();
		this.keyUIDs = keyUIDs;
	}

	public UpdateKeyRequest(String... keyUIDs) {
		// Copies the varargs into a new ArrayList sized to the argument count, so later changes to
		// the array do not reach the request. A null array throws NullPointerException at length.
		List<String> uids = new ArrayList<String>(keyUIDs.length);
		for (String s : keyUIDs) {
			uids.add(s);
		}

		this.keyUIDs = uids;
	}

}
