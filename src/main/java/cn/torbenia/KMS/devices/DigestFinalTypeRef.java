/*
 * Subclasses TypeReference so fastjson can recover ResponseBean<DigestFinalResponse> with its type
 * argument intact when parsing; the BaseHardLib passed in is kept as kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestFinalResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DigestFinalTypeRef extends TypeReference<ResponseBean<DigestFinalResponse>> {
	final BaseHardLib kmsImpl;

	DigestFinalTypeRef(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
