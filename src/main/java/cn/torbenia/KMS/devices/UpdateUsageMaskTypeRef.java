package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.updateUsageMask.UpdateUsageMaskResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateUsageMaskResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateUsageMaskTypeRef extends TypeReference<ResponseBean<UpdateUsageMaskResponse>> {
	final BaseHardLib impl;

	UpdateUsageMaskTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
