/*
 * Returns the id of the secret whose scheduled deletion was cancelled. toString wraps the id in
 * single quotes, so a null id prints as null inside the quotes.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC取消定时删除凭据响应参数
 */
public class CancelSecretDeletionResponse implements Serializable {

    /**
     * 凭据ID
     */
    private String secretId;

    public CancelSecretDeletionResponse() {
        super();
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    @Override
    public String toString() {
        return "CancelSecretDeletionResponse{" +
                "secretId='" + secretId + '\'' +
                '}';
    }

}
