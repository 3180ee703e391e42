/*
 * Gives fastjson the full type ResponseBean<AuthAtreemnetKeyResponse> for parsing, because
 * subclassing TypeReference keeps the type argument at runtime that erasure would otherwise drop;
 * it also stores the given BaseHardLib.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.authatreemnetkey.AuthAtreemnetKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class AuthAtreemnetKeyTypeRef2 extends TypeReference<ResponseBean<AuthAtreemnetKeyResponse>> {
	final BaseHardLib tassEKMSJavaAPIImpl;

	AuthAtreemnetKeyTypeRef2(BaseHardLib tassEKMSJavaAPIImpl) {
		this.tassEKMSJavaAPIImpl = tassEKMSJavaAPIImpl;
	}
}
