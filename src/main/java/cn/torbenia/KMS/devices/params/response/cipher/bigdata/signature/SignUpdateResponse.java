/*
 * Reply for an update step of a multi-part signature, returning only a context string.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature;

import java.io.Serializable;

/**
 * 分组签名update响应
 */
public class SignUpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public SignUpdateResponse() {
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
		// An unset context prints as null.
		return "SignUpdateResponse [context=" + context + "]";
	}

}
