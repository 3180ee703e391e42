package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.VerifyKmsUserCertResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<VerifyKmsUserCertResponse>; fastjson reads the type from the generic superclass.
 */
class VerifyKmsUserCertResponseType extends TypeReference<ResponseBean<VerifyKmsUserCertResponse>> {
	final TassKMSJavaAPIImpl impl;

	VerifyKmsUserCertResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
