/*
 * Lets fastjson parse into ResponseBean<GetBaseMetaDataListResponse> with its type argument kept
 * at runtime by this TypeReference subclass; the constructor only records the BaseHardLib as
 * apiImpl.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList.GetBaseMetaDataListResponse;
import cn.torbenia.common.hsm.BaseHardLib;

import com.alibaba.fastjson.TypeReference;

class GetBaseMetaDataListResponseType extends TypeReference<ResponseBean<GetBaseMetaDataListResponse>> {
    final BaseHardLib apiImpl;

    GetBaseMetaDataListResponseType(BaseHardLib apiImpl) {
        this.apiImpl = apiImpl;
    }
}
