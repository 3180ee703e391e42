/*
 * Reports a scheduled deletion: the secret id and the date on which it is set to be deleted. Both
 * are strings, filled through setters after default construction.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC定时删除密钥响应参数
 */
public class ScheduleSecretDeletionResponse implements Serializable {
    private String secretId;        //待删除密钥ID
    /**
     * The date is free text here. It is neither parsed nor validated, so the writer and the reader
     * must agree on its format.
     */
    private String deletionDate;    //密钥定时删除时间

    @Override
    public String toString() {
        return "ScheduleSecretDeletionResponse{" +
                "secretId='" + secretId + '\'' +
                ", deletionDate='" + deletionDate + '\'' +
                '}';
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getDeletionDate() {
        return deletionDate;
    }

    public void setDeletionDate(String deletionDate) {
        this.deletionDate = deletionDate;
    }
}
