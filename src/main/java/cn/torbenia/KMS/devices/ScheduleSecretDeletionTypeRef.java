package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.ScheduleSecretDeletionResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<ScheduleSecretDeletionResponse>; fastjson reads the type from the generic superclass.
 */
class ScheduleSecretDeletionTypeRef extends TypeReference<ResponseBean<ScheduleSecretDeletionResponse>> {
	final TassKMSJavaAPIImpl impl;

	ScheduleSecretDeletionTypeRef(TassKMSJavaAPIImpl impl) {
		this.impl = impl;
	}
}
