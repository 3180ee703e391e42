/*
 * Pairs each framework error with a numeric code and an English description, and maps a code back
 * to its constant.
 */
package cn.torbenia.common;

import cn.torbenia.common.inf.ErrorCodesInf;

/**
 * 框架错误码
 */
public enum ErrorCodes implements ErrorCodesInf {
	FRMERR_FAILED(0x01000001, "Operation failed."),
	FRMERR_MEM_NULL(0x01000002, "Parameter or memory is null."),
	FRMERR_CONFIG_INFO_NULL(0x01000003, "Configuration information is null."),
	FRMERR_CONFIG_PARAMETER(0x01000004, "Configuration parameter error."),
	FRMERR_DEVMODEL_INVALID(0x01000005, "Device model is invalid."),
	FRMERR_SOCKET(0x01000010, "Socket error."),
	FRMERR_SOCKET_CONNECT(0x01000011, "Socket connect failed."),
	FRMERR_SOCKET_NODEVICE(0x01000012, "No device can be used."),
	FRMERR_SOCKET_RETRY_FAIL(0x01000013, "Socket retry failed."),
	FRMERR_SOCKET_SERVERPORT(0x01000014, "Server port error."),
	FRMERR_SOCKET_TIMEOUT(0x01000015, "Socket timeout.");

	private final int code;
	private final String describe;

	ErrorCodes(int code, String describe) {
		this.code = code;
		this.describe = describe;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getDescribe() {
		return describe;
	}

	/**
	 * 按错误码取枚举，未知的错误码返回FRMERR_FAILED
	 */
	public static ErrorCodes getInstance(int code) {
		// Linear scan of the eleven constants, whose codes are all distinct, so the first match is
		// the only one; getInstance(0x01000015) gives FRMERR_SOCKET_TIMEOUT, while an unlisted
		// code such as 0 falls back to FRMERR_FAILED, so callers cannot tell an unknown code from
		// a generic failure.
		for (ErrorCodes e : values()) {
			if (e.code == code) {
				return e;
			}
		}
		return FRMERR_FAILED;
	}
}
