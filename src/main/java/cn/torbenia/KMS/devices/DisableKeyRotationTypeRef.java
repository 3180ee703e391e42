package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.disableKeyRotation.DisableKeyRotationResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DisableKeyRotationResponse>; fastjson reads the type from the generic superclass.
 */
class DisableKeyRotationTypeRef extends TypeReference<ResponseBean<DisableKeyRotationResponse>> {
	final BaseHardLib impl;

	DisableKeyRotationTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
