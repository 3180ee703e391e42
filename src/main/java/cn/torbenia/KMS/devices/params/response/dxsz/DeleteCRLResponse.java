/*
 * Holds the id of a deleted certificate revocation list, given either to the constructor or to the
 * setter.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * DeleteCRL::删除成功 并返回删除的CRL 的id
 */
public class DeleteCRLResponse implements Serializable {

    /**
     * A plain String id; no format is checked here.
     */
    private String crlId;

    @Override
    public String toString() {
        return "DeleteCRLResponse{" +
                "crlId='" + crlId + '\'' +
                '}';
    }

    public DeleteCRLResponse() {
    }

    public DeleteCRLResponse(String crlId) {
        this.crlId = crlId;
    }

    public String getCrlId() {
        return crlId;
    }

    public void setCrlId(String crlId) {
        this.crlId = crlId;
    }
}
