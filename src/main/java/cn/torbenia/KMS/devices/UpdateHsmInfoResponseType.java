package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateHsmInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateHsmInfoResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateHsmInfoResponseType extends TypeReference<ResponseBean<UpdateHsmInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateHsmInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
