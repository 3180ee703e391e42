/*
 * Carries the sub encryption key string returned when a key is distributed to a related device.
 * The JYJ API implementation returns it as is, once per device uuid.
 */
package cn.torbenia.KMS.devices.params.response.customization.jyj.distributeKey;

import java.io.Serializable;

/**
 * 关联设备分发密钥响应
 */
public class DistributeKeyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 子加密密钥对
	 */
	private String subEncKey;

	public DistributeKeyResponse() {
		super();
	}

	public String getSubEncKey() {
		return subEncKey;
	}

	public void setSubEncKey(String subEncKey) {
		this.subEncKey = subEncKey;
	}

	@Override
	public String toString() {
		return "DistributeKeyResponse [subEncKey=" + subEncKey + "]";
	}

}
