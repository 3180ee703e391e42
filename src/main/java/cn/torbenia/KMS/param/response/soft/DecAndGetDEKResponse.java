/*
 * Serializable carrier for one hexadecimal data key; the no-argument constructor leaves it null
 * until setDekHex is called.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;

/**
 * 解密并获取数据密钥（DEK）的响应参数
 */
public class DecAndGetDEKResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dekHex; //数据密钥明文（十六进制）

	public DecAndGetDEKResponse() {
	}

	public DecAndGetDEKResponse(String dekHex) {
		this.dekHex = dekHex;
	}

	public String getDekHex() {
		return dekHex;
	}

	public void setDekHex(String dekHex) {
		this.dekHex = dekHex;
	}
}
