package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getMetaDataList.GetMetaDataListResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetMetaDataListResponse>, captured from the generic superclass when
 * constructed.
 */
class GetMetaDataListResponseType extends TypeReference<ResponseBean<GetMetaDataListResponse>> {
	final TassKMSJavaAPIImpl apiImpl;

	GetMetaDataListResponseType(TassKMSJavaAPIImpl apiImpl) {
		this.apiImpl = apiImpl;
	}
}
