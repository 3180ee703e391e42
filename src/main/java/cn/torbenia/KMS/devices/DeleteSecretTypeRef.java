package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DeleteSecretResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeleteSecretResponse>; fastjson reads the type from the generic superclass.
 */
class DeleteSecretTypeRef extends TypeReference<ResponseBean<DeleteSecretResponse>> {
	final TassKMSJavaAPIImpl impl;

	DeleteSecretTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
