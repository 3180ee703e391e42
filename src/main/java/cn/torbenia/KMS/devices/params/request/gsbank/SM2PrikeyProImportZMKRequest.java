/*
 * Gathers the inputs for importing a key protected by a key-encryption key: the KEK identifier,
 * the imported key's alias, algorithm, check value and data, plus a user identifier. Fields are
 * filled through the five-argument constructor or through setters. validate() then requires only
 * the alias to be present.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class SM2PrikeyProImportZMKRequest extends BaseRequest {
    
    /** 密钥加密密钥id */
    private AKI kekAKI;
    
    /** 零主密钥别名 */
    private String zmkAlias;
    
    /** 零主密钥算法类型 */
    private String zmkAlgorithm;
    
    /** 零主密钥校验值 */
    private String zmkCv;
    
    /** 零主密钥数据 */
    private String zmkKek;
    
    /** 用户标识 */
    private String uid;
    
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    
    /**
     * Only the alias is required, and its field name is passed so the inherited check can name it
     * in its report. The KEK, algorithm, check value, key data and uid are not checked here.
     */
    @Override
    public void validate() throws TAException {
        checkParamIsEmpty(zmkAlias, "zmkAlias");
    }

    /**
     * Leaves every field null until setters are called.
     */
    public SM2PrikeyProImportZMKRequest() {}

    public AKI getKekAKI() {
        return kekAKI;
    }

    public void setKekAKI(AKI kekAKI) {
        this.kekAKI = kekAKI;
    }

    public String getZmkAlias() {
        return zmkAlias;
    }

    public void setZmkAlias(String zmkAlias) {
        this.zmkAlias = zmkAlias;
    }

    public String getZmkAlgorithm() {
        return zmkAlgorithm;
    }

    public void setZmkAlgorithm(String zmkAlgorithm) {
        this.zmkAlgorithm = zmkAlgorithm;
    }

    public String getZmkCv() {
        return zmkCv;
    }

    public void setZmkCv(String zmkCv) {
        this.zmkCv = zmkCv;
    }

    public String getZmkKek() {
        return zmkKek;
    }

    public void setZmkKek(String zmkKek) {
        this.zmkKek = zmkKek;
    }

    /**
     * uid is not a parameter here and stays null until setUid is called.
     */
    public SM2PrikeyProImportZMKRequest( AKI kekAKI, String zmkAlias, String zmkAlgorithm, String zmkCv,
            String zmkKek) {
        this.kekAKI = kekAKI;
        this.zmkAlias = zmkAlias;
        this.zmkAlgorithm = zmkAlgorithm;
        this.zmkCv = zmkCv;
        this.zmkKek = zmkKek;
    }

    
}
