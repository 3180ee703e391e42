package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.platprivkeysign.PlatPrivKeySignResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<PlatPrivKeySignResponse>; changing the type argument changes what
 * fastjson creates.
 */
class PlatPrivKeySignTypeRef extends TypeReference<ResponseBean<PlatPrivKeySignResponse>> {
	final KMSImpl tassEKMSJavaAPIImpl;

	PlatPrivKeySignTypeRef(KMSImpl impl) {
		this.tassEKMSJavaAPIImpl = impl;
	}
}
