/*
 * Echoes back the UID of the deleted application, set through the one-argument constructor or
 * through the setter on an empty instance.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 删除应用
 */
public class DeleteAppResponse implements Serializable {


    //传入的applicationUID
    private String applicationUID;


    /**
     * Stores the UID unchanged, with no check for null or empty text.
     */
    public DeleteAppResponse(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    public DeleteAppResponse() {
    }

    @Override
    public String toString() {
        return "DeleteAppResponse{" +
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
