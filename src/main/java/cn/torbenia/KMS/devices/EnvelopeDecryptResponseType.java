package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.p7.P7EnvelopeDecryptResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<P7EnvelopeDecryptResponse>; fastjson reads the type from the generic superclass.
 */
class EnvelopeDecryptResponseType extends TypeReference<ResponseBean<P7EnvelopeDecryptResponse>> {
	final TassKMSJavaAPIImpl impl;

	EnvelopeDecryptResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
