/*
 * Pairs an application UID with an Integer status to change that application's status. Because
 * status is a boxed Integer, it stays null when the object is built with the no-argument
 * constructor.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class UpdateAppStatusRequest extends BaseRequest {



    private String applicationUID;

    /**
     * Boxed rather than int, so an unset status is null, and unboxing it into a plain int would
     * throw NullPointerException.
     */
    private Integer status;




    public UpdateAppStatusRequest(String applicationUID, Integer status) {
        this.applicationUID = applicationUID;
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "UpdateAppStatusRequest{" +
                "applicationUID='" + applicationUID + '\'' +
                '}';
    }

    public UpdateAppStatusRequest() {
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    @Override
    public void validate() throws TAException {

    }
}
