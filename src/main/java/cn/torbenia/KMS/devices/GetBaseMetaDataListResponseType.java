package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList.GetBaseMetaDataListResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetBaseMetaDataListResponse>. It must be a subclass instance to keep
 * the type argument.
 */
class GetBaseMetaDataListResponseType extends TypeReference<ResponseBean<GetBaseMetaDataListResponse>> {
    final TassKMSJavaAPIImpl apiImpl;

    GetBaseMetaDataListResponseType(TassKMSJavaAPIImpl apiImpl) {
        this.apiImpl = apiImpl;
    }
}
