/*
 * Returns the unique identifier assigned to a newly created company, set through the constructor
 * or the setter.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 创建公司信息时响应时返回的结果
 */
public class CreateCompanyInfoResponse implements Serializable {

    /**
     * 创建好后的公司唯一标识
     */
    private String companyUID;

    @Override
    public String toString() {
        return "CreateCompanyInfoResponse{" +
                "companyUID='" + companyUID + '\'' +
                '}';
    }

    public CreateCompanyInfoResponse() {
    }

    /**
     * Stores the given id unchanged; null is accepted and kept.
     */
    public CreateCompanyInfoResponse(String companyUID) {
        this.companyUID = companyUID;
    }

    public String getCompanyUID() {
        return companyUID;
    }

    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }
}
