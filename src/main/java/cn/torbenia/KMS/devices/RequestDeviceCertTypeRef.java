/*
 * Subclasses TypeReference so fastjson can rebuild ResponseBean<RequestDeviceCertResponse> with
 * its type argument when parsing, instead of losing it to erasure; the constructor keeps the
 * supplied BaseHardLib in a final field.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.jyj.requestdevicecert.RequestDeviceCertResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class RequestDeviceCertTypeRef extends TypeReference<ResponseBean<RequestDeviceCertResponse>> {
	final BaseHardLib tassEKMSJavaAPIImpl;

	RequestDeviceCertTypeRef(BaseHardLib tassEKMSJavaAPIImpl) {
		this.tassEKMSJavaAPIImpl = tassEKMSJavaAPIImpl;
	}
}
