package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestUpdateResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Carries ResponseBean<DigestUpdateResponse> so fastjson builds the nested type instead of a plain
 * JSONObject.
 */
class DigestUpdateTypeRef extends TypeReference<ResponseBean<DigestUpdateResponse>> {
	final KMSImpl kmsImpl;

	DigestUpdateTypeRef(KMSImpl kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
