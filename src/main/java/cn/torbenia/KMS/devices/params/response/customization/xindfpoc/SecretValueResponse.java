/*
 * Returns a secret by id, with its value in binary and string forms. The fields start null and are
 * filled by setters, since only the implicit no-argument constructor exists. It has the same
 * fields as EnSecretValueResponse but is a separate type, so one cannot be passed where the other
 * class is expected.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC获取密钥明文响应参数
 */
public class SecretValueResponse implements Serializable {
    private String secretId;
    /**
     * A String holding binary content; any encoding is applied by the caller before it is set.
     */
    private String secretBinary;
    private String secretString;

    @Override
    public String toString() {
        return "SecretValueResponse{" +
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
