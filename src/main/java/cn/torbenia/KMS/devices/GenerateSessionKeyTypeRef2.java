package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jz.generateSessionKey.GenerateSessionKeyResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GenerateSessionKeyResponse>, kept through this subclass's generic
 * superclass.
 */
class GenerateSessionKeyTypeRef2 extends TypeReference<ResponseBean<GenerateSessionKeyResponse>> {
	final KMSImpl kmsImpl;

	GenerateSessionKeyTypeRef2(KMSImpl kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
