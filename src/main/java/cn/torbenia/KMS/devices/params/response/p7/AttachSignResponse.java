/*
 * Carries, as one string, a PKCS#7 signature that embeds the signed content. toString prints it in
 * single quotes, so logging the object shows the full value.
 */
package cn.torbenia.KMS.devices.params.response.p7;

import java.io.Serializable;

/**
 * P7带原文签名响应
 */
public class AttachSignResponse implements Serializable {

    /**
     * 签名值
     */
    private String signature;

    public AttachSignResponse() {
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
        return "AttachSignResponse{" +
                "signature='" + signature + '\'' +
                '}';
    }

}
