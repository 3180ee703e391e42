/*
 * Reply to a user-certificate signature check, reduced to one boolean result.
 */
package cn.torbenia.KMS.devices.params.response.cert.userCertVerify;

import java.io.Serializable;

/**
 * 用户证书验签返回
 */
public class UserCertVerifyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 验签结果
	 */
	private boolean verifyResult;

	public UserCertVerifyResponse() {
		super();
	}

	/**
	 * A primitive boolean defaults to false, so an instance never given a result reads as a failed
	 * check.
	 */
	public boolean isVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(boolean verifyResult) {
		this.verifyResult = verifyResult;
	}

	@Override
	public String toString() {
		return "UserCertVerifyResponse [verifyResult=" + verifyResult + "]";
	}

}
