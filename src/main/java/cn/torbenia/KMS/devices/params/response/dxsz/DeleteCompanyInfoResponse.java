/*
 * Returns the identifier of a deleted company, passed to the constructor or set later through the
 * setter on an empty instance.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 删除外部公司::如果删除成功，传入的公司唯一标识会被返回
 */
public class DeleteCompanyInfoResponse implements Serializable {

    /**
     * The only field; it stays null if neither the constructor nor the setter supplied a value.
     */
    private String companyUID;

    public DeleteCompanyInfoResponse(String companyUID) {
        this.companyUID = companyUID;
    }

    public DeleteCompanyInfoResponse() {
    }

    @Override
    public String toString() {
        return "DeleteCompanyInfoResponse{" +
                "companyUID='" + companyUID + '\'' +
                '}';
    }

    public String getCompanyUID() {
        return companyUID;
    }

    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }
}
