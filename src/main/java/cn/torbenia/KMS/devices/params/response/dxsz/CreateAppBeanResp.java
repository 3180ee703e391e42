/*
 * Holds the credentials returned when an application is created: its UID, secret id, secret key
 * and an administrator key, all strings. They can be set at once through the four-argument
 * constructor, or one by one through setters after the empty constructor. GetAppSecretBeanResp
 * holds the same four values, but here the constructor takes the UID first.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

public class CreateAppBeanResp implements Serializable {
    /**
     * 应用授权码
     */
    private String applicationUID;
    /**
     * 应用密钥id
     */
    private String applicationSecretId;
    /**
     * 应用密钥key
     */
    private String applicationSecretKey;
    /**
     * 管理员秘钥
     */
    private String managerSK;

    public CreateAppBeanResp() {

    }

    /**
     * Arguments are positional Strings in the order UID, secret id, secret key, manager key. A
     * swapped pair compiles without error and stores values in the wrong fields. No null checks
     * are made.
     */
    public CreateAppBeanResp(String applicationUID, String applicationSecretId, String applicationSecretKey, String managerSK) {
        this.applicationUID = applicationUID;
        this.applicationSecretId = applicationSecretId;
        this.applicationSecretKey = applicationSecretKey;
        this.managerSK = managerSK;
    }

    public String getManagerSK() {
        return managerSK;
    }

    public void setManagerSK(String managerSK) {
        this.managerSK = managerSK;
    }

    @Override
    public String toString() {
        // All four values, including both keys, are placed into the returned string verbatim.
        return "CreateAppBeanResp{" +
                "applicationUID='" + applicationUID + '\'' +
                ", applicationSecretId='" + applicationSecretId + '\'' +
                ", applicationSecretKey='" + applicationSecretKey + '\'' +
                ", managerSK='" + managerSK + '\'' +
                '}';
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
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
}
