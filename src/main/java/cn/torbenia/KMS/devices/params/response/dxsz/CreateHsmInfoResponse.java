/*
 * Returns the id and name of a machine after it is bound, as two strings. It can be built whole
 * through the two-argument constructor, or created empty and filled through the setters.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * CreateHsmInfo::绑定成功后 返回机器ID 机器名称
 */
public class CreateHsmInfoResponse implements Serializable {

    /**
     * 机器唯一id
     */
    private String machineId;
    /**
     * 机器名称
     */
    private String machineName;

    /**
     * The order is id, then name. Both are Strings, so swapping them compiles and stores each in
     * the other's field. Neither is checked for null.
     */
    public CreateHsmInfoResponse(String machineId, String machineName) {
        this.machineId = machineId;
        this.machineName = machineName;
    }

    public CreateHsmInfoResponse() {
    }

    @Override
    public String toString() {
        return "CreateHsmInfoResponse{" +
                "machineId='" + machineId + '\'' +
                ", machineName='" + machineName + '\'' +
                '}';
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getMachineName() {
        return machineName;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }
}
