/*
 * Captures the generic type ResponseBean<VerifyResponse> as a fastjson TypeReference, so a parse
 * can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class VerifyResponseType extends TypeReference<ResponseBean<VerifyResponse>> {

	final BaseHardLib kmsImpl;

	VerifyResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
