/*
 * Gives fastjson the parameterized type ResponseBean<GenerateSessionKeyResponse>, which a
 * TypeReference subclass keeps at runtime despite erasure; the constructor stores the supplied
 * BaseHardLib as kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jz.generateSessionKey.GenerateSessionKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GenerateSessionKeyTypeRef2 extends TypeReference<ResponseBean<GenerateSessionKeyResponse>> {
	final BaseHardLib kmsImpl;

	GenerateSessionKeyTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
