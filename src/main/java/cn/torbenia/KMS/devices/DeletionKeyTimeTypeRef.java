package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.deletionKeyTime.DeletionKeyTimeResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeletionKeyTimeResponse>; fastjson reads the type from the generic superclass.
 */
class DeletionKeyTimeTypeRef extends TypeReference<ResponseBean<DeletionKeyTimeResponse>> {
	final BaseHardLib impl;

	DeletionKeyTimeTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
