package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.updateDisableTime.UpdateDisableTimeResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateDisableTimeResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateDisableTimeTypeRef extends TypeReference<ResponseBean<UpdateDisableTimeResponse>> {
	final BaseHardLib impl;

	UpdateDisableTimeTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
