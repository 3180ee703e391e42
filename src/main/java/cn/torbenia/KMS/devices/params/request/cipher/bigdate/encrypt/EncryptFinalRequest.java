/*
 * Last-packet request of a chunked encryption that carries only the operation context string; no
 * data block travels in it, and the context can only be set through setContext.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**
 * 分组加密数据分包最后一包实体
 * @see FinalRequest
 */
public class EncryptFinalRequest extends FinalRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public EncryptFinalRequest() {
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
		return "EncryptFinalRequest [context=" + context + "]";
	}

}
