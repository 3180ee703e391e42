package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.getusercert.GetUserCertResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetUserCertResponse>; fastjson reads the type from the generic superclass.
 */
class GetUserCertTypeRef extends TypeReference<ResponseBean<GetUserCertResponse>> {
	final BaseHardLib impl;

	GetUserCertTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
