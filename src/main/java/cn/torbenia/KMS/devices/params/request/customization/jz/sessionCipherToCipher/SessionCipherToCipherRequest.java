/*
 * Holds the parameters for converting data encrypted under a hashed session key into ciphertext
 * under a destination key. It carries a source key handle, version and algorithm, the session key,
 * the ciphertext with its inner algorithm, and a destination key handle and algorithm. Instances
 * are filled through the eleven-argument constructor or through the no-argument constructor plus
 * setters. validate reads the fields at call time, so it belongs after all setters have run.
 * equals, hashCode and toString each cover the same eleven fields.
 */
package cn.torbenia.KMS.devices.params.request.customization.jz.sessionCipherToCipher;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * <pre>
 * 用于会话密钥加密的数据密文转换的请求
 */
public class SessionCipherToCipherRequest extends BaseRequest {
    /**
     * Fixed serialization identity; changing it makes forms serialized under the old value
     * unreadable, while adding fields leaves it unaffected.
     */
    private static final long serialVersionUID = 8318241097556265970L;

    /** 源密钥句柄（必填） */
    private AKI sKeyID;
    /** 源密钥版本（对称密钥，非 SM2 加密密钥对） */
    private Integer sKeyVersion;
    /** 源算法（必填） */
    private String sAlgorithm;
    /** 源算法补充参数 */
    private String sAlgorithmParameter;
    /** 散列后的会话密钥（必填） */
    private String sessionKey;
    /** 待解密数据（必填） */
    private String cipherText;
    /** 密文内加密算法（必填） */
    private String cipherAlgorithm;
    /** 密文内加密算法补充参数 */
    private String cipherAlgorithmParameter;
    /** 目的密钥句柄（必填） */
    private AKI dKeyID;
    /** 目的算法（必填） */
    private String dAlgorithm;
    /** 目的算法补充参数 */
    private String dAlgorithmParameter;

    @Override
    public void validate() throws TAException {
        // Seven fields are checked in declaration order, while sKeyVersion and the three
        // algorithm-parameter fields are optional and never checked. Each field's name goes along
        // as a literal string, so renaming a field means updating its label too. If a check
        // throws, the later ones do not run, so only the first failing field is reported.
        checkParamIsEmpty(sKeyID, "sKeyID");
        checkParamIsEmpty(sAlgorithm, "sAlgorithm");
        checkParamIsEmpty(sessionKey, "sessionKey");
        checkParamIsEmpty(cipherText, "cipherText");
        checkParamIsEmpty(cipherAlgorithm, "cipherAlgorithm");
        checkParamIsEmpty(dKeyID, "dKeyID");
        checkParamIsEmpty(dAlgorithm, "dAlgorithm");
    }

    /**
     * Leaves every field null, so the seven required fields must be set through the setters before
     * validate is called.
     */
    public SessionCipherToCipherRequest() {
    }

    /**
     * Arguments follow field declaration order: source key, version, algorithm and parameter,
     * session key, ciphertext, inner algorithm and parameter, then destination key, algorithm and
     * parameter. Many adjacent parameters are Strings, so swapped arguments still compile.
     */
    public SessionCipherToCipherRequest(AKI sKeyID, Integer sKeyVersion, String sAlgorithm, String sAlgorithmParameter, String sessionKey, String cipherText, String cipherAlgorithm,
            String cipherAlgorithmParameter, AKI dKeyID, String dAlgorithm, String dAlgorithmParameter) {
        super();
        this.sKeyID = sKeyID;
        this.sKeyVersion = sKeyVersion;
        this.sAlgorithm = sAlgorithm;
        this.sAlgorithmParameter = sAlgorithmParameter;
        this.sessionKey = sessionKey;
        this.cipherText = cipherText;
        this.cipherAlgorithm = cipherAlgorithm;
        this.cipherAlgorithmParameter = cipherAlgorithmParameter;
        this.dKeyID = dKeyID;
        this.dAlgorithm = dAlgorithm;
        this.dAlgorithmParameter = dAlgorithmParameter;
    }

    /**
     * The accessors store and return references as given, with no copying or checks, so a setter
     * can put a required field back to null after validate has passed.
     */
    public AKI getsKeyID() {
        return sKeyID;
    }

    public void setsKeyID(AKI sKeyID) {
        this.sKeyID = sKeyID;
    }

    public Integer getsKeyVersion() {
        return sKeyVersion;
    }

    public void setsKeyVersion(Integer sKeyVersion) {
        this.sKeyVersion = sKeyVersion;
    }

    public String getsAlgorithm() {
        return sAlgorithm;
    }

    public void setsAlgorithm(String sAlgorithm) {
        this.sAlgorithm = sAlgorithm;
    }

    public String getsAlgorithmParameter() {
        return sAlgorithmParameter;
    }

