/*
 * Stores the ciphertext and MAC strings of the final encrypt-and-MAC bean, on top of whatever it
 * inherits from BaseBigDataResponse.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import cn.torbenia.KMS.devices.params.response.cipher.bigdata.BaseBigDataResponse;

public class EncDataAndCalMACFinalBean extends BaseBigDataResponse {
    private String ciphertext;// 加密后并BASE64编码后数据
    private String mac;// 消息鉴别码（BASE64编码）

    /**
     * Lists only the two fields declared here, so inherited state does not appear in this output.
     */
    @Override
    public String toString() {
        return "EncDataAndCalMACFinalBean{" +
                "ciphertext='" + ciphertext + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
