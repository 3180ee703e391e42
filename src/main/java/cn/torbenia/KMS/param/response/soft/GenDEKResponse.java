/*
 * Carries a newly produced data key twice, as hexadecimal plaintext and as text encrypted under a
 * master key; the no-argument constructor leaves both null until the setters fill them.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;

/**
 * 生成数据密钥（DEK）的响应参数
 */
public class GenDEKResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String dekHex;       //数据密钥明文（十六进制）
	private String cmkEncCipher; //主密钥加密的数据密钥密文

	public GenDEKResponse() {
	}

	public GenDEKResponse(String dekHex, String cmkEncCipher) {
		this.dekHex = dekHex;
		this.cmkEncCipher = cmkEncCipher;
	}

	public String getDekHex() {
		return dekHex;
	}

	public void setDekHex(String dekHex) {
		this.dekHex = dekHex;
	}

	public String getCmkEncCipher() {
		return cmkEncCipher;
	}

	public void setCmkEncCipher(String cmkEncCipher) {
		this.cmkEncCipher = cmkEncCipher;
	}
}
