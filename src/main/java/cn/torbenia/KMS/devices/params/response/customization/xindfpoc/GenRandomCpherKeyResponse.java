/*
 * Holds the two ciphertext strings produced when a random key is created. It can be built in one
 * step through the two-argument constructor, or left empty and filled field by field through the
 * setters.
 */
package cn.torbenia.KMS.devices.params.response.customization.xindfpoc;

import java.io.Serializable;

/**
 * poc 创建随机密钥的响应参数
 */
public class GenRandomCpherKeyResponse implements Serializable {
    private String cmkEncCipher;    //密钥密文
    private String pubkeyEncCipher; //密钥密文

    @Override
    public String toString() {
        // Both values appear quoted in declaration order, with 'null' shown for any field still
        // unset.
        return "GenRandomCpherKeyResponse{" +
                "cmkEncCipher='" + cmkEncCipher + '\'' +
                ", pubkeyEncCipher='" + pubkeyEncCipher + '\'' +
                '}';
    }

    public GenRandomCpherKeyResponse() {
    }

    /**
     * The order is cmkEncCipher first, then pubkeyEncCipher. Both are Strings, so swapped
     * arguments compile and silently store each value in the other field.
     */
    public GenRandomCpherKeyResponse(String cmkEncCipher, String pubkeyEncCipher) {
        this.cmkEncCipher = cmkEncCipher;
        this.pubkeyEncCipher = pubkeyEncCipher;
    }

    public String getCmkEncCipher() {
        return cmkEncCipher;
    }

    public void setCmkEncCipher(String cmkEncCipher) {
        this.cmkEncCipher = cmkEncCipher;
    }

    public String getPubkeyEncCipher() {
        return pubkeyEncCipher;
    }

    public void setPubkeyEncCipher(String pubkeyEncCipher) {
        this.pubkeyEncCipher = pubkeyEncCipher;
    }
}
