/*
 * Returns a secret by id together with its value in two string forms, binary and text. Only the
 * implicit no-argument constructor exists, so callers fill each field through its setter, and any
 * field left unset stays null.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC获取密钥明文响应参数
 */
public class EnSecretValueResponse implements Serializable {
    private String secretId;
    /**
     * Binary content is held in a String, so it must already be in whatever text encoding the
     * setter's caller chose; nothing here converts or checks it.
     */
    private String secretBinary;
    private String secretString;

    @Override
    public String toString() {
        return "EnSecretValueResponse{" +
                "secretId='" + secretId + '\'' +
                ", secretBinary='" + secretBinary + '\'' +
                ", secretString='" + secretString + '\'' +
                '}';
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretBinary() {
        return secretBinary;
    }

    public void setSecretBinary(String secretBinary) {
        this.secretBinary = secretBinary;
    }

    public String getSecretString() {
        return secretString;
    }

    public void setSecretString(String secretString) {
        this.secretString = secretString;
    }
}
