/*
 * Names an existing certificate revocation list by crlId and carries replacement content for it.
 * The two strings are set together by the constructor or separately by the setters.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class UpdateCRLRequest extends BaseRequest {

    private String crlId;
    /**
     * CRL内容
     */
    private String crlContent;


    @Override
    public String toString() {
        return "UpdateCRLRequest{" +
                "crlId='" + crlId + '\'' +
                ", crlContent='" + crlContent + '\'' +
                '}';
    }


    public UpdateCRLRequest() {
    }

    /**
     * The id comes first and the content second. Both are Strings, so a call with the two swapped
     * still compiles.
     */
    public UpdateCRLRequest(String crlId, String crlContent) {
        this.crlId = crlId;
        this.crlContent = crlContent;
    }

    public String getCrlId() {
        return crlId;
    }

    public void setCrlId(String crlId) {
        this.crlId = crlId;
    }

    public String getCrlContent() {
        return crlContent;
    }

    public void setCrlContent(String crlContent) {
        this.crlContent = crlContent;
    }

    /**
     * Nothing links crlId to crlContent, and either one may be null.
     */
    @Override
    public void validate() throws TAException {

    }
}
