/*
 * Captures the nested generic type ResponseBean<DecryptInitResponse> as a fastjson TypeReference,
 * so a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptInitResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DecryptInitResponseType2 extends TypeReference<ResponseBean<DecryptInitResponse>> {

	final BaseHardLib kmsImpl;

	DecryptInitResponseType2(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
