package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.updateKeyAlias.UpdateKeyAliasResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateKeyAliasResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateKeyAliasTypeRef extends TypeReference<ResponseBean<UpdateKeyAliasResponse>> {
	final BaseHardLib impl;

	UpdateKeyAliasTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
