/*
 * Holds the server version string. getPlatVersion in the JYJ API implementation returns it
 * straight from the KMS version call, so a null here reaches that caller as null.
 */
package cn.torbenia.KMS.devices.params.response.communal.ekmsversion;

import java.io.Serializable;

/**
 * 获取服务器版本号响应
 */
public class EKMSVersionResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 服务器版本号
	 */
	private String version;

	public EKMSVersionResponse() {
		super();
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		return "EKMSVersionResponse [version=" + version + "]";
	}

}
