/*
 * Carries one optional flag telling whether the device root certificate request wants the whole
 * chain; the flag stays null until the constructor or setter sets it.
 */
package cn.torbenia.KMS.devices.params.request.cert.getrootcert;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

/**
 * 获取设备根证书请求
 */
public class GetRootCertRequest extends BaseRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 是否返回整个证书链
	 */
	private Boolean isChain;

	public GetRootCertRequest() {
		super();
	}

	public GetRootCertRequest(Boolean isChain) {
		super();
		this.isChain = isChain;
	}

	/**
	 * May return null; unboxing it into a boolean without a check throws NullPointerException.
	 */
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
		return "GetRootCertRequest [isChain=" + isChain + "]";
	}

}
