/*
 * Holds four strings from one combined encrypt-and-HMAC operation: the ciphertext, the HMAC value,
 * and the zek and zak check values. It has the same field layout as EncDataAndCalMACBean but is a
 * separate type, so each operation can return its own class.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

public class EncDataAndCalHMACBean implements Serializable {
    private String ciphertext;
    private String mac;
    /**
     * No constructor is declared, so every instance starts with all four fields null and fills
     * them only through the setters.
     */
    private String zekChkVal;
    private String zakChkVal;

    @Override
    public String toString() {
        return "EncDataAndCalHMACBean{" +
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }
}
