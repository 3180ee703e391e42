/*
 * Returns the id of a secret together with its status after a status update. The status is a
 * free-form string, so this class enforces no set of allowed values. toString prints both fields
 * in single quotes, in declaration order.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC更新凭据状态响应参数
 */
public class UpdateSecretStatusResponse implements Serializable {

    /**
     * 凭据ID
     */
    private String secretId;
    /**
     * 凭据状态
     */
    private String secretStatus;

    public UpdateSecretStatusResponse() {
        super();
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretStatus() {
        return secretStatus;
    }

    public void setSecretStatus(String secretStatus) {
        this.secretStatus = secretStatus;
    }

    @Override
    public String toString() {
        return "UpdateSecretStatusResponse{" +
                "secretId='" + secretId + '\'' +
                ", secretStatus='" + secretStatus + '\'' +
                '}';
    }

}
