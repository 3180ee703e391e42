/*
 * Shared constants: a success code, an operation size limit, health-check message prefixes,
 * validation-type codes kept as strings, HTTP method names, and the pieces of an HTTP/1.1 request
 * line.
 */
package cn.torbenia.KMS.devices.contant;

/**
 * 常量类型
 *
 */
public class ConstantData {
	public static final int HTTP_SUCCESS_CODE = 0;
	// 一次性运算的最大数量
	public static final int max_hsm_block_size = 4096;

	/**
	 * 服务健康检查字符串
	 */
	public static final String KMS_DB_HEALTH = "DB is running ";
	public static final String KMS_HSM_HEALTH = "HSM is running ";

	/**
	 * 认证类型
	 */
	public static final String VALIDATE_TYPE_WHITE_LIST = "0";
	public static final String VALIDATE_TYPE_KEY = "1";
	public static final String VALIDATE_TYPE_WHITE_LIST_AND_KEY = "2";
	
	/**
	 * 请求方式
	 */
	public static final String POST = "POST";
	public static final String GET = "GET";

	/**
	 * 空格
	 */
	public static final String SPACE = " ";
	public static final String VERSION = "HTTP/1.1";
	/**
	 * CR and LF are chars 13 and 10; together they form the line terminator that HTTP/1.1 uses.
	 */
	public static final char CR = (char) 13;
	public static final char LF = (char) 10;
	
}
