/*
 * Wraps the list of plaintext strings returned by a batch decryption. The getter hands back the
 * stored list itself, not a copy, so changes made through it alter this response.
 */
package cn.torbenia.KMS.devices.params.response.cipher.decrypt;

import java.io.Serializable;
import java.util.List;

/**
 * 批量解密响应
 */
public class BatchDecryptResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 明文列表
	 */
	private List<String> plaintextList;

	public BatchDecryptResponse() {
		super();
	}

	public List<String> getPlaintextList() {
		return plaintextList;
	}

	public void setPlaintextList(List<String> plaintextList) {
		this.plaintextList = plaintextList;
	}

	@Override
	public String toString() {
		return "BatchDecryptResponse [plaintextList=" + plaintextList + "]";
	}

}
