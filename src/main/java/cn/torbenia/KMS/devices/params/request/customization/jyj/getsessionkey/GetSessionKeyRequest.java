/*
 * Carries the two inputs for obtaining a session key: a U-Key alias and a protected symmetric key.
 * A caller fills it through either constructor or the setters, then calls validate, which checks
 * both fields through the inherited checkParamIsEmpty. equals, hashCode and toString all work on
 * just these two fields.
 */
package cn.torbenia.KMS.devices.params.request.customization.jyj.getsessionkey;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 获取session key的request对象
 */
public class GetSessionKeyRequest extends BaseRequest {

    /** @see Serializable **/
    private static final long serialVersionUID = -8804113317221313174L;

    /**
     * U-Key别名，必输字段
     **/
    private String uKeyAlias;

    /**
     * 被保护的对称密钥，必输字段
     **/
    private String protectKey;

    @Override
    public void validate() throws TAException {
        // Both fields are required, and the checks run in this order, so if the alias check
        // throws, protectKey is never examined.
        checkParamIsEmpty(uKeyAlias, "uKeyAlias");
        checkParamIsEmpty(protectKey, "protectKey");
    }

    public String getuKeyAlias() {
        return uKeyAlias;
    }

    public void setuKeyAlias(String uKeyAlias) {
        this.uKeyAlias = uKeyAlias;
    }

    public String getProtectKey() {
        return protectKey;
    }

    public void setProtectKey(String protectKey) {
        this.protectKey = protectKey;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the usual 31-multiplier hash with null counted as 0, over the same two fields
        // equals compares, so equal requests always hash alike.
        result = prime * result + ((protectKey == null) ? 0 : protectKey.hashCode());
        result = prime * result + ((uKeyAlias == null) ? 0 : uKeyAlias.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a plain GetSessionKeyRequest, even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GetSessionKeyRequest other = (GetSessionKeyRequest) obj;
        if (protectKey == null) {
            if (other.protectKey != null) {
                return false;
            }
        } else if (!protectKey.equals(other.protectKey)) {
            return false;
        }
        if (uKeyAlias == null) {
            if (other.uKeyAlias != null) {
                return false;
            }
        } else if (!uKeyAlias.equals(other.uKeyAlias)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Both fields are printed as held, and a null field shows as the text null.
        return "GetSessionKeyRequest [uKeyAlias=" + uKeyAlias + ", protectKey=" + protectKey + "]";
    }

    /**
     * 构造方法
     * 
     */
    public GetSessionKeyRequest(String uKeyAlias, String protectKey) {
        // Values are stored without any check; only validate rejects a null or empty alias or key.
        super();
        this.uKeyAlias = uKeyAlias;
        this.protectKey = protectKey;
    }

    /**
     * 构造方法
     * 
     */
    public GetSessionKeyRequest() {
        super();
    }
}
