/*
 * Has the same two fields as GsCertSignBean in a separate type: a signature string and a key
 * version. The boxed Integer keyVersion starts as null instead of zero, so unset and version zero
 * stay distinguishable.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

public class GsSignBean  implements Serializable {
    private String signature;
    private Integer keyVersion;

    @Override
    public String toString() {
        return "GsSignBean{" +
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
