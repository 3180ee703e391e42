/*
 * Carries the generic type ResponseBean<DistributeKeyResponse> to fastjson, since a TypeReference
 * subclass keeps the type argument at runtime; the constructor saves the given BaseHardLib as
 * kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.distributeKey.DistributeKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DistributeKeyTypeRef2 extends TypeReference<ResponseBean<DistributeKeyResponse>> {
	final BaseHardLib kmsImpl;

	DistributeKeyTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
