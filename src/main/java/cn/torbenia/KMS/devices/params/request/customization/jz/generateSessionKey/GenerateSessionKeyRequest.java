/*
 * Gathers the parameters for generating a session key by key negotiation. These are the AKI of the
 * key pair, the negotiation algorithm name and its parameter string, and a public key given either
 * as a KeyBlock or as an AKI for a key stored in the device. validate requires only keyID and
 * algorithm, and it does not look at the parameter string or at either public-key field. equals,
 * hashCode and toString each use all five fields.
 */
package cn.torbenia.KMS.devices.params.request.customization.jz.generateSessionKey;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 调用生成会话密钥接口的请求参数
 */
public class GenerateSessionKeyRequest extends BaseRequest {

    /** @see Serializable **/
    private static final long serialVersionUID = -4579057570828787930L;

    /** 密钥对 AKI 索引 **/
    private AKI keyID;

    /** 协商密钥的算法 **/
    private String algorithm;

    /** 算法参数 **/
    private String algorithmParamter;

    /** 选填。公钥对应的KeyBlock **/
    private KeyBlock publicKeyBlock;

    /** 选填。公钥存储在设备中的索引 **/
    private AKI publicKeyID;

    @Override
    public void validate() throws TAException {
        // keyID is checked before algorithm; the parameter and public-key fields are left
        // unexamined.
        checkParamIsEmpty(keyID, "keyID");
        checkParamIsEmpty(algorithm, "algorithm");
    }

    public AKI getKeyID() {
        return keyID;
    }

    public void setKeyID(AKI keyID) {
        this.keyID = keyID;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * The bean property derived from this getter is algorithmParamter, spelled the same way as the
     * field.
     */
    public String getAlgorithmParamter() {
        return algorithmParamter;
    }

    public void setAlgorithmParamter(String algorithmParamter) {
        this.algorithmParamter = algorithmParamter;
    }

    /**
     * Holds the public key itself, the other choice besides publicKeyID; it may be null.
     */
    public KeyBlock getPublicKeyBlock() {
        return publicKeyBlock;
    }

    public void setPublicKeyBlock(KeyBlock publicKeyBlock) {
        this.publicKeyBlock = publicKeyBlock;
    }

    /**
     * Index of a public key stored in the device; it may be null, and validate ignores it.
     */
    public AKI getPublicKeyID() {
        return publicKeyID;
    }

    public void setPublicKeyID(AKI publicKeyID) {
        this.publicKeyID = publicKeyID;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((algorithm == null) ? 0 : algorithm.hashCode());
        result = prime * result + ((algorithmParamter == null) ? 0 : algorithmParamter.hashCode());
        result = prime * result + ((keyID == null) ? 0 : keyID.hashCode());
        result = prime * result + ((publicKeyBlock == null) ? 0 : publicKeyBlock.hashCode());
        // Folds the five fields in alphabetical order; with every field null, the result is 923521
        // times 31, which is 28629151.
        result = prime * result + ((publicKeyID == null) ? 0 : publicKeyID.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        GenerateSessionKeyRequest other = (GenerateSessionKeyRequest) obj;
        if (algorithm == null) {
            if (other.algorithm != null) {
                return false;
            }
        } else if (!algorithm.equals(other.algorithm)) {
            return false;
        }
        if (algorithmParamter == null) {
            if (other.algorithmParamter != null) {
                return false;
            }
        } else if (!algorithmParamter.equals(other.algorithmParamter)) {
            return false;
        }
        if (keyID == null) {
            if (other.keyID != null) {
                return false;
            }
        } else if (!keyID.equals(other.keyID)) {
            return false;
        }
        // KeyBlock.equals and AKI.equals decide the object fields, so equality here goes only as
        // deep as those classes define it.
        if (publicKeyBlock == null) {
            if (other.publicKeyBlock != null) {
                return false;
            }
        } else if (!publicKeyBlock.equals(other.publicKeyBlock)) {
            return false;
        }
        if (publicKeyID == null) {
            if (other.publicKeyID != null) {
                return false;
            }
        } else if (!publicKeyID.equals(other.publicKeyID)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // KeyBlock and AKI values appear through their own toString, and null fields print as
        // null.
        return "GenerateSessionKeyRequest [keyID=" + keyID + ", algorithm=" + algorithm + ", algorithmParamter="
                + algorithmParamter + ", publicKeyBlock=" + publicKeyBlock + ", publicKeyID=" + publicKeyID + "]";
    }

    /**
     * 构造方法
     * 
     */
    public GenerateSessionKeyRequest(AKI keyID, String algorithm, String algorithmParamter, KeyBlock publicKeyBlock,
            AKI publicKeyID) {
        // All five values are stored as given, and any of them may be null; validate afterwards
        // enforces keyID and algorithm.
        super();
        this.keyID = keyID;
        this.algorithm = algorithm;
        this.algorithmParamter = algorithmParamter;
        this.publicKeyBlock = publicKeyBlock;
        this.publicKeyID = publicKeyID;
    }

    /**
     * 构造方法
     * 
     */
    public GenerateSessionKeyRequest() {
        super();
    }
}
