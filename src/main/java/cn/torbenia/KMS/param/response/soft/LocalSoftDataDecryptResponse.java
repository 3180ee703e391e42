/*
 * Holds one hexadecimal plaintext from a local decryption; toString shows it in single quotes,
 * printing 'null' when unset.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;

/**
 * 本地软解密数据的响应参数
 */
public class LocalSoftDataDecryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String data; //数据明文（十六进制）

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "LocalSoftDataDecryptResponse{" +
				"data='" + data + '\'' +
				'}';
	}
}
