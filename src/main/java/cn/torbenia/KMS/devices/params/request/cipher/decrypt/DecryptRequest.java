/*
 * Holds the inputs of a single decryption request and normalises two of them as they are set.
 * setAlgorithm and setCipherType pass the value through a conversion that trims it and compares
 * it, ignoring case, against a fixed list. It stores the canonical spelling, or throws a
 * RuntimeException for anything not listed. validate hands algorithm and ciphertext to the
 * inherited checkParamIsEmpty, and the all-arguments constructor stores its values without that
 * conversion.
 */
package cn.torbenia.KMS.devices.params.request.cipher.decrypt;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.exceptions.TAException;

/**
 * 解密请求对象
 */
public class DecryptRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private KeyBlock keyBlock;// 秘钥块
	private AKI keyID;// 秘钥ID
	private Integer keyVersion;// 秘钥版本
	private String algorithm;// 算法标识
	private String algorithmParameter;// 算法参数
	private DistributeBlock distributeParameter;// 分散因子
	private String ciphertext;// 获取解密的密文
	/**
	 * The default is kept when neither the setter nor the constructor supplies a value;
	 * setCipherType(null) still replaces it with null.
	 */
	private String cipherType = "Tass";

	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	public KeyBlock getKeyBlock() {
		return keyBlock;
	}

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public AKI getKeyID() {
		return keyID;
	}

	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}

	public Integer getKeyVersion() {
		return keyVersion;
	}

	public void setAlgorithm(String algorithm) {
		// For an unsupported name the conversion throws before the assignment, so the previous
		// algorithm stays in place.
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

	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.distributeParameter = distributeParameter;
	}

	public DistributeBlock getDistributeParameter() {
		return distributeParameter;
	}

	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

	public String getCiphertext() {
		return ciphertext;
	}

	public void setCipherType(String cipherType) {
		// Passing null stores null and clears the default; an unknown type throws and leaves the
		// current value.
		this.cipherType = conversionCipherType(cipherType);
	}

	public String getCipherType() {
		return cipherType;
	}

	/**
	 * Maps an algorithm name to its canonical spelling by trimming and upper-casing it and testing
	 * it against each supported name in turn. For example, " aes/cbc/pkcs7padding " folds to
	 * "AES/CBC/PKCS7PADDING", matches that test and returns "AES/CBC/PKCS7Padding". Null returns
	 * null rather than failing.
	 */
	private String conversionAlgorithm(String algorithm) {
		if (algorithm == null) {
			return null;
		}
		// The supported set is SM1, SM4 and AES in ECB, CBC, OFB, CFB and CTR modes, each with no
		// padding or PKCS7 padding. It adds RSA in ECB mode with no, PKCS1 or OAEP padding, and
		// SM2 with no padding.
		if ("SM1/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM1/ECB/NoPadding";
		}
		if ("SM1/ECB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM1/ECB/PKCS7Padding";
		}
		if ("SM1/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM1/CBC/NoPadding";
		}
		if ("SM1/CBC/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM1/CBC/PKCS7Padding";
		}
		if ("SM1/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM1/OFB/NoPadding";
		}
		if ("SM1/OFB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM1/OFB/PKCS7Padding";
		}
		if ("SM1/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM1/CFB/NoPadding";
		}
		if ("SM1/CFB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM1/CFB/PKCS7Padding";
		}
		if ("SM1/CTR/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM1/CTR/PKCS7Padding";
		}
		if ("SM1/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM1/CTR/NoPadding";
		}
		if ("SM4/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM4/ECB/NoPadding";
		}
		if ("SM4/ECB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM4/ECB/PKCS7Padding";
		}
		if ("SM4/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM4/CBC/NoPadding";
		}
		if ("SM4/CBC/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM4/CBC/PKCS7Padding";
		}
		if ("SM4/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM4/OFB/NoPadding";
		}
		if ("SM4/OFB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM4/OFB/PKCS7Padding";
		}
		if ("SM4/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM4/CFB/NoPadding";
		}
		if ("SM4/CFB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM4/CFB/PKCS7Padding";
		}
		if ("SM4/CTR/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "SM4/CTR/PKCS7Padding";
		}
		if ("SM4/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM4/CTR/NoPadding";
		}
		if ("AES/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "AES/ECB/NoPadding";
		}
		if ("AES/ECB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "AES/ECB/PKCS7Padding";
		}
		if ("AES/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "AES/CBC/NoPadding";
		}
		if ("AES/CBC/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "AES/CBC/PKCS7Padding";
		}
		if ("AES/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "AES/OFB/NoPadding";
		}
		if ("AES/OFB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "AES/OFB/PKCS7Padding";
		}
		if ("AES/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "AES/CFB/NoPadding";
		}
		if ("AES/CFB/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "AES/CFB/PKCS7Padding";
		}
		if ("AES/CTR/PKCS7PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "AES/CTR/PKCS7Padding";
		}
		if ("AES/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "AES/CTR/NoPadding";
		}
		if ("RSA/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "RSA/ECB/NoPadding";
		}
		if ("RSA/ECB/PKCS1PADDING".equals(algorithm.trim()
				.toUpperCase())) {
			return "RSA/ECB/PKCS1Padding";
		}
		if ("RSA/ECB/OAEPPADDING".equals(algorithm.trim().toUpperCase())) {
			return "RSA/ECB/OAEPPadding";
		}
		if ("SM2/NOPADDING".equals(algorithm.trim().toUpperCase())) {
			return "SM2/NoPadding";
		}
		// Reached for any other name, including an empty or blank string, which matches none of
		// the tests.
		throw new RuntimeException("Is not supported algorithm");
	}

	/**
	 * Follows the same pattern for the cipher type: " general " becomes "General", the other
	 * accepted value also comes back in mixed case, null passes through and anything else throws.
	 */
	private String conversionCipherType(String cipherType) {
		if (cipherType == null) {
			return null;
		}
		if ("GENERAL".equals(cipherType.trim().toUpperCase())) {
			return "General";
		}
		if ("TASS".equals(cipherType.trim().toUpperCase())) {
			return "Tass";
		}
		throw new RuntimeException("Is not supported cipherType");
	}

	@Override
	public void validate() throws TAException {
		// Algorithm and ciphertext are the only fields checked here; key block, key ID, version
		// and cipher type are not examined.
		checkParamIsEmpty(algorithm, "algorithm");
		checkParamIsEmpty(ciphertext, "ciphertext");
	}

	@Override
	public String toString() {
		// Lists every field, the ciphertext among them, and relies on the toString of the key
		// block, key ID and distribute block types for their parts.
		return "DecryptRequest [keyBlock=" + keyBlock + ", keyID=" + keyID
				+ ", keyVersion=" + keyVersion + ", algorithm=" + algorithm
				+ ", algorithmParameter=" + algorithmParameter
				+ ", distributeParameter=" + distributeParameter
				+ ", ciphertext=" + ciphertext + ", cipherType=" + cipherType
				+ "]";
	}

	public DecryptRequest() {
		super();
	}

	public DecryptRequest(KeyBlock keyBlock, AKI keyID,
			Integer keyVersion, String algorithm, String algorithmParameter,
			DistributeBlock distributeParameter, String ciphertext, String cipherType) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.keyVersion = keyVersion;
		// Algorithm is stored without conversion, so a lower-case or unsupported name passes here
		// even though setAlgorithm would change or reject it.
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParameter = distributeParameter;
		this.ciphertext = ciphertext;
		// 未指定时保留默认值
		if(cipherType!=null&&!"".equals(cipherType.trim())){
			this.cipherType = cipherType;
		}
	}
}
