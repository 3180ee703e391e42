package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.p7.AttachSignResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<AttachSignResponse>; fastjson reads the type from the generic superclass.
 */
class AttachSignResponseType extends TypeReference<ResponseBean<AttachSignResponse>> {
	final TassKMSJavaAPIImpl impl;

	AttachSignResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
