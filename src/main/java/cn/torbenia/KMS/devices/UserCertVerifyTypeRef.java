package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.userCertVerify.UserCertVerifyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UserCertVerifyResponse>; fastjson reads the type from the generic superclass.
 */
class UserCertVerifyTypeRef extends TypeReference<ResponseBean<UserCertVerifyResponse>> {
	final BaseHardLib impl;

	UserCertVerifyTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
