/*
 * Holds a key alias and a key check value as the two inputs of a key-information request, set by
 * the constructor or by setters.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class KeyInfoRequest extends BaseRequest {

    /** 别名 */
    private String keyAlias;

    /** 密钥校验值 */
    private String keyChkval;

    public String getKeyAlias() {
        return keyAlias;
    }

    public void setKeyAlias(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public String getKeyChkval() {
        return keyChkval;
    }

    public void setKeyChkval(String keyChkval) {
        this.keyChkval = keyChkval;
    }

    public KeyInfoRequest() {
        super();
    }

    public KeyInfoRequest(String keyAlias, String keyChkval) {
        super();
        this.keyAlias = keyAlias;
        this.keyChkval = keyChkval;
    }

    /**
     * Performs no checks, so either field may be null or empty when the request is used.
     */
    @Override
    public void validate() throws TAException {}

}
