/*
 * Stand-in for the KMS server, for the tests and the example: the cryptography it computes, through
 * BouncyCastle and the JDK.
 */
package stub.kms;

import java.security.SecureRandom;

class Crypto {
	static final SecureRandom RANDOM = new SecureRandom();

	static byte[] random(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}
}
