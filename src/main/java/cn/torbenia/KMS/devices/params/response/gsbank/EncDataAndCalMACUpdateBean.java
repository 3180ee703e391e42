/*
 * Pairs a context string with returned data, extending BaseBigDataResponse. It has neither the key
 * check values of EncDataAndCalMACInitBean nor the MAC of EncDataAndCalMACFinalBean.
 */
package cn.torbenia.KMS.devices.params.response.gsbank;

import cn.torbenia.KMS.devices.params.response.cipher.bigdata.BaseBigDataResponse;

public class EncDataAndCalMACUpdateBean extends BaseBigDataResponse {
    private String context;  //运算上下文（BASE64编码）
    private String ciphertext;// 返回数据

    /**
     * Inherited state is left out of this string form.
     */
    @Override
    public String toString() {
        return "EncDataAndCalMACUpdateBean{" +
                "context='" + context + '\'' +
                ", ciphertext='" + ciphertext + '\'' +
                '}';
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }
}
