package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.p7.DetachSignResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DetachSignResponse>; fastjson reads the type from the generic superclass.
 */
class DetachSignResponseType extends TypeReference<ResponseBean<DetachSignResponse>> {
	final TassKMSJavaAPIImpl impl;

	DetachSignResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
