/*
 * Computes message digests through one shared BouncyCastle provider instance, after mapping loose
 * algorithm names to JCE names; MACUtils reuses both the provider and the name mapping.
 */
package cn.torbenia.kits.encoders;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 摘要计算（SHA1、SHA224、SHA256、SHA384、SHA512、SM3、MD5），算法名前的"Hmac"忽略
 */
public class DigestUtils {
	/**
	 * Package-visible so that MACUtils uses the same instance.
	 */
	static final BouncyCastleProvider BC = new BouncyCastleProvider();

	/**
	 * 计算摘要，返回十六进制字符串
	 */
	public static String basicDigest(byte[] data, String algorithm) {
		return Hex.toHexString(digest(data, algorithm));
	}

	public static byte[] digest(byte[] data, String algorithm) {
		try {
			return MessageDigest.getInstance(jceName(algorithm), BC).digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Unsupported names become an unchecked exception, so callers need no checked
			// handling.
			throw new IllegalArgumentException("Digest algorithm not supported: " + algorithm, e);
		}
	}

	/**
	 * "HmacSHA256"、"SHA256"、"SHA-256"均得"SHA-256"，"SM3"得"SM3"
	 */
	static String jceName(String algorithm) {
		String name = algorithm.toUpperCase();
		if (name.startsWith("HMAC")) {
			name = name.substring(4);
		}
		// Names that already contain "-", such as "SHA-256", are left alone, and "SHA384" becomes
		// "SHA-384"; "MD5" and "SM3" pass through unchanged.
		if (name.startsWith("SHA") && !name.contains("-")) {
			name = name.equals("SHA1") ? "SHA-1" : "SHA-" + name.substring(3);
		}
		return name;
	}
}