    public void setsAlgorithmParameter(String sAlgorithmParameter) {
        this.sAlgorithmParameter = sAlgorithmParameter;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public String getCipherAlgorithm() {
        return cipherAlgorithm;
    }

    public void setCipherAlgorithm(String cipherAlgorithm) {
        this.cipherAlgorithm = cipherAlgorithm;
    }

    public String getCipherAlgorithmParameter() {
        return cipherAlgorithmParameter;
    }

    public void setCipherAlgorithmParameter(String cipherAlgorithmParameter) {
        this.cipherAlgorithmParameter = cipherAlgorithmParameter;
    }

    public AKI getdKeyID() {
        return dKeyID;
    }

    public void setdKeyID(AKI dKeyID) {
        this.dKeyID = dKeyID;
    }

    public String getdAlgorithm() {
        return dAlgorithm;
    }

    public void setdAlgorithm(String dAlgorithm) {
        this.dAlgorithm = dAlgorithm;
    }

    public String getdAlgorithmParameter() {
        return dAlgorithmParameter;
    }

    public void setdAlgorithmParameter(String dAlgorithmParameter) {
        this.dAlgorithmParameter = dAlgorithmParameter;
    }

    @Override
    public int hashCode() {
        // Folds the eleven fields sorted by name rather than by declaration order: each step
        // multiplies the running value by 31 and adds the field's hash, with null counting as 0.
        // With every field null the result is 31 to the eleventh power, wrapped by int overflow. A
        // field added to equals must be added here as well, or equal objects could hash
        // differently.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((cipherAlgorithm == null) ? 0 : cipherAlgorithm.hashCode());
        result = prime * result + ((cipherAlgorithmParameter == null) ? 0 : cipherAlgorithmParameter.hashCode());
        result = prime * result + ((cipherText == null) ? 0 : cipherText.hashCode());
        result = prime * result + ((dAlgorithm == null) ? 0 : dAlgorithm.hashCode());
        result = prime * result + ((dAlgorithmParameter == null) ? 0 : dAlgorithmParameter.hashCode());
        result = prime * result + ((dKeyID == null) ? 0 : dKeyID.hashCode());
        result = prime * result + ((sAlgorithm == null) ? 0 : sAlgorithm.hashCode());
        result = prime * result + ((sAlgorithmParameter == null) ? 0 : sAlgorithmParameter.hashCode());
        result = prime * result + ((sKeyID == null) ? 0 : sKeyID.hashCode());
        result = prime * result + ((sKeyVersion == null) ? 0 : sKeyVersion.hashCode());
        result = prime * result + ((sessionKey == null) ? 0 : sessionKey.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true before any field is read.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance never equals an instance of this
        // class even with identical fields, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SessionCipherToCipherRequest other = (SessionCipherToCipherRequest) obj;
        // Every field uses the same rule: both null is a match, exactly one null is a mismatch,
        // otherwise the field's own equals decides. The first mismatch returns false, and only the
        // fields declared in this class are compared.
        if (cipherAlgorithm == null) {
            if (other.cipherAlgorithm != null) {
                return false;
            }
        } else if (!cipherAlgorithm.equals(other.cipherAlgorithm)) {
            return false;
        }
        if (cipherAlgorithmParameter == null) {
            if (other.cipherAlgorithmParameter != null) {
                return false;
            }
        } else if (!cipherAlgorithmParameter.equals(other.cipherAlgorithmParameter)) {
            return false;
        }
        if (cipherText == null) {
            if (other.cipherText != null) {
                return false;
            }
        } else if (!cipherText.equals(other.cipherText)) {
            return false;
        }
        if (dAlgorithm == null) {
            if (other.dAlgorithm != null) {
                return false;
            }
        } else if (!dAlgorithm.equals(other.dAlgorithm)) {
            return false;
        }
        if (dAlgorithmParameter == null) {
            if (other.dAlgorithmParameter != null) {
                return false;
            }
        } else if (!dAlgorithmParameter.equals(other.dAlgorithmParameter)) {
            return false;
        }
        if (dKeyID == null) {
            if (other.dKeyID != null) {
                return false;
            }
        } else if (!dKeyID.equals(other.dKeyID)) {
            return false;
        }
        if (sAlgorithm == null) {
            if (other.sAlgorithm != null) {
                return false;
            }
        } else if (!sAlgorithm.equals(other.sAlgorithm)) {
            return false;
        }
        if (sAlgorithmParameter == null) {
            if (other.sAlgorithmParameter != null) {
                return false;
            }
        } else if (!sAlgorithmParameter.equals(other.sAlgorithmParameter)) {
            return false;
        }
        if (sKeyID == null) {
            if (other.sKeyID != null) {
                return false;
            }
        } else if (!sKeyID.equals(other.sKeyID)) {
            return false;
        }
        // Integer values are compared with equals rather than ==, so two separate Integer objects
        // holding 1000 still match even though they are not the same cached instance.
        if (sKeyVersion == null) {
            if (other.sKeyVersion != null) {
                return false;
            }
        } else if (!sKeyVersion.equals(other.sKeyVersion)) {
            return false;
        }
        if (sessionKey == null) {
            if (other.sessionKey != null) {
                return false;
            }
        } else if (!sessionKey.equals(other.sessionKey)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists all eleven fields in declaration order; a null field prints as the text null, and
        // the AKI fields print through their own toString.
        return "SessionCipherToCipherRequest [sKeyID=" + sKeyID + ", sKeyVersion=" + sKeyVersion + ", sAlgorithm=" + sAlgorithm + ", sAlgorithmParameter=" + sAlgorithmParameter + ", sessionKey=" + sessionKey
                + ", cipherText=" + cipherText + ", cipherAlgorithm=" + cipherAlgorithm + ", cipherAlgorithmParameter=" + cipherAlgorithmParameter + ", dKeyID=" + dKeyID + ", dAlgorithm=" + dAlgorithm
                + ", dAlgorithmParameter=" + dAlgorithmParameter + "]";
    }
}
