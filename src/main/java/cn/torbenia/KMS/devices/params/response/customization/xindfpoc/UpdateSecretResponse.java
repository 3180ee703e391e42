/*
 * Returns only the id of the secret that was updated. toString prints it in single quotes, in the
 * same brace layout as the other secret responses in this package.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC更新凭据响应参数
 */
public class UpdateSecretResponse implements Serializable {

    /**
     * 凭据ID
     */
    private String secretId;

    public UpdateSecretResponse() {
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
        return "UpdateSecretResponse{" +
                "secretId='" + secretId + '\'' +
                '}';
    }

}
