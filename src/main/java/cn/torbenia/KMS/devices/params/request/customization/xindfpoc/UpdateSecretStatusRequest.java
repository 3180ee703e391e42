/*
 * Holds a secret id and a target status as two strings. validate performs no checks, so both may
 * be null.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class UpdateSecretStatusRequest extends BaseRequest {

    private String secretId;
    private String secretStatus;
    
    public UpdateSecretStatusRequest() {
      
    }

    /**
     * The explicit super() does the same as the implicit call in the no-argument constructor. The
     * status is free text and is not checked against any set of allowed values.
     */
    public UpdateSecretStatusRequest(String secretId, String secretStatus) {
        super();
        this.secretId = secretId;
        this.secretStatus = secretStatus;
    }
    
    public String getSecretId() {
        return secretId;
    }
    
    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }
    
    public String getSecretStatus() {
        return secretStatus;
    }
    
    public void setSecretStatus(String secretStatus) {
        this.secretStatus = secretStatus;
    }

    @Override
    public void validate() throws TAException {
        
    }

}
