/*
 * Carries the two strings needed to ask for a new application: its name and the UID of the owning
 * company. Callers fill it through the two-argument constructor or the setters. toString prints
 * both fields inside single quotes, and validate adds no checks.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class CreateAppRequest extends BaseRequest {


    private String applicationName;
    private String companyUID;


    @Override
    public String toString() {
        // A null field prints inside the quotes, so a name of app1 with no company UID gives
        // CreateAppRequest{applicationName='app1', companyUID='null'}.
        return "CreateAppRequest{" +
                "applicationName='" + applicationName + '\'' +
                ", companyUID='" + companyUID + '\'' +
                '}';
    }

    public CreateAppRequest() {
    }

    public CreateAppRequest(String applicationName, String companyUID) {
        this.applicationName = applicationName;
        this.companyUID = companyUID;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getCompanyUID() {
        return companyUID;
    }

    public void setCompanyUID(String companyUID) {
        this.companyUID = companyUID;
    }

    /**
     * Inspects no field, so a request with a null name or company UID passes without throwing.
     */
    @Override
    public void validate() throws TAException {

    }
}
