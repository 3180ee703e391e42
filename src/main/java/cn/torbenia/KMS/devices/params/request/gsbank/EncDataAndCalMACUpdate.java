/*
 * Request for the update step of the combined encrypt-and-MAC operation, adding a context string
 * and a plaintext string to what UpdateRequest holds.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.UpdateRequest;

/**
 * <strong>计算MAC并加密数据 update请求参数</strong>
 */
public class EncDataAndCalMACUpdate extends UpdateRequest {

	/**
	 * 运算上下文
	 */
	private String context;
	/**
	 * 数据明文
	 */
	private String plaintext;

	public EncDataAndCalMACUpdate() {
		super();
	}

	/**
	 * Sets only plaintext; context stays null until setContext is called.
	 */
	public EncDataAndCalMACUpdate(String plaintext) {
		super();
		this.plaintext = plaintext;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getPlaintext() {
		return plaintext;
	}

	public void setPlaintext(String plaintext) {
		this.plaintext = plaintext;
	}

	@Override
	public String toString() {
		// Prints context and plaintext only, without quotes, so inherited fields do not appear.
		return "EncDataAndCalMACUpdate [context=" + context + ", plaintext=" + plaintext + "]";
	}

}
