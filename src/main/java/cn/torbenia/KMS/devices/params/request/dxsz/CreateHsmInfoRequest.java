/*
 * Carries one machine name for a request that creates a machine record; it is filled through
 * setMachineName after the no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 创建密码机信息
 */
public class CreateHsmInfoRequest extends BaseRequest {

    /**
     * 机器名称
     */
    private String machineName;

    public CreateHsmInfoRequest() {
        super();
    }

    public String getMachineName() {
        return machineName;
    }

    /**
     * Stores the name as given, with no trimming, length limit or uniqueness check here.
     */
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
        // A null name prints as 'null' and an empty one as ''.
        return "CreateHsmInfoRequest{" +
                "machineName='" + machineName + '\'' +
                '}';
    }

}
