/*
 * Carries the boolean outcome of a PKCS#7 signature verification. The field is a primitive, so an
 * instance whose setter was never called reports false, the same as a failed check.
 */
package cn.torbenia.KMS.devices.params.response.customization.p7verify;

import java.io.Serializable;

/**
 * PKCS#7验签响应
 */
public class P7VerifyResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 验签结果
     */
    private boolean verifyResult;

    public P7VerifyResponse() {
        super();
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }

    @Override
    public String toString() {
        return "P7VerifyResponse [verifyResult=" + verifyResult + "]";
    }

}
