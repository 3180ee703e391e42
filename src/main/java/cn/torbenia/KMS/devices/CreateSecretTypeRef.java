package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateSecretResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<CreateSecretResponse>; fastjson reads the type from the generic superclass.
 */
class CreateSecretTypeRef extends TypeReference<ResponseBean<CreateSecretResponse>> {
	final TassKMSJavaAPIImpl impl;

	CreateSecretTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
