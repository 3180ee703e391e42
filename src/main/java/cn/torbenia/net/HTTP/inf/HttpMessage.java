/*
 * Minimal body holder that TSocket uses for HTTP requests and replies.
 */
package cn.torbenia.net.HTTP.inf;

/**
 * 一条HTTP消息(请求或响应)的报文体
 */
public interface HttpMessage {
	byte[] getContent();

	void setContent(byte[] content);
}
