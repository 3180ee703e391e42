package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptUpdateResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EncryptUpdateResponse>; fastjson reads the type from the generic superclass.
 */
class EncryptUpdateBigDataTypeRef extends TypeReference<ResponseBean<EncryptUpdateResponse>> {
	final BaseHardLib impl;

	EncryptUpdateBigDataTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
