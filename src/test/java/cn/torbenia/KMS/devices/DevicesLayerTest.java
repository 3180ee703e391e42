/*
 * Checks that the devices-level facades reach the test server named by KmsTestServer.config().
 * TassKMSJavaAPIImpl and KMSImpl each answer health and version checks, and random requests come
 * back in the requested chart set and length. A port with nothing listening makes getInstances
 * throw TAException.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Arrays;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.request.communal.random.GenRandRequest;
import cn.torbenia.KMS.devices.params.request.communal.random.GenerateRandomRequest;
import cn.torbenia.exceptions.TAException;

/**
 * At the devices level: connect, health check, version, random.
 */
public class DevicesLayerTest {
	@Test
	public void javaApiConnectsAndAnswers() throws Exception {
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		assertEquals("DB is running ", api.healthCheck().getData().getDbStatus());
		assertEquals("KMS stand-in 1.0", api.getEKMSVersion().getData().getVersion());

		GenerateRandomRequest request = new GenerateRandomRequest(24);
		request.setChartSet(ParamFormatType.HEX);
		// The same request is sent twice. Two equal 24-byte results would mean the generator
		// repeats, since a chance match is negligible.
		byte[] first = Hex.decode(api.generateRandom(request).getData().getRandom());
		byte[] second = Hex.decode(api.generateRandom(request).getData().getRandom());
		assertEquals(24, first.length);
		assertFalse(Arrays.equals(first, second));
	}

	@Test
	public void kmsImplConnectsAndAnswers() throws Exception {
		KMSImpl kms = KMSImpl.getInstance(KmsTestServer.config());
		assertEquals("HSM is running ", kms.healthCheck().getData().getHsmStatus());
		// The BASE64 chart set is decoded with Base64, so 16 is the byte count and not the length
		// of the encoded text.
		assertEquals(16, Base64.decode(kms.generateRandom(16, ParamFormatType.BASE64).getData().getRandom()).length);

		GenRandRequest request = new GenRandRequest();
		request.setRanLength(8);
		request.setChartSet(ParamFormatType.HEX);
		assertEquals(8, Hex.decode(kms.genRand(request).getRand()).length);
	}

	@Test
	public void aPortWithNoServerFails() throws Exception {
		int port;
		// Port 0 makes the OS pick a free port. Closing the socket before the port is used leaves
		// it with no listener, though another process could take it in between.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String config = KmsTestServer.writeConfig(KmsTestServer.host(1, port, "0", "x", ""));
		try {
			new TassKMSJavaAPIImpl().getInstances(config);
			fail("no server listens there");
		} catch (TAException expected) {
			// Only a non-null message is required, so any connection failure text passes.
			assertTrue(expected.getMessage(), expected.getMessage() != null);
		}
	}
}
