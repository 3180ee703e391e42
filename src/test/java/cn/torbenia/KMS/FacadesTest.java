/*
 * Checks that each facade class builds from the configuration string of KmsTestServer and answers
 * the basic calls. Those calls are a health check, whose status string is compared exactly
 * including its trailing space, the platform version, and random generation. For the three facades
 * that return random bytes, one request asks for HEX explicitly and the other takes the default or
 * null format. assertRandoms then decodes the first as hex and the second as Base64, so the test
 * also pins Base64 as the format used when none is given.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.kms.impl.TassKMSAPIImpl;
import cn.torbenia.kms.impl.TassKMSDemoImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.impl.TassKmsJYJAPIImpl;

/**
 * At the facade level: getInstance, health check, version, random.
 */
@SuppressWarnings("deprecation")
public class FacadesTest {
	/**
	 * Expected version string, shared by the standard, demo and JYJ checks.
	 */
	private static final String VERSION = "KMS stand-in 1.0";

	/** A HEX and a BASE64 random of 24 bytes each, and not the same bytes. */
	private static void assertRandoms(GenerateRandomResponse hex, GenerateRandomResponse base64) {
		// Each value is decoded in the format its request implied, so a length of 24 confirms both
		// the requested byte count and the encoding.
		byte[] first = Hex.decode(hex.getRandom());
		byte[] second = Base64.decode(base64.getRandom());
		assertEquals(24, first.length);
		assertEquals(24, second.length);
		// Two independent 24-byte randoms are almost never equal, so equality points to a fixed or
		// repeated result.
		assertFalse(Arrays.equals(first, second));
	}

	@Test
	public void standardApi() throws Exception {
		TassKMSStandardAPI api = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		assertEquals("DB is running ", api.healthCheck().getDbStatus());
		assertEquals(VERSION, api.getEKMSVersion().getVersion());
		assertRandoms(api.generateRandom(ParamFormatType.HEX, 24), api.generateRandom(24));
	}

	@Test
	public void tcpApi() throws Exception {
		TassKMSTCPAPI api = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		assertEquals("HSM is running ", api.healthCheck().getHsmStatus());
		// Here the TCP facade takes a null format, and the helper still decodes the result as
		// Base64.
		assertRandoms(api.generateRandom(ParamFormatType.HEX, 24), api.generateRandom(null, 24));
	}

	@Test
	public void demo() throws Exception {
		TassKMSDemo api = TassKMSDemoImpl.getInstance(KmsTestServer.config());
		assertEquals("DB is running ", api.healthCheck().getDbStatus());
		assertEquals(VERSION, api.getEKMSVersion().getVersion());
		assertRandoms(api.generateRandom(ParamFormatType.HEX, 24), api.generateRandom(24));
	}

	@Test
	public void kmsApi() throws Exception {
		// Only construction is checked for this facade.
		assertNotNull(TassKMSAPIImpl.getInstance(KmsTestServer.config()));
	}

	@Test
	public void jyjApi() throws Exception {
		assertEquals(VERSION, TassKmsJYJAPIImpl.getInstance(KmsTestServer.config()).getPlatVersion());
	}
}
