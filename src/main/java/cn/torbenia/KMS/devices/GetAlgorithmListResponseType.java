/*
 * Subclasses TypeReference so fastjson can parse into ResponseBean<GetAlgorithmListResponse> with
 * the type argument intact; the given BaseHardLib is kept in the final field apiImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList.GetAlgorithmListResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GetAlgorithmListResponseType extends TypeReference<ResponseBean<GetAlgorithmListResponse>> {
	final BaseHardLib apiImpl;
	GetAlgorithmListResponseType(BaseHardLib apiImpl) {
		this.apiImpl = apiImpl;
	}
}
