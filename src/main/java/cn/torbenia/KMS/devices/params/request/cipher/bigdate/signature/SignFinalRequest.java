/*
 * Closing request of a chunked signature that holds only the operation context string; it stays
 * null until setContext is called, since the constructor takes no arguments.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**
 * 签名final请求实体
 * @see FinalRequest
 */
public class SignFinalRequest extends FinalRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public SignFinalRequest() {
		super();
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	@Override
	public String toString() {
		return "SignFinalRequest [context=" + context + "]";
	}

}
