/*
 * Init-step parameters that both the encrypt-and-MAC and the decrypt-and-check-MAC chunked
 * requests use. It holds two parallel key groups, zek and zak, each with an AKI, an algorithm, an
 * algorithm parameter and a check value. The owning request forwards its key setters into an
 * instance of this class.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.InitRequest;

/**<strong>计算mac并加密数据init请求参数</strong>*/
public class EncDataAndCalMACInit extends InitRequest {

	private AKI zekAKI;
	private String zekAlgorithm;
	private String zekAlgorithmParamter;
	private String zekChkVal;
	private AKI zakAKI;
	private String zakAlgorithm;
	private String zakAlgorithmParamter;
	private String zakChkVal;
	
	
	/**
	 * Unlike the single-shot HMAC request, this prints all eight fields, including both check
	 * values.
	 */
	@Override
	public String toString() {
		return "EncDataAndCalMACInit{" +
				"zekAKI=" + zekAKI +
				", zekAlgorithm='" + zekAlgorithm + '\'' +
				", zekAlgorithmParamter='" + zekAlgorithmParamter + '\'' +
				", zekChkVal='" + zekChkVal + '\'' +
				", zakAKI=" + zakAKI +
				", zakAlgorithm='" + zakAlgorithm + '\'' +
				", zakAlgorithmParamter='" + zakAlgorithmParamter + '\'' +
				", zakChkVal='" + zakChkVal + '\'' +
				'}';
	}

	public AKI getZekAKI() {
		return zekAKI;
	}

	public void setZekAKI(AKI zekAKI) {
		this.zekAKI = zekAKI;
	}

	public String getZekAlgorithm() {
		return zekAlgorithm;
	}

	public void setZekAlgorithm(String zekAlgorithm) {
		this.zekAlgorithm = zekAlgorithm;
	}

	public String getZekAlgorithmParamter() {
		return zekAlgorithmParamter;
	}

	public void setZekAlgorithmParamter(String zekAlgorithmParamter) {
		this.zekAlgorithmParamter = zekAlgorithmParamter;
	}

	public AKI getZakAKI() {
		return zakAKI;
	}

	public void setZakAKI(AKI zakAKI) {
		this.zakAKI = zakAKI;
	}

	public String getZakAlgorithm() {
		return zakAlgorithm;
	}

	public void setZakAlgorithm(String zakAlgorithm) {
		this.zakAlgorithm = zakAlgorithm;
	}

	public String getZakAlgorithmParamter() {
		return zakAlgorithmParamter;
	}

	public void setZakAlgorithmParamter(String zakAlgorithmParamter) {
		this.zakAlgorithmParamter = zakAlgorithmParamter;
	}

	public String getZekChkVal() {
		return zekChkVal;
	}

	public void setZekChkVal(String zekChkVal) {
		this.zekChkVal = zekChkVal;
	}

	public String getZakChkVal() {
		return zakChkVal;
	}

	public void setZakChkVal(String zakChkVal) {
		this.zakChkVal = zakChkVal;
	}

	public EncDataAndCalMACInit() {
		super();
	}

	/**
	 * The arguments come as the full zek group followed by the full zak group, each ordered as
	 * AKI, algorithm, parameter and check value. Nothing is validated.
	 */
	public EncDataAndCalMACInit(AKI zekAKI, String zekAlgorithm, String zekAlgorithmParamter, String zekChkVal,
			AKI zakAKI, String zakAlgorithm, String zakAlgorithmParamter, String zakChkVal) {
		super();
		this.zekAKI = zekAKI;
		this.zekAlgorithm = zekAlgorithm;
		this.zekAlgorithmParamter = zekAlgorithmParamter;
		this.zekChkVal = zekChkVal;
		this.zakAKI = zakAKI;
		this.zakAlgorithm = zakAlgorithm;
		this.zakAlgorithmParamter = zakAlgorithmParamter;
		this.zakChkVal = zakChkVal;
	}

}
