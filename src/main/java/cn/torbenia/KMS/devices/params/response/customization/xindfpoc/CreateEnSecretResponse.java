/*
 * Returns the id and name of a newly created encrypted secret. The two fields are independent
 * strings with no checks, and toString prints each one in single quotes. Its fields match the
 * plain create-secret response exactly, so the two differ only in type.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC创建加密凭据响应参数
 */
public class CreateEnSecretResponse implements Serializable {

    /**
     * 凭据ID
     */
    private String secretId;
    /**
     * 凭据名称
     */
    private String secretName;

    public CreateEnSecretResponse() {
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
        return "CreateEnSecretResponse{" +
                "secretId='" + secretId + '\'' +
                ", secretName='" + secretName + '\'' +
                '}';
    }

}
