/*
 * Per-key metadata that extends KeyBaseMetaData with version, usage-mask, status, timing,
 * rotation, origin and public-key fields. Most setters store their argument unchanged.
 * setKeyStatus and setOrigin pass the value through private normalisers instead, so the stored
 * status and origin are either null or one of a fixed set of spellings. An unrecognised value
 * makes the setter throw rather than store it.
 */
package cn.torbenia.KMS.devices.params.response.kms.getMetaDataList;

import cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList.KeyBaseMetaData;

/**------------------------------------
 *                KeyMetaData
 *---------------------------------------
 * */

public class KeyMetaData extends KeyBaseMetaData {

    private static final long serialVersionUID = 1L;
    private String keyVersion;
    private String keyUsageMask;
    private String publicKeyUsageMask;
    private String keyStatus;
    private String enableTime;
    private Boolean rotation;
    private String origin;
    private String cv;
    private String publicKey;

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public String getKeyVersion() {
        return keyVersion;
    }

    public void setKeyUsageMask(String keyUsageMask) {
        this.keyUsageMask = keyUsageMask;
    }

    public String getKeyUsageMask() {
        return keyUsageMask;
    }

    public void setPublicKeyUsageMask(String publicKeyUsageMask) {
        this.publicKeyUsageMask = publicKeyUsageMask;
    }

    public String getPublicKeyUsageMask() {
        return publicKeyUsageMask;
    }

    /**
     * Normalises the value before storing it, so " enabled " becomes "Enabled". If the converter
     * throws a RuntimeException, the previous status stays in place because the assignment never
     * runs.
     */
    public void setKeyStatus(String keyStatus) {
        this.keyStatus = conversionKeyStatus(keyStatus);
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    public void setEnableTime(String enableTime) {
        this.enableTime = enableTime;
    }

    public String getEnableTime() {
        return enableTime;
    }

    public void setRotation(Boolean rotation) {
        this.rotation = rotation;
    }

    public Boolean getRotation() {
        return rotation;
    }

    /**
     * Follows the same pattern as setKeyStatus: "external" is stored as "EXTERNAL", null stays
     * null, and anything else throws while keeping the old value.
     */
    public void setOrigin(String origin) {
        this.origin = conversionOrigin(origin);
    }

    public String getOrigin() {
        return origin;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public String getCv() {
        return cv;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    /**
     * Matches case-insensitively after trimming surrounding whitespace, then returns the canonical
     * casing, so "deletionpending " becomes "DeletionPending". Inner spaces matter: "NOT ENABLED"
     * is accepted but "NOTENABLED" is not. Null passes through as null, and any other text throws
     * a RuntimeException.
     */
    private String conversionKeyStatus(String keyStatus) {

        if (keyStatus == null)
            return null;
        if ("NOT ENABLED".equals(keyStatus.trim().toUpperCase()))
            return "Not Enabled";
        if ("ENABLED".equals(keyStatus.trim().toUpperCase()))
            return "Enabled";
        if ("DISABLED".equals(keyStatus.trim().toUpperCase()))
            return "Disabled";
        if ("PENDING".equals(keyStatus.trim().toUpperCase()))
            return "Pending";
        if ("ARCHIVED".equals(keyStatus.trim().toUpperCase()))
            return "Archived";
        if ("DELETIONPENDING".equals(keyStatus.trim().toUpperCase()))
            return "DeletionPending";
        throw new RuntimeException("Is not supported keyStatus");
    }

    /**
     * Accepts only two origins, compared after trimming and upper-casing, and returns the
     * upper-case form, so " Ekms" is stored as "EKMS". Null returns null, and any other value
     * throws.
     */
    private String conversionOrigin(String origin) {

        if (origin == null)
            return null;
        if ("EKMS".equals(origin.trim().toUpperCase()))
            return "EKMS";
        if ("EXTERNAL".equals(origin.trim().toUpperCase()))
            return "EXTERNAL";
        throw new RuntimeException("Is not supported origin");
    }

    @Override
    public String toString() {
        return "KeyMetaData [keyVersion=" + keyVersion
                + ", keyUsageMask=" + keyUsageMask
                + ", publicKeyUsageMask=" + publicKeyUsageMask
                + ", keyStatus=" + keyStatus + ", enableTime="
                + enableTime + ", rotation=" + rotation + ", origin="
                + origin + ", cv=" + cv + ", publicKey=" + publicKey
                + "]";
    }
}
