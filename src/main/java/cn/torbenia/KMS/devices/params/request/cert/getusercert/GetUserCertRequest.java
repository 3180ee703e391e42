/*
 * Names a user certificate by its AKI identifier and adds two optional flags: signing certificate
 * or not, and full chain or not. The fields are plain holders with no checks, set through the
 * three-argument constructor or through the setters in any order.
 */
package cn.torbenia.KMS.devices.params.request.cert.getusercert;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 获取用户证书或证书链请求
 */
public class GetUserCertRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 证书唯一ID
	 */
	private AKI certID;
	/**
	 * 是否为签名证书
	 */
	private Boolean isSignCert;
	/**
	 * 是否返回整个证书链
	 */
	private Boolean isChain;

	public GetUserCertRequest() {
		super();
	}

	public GetUserCertRequest(AKI certID, Boolean isSignCert, Boolean isChain) {
		super();
		this.certID = certID;
		this.isSignCert = isSignCert;
		this.isChain = isChain;
	}

	public AKI getCertID() {
		return certID;
	}

	public void setCertID(AKI certID) {
		this.certID = certID;
	}

	public Boolean getIsSignCert() {
		return isSignCert;
	}

	public void setIsSignCert(Boolean isSignCert) {
		this.isSignCert = isSignCert;
	}

	public Boolean getIsChain() {
		return isChain;
	}

	public void setIsChain(Boolean isChain) {
		this.isChain = isChain;
	}

	/**
	 * Checks nothing, so every field may be null.
	 */
	@Override
	public void validate() throws TAException {

	}

	@Override
	public String toString() {
		// certID is rendered through AKI's own toString, or as null when unset; the flags print as
		// true, false or null.
		return "GetUserCertRequest [certID=" + certID + ", isSignCert=" + isSignCert + ", isChain=" + isChain + "]";
	}

}
