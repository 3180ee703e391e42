/*
 * Carries a system certificate to import as two strings: its content and a type label. Both are
 * set together by the two-argument constructor or separately by the setters, and validate checks
 * neither.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class ImportSysCertRequest extends BaseRequest {

    private String certContent;
    private String certType;

    public String getCertContent() {
        return certContent;
    }

    public void setCertContent(String certContent) {
        this.certContent = certContent;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    /**
     * The whole certificate content goes into the returned text, so the string grows with the size
     * of the certificate.
     */
    @Override
    public String toString() {
        return "ImportSysCertRequest{" +
                "certContent='" + certContent + '\'' +
                ", certType='" + certType + '\'' +
                '}';
    }

    public ImportSysCertRequest() {
    }

    public ImportSysCertRequest(String certContent, String certType) {
        this.certContent = certContent;
        this.certType = certType;
    }

    @Override
    public void validate() throws TAException {

    }
}
