package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.generateP10.GenerateP10Response;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GenerateP10Response>; fastjson reads the type from the generic superclass.
 */
class GenerateP10TypeRef extends TypeReference<ResponseBean<GenerateP10Response>> {
	final BaseHardLib impl;

	GenerateP10TypeRef(BaseHardLib impl) {
		this.impl = impl;
	}
}
