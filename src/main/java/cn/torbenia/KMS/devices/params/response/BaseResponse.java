/*
 * Raw reply holder with a protocol version byte, a JSON body string, an sk string and a device
 * name, each set and read independently. Nothing here parses realData, so it stays text.
 */
package cn.torbenia.KMS.devices.params.response;

import java.io.Serializable;

/**
 * 服务端返回的原始报文：协议版本、报文内容、sk及设备名称
 */
public class BaseResponse implements Serializable {
	/**
	 * Pinned to 1L so Java serialization does not derive a version from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 协议版本
	 */
	private byte protocolVersion;
	/**
	 * 报文内容（JSON字符串）
	 */
	private String realData;
	/**
	 * 返回的sk
	 */
	private String sk;
	/**
	 * 密码机名称
	 */
	private String name;

	public BaseResponse() {
	}

	/**
	 * Java bytes are signed, so a version above 127 reads back negative. For example, 200 is
	 * stored as -56, and getProtocolVersion() & 0xFF recovers 200.
	 */
	public byte getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(byte protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	public String getRealData() {
		return realData;
	}

	public void setRealData(String realData) {
		this.realData = realData;
	}

	public String getSk() {
		return sk;
	}

	public void setSk(String sk) {
		this.sk = sk;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Leaves out sk, which is a secret. realData is included because it goes into error texts.
	 */
	@Override
	public String toString() {
		// protocolVersion prints as a signed decimal, so a byte of 0x81 shows as -127.
		return "BaseResponse [protocolVersion=" + protocolVersion + ", realData=" + realData + ", name=" + name + "]";
	}

}
