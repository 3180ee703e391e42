package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.getplatcert.GetPlatCertResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetPlatCertResponse>; fastjson reads the type from the generic superclass.
 */
class GetPlatCertTypeRef extends TypeReference<ResponseBean<GetPlatCertResponse>> {
	final BaseHardLib impl;

	GetPlatCertTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
