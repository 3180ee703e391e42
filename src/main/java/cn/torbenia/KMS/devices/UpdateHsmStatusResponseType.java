package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateHsmStatusResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateHsmStatusResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateHsmStatusResponseType extends TypeReference<ResponseBean<UpdateHsmStatusResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateHsmStatusResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
