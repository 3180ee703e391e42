/*
 * Captures the nested generic type ResponseBean<DecryptFinalResponse> as a fastjson TypeReference,
 * so a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptFinalResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DecryptFinalResponseType extends TypeReference<ResponseBean<DecryptFinalResponse>> {

	final BaseHardLib kmsImpl;

	DecryptFinalResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
