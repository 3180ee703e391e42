/*
 * Holds a random value as a string in a standalone serializable bean. Unlike the
 * RealResponse-based random response in the same package, it has no inherited code or message
 * fields.
 */
package cn.torbenia.KMS.devices.params.response.communal.random;

import java.io.Serializable;

/**
 * 生成随机数响应
 */
public class GenerateRandomResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 随机数
	 */
	private String random;

	public GenerateRandomResponse() {
		super();
	}

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	@Override
	public String toString() {
		return "GenerateRandomResponse [random=" + random + "]";
	}

}
