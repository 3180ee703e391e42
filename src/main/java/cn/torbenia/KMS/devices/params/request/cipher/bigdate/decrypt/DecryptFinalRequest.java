/*
 * Closing request of a chunked decryption that carries only the operation context string; it has
 * no data field of its own and no constructor that takes the context.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**
 * 解密final请求实体
 * @see FinalRequest
 */
public class DecryptFinalRequest extends FinalRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public DecryptFinalRequest() {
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
		return "DecryptFinalRequest [context=" + context + "]";
	}

}
