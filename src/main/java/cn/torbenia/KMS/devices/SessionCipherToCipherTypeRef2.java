/*
 * Carries the parameterized type ResponseBean<SessionCipherToCipherResponse> to fastjson through a
 * TypeReference subclass that keeps the argument at runtime; the constructor stores the given
 * BaseHardLib as kmsImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jz.sessionCipherToCipher.SessionCipherToCipherResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class SessionCipherToCipherTypeRef2 extends TypeReference<ResponseBean<SessionCipherToCipherResponse>> {
	final BaseHardLib kmsImpl;

	SessionCipherToCipherTypeRef2(BaseHardLib kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
