package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Lets fastjson parse replies into ResponseBean<DigestResponse> even though generics are erased.
 */
class DigestTypeRef2 extends TypeReference<ResponseBean<DigestResponse>> {
	final KMSImpl kmsImpl;

	DigestTypeRef2(KMSImpl kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
