/*
 * Serializable holder for the identifiers returned when keys are generated, with a plain setter,
 * getter and toString.
 */
package cn.torbenia.KMS.devices.params.response.kms.generateKey;

import java.io.Serializable;
import java.util.List;

public class GenerateKeyResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 对称密钥的keyUID
     */
    private List<String> keyUIDs;

    /**
     * Stores the given list reference itself, so later changes made through the caller's list show
     * up in getKeyUIDs.
     */
    public void setKeyUIDs(List<String> keyUIDs) {
        this.keyUIDs = keyUIDs;
    }

    public List<String> getKeyUIDs() {
        return keyUIDs;
    }

    @Override
    public String toString() {
        return "GenerateKeyResponse [keyUIDs=" + keyUIDs + "]";
    }

}
