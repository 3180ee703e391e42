/*
 * Rename request for the key IDs held by BaseUpdateKeyRequest; it adds no fields, and its setKeyID
 * override only delegates to the parent.
 */
package cn.torbenia.KMS.devices.params.request.kms.updateKeyAlias;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;

import java.util.List;

/**
 * 密钥重命名请求
 * 
 */
public class UpdateKeyAliasRequest extends BaseUpdateKeyRequest {
	private static final long serialVersionUID = 1L;

	@Override
	public void setKeyID(AKI... keyIDs) {
		super.setKeyID(keyIDs);
	}

	public UpdateKeyAliasRequest() {
	}

	public UpdateKeyAliasRequest(List<AKI> keyID) {
		super(keyID);
	}

}
