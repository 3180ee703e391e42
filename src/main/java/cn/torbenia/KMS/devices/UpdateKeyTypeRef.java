package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.updateKey.UpdateKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateKeyResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateKeyTypeRef extends TypeReference<ResponseBean<UpdateKeyResponse>> {
	final BaseHardLib impl;

	UpdateKeyTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
