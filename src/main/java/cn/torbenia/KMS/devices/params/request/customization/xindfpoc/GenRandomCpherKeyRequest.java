/*
 * Holds the inputs for generating a random key: a length, an AKI, a KeyBlock and an algorithm
 * name. The fields are mutable and are filled either by the four-argument constructor or by
 * setters after the empty one. Nothing ties the fields together, so each can be set or left unset
 * on its own.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * POC创建随机密钥请求参数
 */
public class GenRandomCpherKeyRequest extends BaseRequest {

    /**
     * 随机密钥长度
     */
    private Integer keyLen;
    /**
     * 保护随机密钥的主密钥ID
     */
    private AKI cmkKeyID;
    /**
     * 保护随机密钥的公钥
     */
    private KeyBlock pubKey;
    /**
     * 公钥加密算法
     */
    private String algorithm;

    public GenRandomCpherKeyRequest() {
        super();
    }

    /**
     * Assigns each argument as given, with no null or range checks, so a zero or negative keyLen
     * is stored unchanged.
     */
    public GenRandomCpherKeyRequest(Integer keyLen, AKI cmkKeyID, KeyBlock pubKey, String algorithm) {
        super();
        this.keyLen = keyLen;
        this.cmkKeyID = cmkKeyID;
        this.pubKey = pubKey;
        this.algorithm = algorithm;
    }

    /**
     * Returns the boxed Integer, so unboxing it to int before keyLen is set throws
     * NullPointerException.
     */
    public Integer getKeyLen() {
        return keyLen;
    }

    public void setKeyLen(Integer keyLen) {
        this.keyLen = keyLen;
    }

    public AKI getCmkKeyID() {
        return cmkKeyID;
    }

    public void setCmkKeyID(AKI cmkKeyID) {
        this.cmkKeyID = cmkKeyID;
    }

    public KeyBlock getPubKey() {
        return pubKey;
    }

    public void setPubKey(KeyBlock pubKey) {
        this.pubKey = pubKey;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // Concatenation turns null fields into the text null. cmkKeyID and pubKey print through
        // their own toString, and only algorithm is wrapped in quotes.
        return "GenRandomCpherKeyRequest{" +
                "keyLen=" + keyLen +
                ", cmkKeyID=" + cmkKeyID +
                ", pubKey=" + pubKey +
                ", algorithm='" + algorithm + '\'' +
                '}';
    }

}
