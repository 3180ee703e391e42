package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.BatchDecryptResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<BatchDecryptResponse>; fastjson reads the type from the generic superclass.
 */
class BatchDecryptTypeRef extends TypeReference<ResponseBean<BatchDecryptResponse>> {
	final TassKMSJavaAPIImpl impl;

	BatchDecryptTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
