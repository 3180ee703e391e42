/*
 * Captures the nested generic type ResponseBean<SignFinalResponse> as a fastjson TypeReference, so
 * a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignFinalResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class SignFinalResponseType extends TypeReference<ResponseBean<SignFinalResponse>> {

	final BaseHardLib kmsImpl;

	SignFinalResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
