/*
 * Reply body with an int code, a message, a request id, the data as JSON text and a parsed
 * fastjson JSONObject. data and jData are separate fields with independent setters, so setting one
 * does not fill or refresh the other, and both must be set when both are wanted.
 */
package cn.torbenia.KMS.devices.params.response;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 响应报文，data保留为JSON字符串，jData为其解析结果
 */
public class RealResponse implements Serializable {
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
	 * 响应数据（JSON字符串）
	 */
	private String data;
	/**
	 * 解析后的响应数据
	 */
	private JSONObject jData;

	public RealResponse() {
	}

	/**
	 * int defaults to 0, so a RealResponse whose code was never set looks the same as one
	 * reporting success.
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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	/**
	 * Returns null until setjData is called, even when data already holds JSON text.
	 */
	public JSONObject getjData() {
		return jData;
	}

	public void setjData(JSONObject jData) {
		this.jData = jData;
	}

	@Override
	public String toString() {
		// jData is left out, and only the data text is printed.
		return "RealResponse [code=" + code + ", msg=" + msg + ", requestID=" + requestID + ", data=" + data + "]";
	}

}
