package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteSysCertResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeleteSysCertResponse>; fastjson reads the type from the generic superclass.
 */
class DeleteSysCertResponseType extends TypeReference<ResponseBean<DeleteSysCertResponse>> {
	final TassKMSJavaAPIImpl impl;

	DeleteSysCertResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
