/*
 * Names a symmetric key by its AKI identifier for export, together with a KeyBlock public key that
 * protects the exported data and the name of the public-key encryption algorithm. Only a
 * no-argument constructor exists, so each of the three fields must be filled through its setter,
 * and nothing here checks them.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * POC导出对称密钥请求参数
 */
public class ExportSymKeyInfoRequest extends BaseRequest {

    /**
     * 待导出的对称密钥ID
     */
    private AKI keyID;
    /**
     * 保护导出数据的公钥
     */
    private KeyBlock protectKey;
    /**
     * 公钥加密算法
     */
    private String algorithm;

    public ExportSymKeyInfoRequest() {
        super();
    }

    public AKI getKeyID() {
        return keyID;
    }

    public void setKeyID(AKI keyID) {
        this.keyID = keyID;
    }

    public KeyBlock getProtectKey() {
        return protectKey;
    }

    public void setProtectKey(KeyBlock protectKey) {
        this.protectKey = protectKey;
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
        // Only algorithm is wrapped in single quotes; keyID and protectKey go through their own
        // toString, or print null when unset.
        return "ExportSymKeyInfoRequest{" +
                "keyID=" + keyID +
                ", protectKey=" + protectKey +
                ", algorithm='" + algorithm + '\'' +
                '}';
    }

}
