/*
 * Holds the parameters for creating a symmetric key: an AKI, an algorithm name and its parameter
 * string, a usage mask kept as text, and a Boolean for whether the key may be exported. Only the
 * no-argument constructor exists, so callers build an empty instance and fill it with setters.
 */
package cn.torbenia.KMS.devices.params.request.customization.xindfpoc;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * POC创建对称密钥请求参数
 */
public class GenerateSymKeyRequest extends BaseRequest {

    /**
     * 密钥ID
     */
    private AKI keyID;
    /**
     * 密钥算法
     */
    private String algorithm;
    /**
     * 算法参数
     */
    private String algorithmParameter;
    /**
     * 密钥用途
     */
    private String usageMask;
    /**
     * 是否可导出
     */
    private Boolean extractable;

    public GenerateSymKeyRequest() {
        super();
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

    public String getAlgorithmParameter() {
        return algorithmParameter;
    }

    public void setAlgorithmParameter(String algorithmParameter) {
        this.algorithmParameter = algorithmParameter;
    }

    public String getUsageMask() {
        return usageMask;
    }

    /**
     * The mask is kept as the String passed in, and nothing here parses it or checks its format.
     */
    public void setUsageMask(String usageMask) {
        this.usageMask = usageMask;
    }

    /**
     * A Boolean, not boolean, so it has three states: true, false, or null when never set.
     * Unboxing null throws NullPointerException.
     */
    public Boolean getExtractable() {
        return extractable;
    }

    public void setExtractable(Boolean extractable) {
        this.extractable = extractable;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // String fields appear in single quotes, while keyID and extractable do not. An unset
        // usageMask therefore prints as 'null' and an unset extractable as null.
        return "GenerateSymKeyRequest{" +
                "keyID=" + keyID +
                ", algorithm='" + algorithm + '\'' +
                ", algorithmParameter='" + algorithmParameter + '\'' +
                ", usageMask='" + usageMask + '\'' +
                ", extractable=" + extractable +
                '}';
    }

}
