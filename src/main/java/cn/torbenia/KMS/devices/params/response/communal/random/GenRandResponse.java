/*
 * Adds a random-value string to the fields inherited from RealResponse. toString reads code, msg
 * and requestID through the inherited getters and then appends rand, so it depends on those
 * accessors.
 */
package cn.torbenia.KMS.devices.params.response.communal.random;

import cn.torbenia.KMS.devices.params.response.RealResponse;

/**
 * 生成随机数的响应
 */
public class GenRandResponse extends RealResponse {
	private static final long serialVersionUID = 1L;

	/**
	 * 随机数
	 */
	private String rand;

	public GenRandResponse() {
		super();
	}

	public String getRand() {
		return rand;
	}

	public void setRand(String rand) {
		this.rand = rand;
	}

	@Override
	public String toString() {
		return "GenRandResponse [code=" + getCode() + ", msg=" + getMsg() + ", requestID=" + getRequestID() + ", rand=" + rand + "]";
	}

}
