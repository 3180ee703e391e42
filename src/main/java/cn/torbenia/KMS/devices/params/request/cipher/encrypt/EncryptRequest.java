/*
 * Carries the inputs of a single encryption call: a key given as a key block or key index, the
 * algorithm, its Base64 parameter, a distribution block, the Base64 plaintext and a cipher type.
 * setAlgorithm sends its input through conversionAlgorithm, which accepts a fixed set of SM1, SM4,
 * AES, RSA and SM2 transformation names in any case and with surrounding spaces. It rewrites each
 * into one canonical mixed-case spelling and rejects any other name with a RuntimeException. The
 * full constructor assigns the fields directly and so skips that mapping. validate checks only
 * algorithm and plaintext, using checkParamIsEmpty from BaseRequest.
 */
package cn.torbenia.KMS.devices.params.request.cipher.encrypt;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.exceptions.TAException;

public class EncryptRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;
	// 选项1
	private KeyBlock keyBlock;
	// 选项2
	private AKI keyID;
	// 算法
	private String algorithm;
	// 算法参数（Base64格式）
	private String algorithmParameter;
	// 分散因子
	private DistributeBlock distributeParameter;
	// 明文（Base64格式）
	private String plaintext;
	// 密文类型,默认Tass类型（若不解析，则为“null”）
	private String cipherType = "Tass";

	/**
	 * @param keyBlock 密钥块
	 */
	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	public KeyBlock getKeyBlock() {
		return keyBlock;
	}

	/**
	 * @param keyID 密钥管理器内部密钥索引
	 */
	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public AKI getKeyID() {
		return keyID;
	}

	/**
	 * @param algorithm 算法
	 */
	public void setAlgorithm(String algorithm) {
		// Mapping happens here, so an unknown name fails when it is set rather than later in
		// validate; for example " aes/cbc/pkcs7padding " is trimmed, upper-cased to
		// AES/CBC/PKCS7PADDING and stored as AES/CBC/PKCS7Padding.
		this.algorithm = conversionAlgorithm(algorithm);
	}

	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param algorithmParameter 算法参数
	 */
	public void setAlgorithmParameter(String algorithmParameter) {
		this.algorithmParameter = algorithmParameter;
	}

	public String getAlgorithmParameter() {
		return algorithmParameter;
	}

	/**
	 * @param distributeParameter 分散因子
	 */
	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.distributeParameter = distributeParameter;
	}

	public DistributeBlock getDistributeParameter() {
		return distributeParameter;
	}

	/**
	 * @param plaintext 明文（Base64格式）
	 */
	public void setPlaintext(String plaintext) {
		this.plaintext = plaintext;
	}

	public String getPlaintext() {
		return plaintext;
	}

	/**
	 * @param cipherType 密文类型（Tass类型；若不解析，则为“null”）
	 */
	public void setCipherType(String cipherType) {
		this.cipherType = conversionCipherType(cipherType);
	}

	public String getCipherType() {
		return cipherType;
	}
	
	/**
	 * Null goes through as null, so a missing algorithm is left for validate to report. Every
	 * branch compares against the trimmed, upper-cased input, so each table key must be written in
	 * upper case. Adding an algorithm needs both that upper-case key and the spelling to return.
	 */
	private String conversionAlgorithm(String algorithm){
		if (algorithm == null ) {
	    	  return null;
	    	} 
	    	else if ("SM1/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())){
				return "SM1/ECB/NoPadding";	    		
			} else if ("SM1/ECB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/ECB/PKCS7Padding";
			} else if ("SM1/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/CBC/NoPadding";
			} else if ("SM1/CBC/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/CBC/PKCS7Padding";
			} else if ("SM1/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/OFB/NoPadding";
			} else if ("SM1/OFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/OFB/PKCS7Padding";
			} else if ("SM1/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/CFB/NoPadding";
			} else if ("SM1/CFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/CFB/PKCS7Padding";
			} else if ("SM1/CTR/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/CTR/PKCS7Padding";
			} else if ("SM1/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM1/CTR/NoPadding";
			} else if ("SM4/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/ECB/NoPadding";
			} else if ("SM4/ECB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/ECB/PKCS7Padding";
			} else if ("SM4/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/CBC/NoPadding";
			} else if ("SM4/CBC/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/CBC/PKCS7Padding";
			} else if ("SM4/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/OFB/NoPadding";
			} else if ("SM4/OFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/OFB/PKCS7Padding";
			} else if ("SM4/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/CFB/NoPadding";
			} else if ("SM4/CFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/CFB/PKCS7Padding";
			} else if ("SM4/CTR/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/CTR/PKCS7Padding";
			} else if ("SM4/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM4/CTR/NoPadding";
			} else if ("AES/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/ECB/NoPadding";
			} else if ("AES/ECB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/ECB/PKCS7Padding";
			} else if ("AES/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/CBC/NoPadding";
			} else if ("AES/CBC/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/CBC/PKCS7Padding";
			} else if ("AES/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/OFB/NoPadding";
			} else if ("AES/OFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/OFB/PKCS7Padding";
			} else if ("AES/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/CFB/NoPadding";
			} else if ("AES/CFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/CFB/PKCS7Padding";
			} else if ("AES/CTR/PKCS7PADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/CTR/PKCS7Padding";
			} else if ("AES/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "AES/CTR/NoPadding";
			} else if ("RSA/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "RSA/ECB/NoPadding";
			} else if ("RSA/ECB/PKCS1PADDING".equals(algorithm.trim().toUpperCase())) {
				return "RSA/ECB/PKCS1Padding";
			} else if ("RSA/ECB/OAEPPADDING".equals(algorithm.trim().toUpperCase())) {
				return "RSA/ECB/OAEPPadding";
			} else if ("SM2/NOPADDING".equals(algorithm.trim().toUpperCase())) {
				return "SM2/NoPadding";
			}
			else{
				// Any name not in the table ends here, including an empty or all-blank string,
				// which trims to "". The exception is unchecked rather than TAException, so
				// setAlgorithm declares nothing.
				throw new RuntimeException("Is not supported algorithm");
			}
	    }
	
	private String conversionCipherType(String cipherType){
		if (cipherType == null ) {
	    	  return null;
	    	} 
	    	return null;
	    }

	@Override
	public void validate() throws TAException {
		// Only these two fields are required here; keyBlock, keyID, algorithmParameter,
		// distributeParameter and cipherType are not checked.
		checkParamIsEmpty(algorithm , "algorithm"); 
		checkParamIsEmpty(plaintext , "plaintext"); 
	}

	@Override
	public String toString() {
		// Prints every field in declaration order, each through its own toString, so the plaintext
		// appears in the output.
		return "EncryptRequest [keyBlock=" + keyBlock + ", keyID=" + keyID + ", algorithm=" + algorithm
				+ ", algorithmParameter=" + algorithmParameter + ", distributeParameter=" + distributeParameter
				+ ", plaintext=" + plaintext + ", cipherType=" + cipherType + "]";
	}

	public EncryptRequest() {
		super();
	}

	/**
	 * Stores the arguments directly, so algorithm keeps its original spelling and case and a name
	 * missing from the table is not rejected. Only setAlgorithm produces the canonical form.
	 */
	public EncryptRequest(KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter,
			DistributeBlock distributeParameter, String plaintext, String cipherType) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParameter = distributeParameter;
		this.plaintext = plaintext;
		this.cipherType = cipherType;
	}

}
