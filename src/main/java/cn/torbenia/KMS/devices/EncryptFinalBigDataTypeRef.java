package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptFinalResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EncryptFinalResponse>; fastjson reads the type from the generic superclass.
 */
class EncryptFinalBigDataTypeRef extends TypeReference<ResponseBean<EncryptFinalResponse>> {
	final BaseHardLib impl;

	EncryptFinalBigDataTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
