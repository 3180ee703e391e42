package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptInitResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EncryptInitResponse>; fastjson reads the type from the generic superclass.
 */
class EncryptInitBigDataTypeRef extends TypeReference<ResponseBean<EncryptInitResponse>> {
	final BaseHardLib impl;

	EncryptInitBigDataTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
