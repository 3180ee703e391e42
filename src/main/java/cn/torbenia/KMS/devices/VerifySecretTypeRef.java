package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.VerifySecretResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<VerifySecretResponse>; fastjson reads the type from the generic superclass.
 */
class VerifySecretTypeRef extends TypeReference<ResponseBean<VerifySecretResponse>> {
	final TassKMSJavaAPIImpl impl;

	VerifySecretTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
