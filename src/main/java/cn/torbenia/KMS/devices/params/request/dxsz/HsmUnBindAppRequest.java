/*
 * Names the machine id and application UID whose binding is to be removed. It has the same two
 * fields and accessors as HsmBindAppRequest, so callers can fill either class the same way.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class HsmUnBindAppRequest extends BaseRequest {

    private String machineId;
    private String applicationUID;

    public HsmUnBindAppRequest() {
    }

    public HsmUnBindAppRequest(String machineId, String applicationUID) {
        this.machineId = machineId;
        this.applicationUID = applicationUID;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getApplicationUID() {
        return applicationUID;
    }

    public void setApplicationUID(String applicationUID) {
        this.applicationUID = applicationUID;
    }

    /**
     * Neither id is checked, so a null on either side passes.
     */
    @Override
    public void validate() throws TAException {

    }
}
