/*
 * Returns an application's status code together with its UID, built in one step or filled through
 * the setters.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * GetAppStatus::传入的status的值和applicationUID的值
 */
public class GetAppStatusResponse implements Serializable {


    //状态值
    private Integer status;

    //应用授权码
    private String applicationUID;

    @Override
    public String toString() {
        return "GetAppStatusResponse{" +
                "status=" + status +
                ", applicationUID='" + applicationUID + '\'' +
                '}';
    }

    public GetAppStatusResponse() {
    }

    /**
     * The order is status, then UID. A null status is accepted and kept.
     */
    public GetAppStatusResponse(Integer status, String applicationUID) {
        this.status = status;
        this.applicationUID = applicationUID;
    }

    /**
     * Returns the boxed Integer, which is null when never set. Auto-unboxing it into an int in
     * that case throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }
}
