/*
 * Wraps the hexadecimal plaintext list from a local batch decryption; the list is kept by
 * reference and toString prints every entry.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;
import java.util.List;

/**
 * 本地软批量解密数据的响应参数
 */
public class LocalSoftBatchDataDecryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> datas; //数据明文列表（十六进制）

	public List<String> getDatas() {
		return datas;
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
	}

	@Override
	public String toString() {
		return "LocalSoftBatchDataDecryptResponse{" +
				"datas=" + datas +
				'}';
	}
}
