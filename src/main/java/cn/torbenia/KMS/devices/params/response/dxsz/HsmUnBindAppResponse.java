/*
 * Returns the id of the machine that was unbound, supplied through the constructor or the setter.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 密码机解绑
 */
public class HsmUnBindAppResponse implements Serializable {


    //机器唯一id
    private String machineId;

    @Override
    public String toString() {
        return "HsmUnBindAppResponse{" +
                "machineId='" + machineId + '\'' +
                '}';
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }


    public HsmUnBindAppResponse() {
    }

    /**
     * Stores the id unchanged, with no null or empty check.
     */
    public HsmUnBindAppResponse(String machineId) {
        this.machineId = machineId;
    }
}
