/*
 * Carries the content of a certificate revocation list to import, as one string. No id is sent
 * with it, unlike UpdateCRLRequest, which pairs content with a crlId.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class ImportCRLRequest extends BaseRequest {

    /**
     * CRL内容
     */
    private String crlContent;

    public ImportCRLRequest() {
    }

    public ImportCRLRequest(String crlContent) {
        this.crlContent = crlContent;
    }

    public String getCrlContent() {
        return crlContent;
    }

    public void setCrlContent(String crlContent) {
        this.crlContent = crlContent;
    }

    @Override
    public void validate() throws TAException {

    }
}
