/*
 * Holds the inputs for creating a secret as four plain strings: a name, a KMS key id, and the
 * secret value in two separate fields, secretBinary and secretString. Values come from the
 * four-argument constructor or the setters. The validate override checks nothing, so it accepts
 * any field as null, including all four at once.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class CreateEnSecretRequest extends BaseRequest {

    private String secretName;
    private String kmsKeyId;
    private String secretBinary;
    private String secretString;
    
    public CreateEnSecretRequest() {
        
    }

    /**
     * Takes four Strings in the order name, key id, binary, string; swapped arguments still
     * compile.
     */
    public CreateEnSecretRequest(String secretName, String kmsKeyId, String secretBinary, String secretString) {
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
