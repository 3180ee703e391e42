/*
 * Captures the nested generic type ResponseBean<SignUpdateResponse> as a fastjson TypeReference,
 * so a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignUpdateResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class SignUpdateResponseType extends TypeReference<ResponseBean<SignUpdateResponse>> {

	final BaseHardLib kmsImpl;

	SignUpdateResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
