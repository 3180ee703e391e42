/*
 * Carries the application UID for a status lookup on one application. It holds no other state, and
 * no status value is kept here.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetAppStatusRequest extends BaseRequest {

    private String applicationUID;

    public GetAppStatusRequest() {
    }

    public GetAppStatusRequest(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    @Override
    public String toString() {
        return "GetAppStatusRequest{" +
                "applicationUID='" + applicationUID + '\'' +
                '}';
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    /**
     * Leaves the UID unchecked, so a request made with the no-argument constructor and never set
     * still passes with a null UID.
     */
    @Override
    public void validate() throws TAException {

    }
}
