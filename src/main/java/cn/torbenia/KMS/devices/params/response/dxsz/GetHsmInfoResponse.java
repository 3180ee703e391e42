/*
 * Returns the stored record of one cipher machine: its unique id, its name and a numeric status.
 * The status is a boxed Integer, so it can be null when it was never set. toString prints the
 * status without quotes and the id and name in quotes.
 */
package cn.torbenia.KMS.devices.params.response.dxsz;

import java.io.Serializable;

/**
 * 查询密码机信息
 */
public class GetHsmInfoResponse implements Serializable {

    /**
     * 机器唯一id
     */
    private String machineId;
    /**
     * 机器名称
     */
    private String machineName;
    /**
     * 状态值
     */
    private Integer status;

    public GetHsmInfoResponse() {
        super();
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GetHsmInfoResponse{" +
                "machineId='" + machineId + '\'' +
                ", machineName='" + machineName + '\'' +
                ", status=" + status +
                '}';
    }

}
