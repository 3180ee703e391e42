package cn.torbenia.KMS.devices.params.response.gsbank;

import java.io.Serializable;

/**
 * Holds a single primitive boolean result. An instance that was never set reports false from
 * isVerifyResult, because there is no null state to mark it as unset.
 */
public class GsVerifyBean implements Serializable {

    private boolean verifyResult;

    @Override
    public String toString() {
        return "GsVerifyBean{" +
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
