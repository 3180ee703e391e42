/*
 * Thin hex wrappers over BouncyCastle; encoded output is lowercase.
 */
package cn.torbenia.kits.encoders;

/**
 * 十六进制编解码，交给BouncyCastle完成
 */
public class Hex {
	public static String toHexString(byte[] data) {
		return org.bouncycastle.util.encoders.Hex.toHexString(data);
	}

	public static byte[] decode(String data) {
		return org.bouncycastle.util.encoders.Hex.decode(data);
	}
}
