package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：Asymmetric encryption with a KMS key: SM2/NoPadding or RSA/ECB with NoPadding, PKCS1Padding or OAEPPadding<br>
 */
public enum AsymEncryptAlg implements EncryptAlgorithm {
	SM2_NOPADDING("SM2/NoPadding"),
	RSA_ECB_NOPADDING("RSA/ECB/NoPadding"),
	RSA_ECB_PKCS1PADDING("RSA/ECB/PKCS1Padding"),
	RSA_ECB_OAEPPADDING("RSA/ECB/OAEPPadding");

	private final String value;

	@Override
	public String getValue() {
		return value;
	}

	AsymEncryptAlg(String value) {
		this.value = value;
	}
}
