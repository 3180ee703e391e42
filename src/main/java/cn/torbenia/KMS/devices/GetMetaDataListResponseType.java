/*
 * Subclasses TypeReference so that fastjson keeps the type argument of
 * ResponseBean<GetMetaDataListResponse> at runtime when parsing; the passed BaseHardLib is saved
 * as apiImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getMetaDataList.GetMetaDataListResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GetMetaDataListResponseType extends TypeReference<ResponseBean<GetMetaDataListResponse>> {
	final BaseHardLib apiImpl;

	GetMetaDataListResponseType(BaseHardLib apiImpl) {
		this.apiImpl = apiImpl;
	}
}
