/*
 * Holds the digest algorithm and its initial-vector string for the first packet of a chunked
 * digest. setAlgorithm stores the canonical spelling of one of seven supported names and rejects
 * any other name with a RuntimeException. A null algorithm passes through as null, and the
 * parameter string is stored unchanged.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.InitRequest;

/** 摘要初始化实体类
 * @see InitRequest
 *
 */
public class DigestInitRequest extends InitRequest {

	private static final long serialVersionUID = 1L;
	/** 摘要算法（不区分大小写）。<br>
	 * SHA1<br>
	 * SHA224<br>
	 * SHA256<br>
	 * SHA384<br>
	 * SHA512<br>
	 * SM3<br>
	 * MD5
	 */
	private String algorithm;
	/** 摘要算法初始向量(字符串)*/
	private String algorithmParameter;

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
	
	/**
	 * Null returns null, so the field can be cleared; the empty check in the digest request's
	 * validate then reports it.
	 */
	private String conversionAlgorithm(String algorithm){
		if (null == algorithm) {
			return null;
		}
		// The input is trimmed and upper-cased before each comparison, so " sha256 " matches and
		// is stored as "SHA256".
		if ("SHA1".equals(algorithm.trim().toUpperCase())) {
			return "SHA1";
		} else if ("SHA224".equals(algorithm.trim().toUpperCase())) {
			return "SHA224";
		} else if ("SHA256".equals(algorithm.trim().toUpperCase())) {
			return "SHA256";
		} else if ("SHA384".equals(algorithm.trim().toUpperCase())) {
			return "SHA384";
		} else if ("SHA512".equals(algorithm.trim().toUpperCase())) {
			return "SHA512";
		} else if ("SM3".equals(algorithm.trim().toUpperCase())) {
			return "SM3";
		} else if ("MD5".equals(algorithm.trim().toUpperCase())){
			return "MD5";
		} else {
			throw new RuntimeException("Is not supported algorithm");
		}
	}

	@Override
	public String toString() {
		return "DigestInitRequest [algorithm=" + algorithm
				+ ", algorithmParameter=" + algorithmParameter + "]";
	}
	
	
}
