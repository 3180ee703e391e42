package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getKeyNumber.GetKeyNumberResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetKeyNumberResponse>; fastjson reads the type from the generic superclass.
 */
class GetKeyNumberTypeRef extends TypeReference<ResponseBean<GetKeyNumberResponse>> {
	final BaseHardLib impl;

	GetKeyNumberTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
