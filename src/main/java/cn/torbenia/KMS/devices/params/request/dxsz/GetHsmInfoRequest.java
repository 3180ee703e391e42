/*
 * Carries the id of the machine record a query asks for, set through setMachineId after the
 * no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 查询密码机信息
 */
public class GetHsmInfoRequest extends BaseRequest {

    /**
     * 机器唯一id
     */
    private String machineId;

    public GetHsmInfoRequest() {
        super();
    }

    public String getMachineId() {
        return machineId;
    }

    /**
     * Stores the id as given, with no trimming or format check.
     */
    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // Quoting separates an empty id ('') from an unset one ('null').
        return "GetHsmInfoRequest{" +
                "machineId='" + machineId + '\'' +
                '}';
    }

}
