/*
 * Holds everything needed to check a signature against a user certificate: the certificate's AKI
 * identifier, the signature algorithm and its parameter, the signed message, the signature value
 * and a sign type. All six fields are kept exactly as given; nothing here decodes, hashes or
 * compares them.
 */
package cn.torbenia.KMS.devices.params.request.cert.userCertVerify;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 用户证书验签请求
 */
public class UserCertVerifyRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 证书唯一ID
	 */
	private AKI certID;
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
	/**
	 * 签名类型
	 */
	private String signType;

	public UserCertVerifyRequest() {
		super();
	}

	/**
	 * Argument order matters because five of the six are Strings: swapping message and signature,
	 * for example, still compiles but stores each value in the other's field.
	 */
	public UserCertVerifyRequest(AKI certID, String algorithm, String algorithmParameter, String message, String signature, String signType) {
		super();
		this.certID = certID;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.message = message;
		this.signature = signature;
		this.signType = signType;
	}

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

	/**
	 * Kept separate from algorithm; either one may be null.
	 */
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

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	/**
	 * Checks nothing, so every field may be null.
	 */
	@Override
	public void validate() throws TAException {

	}

	@Override
	public String toString() {
		// Lists all six fields in declaration order and prints null for any field left unset.
		return "UserCertVerifyRequest [certID=" + certID + ", algorithm=" + algorithm + ", algorithmParameter=" + algorithmParameter + ", message=" + message + ", signature=" + signature + ", signType=" + signType + "]";
	}

}
