/*
 * Holds a secret name, a KMS key id and a secret value split across secretBinary and secretString,
 * all as strings, and its fields match those of CreateEnSecretRequest. Fields are set by the
 * four-argument constructor or the setters. validate performs no checks, so every field may be
 * null when it returns.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class CreateSecretRequest extends BaseRequest{

    private String secretName;
    private String kmsKeyId;
    /**
     * secretBinary and secretString are set independently; nothing in this class requires exactly
     * one of them.
     */
    private String secretBinary;
    private String secretString;
    
    public CreateSecretRequest() {
        
    }
    
    /**
     * Takes four Strings in field order; swapping any two compiles unnoticed.
     */
    public CreateSecretRequest(String secretName, String kmsKeyId, String secretBinary, String secretString) {
        this.secretName = secretName;
        this.kmsKeyId = kmsKeyId;
        this.secretBinary = secretBinary;
        this.secretString = secretString;
    }
    
    public String getSecretName() {
        return secretName;
    }
    
    public void setSecretName(String secretName) {
        this.secretName = secretName;
    }
    
    public String getKmsKeyId() {
        return kmsKeyId;
    }
    
    public void setKmsKeyId(String kmsKeyId) {
        this.kmsKeyId = kmsKeyId;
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
