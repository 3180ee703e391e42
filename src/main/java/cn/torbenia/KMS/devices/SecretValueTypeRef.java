package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.SecretValueResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<SecretValueResponse>; fastjson reads the type from the generic superclass.
 */
class SecretValueTypeRef extends TypeReference<ResponseBean<SecretValueResponse>> {
	final TassKMSJavaAPIImpl impl;

	SecretValueTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
