package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.BatchEncryptResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<BatchEncryptResponse>; fastjson reads the type from the generic superclass.
 */
class BatchEncryptTypeRef extends TypeReference<ResponseBean<BatchEncryptResponse>> {
	final TassKMSJavaAPIImpl impl;

	BatchEncryptTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
