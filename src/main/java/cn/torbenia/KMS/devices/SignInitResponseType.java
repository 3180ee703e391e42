package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignInitResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Subclassing TypeReference keeps ResponseBean<SignInitResponse> in the signature, so fastjson
 * deserializes the full generic type.
 */
class SignInitResponseType extends TypeReference<ResponseBean<SignInitResponse>> {

	final KMSImpl kmsImpl;

	SignInitResponseType(KMSImpl kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
