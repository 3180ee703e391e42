/*
 * Common parent for interface parameter errors. Both constructors pass straight to
 * TASSKMSAPIException, so creating one also writes the message to the error log.
 */
package cn.torbenia.kms.exceptions.param;

import cn.torbenia.kms.exceptions.TASSKMSAPIException;

/**
 * 接口参数出错，所有与接口参数相关的，都继承此类
 * 
 * 
 */
public class TASSKMSAPIParamErrorException extends TASSKMSAPIException {
	private static final long serialVersionUID = -957342289282521093L;

	public TASSKMSAPIParamErrorException(Throwable cause, String message) {
		super(cause, message);
	}

	public TASSKMSAPIParamErrorException(String message) {
		super(message);
	}
}
