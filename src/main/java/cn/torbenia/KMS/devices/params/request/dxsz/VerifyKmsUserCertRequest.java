/*
 * Carries certificate content together with a system certificate id. Both strings are set by the
 * constructor or the setters, and the getters return them as stored.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class VerifyKmsUserCertRequest extends BaseRequest {

    private String sysCertId;
    private String certContent;

    @Override
    public String toString() {
        // Both fields appear in quotes, so the full certificate content is copied into the text,
        // and a null field shows as 'null'.
        return "VerifyKmsUserCertRequest{" +
                "sysCertId='" + sysCertId + '\'' +
                ", certContent='" + certContent + '\'' +
                '}';
    }

    public VerifyKmsUserCertRequest() {
    }

    public VerifyKmsUserCertRequest(String sysCertId, String certContent) {
        this.sysCertId = sysCertId;
        this.certContent = certContent;
    }

    public String getSysCertId() {
        return sysCertId;
    }

    public void setSysCertId(String sysCertId) {
        this.sysCertId = sysCertId;
    }

    public String getCertContent() {
        return certContent;
    }

    public void setCertContent(String certContent) {
        this.certContent = certContent;
    }

    @Override
    public void validate() throws TAException {

    }
}
