package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.CreateCompanyInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<CreateCompanyInfoResponse>; fastjson reads the type from the generic superclass.
 */
class CreateCompanyInfoResponseType extends TypeReference<ResponseBean<CreateCompanyInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	CreateCompanyInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
