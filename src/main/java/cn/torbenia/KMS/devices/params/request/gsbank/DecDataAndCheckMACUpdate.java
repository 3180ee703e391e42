/*
 * Update-step parameters for the chunked decrypt-and-check-MAC flow. Each instance holds one
 * ciphertext chunk and, optionally, the operation context. DecDataAndCheckMACRequest creates these
 * through the one-argument constructor, so context stays null there.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.UpdateRequest;

/**<strong>解密数据并校验MAC update请求参数</strong>*/
public class DecDataAndCheckMACUpdate extends UpdateRequest{

	private String context;//运算上下文
	private String ciphertext;//数据密文
	
	public DecDataAndCheckMACUpdate() {
		super();
	}
	/**
	 * This is the form used for chunking: it sets only the ciphertext and leaves context null.
	 */
	public DecDataAndCheckMACUpdate(String ciphertext) {
		super();
		this.ciphertext = ciphertext;
	}
	public DecDataAndCheckMACUpdate(String context, String ciphertext) {
		super();
		this.context = context;
		this.ciphertext = ciphertext;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getCiphertext() {
		return ciphertext;
	}
	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}

}
