package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignFinalResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Subclassing TypeReference keeps ResponseBean<SignFinalResponse> in the signature, so fastjson
 * deserializes the full generic type.
 */
class SignFinalResponseType extends TypeReference<ResponseBean<SignFinalResponse>> {

	final KMSImpl kmsImpl;

	SignFinalResponseType(KMSImpl kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
