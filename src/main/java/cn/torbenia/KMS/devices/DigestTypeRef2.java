/*
 * Lets fastjson parse into ResponseBean<DigestResponse> without losing the type argument, through
 * a TypeReference subclass; the constructor only records the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class DigestTypeRef2 extends TypeReference<ResponseBean<DigestResponse>> {
	final BaseHardLib kmsImpl;

	DigestTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
