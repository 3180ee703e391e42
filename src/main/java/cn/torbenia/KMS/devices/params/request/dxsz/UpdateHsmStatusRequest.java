/*
 * Carries a machine id and an Integer status for a status-change request, both filled by setters
 * after the no-argument constructor. No set of allowed status values is defined or enforced here.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 更新密码机状态
 */
public class UpdateHsmStatusRequest extends BaseRequest {

    /**
     * 机器唯一id
     */
    private String machineId;
    /**
     * 状态值
     */
    private Integer status;

    public UpdateHsmStatusRequest() {
        super();
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    /**
     * Boxed Integer, so it is null when never set, and unboxing that to int throws
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Any Integer is accepted, including negative values and null.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // status is printed without quotes, so an unset one appears as status=null.
        return "UpdateHsmStatusRequest{" +
                "machineId='" + machineId + '\'' +
                ", status=" + status +
                '}';
    }

}
