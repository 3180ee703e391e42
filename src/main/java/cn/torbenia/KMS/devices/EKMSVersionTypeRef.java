package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.communal.ekmsversion.EKMSVersionResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EKMSVersionResponse>; fastjson reads the type from the generic superclass.
 */
class EKMSVersionTypeRef extends TypeReference<ResponseBean<EKMSVersionResponse>> {
	final BaseHardLib impl;

	EKMSVersionTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
