/*
 * Carries the boolean result of a single-shot signature verification. The JYJ API implementation
 * returns it directly from its verify helper, and an instance that was never set reads false.
 */
package cn.torbenia.KMS.devices.params.response.cipher.verify;

import java.io.Serializable;

/**
 * 数据验签响应
 */
public class VerifyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 验签结果
	 */
	private boolean verifyResult;

	public VerifyResponse() {
		super();
	}

	public boolean isVerifyResult() {
		return verifyResult;
	}

	public void setVerifyResult(boolean verifyResult) {
		this.verifyResult = verifyResult;
	}

	@Override
	public String toString() {
		return "VerifyResponse [verifyResult=" + verifyResult + "]";
	}

}
