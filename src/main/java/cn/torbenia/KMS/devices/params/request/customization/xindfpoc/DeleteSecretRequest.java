/*
 * Holds the one secret identifier for deleting a secret; it is a plain String with no checks, so
 * null or empty ids pass through unchanged.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * POC删除凭据请求参数
 */
public class DeleteSecretRequest extends BaseRequest {

    /**
     * 凭据ID
     */
    private String secretId;

    public DeleteSecretRequest() {
        super();
    }

    public DeleteSecretRequest(String secretId) {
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
        // Wraps the id in single quotes: secretId "s1" gives DeleteSecretRequest{secretId='s1'},
        // and null prints as 'null'.
        return "DeleteSecretRequest{" +
                "secretId='" + secretId + '\'' +
                '}';
    }

}
