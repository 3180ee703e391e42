/*
 * Digest entry point that forwards to DigestUtils, so the same name mapping applies.
 */
package cn.torbenia.kits.kmshmac;

import cn.torbenia.kits.encoders.DigestUtils;

/**
 * 摘要计算（"SHA256"、"SM3"）
 */
public class DataConvertUtil {
	public static byte[] getDigest(byte[] data, String algorithm) {
		return DigestUtils.digest(data, algorithm);
	}
}
