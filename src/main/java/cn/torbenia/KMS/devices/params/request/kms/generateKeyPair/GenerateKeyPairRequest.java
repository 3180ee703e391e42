/*
 * Carries the parameters for a key-pair generation request. It adds a public-key usage mask, a
 * private-key usage mask and an enable flag to the key UIDs, object count, algorithm and algorithm
 * parameter held by the parent request. The full constructor hands the shared fields to the
 * parent, then replaces a mask only when the value given is non-null and not whitespace-only.
 */
package cn.torbenia.KMS.devices.params.request.kms.generateKeyPair;

import cn.torbenia.KMS.devices.params.request.kms.preGenerateKey.PreGenerateKeyRequest;

import java.util.List;

public class GenerateKeyPairRequest extends PreGenerateKeyRequest{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Both masks are kept as fixed-width strings. The setters store any value, blank or null
	 * included, with no check.
	 */
	private String publicKeyUsageMask = "00002000"; //设置PublicKeyUsageMask，默认 00002000
	
	private String privateKeyUsageMask = "00000800";//设置PrivateKeyUsageMask，默认 00000800
	
	private Boolean enabled = false; 						//标志位，添加密钥时是否启用该密钥，默认false

	public void setPublicKeyUsageMask(String publicKeyUsageMask) {
		this.publicKeyUsageMask = publicKeyUsageMask;
	}

	public String getPublicKeyUsageMask() {
		return publicKeyUsageMask;
	}

	public void setPrivateKeyUsageMask(String privateKeyUsageMask) {
		this.privateKeyUsageMask = privateKeyUsageMask;
	}

	public String getPrivateKeyUsageMask() {
		return privateKeyUsageMask;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

	public Boolean getEnabled() {
		return enabled;
	}

	@Override
	public String toString() {
		return "GenerateKeyPairRequest [publicKeyUsageMask=" + publicKeyUsageMask + ", privateKeyUsageMask="
				+ privateKeyUsageMask + ", enabled=" + enabled + "]";
	}

	public GenerateKeyPairRequest() {
		super();
	}

	public GenerateKeyPairRequest(List<String> keyUIDs, Integer numberOfObject, String algorithm,
			String algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) {
		super(keyUIDs, numberOfObject, algorithm, algorithmParameter);
		
		//空白的掩码保留默认值
		if(publicKeyUsageMask != null && !"".equals(publicKeyUsageMask.trim())){
			this.publicKeyUsageMask = publicKeyUsageMask;
		}
		if(privateKeyUsageMask != null && !"".equals(privateKeyUsageMask.trim())){
			this.privateKeyUsageMask = privateKeyUsageMask;
		}
		
		// The flag is assigned without a null check, unlike the masks. Passing null replaces the
		// false default with null.
		this.enabled = enabled;
	}
	
	
}
