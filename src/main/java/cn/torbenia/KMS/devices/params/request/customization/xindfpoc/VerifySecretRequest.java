/*
 * Pairs a secret identifier with the content to be checked against it, both as plain strings.
 * Instances come from the two-argument constructor or from setters after the empty one, and
 * toString prints both values.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * POC校验凭据请求参数
 */
public class VerifySecretRequest extends BaseRequest {

    /**
     * 凭据ID
     */
    private String secretId;
    /**
     * 待校验的凭据内容
     */
    private String secretContent;

    public VerifySecretRequest() {
        super();
    }

    /**
     * Both parameters are Strings, so swapping them at a call site still compiles. Keep the id
     * first and the content second.
     */
    public VerifySecretRequest(String secretId, String secretContent) {
        super();
        this.secretId = secretId;
        this.secretContent = secretContent;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    public String getSecretContent() {
        return secretContent;
    }

    public void setSecretContent(String secretContent) {
        this.secretContent = secretContent;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // secretContent is written out in full beside the id, exactly as it was passed in.
        return "VerifySecretRequest{" +
                "secretId='" + secretId + '\'' +
                ", secretContent='" + secretContent + '\'' +
                '}';
    }

}
