/*
 * Serializable base for responses to key-changing calls, holding the list of affected key UIDs.
 * The setter and getter pass the same list reference on without copying it.
 */
package cn.torbenia.KMS.devices.params.response;

import java.io.Serializable;
import java.util.List;

/**
 * 修改密钥相关接口的返回参数基类
 */
public class BaseUpdateKeyResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * keyID列表
	 */
	private List<String> keyUIDs;

	public void setKeyUIDs(List<String> keyUIDs) {
		this.keyUIDs = keyUIDs;
	}

	public List<String> getKeyUIDs() {
		return keyUIDs;
	}

	@Override
	public String toString() {
		return "BaseUpdateKeyResponse [keyUIDs=" + keyUIDs + "]";
	}

}
