package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.EnSecretValueResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<EnSecretValueResponse>; fastjson reads the type from the generic superclass.
 */
class GetEnSecretValueResponseType extends TypeReference<ResponseBean<EnSecretValueResponse>> {
	final TassKMSJavaAPIImpl impl;

	GetEnSecretValueResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
