/*
 * Carries a target key status for the key IDs held by BaseUpdateKeyRequest. setKeyStatus maps the
 * input case-insensitively onto one of five status names and throws on any other, while both
 * constructors store the string unchanged. validate checks only that keyStatus is present.
 */
package cn.torbenia.KMS.devices.params.request.kms.updateKeyStatus;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseUpdateKeyRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

/**
 * 密钥状态请求
 * 
 */
public class UpdateKeyStatusRequest extends BaseUpdateKeyRequest {
    private static final long serialVersionUID = 1L;
    private String keyStatus;

    public void setKeyStatus(String keyStatus) {
        this.keyStatus = conversionKeyStatus(keyStatus);
    }

    public String getKeyStatus() {
        return keyStatus;
    }

    @Override
    public void setKeyID(AKI... keyIDs) {
        super.setKeyID(keyIDs);
    }

    /**
     * 密钥状态转换
     * 
     * @param keyStatus
     */
    private String conversionKeyStatus(String keyStatus) {
        // Null passes through for validate to report. Other input is trimmed and upper-cased
        // before matching, so " deletionPending " becomes "DeletionPending", and an unknown status
        // throws a RuntimeException when it is set.
        if (keyStatus == null)
            return null;
        if ("ENABLED".equals(keyStatus.trim().toUpperCase()))
            return "Enabled";
        if ("DISABLED".equals(keyStatus.trim().toUpperCase()))
            return "Disabled";
        if ("PENDING".equals(keyStatus.trim().toUpperCase()))
            return "Pending";
        if ("ARCHIVED".equals(keyStatus.trim().toUpperCase()))
            return "Archived";
        if ("DELETIONPENDING".equals(keyStatus.trim().toUpperCase()))
            return "DeletionPending";

        throw new RuntimeException("Is not supported keyStatus");
    }

    @Override
    public void validate() throws TAException {
        checkParamIsEmpty(keyStatus, "keyStatus");
    }

    @Override
    public String toString() {
        return "UpdateKeyStatusRequest [keyStatus=" + keyStatus + "]";
    }

    public UpdateKeyStatusRequest() {
    }

    public UpdateKeyStatusRequest(String keyStatus) {
        // Stored directly without conversionKeyStatus, so the exact casing given is kept.
        this.keyStatus = keyStatus;
    }

    public UpdateKeyStatusRequest(List<AKI> keyID, String keyStatus) {
        super(keyID);
        this.keyStatus = keyStatus;
    }

}
