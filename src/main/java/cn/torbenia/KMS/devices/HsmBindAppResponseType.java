package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.HsmBindAppResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<HsmBindAppResponse>; fastjson reads the type from the generic superclass.
 */
class HsmBindAppResponseType extends TypeReference<ResponseBean<HsmBindAppResponse>> {
	final TassKMSJavaAPIImpl impl;

	HsmBindAppResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
