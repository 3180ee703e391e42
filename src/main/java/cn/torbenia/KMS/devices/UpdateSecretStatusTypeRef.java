package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretStatusResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateSecretStatusResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateSecretStatusTypeRef extends TypeReference<ResponseBean<UpdateSecretStatusResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateSecretStatusTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
