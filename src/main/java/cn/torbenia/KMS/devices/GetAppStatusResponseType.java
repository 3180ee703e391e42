package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.GetAppStatusResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetAppStatusResponse>; fastjson reads the type from the generic superclass.
 */
class GetAppStatusResponseType extends TypeReference<ResponseBean<GetAppStatusResponse>> {
	final TassKMSJavaAPIImpl impl;

	GetAppStatusResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
