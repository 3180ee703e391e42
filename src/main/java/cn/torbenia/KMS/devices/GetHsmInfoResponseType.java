package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.GetHsmInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetHsmInfoResponse>; fastjson reads the type from the generic superclass.
 */
class GetHsmInfoResponseType extends TypeReference<ResponseBean<GetHsmInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	GetHsmInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
