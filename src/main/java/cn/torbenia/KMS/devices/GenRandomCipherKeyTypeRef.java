package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenRandomCpherKeyResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GenRandomCpherKeyResponse>; fastjson reads the type from the generic superclass.
 */
class GenRandomCipherKeyTypeRef extends TypeReference<ResponseBean<GenRandomCpherKeyResponse>> {
	final TassKMSJavaAPIImpl impl;

	GenRandomCipherKeyTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
