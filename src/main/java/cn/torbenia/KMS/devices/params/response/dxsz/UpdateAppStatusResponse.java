/*
 * Echoes the UID of the application whose status was updated. Only the UID is returned, not the
 * new status.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * UpdateAppStatus::更新应用状态
 */
public class UpdateAppStatusResponse implements Serializable {

    //应用授权码
    private String applicationUID;

    public UpdateAppStatusResponse() {
    }

    /**
     * Stores the UID unchanged; null is accepted.
     */
    public UpdateAppStatusResponse(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    @Override
    public String toString() {
        return "UpdateAppStatusResponse{" +
                "applicationUID='" + applicationUID + '\'' +
                '}';
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }
}
