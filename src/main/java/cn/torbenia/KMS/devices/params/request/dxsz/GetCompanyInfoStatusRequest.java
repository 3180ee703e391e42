/*
 * Carries a company UID for asking the status of that company's information. toString shows the
 * UID in quotes, and validate checks nothing.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetCompanyInfoStatusRequest extends BaseRequest {

    /**
     * 企业ID
     */
    private  String companyUID;

    /**
     * A null UID prints as companyUID='null', which looks the same as a UID that is the text null.
     */
    @Override
    public String toString() {
        return "GetCompanyInfoStatusRequest{" +
                "companyUID='" + companyUID + '\'' +
                '}';
    }

    public GetCompanyInfoStatusRequest() {
    }

    public GetCompanyInfoStatusRequest(String companyUID) {
        this.companyUID = companyUID;
    }

    public String getCompanyUID() {
        return companyUID;
    }

    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }

    @Override
    public void validate() throws TAException {

    }
}
