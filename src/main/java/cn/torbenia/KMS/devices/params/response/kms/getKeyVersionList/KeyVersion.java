/*
 * Serializable pair of strings describing one key version: its version label and its creation
 * date, both kept as plain text with no parsing or format check.
 */
package cn.torbenia.KMS.devices.params.response.kms.getKeyVersionList;

import java.io.Serializable;

/**------------------------------------
 *                KeyVersion
 *---------------------------------------
 * */

public class KeyVersion implements Serializable {
    private static final long serialVersionUID = 1L;
    private String createDate;
    private String keyVersion;

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    /**
     * Null fields print as the word null, so a partly filled entry still renders.
     */
    @Override
    public String toString() {
        return "KeyVersion [createDate=" + createDate
                + ", keyVersion=" + keyVersion + "]";
    }
}
