/*
 * Base exception for the KMS interface layer that writes each error to the log as it is
 * constructed. Each public constructor forwards its arguments to TAException and then calls
 * Logger.appendError with the same message, format arguments, error code or cause. Logging
 * therefore happens even if the exception is never thrown.
 */
package cn.torbenia.kms.exceptions;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.inf.ErrorCodesInf;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;

/**
 * KMS接口异常，所有与接口相关的，都继承此类
 * 
 * 
 */
public class TASSKMSAPIException extends TAException {
	private static final long serialVersionUID = 1L;

	public TASSKMSAPIException(String message) {
		super(message);
		Logger.appendError(message);
	}

	public TASSKMSAPIException(ErrorCodesInf errCode, String message) {
		super(errCode, message);
		Logger.appendError(errCode, message, new Object[0]);
	}

	public TASSKMSAPIException(ErrorCodesInf errCode, String format, Object... args) {
		super(errCode, format, args);
		Logger.appendError(errCode, format, args);
	}

	public TASSKMSAPIException(String format, Object... args) {
		super(format, args);
		Logger.appendError(format, args);
	}

	public TASSKMSAPIException(Throwable cause, String format, Object... args) {
		super(cause, format, args);
		Logger.appendError(cause, format, args);
	}

	/**
	 * The only constructor that skips logging; it passes a null message to TAException.
	 */
	private TASSKMSAPIException(Throwable cause, ErrorCodes errCode) {
		super(cause, errCode, (String) null);
	}

	public TASSKMSAPIException(Throwable cause, String message) {
		super(cause, message);
		Logger.appendError(cause, message, new Object[0]);
	}

	public TASSKMSAPIException(Throwable cause, ErrorCodes errCode, String message) {
		super(cause, errCode, message);
		// Logs this exception itself as the throwable, not the cause that was passed in.
		Logger.appendError(this, message, new Object[0]);
	}

	public TASSKMSAPIException(TASSKMSAPIException e, String message) {
		super(message, e);
		Logger.appendError(e, message, new Object[0]);
	}

	@Override
	public int getErrorCode() {
		return super.getErrorCode();
	}
}
