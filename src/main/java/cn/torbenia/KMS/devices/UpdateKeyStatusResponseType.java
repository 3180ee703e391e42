/*
 * Lets fastjson parse into ResponseBean<UpdateKeyStatusResponse> without losing its type argument,
 * through a TypeReference subclass; the constructor records the given BaseHardLib in apiImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.updateKeyStatus.UpdateKeyStatusResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class UpdateKeyStatusResponseType extends TypeReference<ResponseBean<UpdateKeyStatusResponse>> {
    final BaseHardLib apiImpl;

    UpdateKeyStatusResponseType(BaseHardLib apiImpl) {
        this.apiImpl = apiImpl;
    }
}
