package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.FeatureCodeResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<FeatureCodeResponse>; fastjson reads the type from the generic superclass.
 */
class FeatureCodeTypeRef extends TypeReference<ResponseBean<FeatureCodeResponse>> {
	final TassKMSJavaAPIImpl impl;

	FeatureCodeTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
