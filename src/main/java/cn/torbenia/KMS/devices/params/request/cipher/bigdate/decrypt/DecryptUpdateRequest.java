/*
 * Holds one chunk of decrypt data in the text format DecryptBigData chose, plus an optional
 * context string. equals and hashCode compare both fields with null taken as a value, so two parts
 * holding the same chunk text and context are equal.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.UpdateRequest;

/**
 * 解密update请求处理 
 *
 */
public class DecryptUpdateRequest extends UpdateRequest{
	private static final long serialVersionUID = 1L;
	
	/**
	 * One chunk's text, or the whole ciphertext when held as DecryptBigData's unsplit copy.
	 */
	private String ciphertext;
	
	/**
	 * Set only through its setter or the two-argument constructor; DecryptBigData leaves it null.
	 */
	private String context;
	
    /**
	 * @param context the context to set
	 */
	public void setContext(String context) {
		this.context = context;
	}

	/**
	 * @return the context
	 */
	public String getContext() {
		return context;
	}
	
	/**
	 * @param ciphertext the ciphertext to set
	 */
	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

	/**
	 * @return the ciphertext
	 */
	public String getCiphertext() {
		return ciphertext;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same two fields as equals, so equal parts share a hash code.
		result = prime * result + ((ciphertext == null) ? 0 : ciphertext.hashCode());
		result = prime * result + ((context == null) ? 0 : context.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals this class.
		if (getClass() != obj.getClass())
			return false;
		DecryptUpdateRequest other = (DecryptUpdateRequest) obj;
		if (ciphertext == null) {
			if (other.ciphertext != null)
				return false;
		} else if (!ciphertext.equals(other.ciphertext))
			return false;
		if (context == null) {
			if (other.context != null)
				return false;
		} else if (!context.equals(other.context))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "DecryptUpdateRequest [ciphertext=" + ciphertext + ", context=" + context + "]";
	}

	/**
	 * Both fields start null.
	 */
	public DecryptUpdateRequest(){}
	
	public DecryptUpdateRequest(String ciphertext) {
		super();
		this.ciphertext = ciphertext;
	}

	public DecryptUpdateRequest(String ciphertext, String context) {
		super();
		this.ciphertext = ciphertext;
		this.context = context;
	}

}
