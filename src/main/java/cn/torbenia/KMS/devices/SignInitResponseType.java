/*
 * Captures the nested generic type ResponseBean<SignInitResponse> as a fastjson TypeReference, so
 * a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignInitResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class SignInitResponseType extends TypeReference<ResponseBean<SignInitResponse>> {

	final BaseHardLib kmsImpl;

	SignInitResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
