/*
 * Contract for error code types: a numeric code and its text, read by TAException.
 */
package cn.torbenia.common.inf;

/**
 * 错误码接口：错误码及其描述
 */
public interface ErrorCodesInf {
	int getCode();

	String getDescribe();
}
