/*
 * Serializable page of key metadata. It pairs a list of KeyBaseMetaData with a total count, and
 * both are supplied by the caller through their setters.
 */
package cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList;

import java.io.Serializable;
import java.util.List;

public class GetBaseMetaDataListResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<KeyBaseMetaData> keyMetaDataList;
    /**
     * This count is set on its own and is not derived from keyMetaDataList's size, so it may be
     * larger than the list when the list holds only part of the results.
     */
    private Integer totalCount;

    public void setKeyMetaDataList(List<KeyBaseMetaData> keyMetaDataList) {
        this.keyMetaDataList = keyMetaDataList;
    }

    public List<KeyBaseMetaData> getKeyMetaDataList() {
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
        return "GetBaseMetaDataListResponse [keyMetaDataList=" + keyMetaDataList + ", totalCount=" + totalCount + "]";
    }

}
