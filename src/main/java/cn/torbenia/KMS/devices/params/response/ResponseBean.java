/*
 * Generic form of a reply body: an int code, a message, a request id and a data value of a type T
 * chosen by the caller. It is a plain Serializable bean with getters and setters and no parsing of
 * its own.
 */
package cn.torbenia.KMS.devices.params.response;

import java.io.Serializable;

/**
 * 命令响应报文的通用结构：code、msg、requestID和data
 */
public class ResponseBean<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 响应码，0表示成功
	 */
	private int code;
	/**
	 * 响应信息
	 */
	private String msg;
	/**
	 * 请求ID
	 */
	private String requestID;
	/**
	 * 响应数据
	 */
	private T data;

	public ResponseBean() {
	}

	/**
	 * An unset code reads as 0, the same value that marks success.
	 */
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getRequestID() {
		return requestID;
	}

	public void setRequestID(String requestID) {
		this.requestID = requestID;
	}

	/**
	 * Type erasure means the bean keeps no record of T, so the declared type at the call site
	 * decides what getData is cast to.
	 */
	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// data is printed through its own toString, or as null when unset.
		return "ResponseBean [code=" + code + ", msg=" + msg + ", requestID=" + requestID + ", data=" + data + "]";
	}

}
