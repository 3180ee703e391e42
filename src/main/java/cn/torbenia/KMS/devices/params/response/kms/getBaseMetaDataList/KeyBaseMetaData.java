/*
 * Serializable record of one key's basic metadata, kept as strings. setKeyAlgorithm is the only
 * setter that transforms its input: it routes the value through conversionKeyAlgorithm, which
 * stores null or a canonical upper-case name and throws a RuntimeException for anything else. All
 * other setters store their argument unchanged.
 */
package cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList;

import java.io.Serializable;

public class KeyBaseMetaData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String keyUID;
    private String keyIndex;
    private String keyAlias;
    private String keyAlgorithm;
    private String algorithmParameter;
    /**
     * Kept as a raw string. No date parsing or format check is done here.
     */
    private String disableTime;

    public void setKeyUID(String keyUID) {
        this.keyUID = keyUID;
    }

    public String getKeyUID() {
        return keyUID;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public void setKeyAlias(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public void setKeyAlgorithm(String keyAlgorithm) {
        // The conversion runs before the assignment, so an unsupported value throws and leaves the
        // previous keyAlgorithm in place.
        this.keyAlgorithm = conversionKeyAlgorithm(keyAlgorithm);
    }

    public String getKeyAlgorithm() {
        return keyAlgorithm;
    }

    public void setAlgorithmParameter(String algorithmParameter) {
        this.algorithmParameter = algorithmParameter;
    }

    public String getAlgorithmParameter() {
        return algorithmParameter;
    }

    public void setDisableTime(String disableTime) {
        this.disableTime = disableTime;
    }

    public String getDisableTime() {
        return disableTime;
    }

    // Normalizes the key algorithm name; unsupported names are rejected
    private String conversionKeyAlgorithm(String keyAlgorithm) {
        // A null algorithm is kept as null, so a record may legitimately have no algorithm.
        if (keyAlgorithm == null) {
            return null;
        }
        // The input is trimmed and upper-cased before every comparison. For example, "rsa\n"
        // becomes "RSA", matches the last branch, and is stored as "RSA".
        if ("SM1".equals(keyAlgorithm.trim().toUpperCase())) {
            return "SM1";
        } else if ("SM4".equals(keyAlgorithm.trim().toUpperCase())) {
            return "SM4";
        } else if ("AES".equals(keyAlgorithm.trim().toUpperCase())) {
            return "AES";
        } else if ("ECC".equals(keyAlgorithm.trim().toUpperCase())) {
            return "ECC";
        } else if ("RSA".equals(keyAlgorithm.trim().toUpperCase())) {
            return "RSA";
        } else {
            // This is thrown for any other value, including "" or whitespace, which trims to an
            // empty string.
            throw new RuntimeException("Is not supported keyAlgorithm");
        }
    }

    @Override
    public String toString() {
        return "KeyBaseMetaData [keyUID=" + keyUID + ", keyIndex=" + keyIndex + ", keyAlias=" + keyAlias
               + ", keyAlgorithm=" + keyAlgorithm + ", algorithmParameter=" + algorithmParameter + ", disableTime="
               + disableTime + "]";
    }

}
