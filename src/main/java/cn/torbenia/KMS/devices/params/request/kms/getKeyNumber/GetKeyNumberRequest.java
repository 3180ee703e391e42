/*
 * Holds the filter for a key-count request: an algorithm name, an algorithm parameter and a key
 * status defaulting to "Enabled". The setters and the full constructor pass algorithm and status
 * through case-insensitive converters, so stored values are always canonical spellings or null.
 * validate then rejects a request whose algorithm or status is empty.
 */
package cn.torbenia.KMS.devices.params.request.kms.getKeyNumber;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetKeyNumberRequest extends BaseRequest {
	
	private static final long serialVersionUID = 1L;


	private String algorithm;			//算法标识
	
	private String algorithmParameter;	//算法参数
	
	private String keyStatus = "Enabled";		//密钥状态，取值：Enabled、Disabled、Pending、Archived、DeletionPending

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

	public void setKeyStatus(String keyStatus) {
		this.keyStatus = conversionKeyStatus(keyStatus);
	}

	public String getKeyStatus() {
		return keyStatus;
	}
	/**
	 * 将算法参数转换
	 */
	private String conversionAlgorithm(String algorithm){
		// Null passes through unconverted, leaving the empty check in validate to reject it later.
		if(algorithm == null){
			return null;
		}
		// Input is trimmed and upper-cased before comparison, e.g. " sm4 " becomes "SM4". A name
		// outside these five throws an unchecked RuntimeException at set time, not a TAException.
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
	 * 密钥状态转换，取值：Enabled、Disabled、Pending、Archived、DeletionPending（不区分大小写）
	 */
	private String conversionKeyStatus(String keyStatus){
		// Null is returned as is; the setter can therefore clear the default "Enabled", which
		// validate then rejects.
		if(keyStatus == null){
			return null;
		}
		// Comparison ignores case and surrounding spaces, e.g. "deletionPending " maps to
		// "DeletionPending". Any other value throws RuntimeException.
		if("ENABLED".equals(keyStatus.trim().toUpperCase())){
			return "Enabled";
		}else if("DISABLED".equals(keyStatus.trim().toUpperCase())){
			return "Disabled";
		}else if("PENDING".equals(keyStatus.trim().toUpperCase())){
			return "Pending";
		}else if("ARCHIVED".equals(keyStatus.trim().toUpperCase())){
			return "Archived";
		}else if("DELETIONPENDING".equals(keyStatus.trim().toUpperCase())){
			return "DeletionPending";
		}else{
			throw new RuntimeException("Is not supported keyStatus");
		}
	}
	

	/**
	 * Requires algorithm and keyStatus. algorithmParameter may be absent.
	 */
	@Override
	public void validate() throws TAException {
		
		//此处添加GetKeyNumber命令参数校验
		checkParamIsEmpty(algorithm, "algorithm");
		checkParamIsEmpty(keyStatus, "keyStatus");
	}


	@Override
	public String toString() {
		return "GetKeyNumberRequest [algorithm=" + algorithm + ", algorithmParameter=" + algorithmParameter
				+ ", keyStatus=" + keyStatus + "]";
	}

	public GetKeyNumberRequest() {
		super();
	}
	
	public GetKeyNumberRequest(String algorithm, String algorithmParameter,
			String keyStatus) {
		super();
		// An unsupported algorithm name makes the constructor itself throw.
		this.algorithm = conversionAlgorithm(algorithm);
		this.algorithmParameter = algorithmParameter;
		// A null status keeps the "Enabled" default here, whereas setKeyStatus(null) stores null.
		if(keyStatus != null){
			this.keyStatus = conversionKeyStatus(keyStatus);
		}
	}
	

}
