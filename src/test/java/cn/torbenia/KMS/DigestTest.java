/*
 * Hashes a fixed message through the standard, TCP and general facades and compares each result
 * with BouncyCastle's digest of the same bytes. It covers SHA-256, SM3, SHA-512 and MD5, passing
 * data as raw bytes or as hex or Base64 strings.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.kms.impl.TassKMSAPIImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.param.base.algorithm.digest.DigestAlgorithm;

/**
 * Digests through the facades equal the ones BouncyCastle computes.
 */
@SuppressWarnings("deprecation")
public class DigestTest {
	private static final byte[] MESSAGE = "the quick brown fox".getBytes();

	private static byte[] local(String algorithm) throws Exception {
		return MessageDigest.getInstance(algorithm, new BouncyCastleProvider()).digest(MESSAGE);
	}

	@Test
	public void digestsEqualBouncyCastle() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		assertArrayEquals(local("SHA-256"), Hex.decode(std.digestBySHA256(ParamFormatType.HEX, MESSAGE).getDigest()));
		// With a null second argument, digestBySM3 returns a Base64 digest.
		assertArrayEquals(local("SM3"), Base64.decode(std.digestBySM3(MESSAGE, null).getDigest()));

		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		// The TCP facade takes the message as a string in the named format, so it is hex-encoded
		// to match HEX.
		assertArrayEquals(local("SHA-512"), Hex.decode(
				tcp.digest(ParamFormatType.HEX, DigestAlgorithm.SHA512, Hex.toHexString(MESSAGE), null).getDigest()));
		// With a null format, the call reads the Base64 input and returns Base64.
		assertArrayEquals(local("MD5"), Base64.decode(
				tcp.digest(null, DigestAlgorithm.MD5, Base64.toBase64String(MESSAGE), null).getDigest()));

		TassKMSAPI api = TassKMSAPIImpl.getInstance(KmsTestServer.config());
		// The general facade also takes Base64 input with BASE64 format and must give the same SM3
		// value as the standard one.
		assertArrayEquals(local("SM3"),
				Base64.decode(api.digestBySM3(ParamFormatType.BASE64, Base64.toBase64String(MESSAGE)).getDigest()));
	}
}
