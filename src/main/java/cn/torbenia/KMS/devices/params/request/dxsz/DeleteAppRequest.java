/*
 * Holds the single application UID that tells a delete call which application to remove. The
 * no-argument constructor leaves it null until setApplicationUID is called.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class DeleteAppRequest extends BaseRequest {

    private String applicationUID;

    @Override
    public String toString() {
        return "DeleteAppRequest{" +
                "applicationUID='" + applicationUID + '\'' +
                '}';
    }

    public DeleteAppRequest() {
    }

    public DeleteAppRequest(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    /**
     * Performs no checks, so a null or empty UID is accepted here.
     */
    @Override
    public void validate() throws TAException {

    }
}
