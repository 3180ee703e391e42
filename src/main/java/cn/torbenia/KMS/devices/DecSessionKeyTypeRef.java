package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DecSessionKeyResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DecSessionKeyResponse>; fastjson reads the type from the generic superclass.
 */
class DecSessionKeyTypeRef extends TypeReference<ResponseBean<DecSessionKeyResponse>> {
	final TassKMSJavaAPIImpl impl;

	DecSessionKeyTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
