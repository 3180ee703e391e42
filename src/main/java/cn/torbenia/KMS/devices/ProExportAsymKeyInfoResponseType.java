package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.exportkey1.ProExportAsymKeyInfoResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ProExportAsymKeyInfoResponse>; fastjson reads the type from the generic superclass.
 */
class ProExportAsymKeyInfoResponseType extends TypeReference<ResponseBean<ProExportAsymKeyInfoResponse>> {
	final TassKMSJavaAPIImpl impl;

	ProExportAsymKeyInfoResponseType(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
