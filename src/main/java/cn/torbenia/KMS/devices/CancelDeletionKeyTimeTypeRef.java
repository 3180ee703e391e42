package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.cancelDeletionKeyTime.CancelDeletionKeyTimeResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<CancelDeletionKeyTimeResponse>; fastjson reads the type from the generic superclass.
 */
class CancelDeletionKeyTimeTypeRef extends TypeReference<ResponseBean<CancelDeletionKeyTimeResponse>> {
	final BaseHardLib impl;

	CancelDeletionKeyTimeTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
