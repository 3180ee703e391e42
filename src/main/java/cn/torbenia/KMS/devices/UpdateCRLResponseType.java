package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateCRLResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateCRLResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateCRLResponseType extends TypeReference<ResponseBean<UpdateCRLResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateCRLResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
