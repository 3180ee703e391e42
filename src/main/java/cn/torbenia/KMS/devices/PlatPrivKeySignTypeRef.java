/*
 * Captures ResponseBean<PlatPrivKeySignResponse> for fastjson, because a TypeReference subclass
 * keeps the generic argument at runtime; the constructor assigns the given BaseHardLib to
 * tassEKMSJavaAPIImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.platprivkeysign.PlatPrivKeySignResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class PlatPrivKeySignTypeRef extends TypeReference<ResponseBean<PlatPrivKeySignResponse>> {
	final BaseHardLib tassEKMSJavaAPIImpl;

	PlatPrivKeySignTypeRef(BaseHardLib impl) {
		this.tassEKMSJavaAPIImpl = impl;
	}
}
