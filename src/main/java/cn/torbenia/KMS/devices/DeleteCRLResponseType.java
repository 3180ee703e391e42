package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteCRLResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeleteCRLResponse>; fastjson reads the type from the generic superclass.
 */
class DeleteCRLResponseType extends TypeReference<ResponseBean<DeleteCRLResponse>> {
	final TassKMSJavaAPIImpl impl;

	DeleteCRLResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
