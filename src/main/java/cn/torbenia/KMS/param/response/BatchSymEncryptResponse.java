/*
 * Carries the ciphertexts of a batch symmetric encryption; the setter keeps the caller's list
 * reference, so changes made to it afterwards appear here too.
 */
package cn.torbenia.kms.param.response;

import java.io.Serializable;
import java.util.List;

/**
 * 批量对称加密的响应参数
 */
public class BatchSymEncryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> ciphertexts; //密文列表

	public List<String> getCiphertexts() {
		return ciphertexts;
	}

	public void setCiphertexts(List<String> ciphertexts) {
		this.ciphertexts = ciphertexts;
	}

	@Override
	public String toString() {
		return "BatchSymEncryptResponse{" +
				"ciphertexts=" + ciphertexts +
				'}';
	}
}
