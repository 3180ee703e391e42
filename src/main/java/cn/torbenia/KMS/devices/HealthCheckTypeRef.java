package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<HealthCheckResponse>; fastjson reads the type from the generic superclass.
 */
class HealthCheckTypeRef extends TypeReference<ResponseBean<HealthCheckResponse>> {
	final BaseHardLib impl;

	HealthCheckTypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
