/*
 * Carries the boolean outcome of the final step of a multi-part signature verification. The field
 * is a primitive, so a fresh instance reads false until setVerifyResult is called.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify;

import java.io.Serializable;

/**
 * 分组验签final响应
 */
public class VerifyFinalResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 验签结果
	 */
	private boolean verifyResult;

	public VerifyFinalResponse() {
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
		return "VerifyFinalResponse [verifyResult=" + verifyResult + "]";
	}

}
