/*
 * Holds the parameters for online generation of a session key in protected form under a named zmk.
 * It carries the zmk alias and check value, the algorithm and its parameter, an enabled flag, and
 * a uid. validate requires only the alias and the algorithm.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**<strong>在线生成会话密钥(保护格式)请求参数</strong>*/
public class GenWorkkeyProByZMKRequest extends BaseRequest{

	private String zmkAlias;
	private String zmkChkVal;
	private String uid;
	private String algorithm;
	private String algorithmParameter;
	/**
	 * This is a boxed Boolean, so leaving it unset gives null rather than false.
	 */
	private Boolean enabled;
	
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getZmkChkVal() {
		return zmkChkVal;
	}
	public void setZmkChkVal(String zmkChkVal) {
		this.zmkChkVal = zmkChkVal;
	}
	/**
	 * Checks zmkAlias before algorithm, so when both are empty the alias is the one reported.
	 * zmkChkVal, algorithmParameter, enabled and uid are not checked.
	 */
	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(zmkAlias,"zmkAlias");
		checkParamIsEmpty(algorithm,"algorithm");
	}
	
	/**
	 * This constructor leaves zmkChkVal and uid null; set them through their setters.
	 */
	public GenWorkkeyProByZMKRequest(String zmkAlias, String algorithm, String algorithmParameter, Boolean enabled) {
		super();
		this.zmkAlias = zmkAlias;
		this.algorithm = algorithm;
		this.algorithmParameter = algorithmParameter;
		this.enabled = enabled;
	}

	public GenWorkkeyProByZMKRequest() {
		super();
	}

	public GenWorkkeyProByZMKRequest(String zmkAlias, String algorithm) {
		super();
		this.zmkAlias = zmkAlias;
		this.algorithm = algorithm;
	}

	public String getZmkAlias() {
		return zmkAlias;
	}

	public void setZmkAlias(String zmkAlias) {
		this.zmkAlias = zmkAlias;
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

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

}
