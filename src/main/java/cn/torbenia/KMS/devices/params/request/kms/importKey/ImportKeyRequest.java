/*
 * Holds the parameters for importing a key: an optional device key identifier, the key block,
 * algorithm, algorithm parameter, usage mask and an enable flag defaulting to true. setAlgorithm
 * normalises the name to one of five supported spellings. validate requires only the key block and
 * algorithm, so the identifier, parameter and mask may be left null.
 */
package cn.torbenia.KMS.devices.params.request.kms.importKey;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class ImportKeyRequest extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	private AKI keyID;							//非必填字段，设备内部密钥标识
	private KeyBlock keyBlock; 					    //对称密钥、非对称密钥对
	private String algorithm;					//算法标识
	
	private String algorithmParameter;			//算法参数 
	
	/**
	 * Stored as given; no format or emptiness check is applied anywhere in this class.
	 */
	private String usageMask;					//密钥用途掩码
	
	private Boolean enabled = true; 				//标志位，添加密钥时是否启用该密钥，默认true

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public AKI getKeyID() {
		return keyID;
	}

	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	public KeyBlock getKeyBlock() {
		return keyBlock;
	}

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

	public void setUsageMask(String usageMask) {
		this.usageMask = usageMask;
	}

	public String getUsageMask() {
		return usageMask;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Boolean getEnabled() {
		return enabled;
	}
	
	/**
	 * Null returns null, leaving validate to reject it. Otherwise the name is trimmed and
	 * upper-cased, e.g. "rsa" becomes "RSA", and any name outside SM1, SM4, AES, ECC and RSA
	 * throws an unchecked RuntimeException.
	 */
	private String conversionAlgorithm(String algorithm){
		if(algorithm == null){
			return null;
		}
		if("SM1".equals(algorithm.trim().toUpperCase())){
			return "SM1";
		}else if("SM4".equals(algorithm.trim().toUpperCase())){
			return "SM4";
		}else if("AES".equals(algorithm.trim().toUpperCase())){
			return "AES";
		}else if("ECC".equals(algorithm.trim().toUpperCase())){
			return "ECC";
		}else if("RSA".equals(algorithm.trim().toUpperCase())){
			return "RSA";
		}else{
			throw new RuntimeException("Is not supported algorithm");
		}
	}
	

	/**
	 * keyID, algorithmParameter, usageMask and enabled are not checked, so null passes for each.
	 */
	@Override
	public void validate() throws TAException {
		//此处添加ImportKey命令参数校验
		
		
		checkParamIsEmpty(keyBlock, "keyBlock");
		checkParamIsEmpty(algorithm, "algorithm");
		
	}

	@Override
	public String toString() {
		return "ImportKeyRequest [keyID=" + keyID + ", keyBlock=" + keyBlock + ", algorithm=" + algorithm
				+ ", algorithmParameter=" + algorithmParameter + ", usageMask=" + usageMask + ", enabled=" + enabled
				+ "]";
	}
	
	
	public ImportKeyRequest() {
		super();
	}
	

	/**
	 * algorithm is stored without conversion, so a mixed-case or unsupported name is kept as
	 * given. Only setAlgorithm normalises it.
	 */
	public ImportKeyRequest(AKI keyID, KeyBlock keyBlock, String algorithm, String algorithmParameter, String usageMask,
			Boolean enabled) {
		super();
		this.keyID = keyID;
		this.keyBlock = keyBlock;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.usageMask = usageMask;
		// Assigned without a null check; passing null discards the true default.
		this.enabled = enabled;
	}

	
	
	
	
}
