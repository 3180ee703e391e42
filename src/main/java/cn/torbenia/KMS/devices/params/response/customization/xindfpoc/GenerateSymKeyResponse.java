/*
 * Returns the identifier of a newly created symmetric key together with its cv value. Both are
 * strings filled through setters after the implicit no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * POC 创建对称密钥的响应参数
 */
public class GenerateSymKeyResponse implements Serializable {
    private String keyUID;  //产生密钥的唯一标识
    private String cv;      //散度

    @Override
    public String toString() {
        // Both fields appear quoted, so unset ones show as 'null'.
        return "GenerateSymKeyResponse{" +
                "keyUID='" + keyUID + '\'' +
                ", cv='" + cv + '\'' +
                '}';
    }

    public String getKeyUID() {
        return keyUID;
    }

    public void setKeyUID(String keyUID) {
        this.keyUID = keyUID;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }
}
