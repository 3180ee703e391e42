/*
 * Holds a context string and the zek and zak check values, extending BaseBigDataResponse. This
 * class treats the context as an opaque encoded value. EncDataAndCalMACUpdateBean declares a field
 * with the same name, and that field is the one a caller passes along.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import cn.torbenia.KMS.devices.params.response.cipher.bigdata.BaseBigDataResponse;

public class EncDataAndCalMACInitBean extends BaseBigDataResponse {

    private String context;// 运算上下文（BASE64编码）
    private String zekChkVal;// 加密密钥的校验值（BASE64编码）
    private String zakChkVal; // 鉴别密钥的校验值（BASE64编码）

    public String getZekChkVal() {
        return zekChkVal;
    }

    public void setZekChkVal(String zekChkVal) {
        this.zekChkVal = zekChkVal;
    }

    public String getZakChkVal() {
        return zakChkVal;
    }

    public void setZakChkVal(String zakChkVal) {
        this.zakChkVal = zakChkVal;
    }

    /**
     * Shows only context and the two check values, so inherited fields are left out, as in the
     * Final bean.
     */
    @Override
    public String toString() {
        return "EncDataAndCalMACInitBean{" +
                "context='" + context + '\'' +
                ", zekChkVal='" + zekChkVal + '\'' +
                ", zakChkVal='" + zakChkVal + '\'' +
                '}';
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }
}
