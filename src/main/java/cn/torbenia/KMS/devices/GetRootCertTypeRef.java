package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.getrootcert.GetRootCertResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetRootCertResponse>; fastjson reads the type from the generic superclass.
 */
class GetRootCertTypeRef extends TypeReference<ResponseBean<GetRootCertResponse>> {
	final BaseHardLib impl;

	GetRootCertTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
