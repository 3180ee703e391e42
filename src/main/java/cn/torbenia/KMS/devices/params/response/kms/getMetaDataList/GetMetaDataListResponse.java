/*
 * Serializable result holding a list of KeyMetaData entries plus a total count. The count is set
 * separately and is never derived from the list, so it can differ from the list's size when only
 * part of the results is held.
 */
package cn.torbenia.KMS.devices.params.response.kms.getMetaDataList;

import java.io.Serializable;
import java.util.List;

/**------------------------------------
 *  下面是返回响应参数的相关属性
 *      GetMetaDataListResponse
 *---------------------------------------
 * */

public class GetMetaDataListResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<KeyMetaData> keyMetaDataList;
    private Integer totalCount;

    public void setKeyMetaDataList(List<KeyMetaData> keyMetaDataList) {
        this.keyMetaDataList = keyMetaDataList;
    }

    public List<KeyMetaData> getKeyMetaDataList() {
        return keyMetaDataList;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    @Override
    public String toString() {
        return "GetMetaDataListResponse [keyMetaDataList="
                + keyMetaDataList + ", totalCount=" + totalCount + "]";
    }
}
