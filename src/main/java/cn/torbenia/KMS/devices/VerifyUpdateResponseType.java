/*
 * Captures the nested generic type ResponseBean<VerifyUpdateResponse> as a fastjson TypeReference,
 * so a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify.VerifyUpdateResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class VerifyUpdateResponseType extends TypeReference<ResponseBean<VerifyUpdateResponse>> {

	final BaseHardLib kmsImpl;

	VerifyUpdateResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
