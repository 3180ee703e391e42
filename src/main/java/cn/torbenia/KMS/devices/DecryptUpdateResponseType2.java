/*
 * Captures the nested generic type ResponseBean<DecryptUpdateResponse> as a fastjson
 * TypeReference, so a parse can build that exact type, and keeps the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptUpdateResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DecryptUpdateResponseType2 extends TypeReference<ResponseBean<DecryptUpdateResponse>> {

	final BaseHardLib kmsImpl;

	DecryptUpdateResponseType2(BaseHardLib kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
