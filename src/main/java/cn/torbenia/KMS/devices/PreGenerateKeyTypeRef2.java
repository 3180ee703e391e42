/*
 * Gives fastjson the type ResponseBean<PreGenerateKeyResponse> with its argument preserved by
 * subclassing TypeReference, so erasure does not drop it; the constructor stores the supplied
 * BaseHardLib unchanged.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.preGenerateKey.PreGenerateKeyResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class PreGenerateKeyTypeRef2 extends TypeReference<ResponseBean<PreGenerateKeyResponse>> {
	final BaseHardLib tassEKMSJavaAPIImpl;

	PreGenerateKeyTypeRef2(BaseHardLib tassEKMSJavaAPIImpl) {
		this.tassEKMSJavaAPIImpl = tassEKMSJavaAPIImpl;
	}
}
