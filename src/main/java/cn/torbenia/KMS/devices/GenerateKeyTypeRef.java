package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.generateKey.GenerateKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GenerateKeyResponse>; fastjson reads the type from the generic superclass.
 */
class GenerateKeyTypeRef extends TypeReference<ResponseBean<GenerateKeyResponse>> {
	final BaseHardLib impl;

	GenerateKeyTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
