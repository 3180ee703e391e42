package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.deletionKey.DeletionKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeletionKeyResponse>; fastjson reads the type from the generic superclass.
 */
class DeletionKeyTypeRef extends TypeReference<ResponseBean<DeletionKeyResponse>> {
	final BaseHardLib impl;

	DeletionKeyTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
