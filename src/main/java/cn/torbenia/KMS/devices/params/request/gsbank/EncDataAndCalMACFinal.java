/*
 * Request for the final step of the combined encrypt-and-MAC operation; on top of what
 * FinalRequest holds, it adds one context string.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.params.request.cipher.bigdate.FinalRequest;

/**
 * <strong>计算MAC并加密数据 final请求参数</strong>
 */
public class EncDataAndCalMACFinal extends FinalRequest {

	/**
	 * 运算上下文
	 */
	private String context;

	public EncDataAndCalMACFinal() {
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
		// Only context appears here, and fields inherited from FinalRequest are not printed.
		return "EncDataAndCalMACFinal [context=" + context + "]";
	}

}
