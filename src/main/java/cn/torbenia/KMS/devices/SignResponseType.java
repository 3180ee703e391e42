package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Subclassing TypeReference keeps ResponseBean<SignResponse> in the signature, so fastjson
 * deserializes the full generic type.
 */
class SignResponseType extends TypeReference<ResponseBean<SignResponse>> {

	final KMSImpl kmsImpl;

	SignResponseType(KMSImpl kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
