/*
 * Carries two optional flags for fetching the platform certificate: whether the signing
 * certificate is wanted and whether the whole chain comes back. Both are Boolean wrappers, so each
 * has three states: true, false and null.
 */
package cn.torbenia.KMS.devices.params.request.cert.getplatcert;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 获取平台证书或证书链请求
 */
public class GetPlatCertRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 是否为签名证书
	 */
	private Boolean isSignCert;
	/**
	 * 是否返回整个证书链
	 */
	private Boolean isChain;

	public GetPlatCertRequest() {
		super();
	}

	public GetPlatCertRequest(Boolean isSignCert, Boolean isChain) {
		super();
		this.isSignCert = isSignCert;
		this.isChain = isChain;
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
		// Unset flags print as null, e.g. new GetPlatCertRequest(true, null) gives
		// "GetPlatCertRequest [isSignCert=true, isChain=null]".
		return "GetPlatCertRequest [isSignCert=" + isSignCert + ", isChain=" + isChain + "]";
	}

}
