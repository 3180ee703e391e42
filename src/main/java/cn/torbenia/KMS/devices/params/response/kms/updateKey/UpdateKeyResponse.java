/*
 * Serializable result listing key UID strings. Unlike the nearby BaseUpdateKeyResponse subclasses,
 * it stands alone and holds a list, stored by reference, which toString prints in full.
 */
package cn.torbenia.KMS.devices.params.response.kms.updateKey;

import java.io.Serializable;
import java.util.List;

/**------------------------------------
 * UpdateKeyResponse
 *---------------------------------------
 * */
public class UpdateKeyResponse implements Serializable {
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
        return "UpdateKeyResponse [keyUIDs=" + keyUIDs + "]";
    }
}
