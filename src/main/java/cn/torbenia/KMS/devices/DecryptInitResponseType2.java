package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptInitResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Subclassing TypeReference keeps ResponseBean<DecryptInitResponse> in the signature, so fastjson
 * deserializes the full generic type.
 */
class DecryptInitResponseType2 extends TypeReference<ResponseBean<DecryptInitResponse>> {

	final KMSImpl kmsImpl;

	DecryptInitResponseType2(KMSImpl kmsImpl) {
		super();
		this.kmsImpl = kmsImpl;
	}

}
