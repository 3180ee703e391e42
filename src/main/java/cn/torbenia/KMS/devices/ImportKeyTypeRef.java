package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.importKey.ImportKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ImportKeyResponse>; fastjson reads the type from the generic superclass.
 */
class ImportKeyTypeRef extends TypeReference<ResponseBean<ImportKeyResponse>> {
	final BaseHardLib impl;

	ImportKeyTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
