package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.HsmUnBindAppResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<HsmUnBindAppResponse>; fastjson reads the type from the generic superclass.
 */
class HsmUnBindAppResponseType extends TypeReference<ResponseBean<HsmUnBindAppResponse>> {
	final TassKMSJavaAPIImpl impl;

	HsmUnBindAppResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
