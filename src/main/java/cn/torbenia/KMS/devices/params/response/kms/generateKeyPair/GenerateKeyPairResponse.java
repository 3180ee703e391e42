/*
 * Serializable holder for the identifiers returned when a key pair is generated.
 */
package cn.torbenia.KMS.devices.params.response.kms.generateKeyPair;

import java.io.Serializable;
import java.util.List;

public class GenerateKeyPairResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setKeyUIDs is called, and toString then prints keyUIDs=null.
     */
    private List<String> keyUIDs;

    public void setKeyUIDs(List<String> keyUIDs) {
        this.keyUIDs = keyUIDs;
    }

    public List<String> getKeyUIDs() {
        return keyUIDs;
    }

    @Override
    public String toString() {
        return "GenerateKeyPairResponse [keyUIDs=" + keyUIDs + "]";
    }

}
