/*
 * Holds one company identifier string as a serializable response value. The no-argument
 * constructor suits code that fills it through the setter, and the one-argument constructor suits
 * direct creation.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

public class UpdateCompanyInfoResponse implements Serializable {
    private String companyUID;

    @Override
    public String toString() {
        return "UpdateCompanyInfoResponse{" +
                "companyUID='" + companyUID + '\'' +
                '}';
    }

    public UpdateCompanyInfoResponse() {
    }

    public UpdateCompanyInfoResponse(String companyUID) {
        this.companyUID = companyUID;
    }

    public String getCompanyUID() {
        return companyUID;
    }

    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }
}
