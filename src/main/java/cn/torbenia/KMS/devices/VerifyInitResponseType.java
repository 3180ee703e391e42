/*
 * Captures the nested generic type ResponseBean<VerifyInitResponse> as a fastjson TypeReference,
 * so a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify.VerifyInitResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class VerifyInitResponseType extends TypeReference<ResponseBean<VerifyInitResponse>> {

	final BaseHardLib kmsImpl;

	VerifyInitResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
