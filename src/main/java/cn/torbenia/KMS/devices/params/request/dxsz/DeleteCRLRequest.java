/*
 * Wraps the id of one certificate revocation list to be deleted, set either through the
 * constructor or through setCrlId.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class DeleteCRLRequest extends BaseRequest {

    private String crlId;


    /**
     * The id is quoted, so a null id prints as crlId='null'.
     */
    @Override
    public String toString() {
        return "DeleteCRLRequest{" +
                "crlId='" + crlId + '\'' +
                '}';
    }

    public String getCrlId() {
        return crlId;
    }

    public void setCrlId(String crlId) {
        this.crlId = crlId;
    }

    public DeleteCRLRequest() {
    }

    public DeleteCRLRequest(String crlId) {
        this.crlId = crlId;
    }

    /**
     * Accepts any crlId, including null, without throwing.
     */
    @Override
    public void validate() throws TAException {

    }
}
