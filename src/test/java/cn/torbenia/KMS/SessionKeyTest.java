/*
 * Creates a session key on the service and checks the two wrapped copies it returns. cipherKey1
 * wraps the key under the source KMS key and is handed back in later calls. cipherKey2 wraps it
 * for the receiver, either a caller's public key or a KMS receiver key. The test unwraps
 * cipherKey2 itself and encrypts data locally under the session key. sessionCipherToCipher must
 * then unwrap cipherKey1 with the source key, decrypt that data and re-encrypt it under the
 * destination key, which the test decrypts through the standard facade. A third case shows
 * cipherKey1 unwraps only with the key it was made under.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.KMSImpl;
import cn.torbenia.KMS.devices.TassKMSJavaAPI;
import cn.torbenia.KMS.devices.TassKMSJavaAPIImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.customization.jz.generateSessionKey.GenerateSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jz.sessionCipherToCipher.SessionCipherToCipherRequest;
import cn.torbenia.KMS.devices.params.response.customization.jz.generateSessionKey.GenerateSessionKeyResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM2EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;

/**
 * A session key under a KMS key and under a public key, and data moved from the session key
 * to a destination key.
 */
public class SessionKeyTest {
	/**
	 * One provider instance serves every local cipher, key pair and SM2 call, since SM4 and SM2
	 * come from Bouncy Castle.
	 */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();
	private static final byte[] DATA = "ledger entry 2024-05-01".getBytes(StandardCharsets.UTF_8);
	/**
	 * IV encrypts the local input and IV2 the service's output; because they differ, the final
	 * decrypt succeeds only if the service used the output IV it was given.
	 */
	private static final byte[] IV = Hex.decode("000102030405060708090A0B0C0D0E0F");
	private static final byte[] IV2 = Hex.decode("F0E0D0C0B0A090807060504030201000");

