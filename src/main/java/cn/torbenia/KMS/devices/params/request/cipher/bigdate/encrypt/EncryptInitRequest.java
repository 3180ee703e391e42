/*
 * Holds everything the first packet of chunked block encryption needs: a key block, a key
 * identifier, a cipher transformation, its parameter string and a distribution block. Only
 * setAlgorithm changes its input: it maps a trimmed, case-insensitive name to a canonical
 * spelling. The supported names cover three ciphers (SM1, SM4, AES), five modes (ECB, CBC, OFB,
 * CFB, CTR) and two paddings, 30 combinations in all, and anything else throws a RuntimeException.
 * Every other setter, and the five-argument constructor, stores its value exactly as given.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.InitRequest;

/**
 * 初始化实体
 * @see InitRequest
 *
 */
public class EncryptInitRequest extends InitRequest {

	private static final long serialVersionUID = 1L;
	/** 密钥块
	 * 用户自行将其他设备特定密钥以密钥块形式提供。<br>
	 * 若given.key为TRUE则,必须提供密钥块<br>
	 * use.parent可多线程使用本接口加密数据,为一用户提供方案密钥块,并使算法密钥不离开设备
	 * */
	private KeyBlock keyBlock;
	/** 密钥标识符<br>
	 * 使用对称密钥必须提供密钥标识符（支持AKI索引和32字节哈希值）<br>
	 * 此项值为null时传递hex为空<br>
	 * rsa算法必须设置此项值（公钥）<br>
	 * given.key为TRUE,必须构建密钥块实体(仅公钥算法)<br>
	 * 非法格式抛异常   <br>
	 */
	private AKI keyID;
	/** <p> 分组加密算法（不区分大小写）<br>
	 * NoPadding : ECB |CBC|OFB|CFB|CTR 模式无填充 <br>
	 * PKCS7Padding : ECB |CBC|OFB|CFB|CTR 模式PKCS7填充</p><p>
	 * 
	 * 算法为：<br>SM1/ECB/NoPadding, SM1/ECB/PKCS7Padding, <br>SM1/CBC/NoPadding, SM1/CBC/PKCS7Padding,<br>SM1/OFB/NoPadding, SM1/OFB/PKCS7Padding, <br>SM1/CFB/NoPadding, SM1/CFB/PKCS7Padding,<br>SM1/CTR/NoPadding, SM1/CTR/PKCS7Padding, <br>
	 * SM4/ECB/NoPadding, SM4/ECB/PKCS7Padding, <br>SM4/CBC/NoPadding, SM4/CBC/PKCS7Padding,<br>SM4/OFB/NoPadding, SM4/OFB/PKCS7Padding, <br>SM4/CFB/NoPadding, SM4/CFB/PKCS7Padding,<br>SM4/CTR/NoPadding, SM4/CTR/PKCS7Padding, <br>
	 * AES/ECB/NoPadding, AES/ECB/PKCS7Padding, <br>AES/CBC/NoPadding, AES/CBC/PKCS7Padding,<br>AES/OFB/NoPadding, AES/OFB/PKCS7Padding, <br>AES/CFB/NoPadding, AES/CFB/PKCS7Padding,<br>AES/CTR/NoPadding, AES/CTR/PKCS7Padding；<br>
	 * </p>
	 * */
	private String algorithm;
	/** 分组加密算法参数(字符串格式=16字节)<br>
	 * 若CBC加密模式，所有明文均需要初始向量，即该参数为必选项；若CTR加密模式，该参数可选；若ECB、OFB和CFB加密模式，该参数非法<br>
	 * bype[] 转为 hex传入 <br>
	 * 非法格式抛异常 <br>
	 * */
	private String algorithmParameter;
	/** 分发下发密钥参数,提供则为此密钥进行分发保护后返回,不提供则不分发,为null时设置hex为空
	 * 
	*/
	private DistributeBlock distributeParameter;
	
	/**
	 * Assigns the algorithm directly without conversionAlgorithm. "aes/cbc/nopadding" passed here
	 * keeps that spelling and is not checked, while setAlgorithm would store "AES/CBC/NoPadding"
	 * or throw.
	 */
	public EncryptInitRequest(KeyBlock keyBlock, AKI keyID, String algorithm,
			String algorithmParameter, DistributeBlock distributeParameter) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParameter = distributeParameter;
	}

	public EncryptInitRequest() {
		super();
	}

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

	/**
	 * The field is assigned only after conversionAlgorithm returns, so an unsupported name throws
	 * and leaves the previously stored algorithm in place.
	 */
	public void setAlgorithm(String algorithm){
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
	
	/**
	 * Null returns null so the algorithm can be cleared. Each branch re-trims and re-upper-cases
	 * the input, and the order of branches does not matter because every literal is distinct.
	 */
	private String conversionAlgorithm(String algorithm){
		if (null == algorithm) {
			return null;
		}
		// " sm4/cbc/pkcs7padding" becomes "SM4/CBC/PKCS7PADDING", which matches the SM4 CBC branch
		// and returns "SM4/CBC/PKCS7Padding". The stored form differs from the upper-cased input
		// only in the casing of the padding word.
		if ("SM1/ECB/NOPADDING".equals(algorithm.trim().toUpperCase())) {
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
		} else {
			// Names outside the 30 combinations, such as "AES/GCM/NoPadding" or "SM4/CBC", end up
			// here. This is an unchecked RuntimeException, not the TAException that validate
			// declares, so it propagates from setAlgorithm and the constructors that call it.
			throw new RuntimeException("Is not supported algorithm");
		}
	}

	@Override
	public String toString() {
		return "EncryptInitRequest [keyBlock=" + keyBlock + ", keyID=" + keyID
				+ ", algorithm=" + algorithm + ", algorithmParameter="
				+ algorithmParameter + ", distributeParameter="
				+ distributeParameter + "]";
	}
	
	
}
