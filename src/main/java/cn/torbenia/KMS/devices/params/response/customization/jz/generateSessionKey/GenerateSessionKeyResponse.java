/*
 * Holds the two encrypted outputs returned when a session key is generated. Either constructor or
 * the setters fill them. Equality and hashing are built from both fields together, so two
 * instances holding the same pair of strings compare equal and hash alike and can serve as map
 * keys or set members.
 */
package cn.torbenia.KMS.devices.params.response.customization.jz.generateSessionKey;

import java.io.Serializable;

/**
 * 与密码机交互::生成会话密钥
 */
public class GenerateSessionKeyResponse implements Serializable {

    /**
     * Fixed stream version id, so serialized instances stay readable across recompiles as long as
     * this value is unchanged.
     */
    private static final long serialVersionUID = 6683442126766214322L;

    /**
     * 用户输入的共享秘密被协商好的非对称算法加密后的输出
     */
    private String cipherKey1;

    /**
     * 属于gsk的随机数被协商好的非对称算法加密后的输出
     */
    private String cipherKey2;

    public String getCipherKey1() {
        return cipherKey1;
    }

    public void setCipherKey1(String cipherKey1) {
        this.cipherKey1 = cipherKey1;
    }

    public String getCipherKey2() {
        return cipherKey2;
    }

    public void setCipherKey2(String cipherKey2) {
        this.cipherKey2 = cipherKey2;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starting from 1, each field folds in as 31 * result plus its hash, with 0 for null. With
        // both fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
        result = prime * result + ((cipherKey1 == null) ? 0 : cipherKey1.hashCode());
        result = prime * result + ((cipherKey2 == null) ? 0 : cipherKey2.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact runtime classes rather than using instanceof means a subclass instance
        // never equals a base instance, which keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        GenerateSessionKeyResponse other = (GenerateSessionKeyResponse) obj;
        // A null field matches only null on the other side; otherwise String.equals decides, so
        // the check is null-safe in both directions.
        if (cipherKey1 == null) {
            if (other.cipherKey1 != null)
                return false;
        } else if (!cipherKey1.equals(other.cipherKey1))
            return false;
        if (cipherKey2 == null) {
            if (other.cipherKey2 != null)
                return false;
        } else if (!cipherKey2.equals(other.cipherKey2))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "GenerateSessionKeyResponse [cipherKey1=" + cipherKey1 + ", cipherKey2=" + cipherKey2 + "]";
    }

    public GenerateSessionKeyResponse(String cipherKey1, String cipherKey2) {
        this.cipherKey1 = cipherKey1;
        this.cipherKey2 = cipherKey2;
    }

    public GenerateSessionKeyResponse() {
    }
}
