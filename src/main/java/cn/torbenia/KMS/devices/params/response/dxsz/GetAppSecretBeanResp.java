/*
 * Carries an application's secret id, secret key, UID and administrator key as strings. It is
 * built in one step or filled by setters. It holds the same four values as CreateAppBeanResp, yet
 * its four-argument constructor takes them in a different order: secret id first and UID third.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

public class GetAppSecretBeanResp implements Serializable {
    private String applicationSecretId;
    private String applicationSecretKey;
    private String applicationUID;
    private String managerSK;

    @Override
    public String toString() {
        // Lists the fields in declaration order, each value quoted, including both keys.
        return "GetAppSecretBeanResp{" +
                "applicationSecretId='" + applicationSecretId + '\'' +
                ", applicationSecretKey='" + applicationSecretKey + '\'' +
                ", applicationUID='" + applicationUID + '\'' +
                ", managerSK='" + managerSK + '\'' +
                '}';
    }

    public GetAppSecretBeanResp() {
    }

    /**
     * The order is secret id, secret key, UID, manager key. All are Strings, so arguments written
     * in CreateAppBeanResp's constructor order would land in the wrong fields without any compile
     * error.
     */
    public GetAppSecretBeanResp(String applicationSecretId, String applicationSecretKey, String applicationUID, String managerSK) {
        this.applicationSecretId = applicationSecretId;
        this.applicationSecretKey = applicationSecretKey;
        this.applicationUID = applicationUID;
        this.managerSK = managerSK;
    }

    public String getManagerSK() {
        return managerSK;
    }

    public void setManagerSK(String managerSK) {
        this.managerSK = managerSK;
    }

    public String getApplicationSecretId() {
        return applicationSecretId;
    }

    public void setApplicationSecretId(String applicationSecretId) {
        this.applicationSecretId = applicationSecretId;
    }

    public String getApplicationSecretKey() {
        return applicationSecretKey;
    }

    public void setApplicationSecretKey(String applicationSecretKey) {
        this.applicationSecretKey = applicationSecretKey;
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }
}
