package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteAppResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<DeleteAppResponse>; fastjson reads the type from the generic superclass.
 */
class DeleteAppResponseType extends TypeReference<ResponseBean<DeleteAppResponse>> {
	final TassKMSJavaAPIImpl impl;

	DeleteAppResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
