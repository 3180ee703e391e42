/*
 * Holds the key reference, key version, algorithm and distribution settings sent before the
 * chunked decrypt data. setAlgorithm runs the name through conversionAlgorithm, which trims and
 * upper-cases it, then maps it to one fixed spelling or throws RuntimeException. The six-argument
 * constructor assigns every field directly, the algorithm included, so only setAlgorithm applies
 * that normalisation.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.InitRequest;

/**
 * 解密前置请求处理 
 *
 */
public class DecryptInitRequest extends InitRequest{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Key material given directly, as an alternative or addition to keyID.
	 */
	private KeyBlock keyBlock;

	private AKI keyID;
	
	/**
	 * Integer, so it can be left null when no version is set.
	 */
	private Integer keyVersion;
	
	private String algorithm;
	
	private String algorithmParameter;	
	
	private DistributeBlock distributeParameter;

	
	/**
	 * Leaves every field null; callers fill it through the setters, as DecryptBigData does.
	 */
	public DecryptInitRequest(){}
	
	/**
	 * The algorithm is stored as given here, without case fixing or a support check.
	 */
	public DecryptInitRequest(KeyBlock keyBlock, AKI keyID, Integer keyVersion, String algorithm, String algorithmParameter, DistributeBlock distributeParameter) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.keyVersion = keyVersion;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParameter = distributeParameter;
	}
	
	/**
	 * @param keyBlock the keyBlock to set
	 */
	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	/**
	 * @return the keyBlock
	 */
	public KeyBlock getKeyBlock() {
		return keyBlock;
	}

	/**
	 * @param keyID the keyID to set
	 */
	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	/**
	 * @return the keyID
	 */
	public AKI getKeyID() {
		return keyID;
	}
	/**
	 * @param keyVersion the keyVersion to set
	 */
	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}

	/**
	 * @return keyVersion
	 */
	public Integer getKeyVersion() {
		return keyVersion;
	}
	/**
	 * @param algorithm the algorithm to set
	 */
	public void setAlgorithm(String algorithm) {
		// If conversion throws, the field keeps its previous value; a null name stores null.
		this.algorithm = conversionAlgorithm(algorithm);
	}

	/**
	 * @return the algorithm
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @param algorithmParameter the algorithmParameter to set
	 */
	public void setAlgorithmParameter(String algorithmParameter) {
		this.algorithmParameter = algorithmParameter;
	}

	/**
	 * @return the algorithmParameter
	 */
	public String getAlgorithmParameter() {
		return algorithmParameter;
	}

	/**
	 * @param distributeParameter the distributeParameter to set
	 */
	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.distributeParameter = distributeParameter;
	}

	/**
	 * @return the distributeParameter
	 */
	public DistributeBlock getDistributeParameter() {
		return distributeParameter;
	}
	
	/**
	 * Accepts 30 names: SM1, SM4 and AES, each with ECB, CBC, OFB, CFB or CTR and either NoPadding
	 * or PKCS7Padding. Matching ignores case and surrounding spaces. Example: "
	 * aes/cbc/pkcs7padding " becomes "AES/CBC/PKCS7Padding".
	 */
	private String conversionAlgorithm(String algorithm){
		if(algorithm == null){
			// Null passes through, so the field can be cleared without an exception.
			return null;
		}
		// Each check trims and upper-cases the input again before comparing.
		if("SM1/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/ECB/NoPadding";
		}
		if("SM1/ECB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/ECB/PKCS7Padding";
		}
		if("SM1/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/CBC/NoPadding";
		}
		if("SM1/CBC/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/CBC/PKCS7Padding";
		}
		if("SM1/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/OFB/NoPadding";
		}
		if("SM1/OFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/OFB/PKCS7Padding";
		}
		if("SM1/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/CFB/NoPadding";
		}
		if("SM1/CFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/CFB/PKCS7Padding";
		}
		if("SM1/CTR/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/CTR/PKCS7Padding";
		}
		if("SM1/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM1/CTR/NoPadding";
		}
		// SM4 names, same mode and padding pairs as SM1.
		if("SM4/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/ECB/NoPadding";
		}
		if("SM4/ECB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/ECB/PKCS7Padding";
		}
		if("SM4/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/CBC/NoPadding";
		}
		if("SM4/CBC/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/CBC/PKCS7Padding";
		}
		if("SM4/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/OFB/NoPadding";
		}
		if("SM4/OFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/OFB/PKCS7Padding";
		}
		if("SM4/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/CFB/NoPadding";
		}
		if("SM4/CFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/CFB/PKCS7Padding";
		}
		if("SM4/CTR/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/CTR/PKCS7Padding";
		}
		if("SM4/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "SM4/CTR/NoPadding";
		}
		// AES names, same mode and padding pairs as SM1 and SM4.
		if("AES/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/ECB/NoPadding";
		}
		if("AES/ECB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/ECB/PKCS7Padding";
		}
		if("AES/CBC/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/CBC/NoPadding";
		}
		if("AES/CBC/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/CBC/PKCS7Padding";
		}
		if("AES/OFB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/OFB/NoPadding";
		}
		if("AES/OFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/OFB/PKCS7Padding";
		}
		if("AES/CFB/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/CFB/NoPadding";
		}
		if("AES/CFB/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/CFB/PKCS7Padding";
		}
		if("AES/CTR/PKCS7PADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/CTR/PKCS7Padding";
		}
		if("AES/CTR/NOPADDING".equals(algorithm.trim().toUpperCase())){
			return    "AES/CTR/NoPadding";
		}
		// Any other name ends here, for example "SM4/CBC/PKCS5Padding", since PKCS5 is not in the
		// list.
		throw new RuntimeException("Is not supported algorithm");
	}

	/**
	 * Prints every field, including the key block and key ID.
	 */
	@Override
	public String toString() {
		return "DecryptInitRequest [keyBlock=" + keyBlock + ", keyID=" + keyID + ", keyVersion=" + keyVersion + ", algorithm=" + algorithm + ", algorithmParameter="
				+ algorithmParameter + ", distributeParameter=" + distributeParameter + "]";
	}

}
