/*
 * Bundles a P10 request string with the AKI certificate identifier and a certificate type string
 * for a certificate request. No field is parsed or checked here, so the P10 text and the type pass
 * through exactly as given.
 */
package cn.torbenia.KMS.devices.params.request.cert.requestCert;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * P10请求证书
 */
public class RequestCertRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 证书唯一ID
	 */
	private AKI certID;
	/**
	 * P10请求
	 */
	private String p10;
	/**
	 * 证书类型
	 */
	private String certType;

	public RequestCertRequest() {
		super();
	}

	/**
	 * Arguments are stored in the order certID, p10, certType, with no trimming or conversion.
	 */
	public RequestCertRequest(AKI certID, String p10, String certType) {
		super();
		this.certID = certID;
		this.p10 = p10;
		this.certType = certType;
	}

	public AKI getCertID() {
		return certID;
	}

	public void setCertID(AKI certID) {
		this.certID = certID;
	}

	public String getP10() {
		return p10;
	}

	public void setP10(String p10) {
		this.p10 = p10;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	/**
	 * Checks nothing, so every field may be null.
	 */
	@Override
	public void validate() throws TAException {

	}

	@Override
	public String toString() {
		// Prints the full p10 string, so a long request gives long output.
		return "RequestCertRequest [certID=" + certID + ", p10=" + p10 + ", certType=" + certType + "]";
	}

}
