/*
 * Returns the unique id of the cipher machine whose status changed. The response does not carry
 * the new status, only the machine id, which toString prints in quotes.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 更新密码机状态
 */
public class UpdateHsmStatusResponse implements Serializable {

    /**
     * 机器唯一id
     */
    private String machineId;

    public UpdateHsmStatusResponse() {
        super();
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    @Override
    public String toString() {
        return "UpdateHsmStatusResponse{" +
                "machineId='" + machineId + '\'' +
                '}';
    }

}
