/*
 * Carries, as one string, the message recovered by opening a PKCS#7 digital envelope. toString
 * prints it in single quotes, so logging the object shows the decrypted content.
 */
package cn.torbenia.KMS.devices.params.response.p7;

import java.io.Serializable;

/**
 * P7数字信封解密响应
 */
public class P7EnvelopeDecryptResponse implements Serializable {

    /**
     * 解密后的信息
     */
    private String message;

    public P7EnvelopeDecryptResponse() {
        super();
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "P7EnvelopeDecryptResponse{" +
                "message='" + message + '\'' +
                '}';
    }

}
