/*
 * Holds the id of a deleted system certificate, supplied through the constructor or the setter.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

public class DeleteSysCertResponse implements Serializable {

    /**
     * A plain String id that stays null until it is set.
     */
    private String sysCertId;

    @Override
    public String toString() {
        return "DeleteSysCertResponse{" +
                "sysCertId='" + sysCertId + '\'' +
                '}';
    }

    public DeleteSysCertResponse() {
    }

    public DeleteSysCertResponse(String sysCertId) {
        this.sysCertId = sysCertId;
    }

    public String getSysCertId() {
        return sysCertId;
    }

    public void setSysCertId(String sysCertId) {
        this.sysCertId = sysCertId;
    }
}
