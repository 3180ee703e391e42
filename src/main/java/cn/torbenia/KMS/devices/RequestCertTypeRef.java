package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.requestcert.RequestCertResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<RequestCertResponse>; fastjson reads the type from the generic superclass.
 */
class RequestCertTypeRef extends TypeReference<ResponseBean<RequestCertResponse>> {
	final BaseHardLib impl;

	RequestCertTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
