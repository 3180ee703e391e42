/*
 * Wraps the list of ciphertext strings returned by a batch encryption. The setter and the getter
 * pass the list reference through unchanged, so the caller and the response share one list.
 */
package cn.torbenia.KMS.devices.params.response.cipher.encrypt;

import java.io.Serializable;
import java.util.List;

/**
 * 批量加密响应
 */
public class BatchEncryptResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 密文列表
	 */
	private List<String> ciphertextList;

	public BatchEncryptResponse() {
		super();
	}

	public List<String> getCiphertextList() {
		return ciphertextList;
	}

	public void setCiphertextList(List<String> ciphertextList) {
		this.ciphertextList = ciphertextList;
	}

	@Override
	public String toString() {
		return "BatchEncryptResponse [ciphertextList=" + ciphertextList + "]";
	}

}
