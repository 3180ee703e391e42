package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateSecretResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateSecretTypeRef extends TypeReference<ResponseBean<UpdateSecretResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateSecretTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
