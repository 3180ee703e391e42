package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList.GetAlgorithmListResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token so fastjson yields ResponseBean<GetAlgorithmListResponse>. The type is taken from the
 * superclass, not from apiImpl.
 */
class GetAlgorithmListResponseType extends TypeReference<ResponseBean<GetAlgorithmListResponse>> {
	final TassKMSJavaAPIImpl apiImpl;
	GetAlgorithmListResponseType(TassKMSJavaAPIImpl apiImpl) {
		this.apiImpl = apiImpl;
	}
}
