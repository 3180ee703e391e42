/*
 * Supplies fastjson the full generic type ResponseBean<GetKeyVersionListResponse> through a
 * TypeReference subclass, so the argument survives erasure; the constructor stores the given
 * BaseHardLib as apiImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getKeyVersionList.GetKeyVersionListResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GetKeyVersionListResponseType extends TypeReference<ResponseBean<GetKeyVersionListResponse>> {
    final BaseHardLib apiImpl;

    GetKeyVersionListResponseType(BaseHardLib apiImpl) {
        this.apiImpl = apiImpl;
    }
}
