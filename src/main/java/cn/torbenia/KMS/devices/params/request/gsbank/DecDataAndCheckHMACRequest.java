/*
 * Holds the parameters for a single-shot request that decrypts ciphertext and checks its MAC. It
 * carries two parallel groups of key settings, a zek group and a zak group, each with an AKI, an
 * algorithm, an algorithm parameter and a check value, plus the ciphertext, the MAC and a uid.
 * Unlike DecDataAndCheckMACRequest, nothing is split into chunks here; the whole ciphertext
 * travels in one field. validate enforces only that ciphertext is present.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**<strong>非大数据解密数据并校验完整性请求参数</strong>*/
public class DecDataAndCheckHMACRequest extends BaseRequest{

	/**
	 * The zek group, made up of this AKI and the three strings that follow, describes one key. The
	 * zak fields below mirror this group for the second key.
	 */
	private AKI zekAKI;
	private String zekAlgorithm;
	private String zekAlgorithmParamter;
	private String zekChkVal;
	private AKI zakAKI;
	private String zakAlgorithm;
	private String zakAlgorithmParamter;
	private String zakChkVal;
	/**
	 * This is the only field that validate checks. The other ten fields, including both key AKIs
	 * and mac, may be left null without failing validation.
	 */
	private String ciphertext;
	private String mac;
	/**
	 * uid is not taken by any constructor and can only be set through setUid.
	 */
	private String uid;
	
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Hands ciphertext and its field name to the inherited checkParamIsEmpty. That check is where
	 * a TAException can come from, and no other field is checked.
	 */
	@Override
	public void validate() throws TAException {
        checkParamIsEmpty(ciphertext, "ciphertext");
    }
	
	public DecDataAndCheckHMACRequest() {
		super();
	}

	/**
	 * This is the minimal form. It leaves all zak fields, both check values, the algorithms, mac
	 * and uid null, and those must be filled in through setters if the operation needs them.
	 */
	public DecDataAndCheckHMACRequest(AKI zekAKI, String ciphertext) {
		super();
		this.zekAKI = zekAKI;
		this.ciphertext = ciphertext;
	}

	/**
	 * Sets everything except uid. The argument order is zek group, then zak group, then ciphertext
	 * and mac, with each group ordered as AKI, algorithm, parameter and check value, so mixing up
	 * two adjacent Strings will not be caught by the compiler.
	 */
	public DecDataAndCheckHMACRequest(AKI zekAKI, String zekAlgorithm, String zekAlgorithmParamter, String zekChkVal, AKI zakAKI, String zakAlgorithm,
			String zakAlgorithmParamter, String zakChkVal, String ciphertext, String mac) {
		super();
		this.zekAKI = zekAKI;
		this.zekAlgorithm = zekAlgorithm;
		this.zekAlgorithmParamter = zekAlgorithmParamter;
		this.zekChkVal = zekChkVal;
		this.zakAKI = zakAKI;
		this.zakAlgorithm = zakAlgorithm;
		this.zakAlgorithmParamter = zakAlgorithmParamter;
		this.zakChkVal = zakChkVal;
		this.ciphertext = ciphertext;
		this.mac = mac;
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

	public String getCiphertext() {
		return ciphertext;
	}

	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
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
}