	private static byte[] encrypt(String transformation, byte[] key, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance(transformation, BC);
		// The key algorithm is the text before the first slash, e.g. "SM4" from
		// "SM4/CBC/PKCS7Padding"; IV is always used, so only IV-taking modes fit.
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, transformation.split("/")[0]), new IvParameterSpec(IV));
		return c.doFinal(data);
	}

	/**
	 * Builds the request in three groups: the source key and how cipherKey1 is wrapped, then the
	 * session key with the data, its mode and IV, then the destination key with its mode and IV2.
	 */
	private static SessionCipherToCipherRequest move(AKI source, String sessionKey, byte[] cipherText, AKI destination) {
		SessionCipherToCipherRequest request = new SessionCipherToCipherRequest(source, null, "SM4/ECB/PKCS7Padding",
				null, sessionKey, Base64.toBase64String(cipherText), "SM4/CBC/PKCS7Padding", Base64.toBase64String(IV),
				destination, "SM4/CBC/PKCS7Padding", Base64.toBase64String(IV2));
		// Marks every byte field of the request as Base64, matching how the ciphertext and IVs
		// were encoded above.
		request.setChartSet(ParamFormatType.BASE64);
		return request;
	}

	@Test
	public void sessionCipherMovesToTheDestinationKey() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		AKI source = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		AKI destination = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		KeyPair caller = g.generateKeyPair();

		// getInstance is called on a new impl object here, not on the class.
		TassKMSJavaAPI java = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		// The caller's public key goes in as an X.509 block, so cipherKey2 comes back encrypted to
		// it.
		GenerateSessionKeyRequest generate = new GenerateSessionKeyRequest(source, "SM4", "128",
				new KeyBlock(ParamFormatType.BASE64, "X509Encode", caller.getPublic().getEncoded()), null);
		generate.setChartSet(ParamFormatType.BASE64);
		GenerateSessionKeyResponse keys = java.generateSessionKey(generate).getData();
		byte[] cipherKey2 = Base64.decode(keys.getCipherKey2());
		// Decrypt mode with the caller's private key; C1C3C2 must match the layout the service
		// produces, or decryption fails.
		SM2Engine sm2 = new SM2Engine(new SM3Digest(), SM2Engine.Mode.C1C3C2);
		sm2.init(false, ECUtil.generatePrivateKeyParameter(caller.getPrivate()));
		byte[] sessionKey = sm2.processBlock(cipherKey2, 0, cipherKey2.length);
		// 16 bytes, the size of the requested SM4-128 key.
		assertEquals(16, sessionKey.length);

		byte[] cipherText = encrypt("SM4/CBC/PKCS7Padding", sessionKey, DATA);
		String moved = java.sessionCipherToCipher(move(source, keys.getCipherKey1(), cipherText, destination)).getData()
				.getCipherText();
		// Decrypted with IV2 under the destination key, so a match proves the data was moved, not
		// copied.
		assertArrayEquals(DATA, Base64.decode(std.decryptByKMSSM4(ParamFormatType.BASE64, destination, null,
				SM4EncryptAlg.SM4_CBC_PKCS7PADDING, Base64.toBase64String(IV2), null, Base64.decode(moved),
				CipherType.TASS).getPlaintext()));
	}

	/** KMSImpl in HEX, with key pairs: an AES-256 session key under SM2 keys, moved to an SM2 key. */
	@Test
	public void sessionKeyUnderKeyPairs() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		AKI source = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		AKI receiver = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		KMSImpl kms = KMSImpl.getInstance(KmsTestServer.config());
		// HEX format throughout; the receiver KMS key is the last argument, so cipherKey2 is
		// encrypted to it.
		GenerateSessionKeyResponse keys = kms
				.generateSessionKey(ParamFormatType.HEX, source, "AES", "256", null, receiver).getData();
		// The SM2 receiver key in the KMS unwraps cipherKey2, standing in for the receiving party.
		byte[] sessionKey = Hex.decode(std.decryptByKMSSM2(ParamFormatType.HEX, receiver, null,
				SM2EncryptAlg.SM2_NOPADDING, Hex.decode(keys.getCipherKey2()), CipherType.TASS).getPlaintext());
		// 32 bytes, the size of the requested AES-256 key.
		assertEquals(32, sessionKey.length);

		byte[] cipherText = encrypt("AES/CBC/PKCS7Padding", sessionKey, DATA);
		// The source SM2 key unwraps cipherKey1 with SM2/NoPadding; the output is encrypted with
		// the SM2 receiver key and takes no IV, hence the final null.
		String moved = kms.sessionCipherToCipher(ParamFormatType.HEX, source, null, "SM2/NoPadding", null,
				keys.getCipherKey1(), Hex.toHexString(cipherText), "AES/CBC/PKCS7Padding", Hex.toHexString(IV), receiver,
				"SM2/NoPadding", null).getData().getCipherText();
		assertArrayEquals(DATA, Hex.decode(std.decryptByKMSSM2(ParamFormatType.HEX, receiver, null,
				SM2EncryptAlg.SM2_NOPADDING, Hex.decode(moved), CipherType.TASS).getPlaintext()));
	}

	/** The session key comes out only with the key it was given under. */
	@Test
	public void anotherSourceKeyIsRefused() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		AKI source = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		AKI other = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		TassKMSJavaAPI java = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		// No key length and no receiver key are given; only cipherKey1 is used.
		GenerateSessionKeyRequest generate = new GenerateSessionKeyRequest(source, "SM4", null, null, null);
		generate.setChartSet(ParamFormatType.BASE64);
		String cipherKey1 = java.generateSessionKey(generate).getData().getCipherKey1();
		try {
			// The wrong key is both source and destination; the call is expected to fail while
			// unwrapping, so the 16 zero bytes of data never matter.
			java.sessionCipherToCipher(move(other, cipherKey1, new byte[16], other));
			fail("a session key came out under another key");
		} catch (TAException expected) {
			// The expected failure is identified by the error code text in the message.
			assertTrue(expected.getMessage(), expected.getMessage().contains("error code is [30002]"));
		}
	}
}
