package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateAppStatusResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateAppStatusResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateAppStatusResponseType extends TypeReference<ResponseBean<UpdateAppStatusResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateAppStatusResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
