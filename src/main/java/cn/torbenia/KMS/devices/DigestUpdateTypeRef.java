/*
 * Subclasses TypeReference so fastjson keeps the type argument of
 * ResponseBean<DigestUpdateResponse> at runtime when parsing; the BaseHardLib handed in is stored
 * as kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestUpdateResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DigestUpdateTypeRef extends TypeReference<ResponseBean<DigestUpdateResponse>> {
	final BaseHardLib kmsImpl;

	DigestUpdateTypeRef(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
