/*
 * Holds the UID and alias of an imported zmk as two strings. No constructor is declared, so both
 * start null and are filled through the setters, and toString prints both values.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

public class ImportZMKBean implements Serializable {
    private String zmkUID;
    private String zmkAlias;

    public String getZmkUID() {
        return zmkUID;
    }

    public void setZmkUID(String zmkUID) {
        this.zmkUID = zmkUID;
    }

    public String getZmkAlias() {
        return zmkAlias;
    }

    public void setZmkAlias(String zmkAlias) {
        this.zmkAlias = zmkAlias;
    }

    @Override
    public String toString() {
        return "ImportZMKResponse{" +
                "zmkUID='" + zmkUID + '\'' +
                ", zmkAlias='" + zmkAlias + '\'' +
                '}';
    }
}
