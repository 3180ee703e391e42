package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.enableKeyRotation.EnableKeyRotationResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EnableKeyRotationResponse>; fastjson reads the type from the generic superclass.
 */
class EnableKeyRotationTypeRef extends TypeReference<ResponseBean<EnableKeyRotationResponse>> {
	final BaseHardLib impl;

	EnableKeyRotationTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
