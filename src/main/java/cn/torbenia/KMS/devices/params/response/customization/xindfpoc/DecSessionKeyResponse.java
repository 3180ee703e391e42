/*
 * Carries one ciphertext string returned when a session key is recovered. It is filled either by
 * the one-argument constructor or by the setter after the no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * 根据数字信封ID和KEK解析出会话密钥
 */
public class DecSessionKeyResponse implements Serializable {
    private String pubkeyEncCipher; //密钥密文
    public DecSessionKeyResponse() {
    }

    @Override
    public String toString() {
        // Prints the value as is inside single quotes, so an unset field shows as 'null'.
        return "DecSessionKeyResponse{" +
                "pubkeyEncCipher='" + pubkeyEncCipher + '\'' +
                '}';
    }

    public DecSessionKeyResponse(String pubkeyEncCipher) {
        this.pubkeyEncCipher = pubkeyEncCipher;
    }

    public String getPubkeyEncCipher() {
        return pubkeyEncCipher;
    }

    public void setPubkeyEncCipher(String pubkeyEncCipher) {
        this.pubkeyEncCipher = pubkeyEncCipher;
    }
}
