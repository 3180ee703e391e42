/*
 * Extracts response bodies, accepting a null response.
 */
package cn.torbenia.net.HTTP;

import cn.torbenia.net.HTTP.inf.HttpMessage;

/**
 * HTTP报文工具
 */
public class HttpUtil {
	/**
	 * 取响应的报文体，响应为null时返回null
	 */
	public static byte[] readContent(HttpMessage response) {
		if (response == null) {
			return null;
		}
		return response.getContent();
	}
}
