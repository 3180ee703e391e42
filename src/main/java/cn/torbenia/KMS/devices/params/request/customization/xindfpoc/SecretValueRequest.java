/*
 * Carries one secret identifier for a request that reads a secret's value, given either through
 * the one-argument constructor or later through setSecretId.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * POC获取凭据明文请求参数
 */
public class SecretValueRequest extends BaseRequest {

    /**
     * 凭据ID
     */
    private String secretId;

    public SecretValueRequest() {
        super();
    }

    /**
     * The id is stored exactly as passed, with no trimming, so an empty string stays empty.
     */
    public SecretValueRequest(String secretId) {
        super();
        this.secretId = secretId;
    }

    public String getSecretId() {
        return secretId;
    }

    public void setSecretId(String secretId) {
        this.secretId = secretId;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // Quoting makes an empty id show as '' and an unset one as 'null'.
        return "SecretValueRequest{" +
                "secretId='" + secretId + '\'' +
                '}';
    }

}
