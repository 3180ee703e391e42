/*
 * Holds a key pair as two hexadecimal strings, private first in the two-argument constructor; both
 * parameters are Strings, so the compiler cannot catch a swapped order.
 */
package cn.torbenia.kms.param.response.soft;

import java.io.Serializable;

/**
 * 本地生成的密钥对（十六进制编码）
 */
public class GenerateKeyPairResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String priKey; //私钥（PKCS8编码，十六进制）
	private String pubKey; //公钥（X509编码，十六进制）

	public GenerateKeyPairResp() {
	}

	public GenerateKeyPairResp(String priKey, String pubKey) {
		this.priKey = priKey;
		this.pubKey = pubKey;
	}

	public String getPriKey() {
		return priKey;
	}

	public void setPriKey(String priKey) {
		this.priKey = priKey;
	}

	public String getPubKey() {
		return pubKey;
	}

	public void setPubKey(String pubKey) {
		this.pubKey = pubKey;
	}
}
