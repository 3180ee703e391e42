/*
 * Holds the parameters for a single-shot request that computes an HMAC over plaintext and encrypts
 * it. It carries a zek key group and a zak key group, each with an AKI, an algorithm, an algorithm
 * parameter and a check value, plus the plaintext and a uid. The whole plaintext travels in one
 * field, unlike the chunked EncDataAndCalMACRequest. validate requires only the plaintext.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**<strong>非大数据计算HMAC并加密数据请求参数</strong>*/
public class EncDataAndCalHMACRequest extends BaseRequest{

	private AKI zekAKI;
	private String zekChkVal;
	private String uid;
	private String zekAlgorithm;
	private String zekAlgorithmParamter;
	private AKI zakAKI;
	private String zakChkVal;
	private String zakAlgorithm;
	private String zakAlgorithmParamter;
	/**
	 * This is the only field that validate checks; both AKIs and all the algorithm settings may be
	 * left null.
	 */
	private String plaintext;
	
	
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	/**
	 * Hands plaintext and its field name to the inherited checkParamIsEmpty, which is where a
	 * TAException can come from.
	 */
	@Override
	public void validate() throws TAException {
        checkParamIsEmpty(plaintext, "plaintext");
    }
	
	public EncDataAndCalHMACRequest() {
		super();
	}

	/**
	 * This leaves the entire zak group, both check values, the algorithms and uid null.
	 */
	public EncDataAndCalHMACRequest(AKI zekAKI, String plaintext) {
		super();
		this.zekAKI = zekAKI;
		this.plaintext = plaintext;
	}

	/**
	 * Neither check value nor uid appears in this constructor; they are set only through their
	 * setters. The argument order is the zek group, then the zak group, then plaintext.
	 */
	public EncDataAndCalHMACRequest(AKI zekAKI, String zekAlgorithm, String zekAlgorithmParamter, AKI zakAKI, String zakAlgorithm,
			String zakAlgorithmParamter, String plaintext) {
		super();
		this.zekAKI = zekAKI;
		this.zekAlgorithm = zekAlgorithm;
		this.zekAlgorithmParamter = zekAlgorithmParamter;
		this.zakAKI = zakAKI;
		this.zakAlgorithm = zakAlgorithm;
		this.zakAlgorithmParamter = zakAlgorithmParamter;
		this.plaintext = plaintext;
	}
	/**
	 * The output includes the plaintext value, both AKIs and the algorithm settings, but omits
	 * uid, zekChkVal and zakChkVal.
	 */
	@Override
	public String toString() {
		return "EncDataAndCalHMACRequest{" +
				"zekAKI=" + zekAKI +
				", zekAlgorithm='" + zekAlgorithm + '\'' +
				", zekAlgorithmParamter='" + zekAlgorithmParamter + '\'' +
				", zakAKI=" + zakAKI +
				", zakAlgorithm='" + zakAlgorithm + '\'' +
				", zakAlgorithmParamter='" + zakAlgorithmParamter + '\'' +
				", plaintext='" + plaintext + '\'' +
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

	public String getPlaintext() {
		return plaintext;
	}

	public void setPlaintext(String plaintext) {
		this.plaintext = plaintext;
	}

}
