package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.updateEnableTime.UpdateEnableTimeResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateEnableTimeResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateEnableTimeTypeRef extends TypeReference<ResponseBean<UpdateEnableTimeResponse>> {
	final BaseHardLib impl;

	UpdateEnableTimeTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
