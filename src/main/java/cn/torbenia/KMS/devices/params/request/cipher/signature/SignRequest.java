/*
 * Carries the inputs of a signing or MAC call: a key given as a key block or key index, the
 * algorithm, its Base64 parameter, a distribution block, the Base64 message and a sign type.
 * setAlgorithm and setSignType pass their input through private mappers. These match the trimmed,
 * upper-cased text against fixed tables, return a canonical spelling, and throw RuntimeException
 * for anything else. The full constructor bypasses both mappers. validate requires at least one of
 * keyID and keyBlock, plus a non-empty algorithm and message.
 */
package cn.torbenia.KMS.devices.params.request.cipher.signature;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.exceptions.TAException;

public class SignRequest extends BaseRequest {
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
	// 签名消息（Base64格式，当公钥为RSA时，消息为16进制形式，即依然为Base64格式）
	private String message;
	// 签名类型(默认为“Tass”类型；若不解析，则为“null”)
	private String signType = "Tass";

	/**
	 * @param keyBlock 密钥块，当不选择AKI时，此处值必须提供，否则为null。
	 */
	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	public KeyBlock getKeyBlock() {
		return keyBlock;
	}

	/**
	 * @param keyID 内部密钥索引，当不选择KeyBlock时,此处值必须提供，否则为null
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
		// For example "sha256withrsa" is stored as "SHA256withRSA"; an unlisted name throws here
		// instead of reaching validate.
		this.algorithm = conversionAlgorithm(algorithm);
	}

	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param algorithmParameter 算法参数（Base64形式），当算法为分组密码算法时，
	 *                           且密钥类型为Tass时，该类型为length||IV（其中length
	 *                           为IV的长度）。当算法为分组密码算法时，且密钥类型为General时，该类
	 *                           型为IV。当算法为SM3/SHA等摘要算法时，算法参数为null。当算法SM2/RSA/ECDSA等非
	 *                           对称密钥算法时候，该类型为userID，当userID为null时，那么bufferLen也需为0.
	 */
	public void setAlgorithmParameter(String algorithmParameter) {
		this.algorithmParameter = algorithmParameter;
	}

	public String getAlgorithmParameter() {
		return algorithmParameter;
	}

	/**
	 * @param distributeParameter 分散因子，当不需要分散时，此处值为null
	 */
	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.distributeParameter = distributeParameter;
	}

	public DistributeBlock getDistributeParameter() {
		return distributeParameter;
	}

	/**
	 * @param message 签名消息（Base64格式）
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * @param signType 签名类型（"Tass"类型；若不解析，则为“null”）
	 */
	public void setSignType(String signType) {
		// The field starts as "Tass" and keeps that until this is called; passing null stores null
		// and replaces the default.
		this.signType = conversionSignType(signType);
	}

	public String getSignType() {
		return signType;
	}
	
	/**
	 * The table covers RSA signatures with and without MGF1, ECDSA, SM3withSM2, raw NONEWith forms
	 * and HMACs. The exact returned strings matter: the NONEWith names use a capital W, unlike the
	 * SHAnwith names.
	 */
	private String conversionAlgorithm(String algorithm){
		if (algorithm == null ) {
	    	  return null;
	    	} 
	    	else if ("SHA1WITHRSA".equals(algorithm.trim().toUpperCase())){
				return "SHA1withRSA";	    		
			} else if ("SHA224WITHRSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA224withRSA";
			} else if ("SHA256WITHRSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA256withRSA";
			} else if ("SHA384WITHRSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA384withRSA";
			} else if ("SHA512WITHRSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA512withRSA";
			} else if ("SHA1WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())) {
				return "SHA1withRSAANDMGF1";
			} else if ("SHA224WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())) {
				return "SHA224withRSAANDMGF1";
			} else if ("SHA256WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())) {
				return "SHA256withRSAANDMGF1";
			} else if ("SHA384WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())) {
				return "SHA384withRSAANDMGF1";
			} else if ("SHA512WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())) {
				return "SHA512withRSAANDMGF1";
			} else if ("SHA1WITHECDSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA1withECDSA";
			} else if ("SHA224WITHECDSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA224withECDSA";
			} else if ("SHA256WITHECDSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA256withECDSA";
			} else if ("SHA384WITHECDSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA384withECDSA";
			} else if ("SHA512WITHECDSA".equals(algorithm.trim().toUpperCase())) {
				return "SHA512withECDSA";
			} else if ("SM3WITHSM2".equals(algorithm.trim().toUpperCase())) {
				return "SM3withSM2";
			} else if ("NONEWITHRSAPKCS15".equals(algorithm.trim().toUpperCase())) {
				return "NONEWithRSAPKCS15";
			} else if ("NONEWITHRSAPKCS21".equals(algorithm.trim().toUpperCase())) {
				return "NONEWithRSAPKCS21";
			} else if ("NONEWITHECDSA".equals(algorithm.trim().toUpperCase())) {
				return "NONEWithECDSA";
			} else if ("NONEWITHSM2".equals(algorithm.trim().toUpperCase())) {
				return "NONEWithSM2";
			} else if ("HMACSHA1".equals(algorithm.trim().toUpperCase())) {
				return "HmacSHA1";
			} else if ("HMACSHA224".equals(algorithm.trim().toUpperCase())) {
				return "HmacSHA224";
			} else if ("HMACSHA256".equals(algorithm.trim().toUpperCase())) {
				return "HmacSHA256";
			} else if ("HMACSHA384".equals(algorithm.trim().toUpperCase())) {
				return "HmacSHA384";
			} else if ("HMACSHA512".equals(algorithm.trim().toUpperCase())) {
				return "HmacSHA512";
			} else if ("HMACSM3".equals(algorithm.trim().toUpperCase())) {
				return "HmacSM3";
			}
			else{
				// Unchecked, like the encryption mapper; an empty or blank string also lands here
				// after trimming.
				throw new RuntimeException("Is not supported algorithm");
			}
	    }
	
	/**
	 * Accepts only General and Tass, in any case and with surrounding spaces: " general " becomes
	 * "General". Null goes through as null, and every other value throws RuntimeException.
	 */
	private String conversionSignType(String signType){
		if (signType == null ) {
	    	  return null;
	    	}
		else if ("GENERAL".equals(signType.trim().toUpperCase())) {
			return "General";
		} else if ("TASS".equals(signType.trim().toUpperCase())) {
			return "Tass";
		}
		else{
			throw new RuntimeException("Is not supported signType");
		}
	        	
	    }

	@Override
	public void validate() throws TAException {
		// 选项一为keyID, 选项二为keyBlock 二者不可都空
		checkParamIsEmpty2(keyID, keyBlock, "keyID", "keyBlock");
		// Required fields are the key (either form), algorithm and message; algorithmParameter,
		// distributeParameter and signType are not checked.
		checkParamIsEmpty(algorithm , "algorithm"); 
		checkParamIsEmpty(message , "message"); 
	}

	@Override
	public String toString() {
		return "SignRequest [keyBlock=" + keyBlock + ", keyID=" + keyID + ", algorithm=" + algorithm
				+ ", algorithmParameter=" + algorithmParameter + ", distributeParameter=" + distributeParameter
				+ ", message=" + message + ", signType=" + signType + "]";
	}

	public SignRequest() {
		super();
	}

	/**
	 * Stores the arguments directly, so algorithm and signType are not mapped or checked against
	 * the tables, and a null signType replaces the "Tass" default.
	 */
	public SignRequest(KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter,
			DistributeBlock distributeParameter, String message, String signType) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParameter = distributeParameter;
		this.message = message;
		this.signType = signType;
	}

}
