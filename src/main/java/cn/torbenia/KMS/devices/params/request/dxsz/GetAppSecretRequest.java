/*
 * Names, by application UID, the application whose secret is asked for. The object carries only
 * that UID and hands it back through getApplicationUID.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetAppSecretRequest extends BaseRequest {

    private String applicationUID;

    /**
     * The UID is rendered in single quotes, so an id of a1 gives
     * GetAppSecretRequest{applicationUID='a1'}.
     */
    @Override
    public String toString() {
        return "GetAppSecretRequest{" +
                "applicationUID='" + applicationUID + '\'' +
                '}';
    }

    public GetAppSecretRequest() {
    }

    public GetAppSecretRequest(String applicationUID) {
        this.applicationUID = applicationUID;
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
