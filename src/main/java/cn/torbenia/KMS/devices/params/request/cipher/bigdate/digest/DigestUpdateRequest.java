/*
 * One data block of a chunked digest, paired with the operation context string. The one-argument
 * constructor fills only message, so context stays null until setContext is called.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.UpdateRequest;

/**
 * 摘要数据分包实体
 * @see UpdateRequest
 */
public class DigestUpdateRequest extends UpdateRequest {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;
	/**
	 * 数据分组块
	 */
	private String message;

	public DigestUpdateRequest() {
		super();
	}

	public DigestUpdateRequest(String message) {
		super();
		this.message = message;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// Prints the whole message block next to the context, with null for either one if unset.
		return "DigestUpdateRequest [context=" + context + ", message=" + message + "]";
	}

}
