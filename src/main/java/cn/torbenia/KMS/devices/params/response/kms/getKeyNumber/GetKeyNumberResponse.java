/*
 * Serializable holder for a single key count.
 */
package cn.torbenia.KMS.devices.params.response.kms.getKeyNumber;

import java.io.Serializable;

public class GetKeyNumberResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    //密钥数量
    private Integer keyNumber;

    /**
     * Because keyNumber is a boxed Integer, it stays null until this setter is called, and
     * toString prints keyNumber=null.
     */
    public void setKeyNumber(Integer keyNumber) {
        this.keyNumber = keyNumber;
    }

    public Integer getKeyNumber() {
        return keyNumber;
    }

    @Override
    public String toString() {
        return "GetKeyNumberResponse [keyNumber=" + keyNumber + "]";
    }

}
