package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.p7.P7EnvelopeEncryptResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<P7EnvelopeEncryptResponse>; fastjson reads the type from the generic superclass.
 */
class EnvelopeEncryptResponseType extends TypeReference<ResponseBean<P7EnvelopeEncryptResponse>> {
	final TassKMSJavaAPIImpl impl;

	EnvelopeEncryptResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
