/*
 * Holds a key identifier and a certificate identifier, both as AKI, for an authentication-key
 * request. Values come in through the two-argument constructor or the setters. validate hands both
 * to the inherited empty check, keyID first. equals, hashCode and toString work from the same two
 * fields.
 */
package cn.torbenia.KMS.devices.params.request.customization.jyj.getauthkey;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 请求认证密钥实体类
 */
public class GetAuthKeyRequest extends BaseRequest {

    /**
     * The serialVersionUID is fixed, so serialized forms stay compatible only while the field
     * layout matches.
     */
    private static final long serialVersionUID = -2208706385668319820L;
    /** 密钥标识 **/
    private AKI keyID;
    /** 证书标识 */
    private AKI certID;

    public GetAuthKeyRequest() {
        super();
    }

    public GetAuthKeyRequest(AKI keyID, AKI certID) {
        super();
        this.keyID = keyID;
        this.certID = certID;
    }

    @Override
    public void validate() throws TAException {
        // keyID is checked before certID, so when both are missing, keyID is the field checked
        // first.
        this.checkParamIsEmpty(this.keyID, "keyID");
        this.checkParamIsEmpty(this.certID, "certID");
    }

    /**
     *
     * @return the keyID
     */
    public AKI getKeyID() {
        return keyID;
    }

    /**
     *
     * @param keyID
     *            the keyID to set
     */
    public void setKeyID(AKI keyID) {
        this.keyID = keyID;
    }

    /**
     *
     * @return the certID
     */
    public AKI getCertID() {
        return certID;
    }

    /**
     *
     * @param certID
     *            the certID to set
     */
    public void setCertID(AKI certID) {
        this.certID = certID;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // certID enters the hash before keyID, which is the reverse of declaration order. With
        // both fields null, the result is 961; that value would change if the two lines were
        // swapped while either field was non-null.
        result = prime * result + ((certID == null) ? 0 : certID.hashCode());
        result = prime * result + ((keyID == null) ? 0 : keyID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact-class test keeps subclasses from comparing equal. After it, certID and keyID
        // must both match, with null matching only null.
        if (getClass() != obj.getClass())
            return false;
        GetAuthKeyRequest other = (GetAuthKeyRequest) obj;
        if (certID == null) {
            if (other.certID != null)
                return false;
        } else if (!certID.equals(other.certID))
            return false;
        if (keyID == null) {
            if (other.keyID != null)
                return false;
        } else if (!keyID.equals(other.keyID))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Both identifiers are printed through the AKI toString, and a missing one shows as
        // "null".
        return "GetAuthKeyRequest [keyID=" + keyID + ", certID=" + certID + "]";
    }
}
