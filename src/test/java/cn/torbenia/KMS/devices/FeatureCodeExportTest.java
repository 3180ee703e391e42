/*
 * Generates an extractable SM4 key through the devices API and computes HmacSM3 feature codes with
 * it, both through the TCP facade and through the devices API. The codes must agree with each
 * other and change with the input. The key is then exported under a fresh RSA-2048 key and
 * unwrapped locally. It is tied back to the KMS key by its check value and by recomputing the
 * feature code with Bouncy Castle. A key generated as not extractable must be refused on export.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.ExportSymKeyInfoRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.FeatureCodeRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.GenerateSymKeyRequest;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenerateSymKeyResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKMSTCPAPI;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;

/**
 * Feature codes, and a symmetric key generated as extractable and exported under the
 * caller's RSA public key.
 */
public class FeatureCodeExportTest {
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	/**
	 * Builds and sends one SM4 key request. Only the extractable flag differs between the two
	 * tests that use it.
	 */
	private static GenerateSymKeyResponse generate(TassKMSJavaAPI api, boolean extractable) throws Exception {
		GenerateSymKeyRequest request = new GenerateSymKeyRequest();
		request.setAlgorithm("SM4");
		request.setAlgorithmParameter("128");
		request.setUsageMask("00000300");
		request.setExtractable(extractable);
		return api.generateSymKey(request).getData();
	}

	private static ExportSymKeyInfoRequest export(String uid, KeyPair rsa) {
		ExportSymKeyInfoRequest request = new ExportSymKeyInfoRequest();
		request.setKeyID(new AKI(uid));
		request.setProtectKey(new KeyBlock(ParamFormatType.BASE64, "X509Encode", rsa.getPublic().getEncoded()));
		// This transformation tells the KMS how to wrap the key under protectKey. The test
		// decrypts with the same transformation and the private half of the pair.
		request.setAlgorithm("RSA/ECB/PKCS1Padding");
		return request;
	}

	private static KeyPair rsa() throws Exception {
		// The default provider is used here, since RSA needs no Bouncy Castle registration.
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	@Test
	public void featureCodesAndExportedKey() throws Exception {
		String config = KmsTestServer.config();
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(config);
		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(config);
		GenerateSymKeyResponse made = generate(api, true);
		AKI key = new AKI(made.getKeyUID());

		// Feature codes must be deterministic: the same key, algorithm, label and data give the
		// same code, and changing only the last data byte gives a different one.
		String code = tcp.featureCode(key, "HmacSM3", "id-card", "313130313031").getFeatureCode();
		assertEquals(code, tcp.featureCode(key, "HmacSM3", "id-card", "313130313031").getFeatureCode());
		assertNotEquals(code, tcp.featureCode(key, "HmacSM3", "id-card", "313130313032").getFeatureCode());
		// The devices API takes its data as Base64, so the same bytes are re-encoded. Its Base64
		// answer is compared with the TCP facade's hex answer as bytes.
		String viaDevices = api.featureCode(new FeatureCodeRequest(key, "HmacSM3", "id-card",
				Base64.toBase64String(Hex.decode("313130313031")))).getData().getFeatureCode();
		assertArrayEquals(Hex.decode(code), Base64.decode(viaDevices));

		KeyPair rsa = rsa();
		Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding", BC);
		c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
		byte[] secret = c.doFinal(Base64.decode(api.exportSymKeyInfo(export(made.getKeyUID(), rsa)).getData()
				.getKeyCipher()));
		// This is the check value: SM4-ECB over 16 zero bytes, cut to the first 8 bytes, must
		// equal getCv(). That proves the unwrapped bytes are the key the KMS reported at
		// generation.
		Cipher sm4 = Cipher.getInstance("SM4/ECB/NoPadding", BC);
		sm4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "SM4"));
		assertArrayEquals(Arrays.copyOf(sm4.doFinal(new byte[16]), 8), Base64.decode(made.getCv()));
		// the exported key is the one that computed the feature code
		Mac mac = Mac.getInstance("HmacSM3", BC);
		// The test fixes the feature-code input as the UTF-8 label followed by the data bytes, fed
		// in that order.
		mac.init(new SecretKeySpec(secret, "HmacSM3"));
		mac.update("id-card".getBytes(StandardCharsets.UTF_8));
		assertArrayEquals(Hex.decode(code), mac.doFinal(Hex.decode("313130313031")));
	}

	@Test
	public void onlyExtractableKeysLeave() throws Exception {
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		try {
			api.exportSymKeyInfo(export(generate(api, false).getKeyUID(), rsa()));
			fail("a key generated as not extractable was exported");
		} catch (TAException expected) {
			// The refusal is recognised only by its message text, so rewording that message breaks
			// this test.
			assertTrue(expected.getMessage(), expected.getMessage().contains("not extractable"));
		}
	}
}
