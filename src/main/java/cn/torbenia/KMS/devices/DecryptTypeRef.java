package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DecryptResponse>; fastjson reads the type from the generic superclass.
 */
class DecryptTypeRef extends TypeReference<ResponseBean<DecryptResponse>> {
	final BaseHardLib impl;

	DecryptTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
