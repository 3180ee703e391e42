package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteHsmInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeleteHsmInfoResponse>; fastjson reads the type from the generic superclass.
 */
class DeleteHsmInfoResponseType extends TypeReference<ResponseBean<DeleteHsmInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	DeleteHsmInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
