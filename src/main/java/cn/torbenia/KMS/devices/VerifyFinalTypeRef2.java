/*
 * Captures ResponseBean<VerifyFinalResponse> at runtime for fastjson by subclassing TypeReference,
 * so the generic argument survives erasure; the constructor stores the passed BaseHardLib as
 * kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify.VerifyFinalResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class VerifyFinalTypeRef2 extends TypeReference<ResponseBean<VerifyFinalResponse>> {
	final BaseHardLib kmsImpl;

	VerifyFinalTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
