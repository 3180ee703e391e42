package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getKeyUID.GetKeyUIDResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetKeyUIDResponse>; fastjson reads the type from the generic superclass.
 */
class GetKeyUIDTypeRef extends TypeReference<ResponseBean<GetKeyUIDResponse>> {
	final BaseHardLib impl;

	GetKeyUIDTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
