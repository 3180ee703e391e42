package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.ExportSymKeyInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ExportSymKeyInfoResponse>; fastjson reads the type from the generic superclass.
 */
class ExportSymKeyInfoTypeRef extends TypeReference<ResponseBean<ExportSymKeyInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	ExportSymKeyInfoTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
