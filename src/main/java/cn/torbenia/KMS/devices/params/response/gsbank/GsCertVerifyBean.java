package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

/**
 * Wraps one boolean verification outcome. Because verifyResult is a primitive, it defaults to
 * false, so an unset bean reads as a failed check rather than as null.
 */
public class GsCertVerifyBean implements Serializable {

    private boolean verifyResult;

    @Override
    public String toString() {
        return "GsCertVerifyBean{" +
                "verifyResult=" + verifyResult +
                '}';
    }

    public boolean isVerifyResult() {
        return verifyResult;
    }

    public void setVerifyResult(boolean verifyResult) {
        this.verifyResult = verifyResult;
    }
}
