package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteCompanyInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeleteCompanyInfoResponse>; fastjson reads the type from the generic superclass.
 */
class DeleteCompanyInfoResponseType extends TypeReference<ResponseBean<DeleteCompanyInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	DeleteCompanyInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
