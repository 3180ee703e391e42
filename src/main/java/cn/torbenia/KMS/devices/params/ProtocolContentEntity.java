/*
 * Request-body bean holding a command name, a command version, content text and a charset, each
 * exposed through a plain getter and setter.
 */
package cn.torbenia.KMS.devices.params;

/**
 * 请求体实体
 *
 */
public class ProtocolContentEntity {
	private String cmdName;
	/**
	 * Defaults to v1, so a body built without calling setCmdVersion still carries a version.
	 */
	private String cmdVersion = "v1";
	private String cmdContent;
	private String charset;

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getCmdName() {
		return cmdName;
	}

	public void setCmdName(String cmdName) {
		this.cmdName = cmdName;
	}

	public String getCmdVersion() {
		return cmdVersion;
	}

	public void setCmdVersion(String cmdVersion) {
		this.cmdVersion = cmdVersion;
	}

	public String getCmdContent() {
		return cmdContent;
	}

	public void setCmdContent(String cmdContent) {
		this.cmdContent = cmdContent;
	}

	@Override
	public String toString() {
		// charset is left out of this text form, and cmdContent is printed in full.
		return "ProtocolContentEntity{" +
				"cmdName='" + cmdName + '\'' +
				", cmdVersion='" + cmdVersion + '\'' +
				", cmdContent='" + cmdContent + '\'' +
				'}';
	}
}
