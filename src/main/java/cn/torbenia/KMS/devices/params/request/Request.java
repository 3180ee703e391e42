/*
 * Contract whereby each request object checks its own parameters, throwing TAException on failure.
 */
package cn.torbenia.KMS.devices.params.request;

import cn.torbenia.exceptions.TAException;

public interface Request {
	
	/**
	 * 对自己进行合法性检查
	 * @throws TAException
	 */
	public abstract void validate() throws TAException;

}
