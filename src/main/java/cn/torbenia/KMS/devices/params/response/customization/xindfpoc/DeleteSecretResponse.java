/*
 * Reports the result of deleting a secret: its id and the deletion time, both as plain strings.
 * Only the implicit no-argument constructor exists, so both fields start null and are filled
 * through the setters.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC 删除密钥响应参数
 */
public class DeleteSecretResponse implements Serializable {
    private String secretId;        //待删除密钥ID
    /**
     * Kept as a String, so no date format is enforced here; whatever text is set is passed through
     * unchanged.
     */
    private String deleteTime;      //密钥删除时间

    @Override
    public String toString() {
        return "DeleteSecretResponse{" +
                "secretId='" + secretId + '\'' +
                ", deleteTime='" + deleteTime + '\'' +
                '}';
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }
}
