/*
 * Reports the verification outcome for one secret id, filled through the setters after default
 * construction.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC校验密钥响应参数
 */
public class VerifySecretResponse implements Serializable {
    private String secretId;
    /**
     * The boxed Boolean has three states: true, false, and null when never set. Unboxing null into
     * a boolean throws NullPointerException.
     */
    private Boolean verified;

    @Override
    public String toString() {
        return "VerifySecretResponse{" +
                "secretId='" + secretId + '\'' +
                ", verified=" + verified +
                '}';
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }
}
