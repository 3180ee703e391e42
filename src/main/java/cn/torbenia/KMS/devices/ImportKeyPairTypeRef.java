package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.importKeyPair.ImportKeyPairResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ImportKeyPairResponse>; fastjson reads the type from the generic superclass.
 */
class ImportKeyPairTypeRef extends TypeReference<ResponseBean<ImportKeyPairResponse>> {
	final BaseHardLib impl;

	ImportKeyPairTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
