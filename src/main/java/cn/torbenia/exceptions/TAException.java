/*
 * Checked exception carrying an integer error code, which is FRMERR_FAILED unless an ErrorCodesInf
 * is passed; the constructors that take a format build the message through the private format
 * helper.
 */
package cn.torbenia.exceptions;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.inf.ErrorCodesInf;

/**
 * 库的基础异常，带错误码
 */
public class TAException extends Exception {
	private static final long serialVersionUID = 1L;

	private int errorCode = ErrorCodes.FRMERR_FAILED.getCode();

	public TAException(String message) {
		super(message);
	}

	/**
	 * With a single String argument Java picks the plain message constructor, so a "%" in such a
	 * message is kept as written.
	 */
	public TAException(String format, Object... args) {
		super(format(format, args));
	}

	public TAException(String message, Throwable cause) {
		super(message, cause);
	}

	public TAException(Throwable cause, String message) {
		super(message, cause);
	}

	public TAException(Throwable cause, String format, Object... args) {
		super(format(format, args), cause);
	}

	public TAException(ErrorCodesInf errCode, String message) {
		super(message);
		this.errorCode = errCode.getCode();
	}

	public TAException(ErrorCodesInf errCode, String format, Object... args) {
		super(format(format, args));
		this.errorCode = errCode.getCode();
	}

	public TAException(Throwable cause, ErrorCodesInf errCode, String message) {
		super(message, cause);
		this.errorCode = errCode.getCode();
	}

	public int getErrorCode() {
		return errorCode;
	}

	private static String format(String format, Object... args) {
		// With no args the format text is used as is.
		if (format == null || args == null || args.length == 0) {
			return format;
		}
		try {
			return String.format(format, args);
		} catch (RuntimeException e) {
			return format;
		}
	}
}
