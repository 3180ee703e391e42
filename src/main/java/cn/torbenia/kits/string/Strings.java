/*
 * Emptiness checks in which null and zero length both count as "null".
 */
package cn.torbenia.kits.string;

/**
 * 判空工具
 */
public class Strings {
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNull(StringBuffer s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNull(byte[] b) {
		return b == null || b.length == 0;
	}
}
