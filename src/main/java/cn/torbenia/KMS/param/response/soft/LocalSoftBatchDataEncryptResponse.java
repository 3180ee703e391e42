/*
 * Wraps the hexadecimal ciphertext list from a local batch encryption; setDataCiphers keeps the
 * caller's list reference rather than a copy, and toString prints every entry.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;
import java.util.List;

/**
 * 本地软批量加密数据的响应参数
 */
public class LocalSoftBatchDataEncryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> dataCiphers; //数据密文列表（十六进制）

	public List<String> getDataCiphers() {
		return dataCiphers;
	}

	public void setDataCiphers(List<String> dataCiphers) {
		this.dataCiphers = dataCiphers;
	}

	@Override
	public String toString() {
		return "LocalSoftBatchDataEncryptResponse{" +
				"dataCiphers=" + dataCiphers +
				'}';
	}
}
