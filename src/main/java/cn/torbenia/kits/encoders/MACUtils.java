/*
 * Computes HMACs over UTF-8 text with a UTF-8 key through the shared BouncyCastle provider, and
 * returns Base64 or hex.
 */
package cn.torbenia.kits.encoders;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文HMAC计算
 */
public class MACUtils {
	/**
	 * 签名服务的HMAC：HmacSHA256，Base64输出
	 */
	public static String getHmac(String data, String key) {
		return getKmsHmac(data, key, "HmacSHA256");
	}

	/**
	 * KMS报文的HMAC，Base64输出
	 */
	public static String getKmsHmac(String data, String key, String algorithm) {
		return getKmsHmac(data, key, algorithm, "BASE64");
	}

	/**
	 * KMS报文的HMAC
	 *
	 * @param data      报文内容（UTF-8）
	 * @param key       密钥（UTF-8）
	 * @param algorithm HMAC算法，如"HmacSM3"、"HmacSHA256"，也可写作"SM3"、"SHA256"
	 * @param outEncoding "HEX"输出十六进制，其他输出Base64
	 */
	public static String getKmsHmac(String data, String key, String algorithm, String outEncoding) {
		// jceName followed by removing hyphens turns "SHA256", "HmacSHA256" or "SHA-256" into
		// "HmacSHA256", and "SM3" into "HmacSM3".
		String name = "Hmac" + DigestUtils.jceName(algorithm).replace("-", "");
		byte[] out;
		try {
			Mac mac = Mac.getInstance(name, DigestUtils.BC);
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), name));
			out = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			// An unknown algorithm and an unusable key both come out as IllegalArgumentException.
			throw new IllegalArgumentException("HMAC algorithm not supported: " + algorithm, e);
		}
		// Only "HEX", in any case, selects hex output (lowercase); anything else, null included,
		// gives Base64.
		return "HEX".equalsIgnoreCase(outEncoding) ? Hex.toHexString(out) : Base64.toBase64String(out);
	}
}
