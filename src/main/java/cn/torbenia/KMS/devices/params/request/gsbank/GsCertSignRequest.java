/*
 * Carries the inputs of a certificate-based signing call: the certificate identifier, the
 * signature algorithm and its parameter, and the message text. Fields are set either all at once
 * through the four-argument constructor or one by one through setters.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GsCertSignRequest extends BaseRequest {

    /** 证书标识 */
    private AKI certID;

    /** 签名算法类型 */
    private String algorithm;

    /** 签名算法参数 */
    private String algorithmParameter;

    /** 原文 */
    private String message;

    public AKI getCertID() {
        return certID;
    }

    public void setCertID(AKI certID) {
        this.certID = certID;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public GsCertSignRequest() {
        super();
    }

    /**
     * Sets all four fields in one step, in field order: certificate first, message last.
     */
    public GsCertSignRequest(AKI certID, String algorithm, String algorithmParameter, String message) {
        super();
        this.certID = certID;
        this.algorithm = algorithm;
        this.algorithmParameter = algorithmParameter;
        this.message = message;
    }

    /**
     * No checks are made, so a request with every field null still passes validation.
     */
    @Override
    public void validate() throws TAException {

    }

}
