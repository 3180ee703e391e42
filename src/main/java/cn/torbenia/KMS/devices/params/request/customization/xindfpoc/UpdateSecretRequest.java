/*
 * Holds a secret id and a new secret value split across secretBinary and secretString, all as
 * strings. Values come from the constructor or the setters, and validate checks none of them.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class UpdateSecretRequest extends BaseRequest{

    private String secretId;
    /**
     * secretBinary and secretString are independent; nothing here requires one, the other or both.
     */
    private String secretBinary;
    private String secretString;
    
    public UpdateSecretRequest() {
        
    }

    public UpdateSecretRequest(String secretId, String secretBinary, String secretString) {
        this.secretId = secretId;
        this.secretBinary = secretBinary;
        this.secretString = secretString;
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

    @Override
    public void validate() throws TAException {
        
    }
    
}
