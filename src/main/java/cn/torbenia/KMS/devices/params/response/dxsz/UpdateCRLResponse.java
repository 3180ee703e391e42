/*
 * Holds the id of an updated certificate revocation list, set through the constructor or the
 * setter.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

public class UpdateCRLResponse implements Serializable {
    private String crlId;

    @Override
    public String toString() {
        return "UpdateCRLResponse{" +
                "crlId='" + crlId + '\'' +
                '}';
    }

    public UpdateCRLResponse() {
    }

    /**
     * Stores the id unchanged, without any check.
     */
    public UpdateCRLResponse(String crlId) {
        this.crlId = crlId;
    }

    public String getCrlId() {
        return crlId;
    }

    public void setCrlId(String crlId) {
        this.crlId = crlId;
    }
}
