/*
 * Carries the authentication key string. When a device certificate is generated, the JYJ API
 * implementation fetches this key right after the certificate and bundles it into the result.
 */
package cn.torbenia.KMS.devices.params.response.customization.jyj.getauthkey;

import java.io.Serializable;

/**
 * 请求认证密钥响应
 */
public class GetAuthKeyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 认证密钥
	 */
	private String authKey;

	public GetAuthKeyResponse() {
		super();
	}

	public String getAuthKey() {
		return authKey;
	}

	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	@Override
	public String toString() {
		return "GetAuthKeyResponse [authKey=" + authKey + "]";
	}

}
