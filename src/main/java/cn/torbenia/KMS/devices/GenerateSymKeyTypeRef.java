package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenerateSymKeyResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GenerateSymKeyResponse>; fastjson reads the type from the generic superclass.
 */
class GenerateSymKeyTypeRef extends TypeReference<ResponseBean<GenerateSymKeyResponse>> {
	final TassKMSJavaAPIImpl impl;

	GenerateSymKeyTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
