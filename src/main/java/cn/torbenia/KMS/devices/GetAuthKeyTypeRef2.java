package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.getauthkey.GetAuthKeyResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token that lets fastjson deserialize auth-key replies as ResponseBean<GetAuthKeyResponse>.
 */
class GetAuthKeyTypeRef2 extends TypeReference<ResponseBean<GetAuthKeyResponse>> {
	final KMSImpl tassEKMSJavaAPIImpl;

	GetAuthKeyTypeRef2(KMSImpl tassEKMSJavaAPIImpl) {
		this.tassEKMSJavaAPIImpl = tassEKMSJavaAPIImpl;
	}
}
