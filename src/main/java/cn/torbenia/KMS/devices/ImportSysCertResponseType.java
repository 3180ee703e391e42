package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.ImportSysCertResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ImportSysCertResponse>; fastjson reads the type from the generic superclass.
 */
class ImportSysCertResponseType extends TypeReference<ResponseBean<ImportSysCertResponse>> {
	final TassKMSJavaAPIImpl impl;

	ImportSysCertResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
