/*
 * Holds the inputs of an encrypt-and-MAC operation over a list of strings: a key identifier, an
 * integer MAC key version, the input list and a boolean flag. Only the implicit default
 * constructor exists, so all fields are set through setters.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

public class SensEncryptMacRequest extends BaseRequest {
    
    /** 主管保护密钥id */
    private AKI zekAKI;
    
    /** MAC密钥版本 */
    private int zakVersion;

    /** 输入数据列表 */
    private List<String> inputList;

    /** 标识 */
    private boolean encrypted;

    /**
     * No checks are made, so a null input list, a null key identifier or a version of 0 all pass.
     */
    @Override
    public void validate() throws TAException {
        
    }

    public AKI getZekAKI() {
        return zekAKI;
    }

    public void setZekAKI(AKI zekAKI) {
        this.zekAKI = zekAKI;
    }

    public int getZakVersion() {
        return zakVersion;
    }

    public void setZakVersion(int zakVersion) {
        this.zakVersion = zakVersion;
    }

    public List<String> getInputList() {
        return inputList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getInputList.
     */
    public void setInputList(List<String> inputList) {
        this.inputList = inputList;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

}
