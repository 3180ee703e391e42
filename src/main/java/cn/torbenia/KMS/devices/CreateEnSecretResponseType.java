package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateEnSecretResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<CreateEnSecretResponse>; fastjson reads the type from the generic superclass.
 */
class CreateEnSecretResponseType extends TypeReference<ResponseBean<CreateEnSecretResponse>> {
	final TassKMSJavaAPIImpl impl;

	CreateEnSecretResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
