/*
 * Returns the unique id of the cipher machine that was bound to an application. Only the machine
 * id comes back, and toString prints it in single quotes.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 密码机绑定应用
 */
public class HsmBindAppResponse implements Serializable {

    /**
     * 机器唯一id
     */
    private String machineId;

    public HsmBindAppResponse() {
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
        return "HsmBindAppResponse{" +
                "machineId='" + machineId + '\'' +
                '}';
    }

}
