/*
 * Captures ResponseBean<DigestInitResponse> as a runtime generic type for fastjson through a
 * TypeReference subclass; the constructor only stores the supplied BaseHardLib as kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestInitResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DigestInitTypeRef2 extends TypeReference<ResponseBean<DigestInitResponse>> {
	final BaseHardLib kmsImpl;

	DigestInitTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
