package cn.com.torbenia.security.util;

import java.security.SecureRandom;

public final class RandomUtils {
	/** 最大长度 **/
	private static final int MAX_LENGTH = 4096;

	/**
	 * Caps a requested length at MAX_LENGTH: 5000 gives 4096, while smaller or negative values
	 * pass through unchanged.
	 */
	public static int clampLength(int p_len) {
		return Math.min(MAX_LENGTH, p_len);
	}

	/**
	 * The holder class creates the SecureRandom on the first getSecureRandom call, and the JVM's
	 * class initialization runs it once.
	 */
	private static class SecureRandomHolder {
		public static SecureRandom random = new SecureRandom();
	}

	/**
	 * Get the shared secure random.
	 * 
	 * @return a secure random
	 */
	public static SecureRandom getSecureRandom() {
		return SecureRandomHolder.random;
	}

	private RandomUtils() {
	}
}
