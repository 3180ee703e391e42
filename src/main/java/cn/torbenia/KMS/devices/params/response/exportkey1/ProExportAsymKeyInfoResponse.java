/*
 * Carries a list of AsymKeyInfo items and one string from a key export as a serializable response
 * object. The constructor and the setter store the caller's list reference without copying it, so
 * later changes the caller makes to that list show up here.
 */
package cn.torbenia.KMS.devices.params.response.exportkey1;

import cn.torbenia.KMS.devices.params.request.exportkey1.AsymKeyInfo;

import java.io.Serializable;
import java.util.List;

public class ProExportAsymKeyInfoResponse implements Serializable {
    /**
     * Stays null when the no-argument constructor is used; toString then prints null, and
     * otherwise relies on each AsymKeyInfo's own toString for the items.
     */
    private List<AsymKeyInfo> asymKeyInfoList;
    private String keyEvp;//加密系统秘钥的密文

    @Override
    public String toString() {
        return "ProExportAsymKeyInfoResponse{" +
                "asymKeyInfoList=" + asymKeyInfoList +
                ", keyEvp='" + keyEvp + '\'' +
                '}';
    }

    public ProExportAsymKeyInfoResponse() {
    }

    public ProExportAsymKeyInfoResponse(List<AsymKeyInfo> asymKeyInfoList, String keyEvp) {
        this.asymKeyInfoList = asymKeyInfoList;
        this.keyEvp = keyEvp;
    }

    public List<AsymKeyInfo> getAsymKeyInfoList() {
        return asymKeyInfoList;
    }

    public void setAsymKeyInfoList(List<AsymKeyInfo> asymKeyInfoList) {
        this.asymKeyInfoList = asymKeyInfoList;
    }

    public String getKeyEvp() {
        return keyEvp;
    }

    public void setKeyEvp(String keyEvp) {
        this.keyEvp = keyEvp;
    }

}
