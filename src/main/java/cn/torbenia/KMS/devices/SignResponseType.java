/*
 * Captures the generic type ResponseBean<SignResponse> as a fastjson TypeReference, so a parse can
 * build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class SignResponseType extends TypeReference<ResponseBean<SignResponse>> {

	final BaseHardLib kmsImpl;

	SignResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
