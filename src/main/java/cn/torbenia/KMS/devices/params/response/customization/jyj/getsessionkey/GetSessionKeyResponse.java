/*
 * Carries the protected session key string. The JYJ API implementation pairs it with the requested
 * session id to build its session key result, for U-Keys and devices alike.
 */
package cn.torbenia.KMS.devices.params.response.customization.jyj.getsessionkey;

import java.io.Serializable;

/**
 * 获取session key响应
 */
public class GetSessionKeyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 被保护的会话密钥
	 */
	private String sessionKey;

	public GetSessionKeyResponse() {
		super();
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	@Override
	public String toString() {
		return "GetSessionKeyResponse [sessionKey=" + sessionKey + "]";
	}

}
