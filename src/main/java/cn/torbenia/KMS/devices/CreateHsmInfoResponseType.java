package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.CreateHsmInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<CreateHsmInfoResponse>; fastjson reads the type from the generic superclass.
 */
class CreateHsmInfoResponseType extends TypeReference<ResponseBean<CreateHsmInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	CreateHsmInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
