package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.dxsz.ImportCRLResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ImportCRLResponse>; fastjson reads the type from the generic superclass.
 */
class ImportCRLResponseType extends TypeReference<ResponseBean<ImportCRLResponse>> {
	final TassKMSJavaAPIImpl impl;

	ImportCRLResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
