/*
 * Names, by its UID, the company whose information is to be deleted. The field stays null after
 * the no-argument constructor until the setter is called, or it is filled by the one-argument
 * constructor.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class DeleteCompanyInfoRequest extends BaseRequest {

    /**
     * 企业ID
     */
    private String companyUID;

    public DeleteCompanyInfoRequest() {
    }

    public DeleteCompanyInfoRequest(String companyUID) {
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
