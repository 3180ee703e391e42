/*
 * Carries the parameters for pre-generating keys: optional key UIDs, an object count, an algorithm
 * name and its parameter. The algorithm setter normalizes the name to one of five supported values
 * and throws on any other, while both constructors store the algorithm unchanged. validate checks
 * only the algorithm, so the UID list and the count may be absent.
 */
package cn.torbenia.KMS.devices.params.request.kms.preGenerateKey;

import cn.torbenia.KMS.devices.KMSUtils.StringArrayToList;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

import java.util.List;

/**
 * 预生成密钥请求
 * 
 */
public class PreGenerateKeyRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;
	private List<String> keyUIDs;
	private Integer numberOfObject;
	private String algorithm;
	private String algorithmParameter;

	public void setKeyUIDs(List<String> keyUIDs) {
		this.keyUIDs = keyUIDs;
	}

	/**
	 * Varargs form of the setter; the array is converted to a list by StringArrayToList.asList.
	 */
	public void setKeyUIDs(String... keyUIDs) {
		this.keyUIDs = StringArrayToList.asList(keyUIDs);
	}

	public List<String> getKeyUIDs() {
		return keyUIDs;
	}

	public void setNumberOfObject(Integer numberOfObject) {
		this.numberOfObject = numberOfObject;
	}

	public Integer getNumberOfObject() {
		return this.numberOfObject;
	}

	public void setAlgorithm(String algorithm) {
		// Trims and upper-cases the name before matching, so "sm4" is stored as "SM4"; null stays
		// null and unsupported names throw a RuntimeException at once.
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

	/**
	 * 算法转换
	 * 
	 * @param algorithm
	 */
	private String conversionAlgorithm(String algorithm) {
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
		// Only algorithm is required; keyUIDs, numberOfObject and algorithmParameter pass
		// unchecked.
		checkParamIsEmpty(algorithm, "algorithm");
	}

	@Override
	public String toString() {
		return "PreGenerateKeyRequest [keyUIDs=" + keyUIDs + ", numberOfObject=" + numberOfObject + ", algorithm=" + algorithm + ", algorithmParameter="
				+ algorithmParameter + "]";
	}

	public PreGenerateKeyRequest() {
	}

	public PreGenerateKeyRequest(Integer numberOfObject, String algorithm, String algorithmParameter) {
		super();
		this.numberOfObject = numberOfObject;
		// Assigned directly, bypassing conversionAlgorithm, so lower-case or padded names are kept
		// as given.
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
	}

	public PreGenerateKeyRequest(List<String> keyUIDs, Integer numberOfObject, String algorithm, String algorithmParameter) {
		super();
		this.keyUIDs = keyUIDs;
		this.numberOfObject = numberOfObject;
		// Same direct assignment as the shorter constructor; the list reference is stored as the
		// caller passed it.
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
	}

}
