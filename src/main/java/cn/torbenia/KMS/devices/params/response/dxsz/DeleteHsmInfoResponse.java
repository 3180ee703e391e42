/*
 * Returns the unique machine id of the cipher machine whose record was deleted. The class holds
 * only that id, and toString prints it in single quotes inside braces.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 删除密码机信息
 */
public class DeleteHsmInfoResponse implements Serializable {

    /**
     * 机器唯一id
     */
    private String machineId;

    public DeleteHsmInfoResponse() {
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
        return "DeleteHsmInfoResponse{" +
                "machineId='" + machineId + '\'' +
                '}';
    }

}
