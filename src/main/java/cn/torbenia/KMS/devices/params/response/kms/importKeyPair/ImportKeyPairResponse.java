/*
 * Serializable result with one keyUID string. It has the same shape as ImportKeyResponse: it
 * stores whatever the setter receives, null included, and echoes it in toString under this class's
 * name.
 */
package cn.torbenia.KMS.devices.params.response.kms.importKeyPair;

import java.io.Serializable;

/**------------------------------------
 *              ImportKeyPairResponse
 *---------------------------------------
 * */

public class ImportKeyPairResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private String keyUID;

    public void setKeyUID(String keyUID) {
        this.keyUID = keyUID;
    }

    public String getKeyUID() {
        return keyUID;
    }

    @Override
    public String toString() {
        return "ImportKeyPairResponse [keyUID=" + keyUID + "]";
    }
}
