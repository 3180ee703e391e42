/*
 * Returns the id and name of a newly created secret, with the same two fields and the same
 * toString layout as the encrypted-secret response. Both strings stay null until their setters
 * run, and neither value is checked.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC创建凭据响应参数
 */
public class CreateSecretResponse implements Serializable {

    /**
     * 凭据ID
     */
    private String secretId;
    /**
     * 凭据名称
     */
    private String secretName;

    public CreateSecretResponse() {
        super();
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretName() {
        return secretName;
    }

    public void setSecretName(String secretName) {
        this.secretName = secretName;
    }

    @Override
    public String toString() {
        return "CreateSecretResponse{" +
                "secretId='" + secretId + '\'' +
                ", secretName='" + secretName + '\'' +
                '}';
    }

}
