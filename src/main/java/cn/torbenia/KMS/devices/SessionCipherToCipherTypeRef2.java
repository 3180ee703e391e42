package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jz.sessionCipherToCipher.SessionCipherToCipherResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<SessionCipherToCipherResponse>; without the subclass, erasure would
 * lose the payload type.
 */
class SessionCipherToCipherTypeRef2 extends TypeReference<ResponseBean<SessionCipherToCipherResponse>> {
	final KMSImpl kmsImpl;

	SessionCipherToCipherTypeRef2(KMSImpl kmsImpl) {
		this.kmsImpl = kmsImpl;
	}
}
