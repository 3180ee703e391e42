/*
 * Holds a key index and a key type (SYM, ASYM or ALL) for a key UID lookup request. validate
 * requires both fields to be present.
 */
package cn.torbenia.KMS.devices.params.request.kms.getKeyUID;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetKeyUIDRequest extends BaseRequest{
	private static final long serialVersionUID = 1L;
	private Integer keyIndex;								//密钥索引号
	private String keyType;									//密钥类别，取值：SYM对称密钥、ASYM非对称密钥对、ALL所有密钥
	
	public void setKeyIndex(Integer keyIndex) {
		this.keyIndex = keyIndex;
	}
	public Integer getKeyIndex() {
		return keyIndex;
	}
	public void setKeyType(String keyType) {
		this.keyType = conversionKeyType(keyType);
	}
	public String getKeyType() {
		return keyType;
	}
	
	/**
	 * 将密钥类型转换成规定的字符串
	 */
	private String conversionKeyType(String keyType){
		if(keyType == null){
			return null;
		}
		// Matching trims and ignores case, e.g. " asym" becomes "ASYM". Other values throw
		// RuntimeException.
		if("SYM".equals(keyType.trim().toUpperCase())){
			return "SYM";
		}else if("ASYM".equals(keyType.trim().toUpperCase())){
			return "ASYM";
		}else if("ALL".equals(keyType.trim().toUpperCase())){
			return "ALL";
		}else{
			throw new RuntimeException("Is not supported keyType");
		}
	}
	
	
	
	@Override
	public void validate() throws TAException {
		
		//此处添加GetKeyUID命令参数校验
		
		checkParamIsEmpty(keyIndex, "keyIndex");
		checkParamIsEmpty(keyType, "keyType");
		
	}
	
	
	
	@Override
	public String toString() {
		return "GetKeyUIDRequest [keyIndex=" + keyIndex + ", keyType=" + keyType + "]";
	}

	public GetKeyUIDRequest(){}
	
	/**
	 * keyType is stored without conversion, so mixed-case or unsupported values are kept as given,
	 * unlike in setKeyType.
	 */
	public GetKeyUIDRequest(Integer keyIndex, String keyType) {
		super();
		this.keyIndex = keyIndex;
		this.keyType = keyType;
	}
	
	
}
