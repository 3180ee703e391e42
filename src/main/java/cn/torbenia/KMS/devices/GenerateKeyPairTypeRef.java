package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.generateKeyPair.GenerateKeyPairResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GenerateKeyPairResponse>; fastjson reads the type from the generic superclass.
 */
class GenerateKeyPairTypeRef extends TypeReference<ResponseBean<GenerateKeyPairResponse>> {
	final BaseHardLib impl;

	GenerateKeyPairTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
