/*
 * Converts between byte arrays and hex text with BouncyCastle's Hex; encoded output is uppercase.
 */
package cn.torbenia.kits;

import org.bouncycastle.util.encoders.Hex;

/**
 * 字节与十六进制字符串的转换
 */
public class Forms {
	/**
	 * 字节数组转大写十六进制字符串，null返回"null"
	 */
	public static String byteToHexString(byte[] data) {
		if (data == null) {
			return "null";
		}
		return Hex.toHexString(data).toUpperCase();
	}

	/**
	 * 十六进制字符串转字节数组
	 */
	public static byte[] hexStringToByte(String hex) {
		// Null stays null here, unlike byteToHexString, which returns the text "null".
		if (hex == null) {
			return null;
		}
		return Hex.decode(hex);
	}
}
