/*
 * Charset label strings that name the Base64 and hex text encodings.
 */
package cn.torbenia.KMS.devices.contant;

/**
 * 密码机插件命令执行常量
 *
 */
public class TACryptConst {
	public static final String CHARSET_BASE64 = "BASE64";
	public static final String CHARSET_HEX = "HEX";
}
