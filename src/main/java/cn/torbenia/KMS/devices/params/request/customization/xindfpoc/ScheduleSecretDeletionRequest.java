/*
 * Holds a secret id and a pending window in days, both as strings, for scheduling a secret's
 * deletion. validate checks neither field.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class ScheduleSecretDeletionRequest extends BaseRequest {

    private String secretId;
    /**
     * The day count stays as text; nothing here parses it or checks its range, so a window of 7
     * days is passed as the string "7".
     */
    private String pendingWindowInDays;
    
    public ScheduleSecretDeletionRequest() {
        
    }
    
    public ScheduleSecretDeletionRequest(String secretId, String pendingWindowInDays) {
        this.secretId = secretId;
        this.pendingWindowInDays = pendingWindowInDays;
    }
    
    public String getSecretId() {
        return secretId;
    }
    
    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }
    
    public String getPendingWindowInDays() {
        return pendingWindowInDays;
    }
    
    public void setPendingWindowInDays(String pendingWindowInDays) {
        this.pendingWindowInDays = pendingWindowInDays;
    }

    @Override
    public void validate() throws TAException {
        
    }
}
