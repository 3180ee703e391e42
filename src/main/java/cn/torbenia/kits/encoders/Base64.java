/*
 * Thin Base64 wrappers over BouncyCastle.
 */
package cn.torbenia.kits.encoders;

/**
 * Base64编解码，交给BouncyCastle完成
 */
public class Base64 {
	public static byte[] decode(String data) {
		return org.bouncycastle.util.encoders.Base64.decode(data);
	}

	public static String toBase64String(byte[] data) {
		return org.bouncycastle.util.encoders.Base64.toBase64String(data);
	}
}
