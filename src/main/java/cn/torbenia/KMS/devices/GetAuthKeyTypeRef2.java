/*
 * Captures ResponseBean<GetAuthKeyResponse> for fastjson through a TypeReference subclass, keeping
 * the type argument that erasure would lose; the constructor stores the given BaseHardLib
 * unchanged.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.getauthkey.GetAuthKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GetAuthKeyTypeRef2 extends TypeReference<ResponseBean<GetAuthKeyResponse>> {
	final BaseHardLib tassEKMSJavaAPIImpl;

	GetAuthKeyTypeRef2(BaseHardLib tassEKMSJavaAPIImpl) {
		this.tassEKMSJavaAPIImpl = tassEKMSJavaAPIImpl;
	}
}
