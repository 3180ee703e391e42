package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.RotationTime.RotationTimeResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<RotationTimeResponse>; fastjson reads the type from the generic superclass.
 */
class RotationTimeTypeRef extends TypeReference<ResponseBean<RotationTimeResponse>> {
	final BaseHardLib impl;

	RotationTimeTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
