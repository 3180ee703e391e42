/*
 * Closing request of a chunked signature check that pairs the operation context with the signature
 * value to compare and holds no data block. Both fields start null and are filled only by the
 * setters.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**
 * 验签final请求实体
 * @see FinalRequest
 */
public class VerifyFinalRequest extends FinalRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;
	/**
	 * 签名值
	 */
	private String signature;

	public VerifyFinalRequest() {
		super();
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public String toString() {
		return "VerifyFinalRequest [context=" + context + ", signature=" + signature + "]";
	}

}
