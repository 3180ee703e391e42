/*
 * Carries, as one string, a PKCS#7 signature that does not include the signed content, so
 * verification needs the data supplied separately. toString prints the signature in quotes.
 */
package cn.torbenia.KMS.devices.params.response.p7;

import java.io.Serializable;

/**
 * P7不带原文签名响应
 */
public class DetachSignResponse implements Serializable {

    /**
     * 签名值
     */
    private String signature;

    public DetachSignResponse() {
        super();
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "DetachSignResponse{" +
                "signature='" + signature + '\'' +
                '}';
    }

}
