/*
 * Carries, as a single string, the data ciphertext after its conversion away from session-key
 * encryption. The class is a plain serializable bean and does not check the value.
 */
package cn.torbenia.KMS.devices.params.response.customization.jz.sessionCipherToCipher;

import java.io.Serializable;

/**
 * 会话密钥加密的数据密文转换响应
 */
public class SessionCipherToCipherResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 转换后的数据密文
     */
    private String cipherText;

    public SessionCipherToCipherResponse() {
        super();
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    @Override
    public String toString() {
        return "SessionCipherToCipherResponse [cipherText=" + cipherText + "]";
    }

}
