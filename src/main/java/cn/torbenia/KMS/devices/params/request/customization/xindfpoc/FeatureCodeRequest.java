/*
 * Carries the inputs for an HMAC-based coding step: a key handle, the hash algorithm used for the
 * HMAC, a rule string and the source text to be coded. It is populated through the four-argument
 * constructor or the setters. validate performs no checks, so any of the four may be null.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 
 * 适用于各种赋码场景
 * 
 *
 */
public class FeatureCodeRequest extends BaseRequest {
    /** 密钥句柄 */
    private AKI keyID;
    /** HMAC运算时的散列算法 */
    private String hmacAlgorithm;
    /** 赋码规则 */
    private String rule;
    /** 需要加码的原码 */
    private String plaintext;
    
    public FeatureCodeRequest() {
        
    }

    /**
     * The parameter order is keyID, hmacAlgorithm, rule, plaintext; the three String parameters
     * can be swapped without a compile error.
     */
    public FeatureCodeRequest(AKI keyID, String hmacAlgorithm, String rule, String plaintext) {
        this.keyID = keyID;
        this.hmacAlgorithm = hmacAlgorithm;
        this.rule = rule;
        this.plaintext = plaintext;
    }

    public AKI getKeyID() {
        return keyID;
    }

    public void setKeyID(AKI keyID) {
        this.keyID = keyID;
    }

    public String getHmacAlgorithm() {
        return hmacAlgorithm;
    }

    public void setHmacAlgorithm(String hmacAlgorithm) {
        this.hmacAlgorithm = hmacAlgorithm;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getPlaintext() {
        return plaintext;
    }

    public void setPlaintext(String plaintext) {
        this.plaintext = plaintext;
    }

    @Override
    public void validate() throws TAException {
        
    }
}
