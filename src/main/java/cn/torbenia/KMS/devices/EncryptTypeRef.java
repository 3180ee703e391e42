package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EncryptResponse>; fastjson reads the type from the generic superclass.
 */
class EncryptTypeRef extends TypeReference<ResponseBean<EncryptResponse>> {
	final BaseHardLib impl;

	EncryptTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
