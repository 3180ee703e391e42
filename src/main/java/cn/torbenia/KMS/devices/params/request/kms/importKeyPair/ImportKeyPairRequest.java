/*
 * Carries the parameters for importing an asymmetric key pair: an optional key identifier, the
 * private and public key blocks, an algorithm name and its parameter, a usage mask for each key
 * and an enabled flag. Callers fill it through the setters or the full constructor, then call
 * validate before the request is used. The algorithm setter normalizes the name through
 * conversionAlgorithm. The constructor stores every value as given, except that blank usage masks
 * keep their defaults.
 */
package cn.torbenia.KMS.devices.params.request.kms.importKeyPair;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 密钥对导入请求
 * 
 */
public class ImportKeyPairRequest extends BaseRequest {
    private static final long serialVersionUID = 1L;
    private AKI keyID;
    private KeyBlock privateKeyBlock;
    private KeyBlock publicKeyBlock;

    private String algorithm;
    private String algorithmParameter;

    /**
     * Default masks used unless replaced. The setters overwrite them with any value, null or blank
     * included, while the constructor replaces them only with non-blank values.
     */
    private String publicKeyUsageMask = "00002000";
    private String privateKeyUsageMask = "00000800";
    /**
     * Starts false; the full constructor overwrites it with whatever it receives, null included.
     */
    private Boolean enabled = false;

    public void setKeyID(AKI keyID) {
        this.keyID = keyID;
    }

    public AKI getKeyID() {
        return keyID;
    }

    public void setPrivateKeyBlock(KeyBlock privateKeyBlock) {
        this.privateKeyBlock = privateKeyBlock;
    }

    public KeyBlock getPrivateKeyBlock() {
        return this.privateKeyBlock;
    }

    public void setPublicKeyBlock(KeyBlock publicKeyBlock) {
        this.publicKeyBlock = publicKeyBlock;
    }

    public KeyBlock getPublicKeyBlock() {
        return this.publicKeyBlock;
    }

    public void setAlgorithm(String algorithm) {
        // Unsupported names throw here, when the value is set, as an unchecked RuntimeException
        // rather than from validate.
        this.algorithm = conversionAlgorithm(algorithm);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithmParameter(String algorithmParameter) {
        this.algorithmParameter = algorithmParameter;
    }

    public String getAlgorithmParameter() {
        return algorithmParameter;
    }

    public void setPublicKeyUsageMask(String publicKeyUsageMask) {
        this.publicKeyUsageMask = publicKeyUsageMask;
    }

    public String getPublicKeyUsageMask() {
        return publicKeyUsageMask;
    }

    public void setPrivateKeyUsageMask(String privateKeyUsageMask) {
        this.privateKeyUsageMask = privateKeyUsageMask;
    }

    public String getPrivateKeyUsageMask() {
        return privateKeyUsageMask;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * 算法转换
     * 
     * @param algorithm
     */
    private String conversionAlgorithm(String algorithm) {
        // Null passes through, leaving the missing value for validate's empty check. Other input
        // is trimmed and upper-cased before comparison, so " aes " becomes "AES", and anything
        // outside the five names throws.
        if (algorithm == null)
            return null;
        if ("SM1".equals(algorithm.trim().toUpperCase()))
            return "SM1";
        if ("SM4".equals(algorithm.trim().toUpperCase()))
            return "SM4";
        if ("AES".equals(algorithm.trim().toUpperCase()))
            return "AES";
        if ("ECC".equals(algorithm.trim().toUpperCase()))
            return "ECC";
        if ("RSA".equals(algorithm.trim().toUpperCase()))
            return "RSA";

        throw new RuntimeException("Is not supported algorithm");
    }

    @Override
    public void validate() throws TAException {
        // Both key blocks are checked, then the algorithm; keyID, algorithmParameter, the masks
        // and enabled are not checked.
        checkParamIsEmpty(privateKeyBlock, "privateKeyBlock");
        checkParamIsEmpty(publicKeyBlock, "publicKeyBlock");
        checkParamMustHasOne("privateKeyBlock or publicKeyBlock", privateKeyBlock, publicKeyBlock);

        checkParamIsEmpty(algorithm, "algorithm");
    }

    @Override
    public String toString() {
        return "ImportKeyPairRequest [keyID=" + keyID + ", privateKeyBlock=" + privateKeyBlock + ", publicKeyBlock=" + publicKeyBlock + ", algorithm=" + algorithm + ", algorithmParameter=" + algorithmParameter + ", publicKeyUsageMask=" + publicKeyUsageMask + ", privateKeyUsageMask=" + privateKeyUsageMask + ", enabled=" + enabled + "]";
    }

    public ImportKeyPairRequest() {
    }

    public ImportKeyPairRequest(AKI keyID, KeyBlock privateKeyBlock, KeyBlock publicKeyBlock, String algorithm, String algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) {
        super();
        this.keyID = keyID;
        this.privateKeyBlock = privateKeyBlock;
        this.publicKeyBlock = publicKeyBlock;
        // Stored as passed, without conversionAlgorithm, so case and spacing are kept and
        // unsupported names are not rejected here.
        this.algorithm = algorithm;
        this.algorithmParameter = algorithmParameter;

        // A null or whitespace-only mask leaves the field's default in place.
        if (publicKeyUsageMask != null && !"".equals(publicKeyUsageMask.trim()))
            this.publicKeyUsageMask = publicKeyUsageMask;
        if (privateKeyUsageMask != null && !"".equals(privateKeyUsageMask.trim()))
            this.privateKeyUsageMask = privateKeyUsageMask;

        this.enabled = enabled;
    }

}
