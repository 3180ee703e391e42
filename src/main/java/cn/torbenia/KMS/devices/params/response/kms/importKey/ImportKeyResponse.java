/*
 * Serializable result carrying a single key identifier string, set through setKeyUID and read back
 * unchanged. toString shows it and prints null when it was never set.
 */
package cn.torbenia.KMS.devices.params.response.kms.importKey;

import java.io.Serializable;

/**------------------------------------
 *        ImportKeyResponse
 *---------------------------------------
 * */

public class ImportKeyResponse implements Serializable {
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
        return "ImportKeyResponse [keyUID=" + keyUID + "]";
    }
}
