/*
 * Serializable holder for a list of KeyVersion entries. The setter stores the given list reference
 * as is, and toString relies on each KeyVersion's own toString to print the entries.
 */
package cn.torbenia.KMS.devices.params.response.kms.getKeyVersionList;

import java.io.Serializable;
import java.util.List;

/**------------------------------------
 *        GetKeyVersionListResponse
 *---------------------------------------
 * */

public class GetKeyVersionListResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<KeyVersion> keyVersions;

    public void setKeyVersions(List<KeyVersion> keyVersions) {
        this.keyVersions = keyVersions;
    }

    public List<KeyVersion> getKeyVersions() {
        return keyVersions;
    }

    @Override
    public String toString() {
        return "GetKeyVersionListResponse [keyVersions="
                + keyVersions + "]";
    }
}
