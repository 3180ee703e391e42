/*
 * Returns the unique id of the cipher machine whose information was updated. The response echoes
 * only that id, not the updated fields, and toString prints it in quotes.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 更新密码机信息
 */
public class UpdateHsmInfoResponse implements Serializable {

    /**
     * 机器唯一id
     */
    private String machineId;

    public UpdateHsmInfoResponse() {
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
        return "UpdateHsmInfoResponse{" +
                "machineId='" + machineId + '\'' +
                '}';
    }

}
