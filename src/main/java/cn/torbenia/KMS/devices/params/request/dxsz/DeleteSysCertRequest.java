/*
 * Holds the id of one system certificate to delete, with a getter and a setter for that id.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class DeleteSysCertRequest extends BaseRequest {

    private String sysCertId;

    public String getSysCertId() {
        return sysCertId;
    }

    public void setSysCertId(String sysCertId) {
        this.sysCertId = sysCertId;
    }

    public DeleteSysCertRequest() {
    }

    public DeleteSysCertRequest(String sysCertId) {
        this.sysCertId = sysCertId;
    }

    /**
     * Leaves sysCertId unchecked, so a null id gets through.
     */
    @Override
    public void validate() throws TAException {

    }
}
