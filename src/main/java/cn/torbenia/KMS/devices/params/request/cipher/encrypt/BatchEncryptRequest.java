/*
 * Holds the inputs of one batch encryption request: a key given as a key block or as a key index,
 * an algorithm name with its Base64 parameter, an optional distribution block, a list of
 * plaintexts and a cipher type. Values come in through the full constructor or the setters and are
 * stored exactly as given, with no trimming or case mapping of the algorithm name.
 */
package cn.torbenia.KMS.devices.params.request.cipher.encrypt;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.exceptions.TAException;

import java.util.List;

public class BatchEncryptRequest extends BaseRequest {
	// 选项1
	private KeyBlock keyBlock;
	// 选项2
	private AKI keyID;
	// 算法
	private String algorithm;
	// 算法参数(Base64)
	private String algorithmParameter;
	// 分散因子
	private DistributeBlock distributeParamter;
	// 明文列表
	private List<String> plaintextList;
	// 密文类型（若不解析则为“null”）
	private String cipherType;
	public BatchEncryptRequest() {
		super();
	}
	/**
	 * Assigns all seven arguments straight to the fields; a null argument stays null.
	 */
	public BatchEncryptRequest(KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter,
			DistributeBlock distributeParamter, List<String> plaintextList, String cipherType) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParamter = distributeParamter;
		this.plaintextList = plaintextList;
		this.cipherType = cipherType;
	}
	public String getAlgorithmParameter() {
		return algorithmParameter;
	}

	public void setAlgorithmParameter(String algorithmParameter) {
		this.algorithmParameter = algorithmParameter;
	}

	public KeyBlock getKeyBlock() {
		return keyBlock;
	}

	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	public AKI getKeyID() {
		return keyID;
	}

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public DistributeBlock getDistributeParamter() {
		return distributeParamter;
	}

	public void setDistributeParamter(DistributeBlock distributeParamter) {
		this.distributeParamter = distributeParamter;
	}

	public List<String> getPlaintextList() {
		return plaintextList;
	}

	/**
	 * Stores the caller's list reference itself, so later changes the caller makes to that list
	 * are seen through getPlaintextList.
	 */
	public void setPlaintextList(List<String> plaintextList) {
		this.plaintextList = plaintextList;
	}

	public String getCipherType() {
		return cipherType;
	}

	public void setCipherType(String cipherType) {
		this.cipherType = cipherType;
	}
	@Override
	public void validate() throws TAException {
	}
	
	
}
