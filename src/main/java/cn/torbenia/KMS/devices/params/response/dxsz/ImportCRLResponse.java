/*
 * Returns the id assigned to an imported certificate revocation list, set through the constructor
 * or the setter.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * ImportCRL::crl 导入成功后返回ID
 */
public class ImportCRLResponse implements Serializable {


    /**
     * Null until set; no format is checked.
     */
    private String crlId;

    @Override
    public String toString() {
        return "ImportCRLResponse{" +
                "crlId='" + crlId + '\'' +
                '}';
    }

    public ImportCRLResponse() {
    }

    public ImportCRLResponse(String crlId) {
        this.crlId = crlId;
    }

    public String getCrlId() {
        return crlId;
    }

    public void setCrlId(String crlId) {
        this.crlId = crlId;
    }
}
