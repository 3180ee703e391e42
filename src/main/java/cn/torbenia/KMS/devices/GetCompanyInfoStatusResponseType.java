package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.GetCompanyInfoStatusResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetCompanyInfoStatusResponse>; fastjson reads the type from the generic superclass.
 */
class GetCompanyInfoStatusResponseType extends TypeReference<ResponseBean<GetCompanyInfoStatusResponse>> {
	final TassKMSJavaAPIImpl impl;

	GetCompanyInfoStatusResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
