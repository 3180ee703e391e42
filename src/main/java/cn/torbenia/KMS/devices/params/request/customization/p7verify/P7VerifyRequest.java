/*
 * Holds the two string inputs of a PKCS#7 signature verification, the message and the signature
 * value. validate checks both, and equals, hashCode and toString work over the same two fields.
 */
package cn.torbenia.KMS.devices.params.request.customization.p7verify;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * PKCS#7验签请求
 *
 * <pre>
 * PKCS#7验签(message包含原文和签名值)
 */
public class P7VerifyRequest extends BaseRequest {
    /**
     * Fixed serialization identity; changing it breaks reading instances that were serialized
     * earlier.
     */
    private static final long serialVersionUID = -7583417868371992249L;
    /** (必填): 消息验证码(带签名值的原文) */
    private String message;
    /** (必填): 签名值 */
    private String signature;

    @Override
    public void validate() throws TAException {
        // message is checked before signature, so if both are empty, any exception from the first
        // check is the one that surfaces.
        checkParamIsEmpty(message, "message");
        checkParamIsEmpty(signature, "signature");
    }

    public P7VerifyRequest() {
        super();
    }

    /**
     * Both parameters are Strings, so passing them in the wrong order compiles without warning;
     * message comes first.
     */
    public P7VerifyRequest(String message, String signature) {
        super();
        this.message = message;
        this.signature = signature;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public int hashCode() {
        // With both fields null the result is 31*1+0 = 31 and then 31*31+0 = 961; a non-null field
        // adds its String hash at its own step.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((message == null) ? 0 : message.hashCode());
        result = prime * result + ((signature == null) ? 0 : signature.hashCode());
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
        // An exact class match keeps subclass instances from ever being equal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        P7VerifyRequest other = (P7VerifyRequest) obj;
        // Null on both sides counts as equal and null on one side as different; otherwise
        // String.equals decides.
        if (message == null) {
            if (other.message != null) {
                return false;
            }
        } else if (!message.equals(other.message)) {
            return false;
        }
        if (signature == null) {
            if (other.signature != null) {
                return false;
            }
        } else if (!signature.equals(other.signature)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints both fields in full, with null shown as the text null.
        return "P7VerifyRequest [message=" + message + ", signature=" + signature + "]";
    }

}
