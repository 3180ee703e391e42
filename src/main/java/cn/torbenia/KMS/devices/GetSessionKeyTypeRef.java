/*
 * Carries ResponseBean<GetSessionKeyResponse> as a runtime generic type for fastjson through a
 * TypeReference subclass; the constructor assigns its BaseHardLib argument to tassEKMSJavaAPIImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.getsessionkey.GetSessionKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GetSessionKeyTypeRef extends TypeReference<ResponseBean<GetSessionKeyResponse>> {
	final BaseHardLib tassEKMSJavaAPIImpl;

	GetSessionKeyTypeRef(BaseHardLib impl) {
		this.tassEKMSJavaAPIImpl = impl;
	}
}
