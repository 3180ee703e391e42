/*
 * Holds a message and the name of the digest algorithm to apply to it, with an optional algorithm
 * parameter. setAlgorithm accepts only a fixed set of names, ignoring surrounding spaces and case.
 * validate passes algorithm and message to the inherited checkParamIsEmpty.
 */
package cn.torbenia.KMS.devices.params.request.cipher.digest;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 摘要请求对象
 */
public class DigestRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String algorithm;// 摘要算法标识
	private String algorithmParameter;// 算法参数
	private String message;

	
	public void setAlgorithm(String algorithm) {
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

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Each accepted name comes back in upper case, so " sha256 " yields "SHA256"; null returns
	 * null. Any other name, such as "SHA3", throws a RuntimeException before setAlgorithm assigns,
	 * leaving the old value.
	 */
	private String conversionAlgorithm(String algorithm) {
		if (algorithm == null) {
			return null;
		}
		if ("SHA1".equals(algorithm.trim().toUpperCase())) {
			return "SHA1";
		}
		if ("SHA224".equals(algorithm.trim().toUpperCase())) {
			return "SHA224";
		}
		if ("SHA256".equals(algorithm.trim().toUpperCase())) {
			return "SHA256";
		}
		if ("SHA384".equals(algorithm.trim().toUpperCase())) {
			return "SHA384";
		}
		if ("SHA512".equals(algorithm.trim().toUpperCase())) {
			return "SHA512";
		}
		if ("SM3".equals(algorithm.trim().toUpperCase())) {
			return "SM3";
		}
		if ("MD5".equals(algorithm.trim().toUpperCase())) {
			return "MD5";
		}
		throw new RuntimeException("Is not supported algorithm");
	}

	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(algorithm, "algorithm");
		checkParamIsEmpty(message, "message");
	}

	@Override
	public String toString() {
		return "DigestRequest [algorithm=" + algorithm
				+ ", algorithmParameter=" + algorithmParameter + ", message="
				+ message + "]";
	}

	public DigestRequest() {
		super();
	}

	public DigestRequest( String algorithm,
			String algorithmParameter, String message) {
		super();
		// Unlike setAlgorithm, the constructor stores the name unchanged, so "md5" stays
		// lower-case and an unsupported name is not rejected.
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.message = message;
	}
}
