/*
 * Serializable result of a one-shot encrypt-and-MAC call, grouping the encoded ciphertext and MAC
 * with the check values of the zek and zak keys so a caller can tell which keys produced them.
 * Unlike the Init, Update and Final beans in this package, it has no context string.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

/**
 * Only the implicit no-argument constructor exists, so every field stays null until its setter
 * runs, and toString prints null for any unset field.
 */
public class EncDataAndCalMACBean implements Serializable {
    private String ciphertext;// 加密后并BASE64编码后数据
    private String mac;// 消息鉴别码（BASE64编码）
    private String zekChkVal;// 加密密钥的校验值（BASE64编码）
    private String zakChkVal; // 鉴别密钥的校验值（BASE64编码）

    @Override
    public String toString() {
        return "EncDataAndCalMACBean{" +
                "ciphertext='" + ciphertext + '\'' +
                ", mac='" + mac + '\'' +
                ", zekChkVal='" + zekChkVal + '\'' +
                ", zakChkVal='" + zakChkVal + '\'' +
                '}';
    }

    public String getZekChkVal() {
        return zekChkVal;
    }

    public void setZekChkVal(String zekChkVal) {
        this.zekChkVal = zekChkVal;
    }

    public String getZakChkVal() {
        return zakChkVal;
    }

    public void setZakChkVal(String zakChkVal) {
        this.zakChkVal = zakChkVal;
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
