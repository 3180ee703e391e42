package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.kms.getKeyVersionList.GetKeyVersionListResponse;

import com.alibaba.fastjson.TypeReference;

/**
 * Type token for ResponseBean<GetKeyVersionListResponse>, so fastjson maps the version-list
 * payload to typed objects.
 */
class GetKeyVersionListResponseType extends TypeReference<ResponseBean<GetKeyVersionListResponse>> {
    final TassKMSJavaAPIImpl apiImpl;

    GetKeyVersionListResponseType(TassKMSJavaAPIImpl apiImpl) {
        this.apiImpl = apiImpl;
    }
}
