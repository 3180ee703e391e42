/*
 * Final-step parameters for the chunked decrypt-and-check-MAC flow. DecDataAndCheckMACRequest
 * returns this as getFinal and copies only the MAC into it. The context field is meant to carry
 * the operation context between steps, and ciphertext can hold trailing data.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**<strong>解密数据并校验MAC final请求参数</strong>*/
public class DecDataAndCheckMACFinal extends FinalRequest {

	private String context;//运算上下文
	private String ciphertext;//数据密文
	private String mac;//mac
	public DecDataAndCheckMACFinal() {
		super();
	}
	public String getCiphertext() {
		return ciphertext;
	}
	public void setCiphertext(String ciphertext) {
		this.ciphertext = ciphertext;
	}
	/**
	 * This constructor sets context and mac but leaves ciphertext null; use setCiphertext if the
	 * final step must carry data.
	 */
	public DecDataAndCheckMACFinal(String context, String mac) {
		super();
		this.context = context;
		this.mac = mac;
	}
	public String getContext() {
		return context;
	}
	public void setContext(String context) {
		this.context = context;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}

}
