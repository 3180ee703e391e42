/*
 * Holds one hexadecimal ciphertext from a local encryption; toString wraps it in single quotes,
 * printing 'null' while it is still unset.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;

/**
 * 本地软加密数据的响应参数
 */
public class LocalSoftDataEncryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dataCipher; //数据密文（十六进制）

	public String getDataCipher() {
		return dataCipher;
	}

	public void setDataCipher(String dataCipher) {
		this.dataCipher = dataCipher;
	}

	@Override
	public String toString() {
		return "LocalSoftDataEncryptResponse{" +
				"dataCipher='" + dataCipher + '\'' +
				'}';
	}
}
