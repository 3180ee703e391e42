/*
 * Holds the inputs of a batch decryption request: a key block, a key ID and version, an algorithm
 * name and parameter, a distribute block, a list of ciphertexts and a cipher type. The
 * all-arguments constructor and the setters store every field exactly as passed. Nothing is
 * trimmed, case-folded or given a default value, which differs from the single-message decryption
 * request.
 */
package cn.torbenia.KMS.devices.params.request.cipher.decrypt;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.exceptions.TAException;

import java.util.List;

public class BatchDecryptRequest extends BaseRequest {

	private KeyBlock keyBlock;// 密钥块
	private AKI keyID;// 密钥ID
	private Integer keyVersion;// 密钥版本
	private String algorithm;// 密钥算法标识
	private String algorithmParameter;// 算法参数
	private DistributeBlock distributeParamter;// 分散因子
	/**
	 * The list reference itself is kept, so changes the caller makes to that list afterwards are
	 * seen through getCiphertextList.
	 */
	private List<String> ciphertextList;// M组密文数据
	/**
	 * No default applies here; it stays null unless set.
	 */
	private String cipherType;

	public BatchDecryptRequest() {
		super();
	}

	/**
	 * Assigns every argument unchanged; a null argument leaves the matching field null.
	 */
	public BatchDecryptRequest(KeyBlock keyBlock, AKI keyID,
			Integer keyVersion, String algorithm, String algorithmParameter,
			DistributeBlock distributeParamter, List<String> ciphertextList,
			String cipherType) {
		super();
		this.keyBlock = keyBlock;
		this.keyID = keyID;
		this.keyVersion = keyVersion;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.distributeParamter = distributeParamter;
		this.ciphertextList = ciphertextList;
		this.cipherType = cipherType;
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

	public Integer getKeyVersion() {
		return keyVersion;
	}

	public void setKeyVersion(Integer keyVersion) {
		this.keyVersion = keyVersion;
	}

	public String getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}

	public String getAlgorithmParameter() {
		return algorithmParameter;
	}

	public void setAlgorithmParameter(String algorithmParameter) {
		this.algorithmParameter = algorithmParameter;
	}

	public DistributeBlock getDistributeParamter() {
		return distributeParamter;
	}

	public void setDistributeParamter(DistributeBlock distributeParamter) {
		this.distributeParamter = distributeParamter;
	}

	public List<String> getCiphertextList() {
		return ciphertextList;
	}

	public void setCiphertextList(List<String> ciphertextList) {
		this.ciphertextList = ciphertextList;
	}

	public String getCipherType() {
		return cipherType;
	}

	public void setCipherType(String cipherType) {
		this.cipherType = cipherType;
	}

	/**
	 * Performs no checks, so a request with a null algorithm, a null or empty ciphertext list, or
	 * any other field unset passes this validation.
	 */
	@Override
	public void validate() throws TAException {
	}
}
