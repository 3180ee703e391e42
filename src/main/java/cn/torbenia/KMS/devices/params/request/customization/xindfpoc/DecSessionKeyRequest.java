/*
 * Holds three inputs: the cmkEncCipher ciphertext string, a KeyBlock named protectKey, and an
 * algorithm name. Values come from the three-argument constructor or the setters. validate checks
 * none of them, so null passes.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class DecSessionKeyRequest extends BaseRequest{
    
    private String cmkEncCipher;
    private KeyBlock protectKey;
    private String algorithm;
    
    public DecSessionKeyRequest() {
        
    }

    /**
     * Stores the KeyBlock reference as given, so later changes to that object are visible through
     * getProtectKey.
     */
    public DecSessionKeyRequest(String cmkEncCipher, KeyBlock protectKey, String algorithm) {
        this.cmkEncCipher = cmkEncCipher;
        this.protectKey = protectKey;
        this.algorithm = algorithm;
    }
    
    public String getCmkEncCipher() {
        return cmkEncCipher;
    }

    public void setCmkEncCipher(String cmkEncCipher) {
        this.cmkEncCipher = cmkEncCipher;
    }

    public KeyBlock getProtectKey() {
        return protectKey;
    }

    public void setProtectKey(KeyBlock protectKey) {
        this.protectKey = protectKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public void validate() throws TAException {
        
    }

}
