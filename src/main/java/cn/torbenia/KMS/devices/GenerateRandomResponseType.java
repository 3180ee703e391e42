package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Captures the nested generic type ResponseBean<GenerateRandomResponse> as a fastjson
 * TypeReference, so a parse can build that exact type, and keeps the given BaseHardLib.
 */
class GenerateRandomResponseType extends TypeReference<ResponseBean<GenerateRandomResponse>> {

	final BaseHardLib kmsImpl;

	GenerateRandomResponseType(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
