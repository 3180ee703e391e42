package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CancelSecretDeletionResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<CancelSecretDeletionResponse>; fastjson reads the type from the generic superclass.
 */
class CancelSecretDeletionTypeRef extends TypeReference<ResponseBean<CancelSecretDeletionResponse>> {
	final TassKMSJavaAPIImpl impl;

	CancelSecretDeletionTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
