/*
 * Holds the operation context string returned by the init step of a multi-part verification. It
 * has the same single field as the update response, and context stays null until setContext runs.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify;

import java.io.Serializable;

/**
 * 分组验签init响应
 */
public class VerifyInitResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public VerifyInitResponse() {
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
		return "VerifyInitResponse [context=" + context + "]";
	}

}
