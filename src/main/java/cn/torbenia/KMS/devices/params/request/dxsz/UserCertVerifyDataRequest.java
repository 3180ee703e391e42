/*
 * Bundles what is needed to check a signature with a user certificate: the certificate content,
 * the signature algorithm name and its parameter, the signed message and the signature value. All
 * five are strings whose encoding this class neither sets nor checks. They are filled through
 * setters after the no-argument constructor.
 */
package cn.torbenia.KMS.devices.params.request.dxsz;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 使用用户证书验证签名数据
 */
public class UserCertVerifyDataRequest extends BaseRequest {

    /**
     * 用户证书内容
     */
    private String certContent;
    /**
     * 签名算法标识
     */
    private String algorithm;
    /**
     * 算法参数
     */
    private String algorithmParameter;
    /**
     * 数据
     */
    private String message;
    /**
     * 签名值
     */
    private String signature;

    public UserCertVerifyDataRequest() {
        super();
    }

    public String getCertContent() {
        return certContent;
    }

    /**
     * The certificate is kept as one string as passed, and it is not parsed or checked here.
     */
    public void setCertContent(String certContent) {
        this.certContent = certContent;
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

    /**
     * The message is stored as given, with no hashing or encoding applied in this class.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Checks nothing, so every field may be null.
     */
    @Override
    public void validate() throws TAException {

    }

    @Override
    public String toString() {
        // Every field is printed in full inside quotes, so this string grows with the length of
        // the certificate, message and signature.
        return "UserCertVerifyDataRequest{" +
                "certContent='" + certContent + '\'' +
                ", algorithm='" + algorithm + '\'' +
                ", algorithmParameter='" + algorithmParameter + '\'' +
                ", message='" + message + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }

}
