/*
 * One chunk of plaintext for chunked encryption, optionally paired with a context string. The
 * chunking request builds chunks with the one-argument constructor, so their context stays null.
 * equals and hashCode both compare context and plaintext with null checks, so two chunks with the
 * same text and context are equal and hash alike.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.UpdateRequest;

/**
 * 分组加密数据分包实体
 * @see UpdateRequest
 * 
 *
 */
public class EncryptUpdateRequest extends UpdateRequest {

	private static final long serialVersionUID = 1L;
	/** 运行上下文 <br>
	 *	本次运算所在线程 ---hex十六进制串<br>
	 *  */
	private String context;
	/** 明文分组块<br>
	 * bype[] 转为 hex传入    <br>
	 */
	private String plaintext;
	
	public void setPlaintext(String plaintext) {
		this.plaintext = plaintext;
	}
	public String getPlaintext() {
		return plaintext;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getContext() {
		return context;
	}
	
	
	@Override
	public int hashCode() {
		// With both fields null the result is 31 * (31 * 1 + 0) + 0 = 961. A null field
		// contributes 0 rather than throwing.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((context == null) ? 0 : context.hashCode());
		result = prime * result
				+ ((plaintext == null) ? 0 : plaintext.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to an instance of
		// this class, even with the same fields.
		if (getClass() != obj.getClass())
			return false;
		EncryptUpdateRequest other = (EncryptUpdateRequest) obj;
		// Two null contexts count as equal; a null and a non-null context do not.
		if (context == null) {
			if (other.context != null)
				return false;
		} else if (!context.equals(other.context))
			return false;
		if (plaintext == null) {
			if (other.plaintext != null)
				return false;
		} else if (!plaintext.equals(other.plaintext))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "EncryptUpdateRequest [context=" + context + ", plaintext="
				+ plaintext + "]";
	}

	public EncryptUpdateRequest(String context, String plaintext) {
		this.context = context;
		this.plaintext = plaintext;
	}

	/**
	 * Context is left null, which equals and hashCode treat as a distinct value from any non-null
	 * context.
	 */
	public EncryptUpdateRequest(String plaintext) {
		this.plaintext = plaintext;
	}

	public EncryptUpdateRequest() {
		super();
	}	
	
}
