/*
 * Returns the ids of imported system certificates as a list of strings.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;
import java.util.List;

public class ImportSysCertResponse implements Serializable {

    /**
     * Null until set. toString then prints null, while an empty list prints [].
     */
    private List<String> sysCertIdList;

    @Override
    public String toString() {
        return "ImportSysCertResponse{" +
                "sysCertIdList=" + sysCertIdList +
                '}';
    }

    public List<String> getSysCertIdList() {
        return sysCertIdList;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show up here too.
     */
    public void setSysCertIdList(List<String> sysCertIdList) {
        this.sysCertIdList = sysCertIdList;
    }

    public ImportSysCertResponse() {
    }

    public ImportSysCertResponse(List<String> sysCertIdList) {
        this.sysCertIdList = sysCertIdList;
    }
}
