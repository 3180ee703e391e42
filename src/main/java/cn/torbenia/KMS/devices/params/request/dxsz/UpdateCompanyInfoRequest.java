/*
 * Carries a company id and a new company name for an update request, both filled by setters after
 * the no-argument constructor. The two fields are independent, so setting only one leaves the
 * other null and this class does not object.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 更新公司信息
 */
public class UpdateCompanyInfoRequest extends BaseRequest {

    /**
     * 企业ID
     */
    private String companyUID;
    /**
     * 企业名称
     */
    private String companyName;

    public UpdateCompanyInfoRequest() {
        super();
    }

    public String getCompanyUID() {
        return companyUID;
    }

    /**
     * The id is stored as given, and nothing here checks that it matches an existing company.
     */
    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // Both values are quoted, so an instance with only the name set prints companyUID='null'.
        return "UpdateCompanyInfoRequest{" +
                "companyUID='" + companyUID + '\'' +
                ", companyName='" + companyName + '\'' +
                '}';
    }

}
