/*
 * Serializable result holding a list of key UID strings. The setter keeps the caller's list
 * reference rather than copying it, so later changes to that list show through getKeyUIDs.
 */
package cn.torbenia.KMS.devices.params.response.kms.preGenerateKey;

import java.io.Serializable;
import java.util.List;

/**------------------------------------
 *                PreGenerateKeyResponse
 *---------------------------------------
 * */
public class PreGenerateKeyResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<String> keyUIDs;

    public void setKeyUIDs(List<String> keyUIDs) {
        this.keyUIDs = keyUIDs;
    }

    public List<String> getKeyUIDs() {
        return keyUIDs;
    }

    @Override
    public String toString() {
        return "PreGenerateKeyResponse [keyUIDs=" + keyUIDs + "]";
    }
}
