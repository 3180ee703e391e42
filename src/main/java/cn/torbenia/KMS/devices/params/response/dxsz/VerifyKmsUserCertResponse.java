/*
 * Carries the boolean result of verifying a KMS user certificate. The field is a primitive, so a
 * fresh instance reads false, and toString prints it without quotes.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 验证KMS用户证书
 */
public class VerifyKmsUserCertResponse implements Serializable {

    /**
     * 验签结果
     */
    private boolean verifyResult;

    public VerifyKmsUserCertResponse() {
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
        return "VerifyKmsUserCertResponse{" +
                "verifyResult=" + verifyResult +
                '}';
    }

}
