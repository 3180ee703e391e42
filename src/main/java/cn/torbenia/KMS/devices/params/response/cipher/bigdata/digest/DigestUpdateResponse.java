/*
 * Reply for an update step of a multi-part digest; it returns only a context string and no partial
 * data.
 */
package cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest;

import java.io.Serializable;

/**
 * 分组摘要update响应
 */
public class DigestUpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 运算上下文
	 */
	private String context;

	public DigestUpdateResponse() {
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
		return "DigestUpdateResponse [context=" + context + "]";
	}

}
