/*
 * Holds exported symmetric key data as a single string, filled through the setter after the
 * implicit no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC导出对称密钥响应参数
 */
public class ExportSymKeyInfoResponse implements Serializable {
    private String keyCipher;       //导出数据

    @Override
    public String toString() {
        // The full exported value is included in quotes, or 'null' if unset.
        return "ExportSymKeyInfoResponse{" +
                "keyCipher='" + keyCipher + '\'' +
                '}';
    }

    public String getKeyCipher() {
        return keyCipher;
    }

    public void setKeyCipher(String keyCipher) {
        this.keyCipher = keyCipher;
    }
}
