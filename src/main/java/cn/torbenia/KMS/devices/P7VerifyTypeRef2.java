/*
 * Lets fastjson parse into ResponseBean<P7VerifyResponse> with its type argument intact, through a
 * TypeReference subclass; the constructor only stores the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.p7verify.P7VerifyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class P7VerifyTypeRef2 extends TypeReference<ResponseBean<P7VerifyResponse>> {
	final BaseHardLib kmsImpl;

	P7VerifyTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}

}
