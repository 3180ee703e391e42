package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateCompanyInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<UpdateCompanyInfoResponse>; fastjson reads the type from the generic superclass.
 */
class UpdateCompanyInfoResponseType extends TypeReference<ResponseBean<UpdateCompanyInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	UpdateCompanyInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
