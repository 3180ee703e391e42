/*
 * Holds a signature string and the version number of the key tied to it. keyVersion is a boxed
 * Integer rather than an int, so it is null until set, and toString then prints null.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

public class GsCertSignBean  implements Serializable {
    private String signature;
    private Integer keyVersion;

    @Override
    public String toString() {
        return "GsCertSignBean{" +
                "signature='" + signature + '\'' +
                ", keyVersion=" + keyVersion +
                '}';
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Integer getKeyVersion() {
        return keyVersion;
    }

    public void setKeyVersion(Integer keyVersion) {
        this.keyVersion = keyVersion;
    }
}
