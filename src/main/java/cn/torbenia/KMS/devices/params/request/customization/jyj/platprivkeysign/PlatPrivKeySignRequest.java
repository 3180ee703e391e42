/*
 * Holds the inputs for a platform private-key signing call: an optional U-Key alias, a signature
 * algorithm name, an optional algorithm parameter string and the message to sign. Values arrive
 * through the four-argument constructor or the setters. validate then requires only algorithm and
 * message, so uKeyAlias and algorithmParameter may stay null. equals, hashCode and toString each
 * cover all four fields, so two requests that differ only in an optional field are distinct.
 */
package cn.torbenia.KMS.devices.params.request.customization.jyj.platprivkeysign;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 平台私钥签名的request对象
 */
public class PlatPrivKeySignRequest extends BaseRequest {

    /** @see Serializable **/
    private static final long serialVersionUID = 8476143713637806183L;

    /**
     * U-Key别名
     **/
    private String uKeyAlias;

    /**
     * 签名算法，必输字段
     **/
    private String algorithm;

    /**
     * Optional extra parameter for the chosen algorithm, kept as a plain string; validate does not
     * check it.
     */
    private String algorithmParameter;

    /**
     * Data to be signed, which validate requires.
     */
    private String message;

    @Override
    public void validate() throws TAException {
        // Checked in this order, algorithm before message. uKeyAlias is not checked, although the
        // getter, setter and constructor accept it.
        checkParamIsEmpty(algorithm, "algorithm");
        checkParamIsEmpty(message, "message");
    }

    public String getuKeyAlias() {
        return uKeyAlias;
    }

    public void setuKeyAlias(String uKeyAlias) {
        this.uKeyAlias = uKeyAlias;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    
    public String getAlgorithmParameter() {
        return algorithmParameter;
    }

    
    public void setAlgorithmParameter(String algorithmParameter) {
        this.algorithmParameter = algorithmParameter;
    }

    
    public String getMessage() {
        return message;
    }

    
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((algorithm == null) ? 0 : algorithm.hashCode());
        result = prime * result + ((algorithmParameter == null) ? 0 : algorithmParameter.hashCode());
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        // Fields are folded in alphabetical order: algorithm, algorithmParameter, message,
        // uKeyAlias. With all four null, the result goes 1, 31, 961, 29791 and ends at 923521.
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Each field pair is compared null-safely: two nulls match, one null against a value does
        // not, and otherwise String.equals decides.
        PlatPrivKeySignRequest other = (PlatPrivKeySignRequest) obj;
        if (algorithm == null) {
            if (other.algorithm != null) {
                return false;
            }
        } else if (!algorithm.equals(other.algorithm)) {
            return false;
        }
        if (algorithmParameter == null) {
            if (other.algorithmParameter != null) {
                return false;
            }
        } else if (!algorithmParameter.equals(other.algorithmParameter)) {
            return false;
        }
        if (message == null) {
            if (other.message != null) {
                return false;
            }
        } else if (!message.equals(other.message)) {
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
        return "PlatPrivKeySignRequest [uKeyAlias=" + uKeyAlias + ", algorithm=" + algorithm + ", algorithmParameter="
                + algorithmParameter + ", message=" + message + "]";
    }

    /**
     * 构造方法
     * 
     */
    public PlatPrivKeySignRequest(String uKeyAlias, String algorithm, String algorithmParameter, String message) {
        // Nothing is copied or checked here, so null or empty values are accepted; only validate
        // rejects the required ones.
        super();
        this.uKeyAlias = uKeyAlias;
        this.algorithm = algorithm;
        this.algorithmParameter = algorithmParameter;
        this.message = message;
    }

    /**
     * 构造方法
     * 
     */
    public PlatPrivKeySignRequest() {
        super();
    }
}
