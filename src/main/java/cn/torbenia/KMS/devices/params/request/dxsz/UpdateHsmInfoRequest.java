/*
 * Carries a machine id and a new machine name for an update request, both filled by setters after
 * the no-argument constructor. Either field may be set without the other, and the unset one stays
 * null.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 更新密码机信息
 */
public class UpdateHsmInfoRequest extends BaseRequest {

    /**
     * 机器唯一id
     */
    private String machineId;
    /**
     * 机器名称
     */
    private String machineName;

    public UpdateHsmInfoRequest() {
        super();
    }

    public String getMachineId() {
        return machineId;
    }

    /**
     * The id is stored as given, and nothing here checks that such a machine exists.
     */
    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // Both values are quoted, so an unset id shows as machineId='null' next to the name.
        return "UpdateHsmInfoRequest{" +
                "machineId='" + machineId + '\'' +
                ", machineName='" + machineName + '\'' +
                '}';
    }

}
