/*
 * Closing request of a chunked digest that holds only the operation context string; the context
 * must be set through setContext, since the only constructor takes no arguments.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**
 * 摘要final请求实体
 * @see FinalRequest
 */
public class DigestFinalRequest extends FinalRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public DigestFinalRequest() {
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
		return "DigestFinalRequest [context=" + context + "]";
	}

}
