/*
 * Round-trips symmetric encryption through the KMS with SM4, SM1 and AES keys across four client
 * facades, and checks an external key against a local BouncyCastle cipher. Further tests cover the
 * overload with default formats, decrypting with an older key version after updateKey, a
 * diversification factor, and two batch interfaces. The last test covers refusals for a disabled
 * key, bad padding and a short IV. Each test makes its own keys on the server, so the tests share
 * only the IV and plaintext constants.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.TassKMSJavaAPI;
import cn.torbenia.KMS.devices.TassKMSJavaAPIImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyStatus;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.BatchDecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.BatchEncryptRequest;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSAPIImpl;
import cn.torbenia.kms.impl.TassKMSDemoImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.param.base.algorithm.encrypt.AESEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM1EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SymEncryptAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;

/**
 * Symmetric encryption and decryption (SM1, SM4, AES) with a KMS key or an external
 * key, one at a time and in batches.
 */
@SuppressWarnings("deprecation")
public class SymmetricCipherTest {
	/**
	 * This is a 16-byte IV, one cipher block for SM4 and AES. Most IV-taking calls in this class
	 * reuse it, in Base64 or hex as the call's format needs.
	 */
	private static final byte[] IV = Hex.decode("000102030405060708090A0B0C0D0E0F");
	/**
	 * PLAIN is 20 bytes, not a multiple of the 16-byte block. With PKCS7 padding it grows to 32,
	 * stream modes keep it at 20, and NoPadding calls first cut or extend it to whole blocks.
	 */
	private static final byte[] PLAIN = "twenty bytes of text".getBytes();

	private static TassKMSStandardAPI std() throws Exception {
		return TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
	}

	@Test
	public void kmsKeyRoundTripsThroughEachFacade() throws Exception {
		TassKMSStandardAPI std = std();
		AKI sm4 = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		String iv = Base64.toBase64String(IV);
		byte[] c = Base64.decode(std.encryptByKMSSM4(ParamFormatType.BASE64, sm4, SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv,
				null, PLAIN, CipherType.TASS).getCiphertext());
		// The 20 bytes of plaintext plus 12 bytes of PKCS7 padding fill two 16-byte blocks, so the
		// ciphertext is 32 bytes.
		assertEquals(32, c.length);
		assertArrayEquals(PLAIN, Base64.decode(std.decryptByKMSSM4(ParamFormatType.BASE64, sm4, null,
				SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null, c, CipherType.TASS).getPlaintext()));

		// The demo facade works in hex and the GENERAL result form, and the OFB round trip takes
		// the 20 bytes as they are.
		TassKMSDemo demo = TassKMSDemoImpl.getInstance(KmsTestServer.config());
		AKI sm1 = new AKI(std.generateSymmetricKeySM1().getKeyUIDs().get(0));
		String ivHex = Hex.toHexString(IV);
		c = Hex.decode(demo.encryptByKMSSM1(ParamFormatType.HEX, sm1, SM1EncryptAlg.SM1_OFB_NOPADDING, ivHex, null, PLAIN,
				CipherType.GENERAL).getCiphertext());
		assertArrayEquals(PLAIN, Hex.decode(demo.decryptByKMSSM1(ParamFormatType.HEX, sm1, null,
				SM1EncryptAlg.SM1_OFB_NOPADDING, ivHex, null, c, CipherType.GENERAL).getPlaintext()));

		TassKMSAPI api = TassKMSAPIImpl.getInstance(KmsTestServer.config());
		// This facade names the algorithm as a transformation string and takes the UID as a plain
		// string, and the same SM4 key serves it.
		c = Base64.decode(api.encryptBySM4(ParamFormatType.BASE64, sm4.getKeyUID(), "SM4/ECB/PKCS7Padding", null, PLAIN)
				.getCiphertext());
		// A version of 1 selects the key's first version, which is the version a freshly generated
		// key reports in oldVersionStillDecryptsAfterUpdateKey.
		assertArrayEquals(PLAIN, Base64.decode(api.decryptBySM4(ParamFormatType.BASE64, sm4.getKeyUID(), 1,
				"SM4/ECB/PKCS7Padding", null, c).getPlaintext()));

		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		AKI aes = new AKI(std.generateSymmetricKeyAES128().getKeyUIDs().get(0));
		// The TCP facade takes and returns hex strings. CTR needs no padding, so the ciphertext
		// must keep the plaintext's 20 bytes.
		String cipherHex = tcp.onlineSymEncrypt(aes, SymEncryptAlg.AES_CTR_NOPADDING, ivHex, Hex.toHexString(PLAIN))
				.getCiphertext();
		assertEquals(PLAIN.length, Hex.decode(cipherHex).length);
		assertArrayEquals(PLAIN,
				Hex.decode(tcp.onlineSymDecrypt(aes, SymEncryptAlg.AES_CTR_NOPADDING, ivHex, cipherHex).getPlaintext()));
	}

	@Test
	public void externalKeyEncryptsAsTheCipherDoes() throws Exception {
		TassKMSStandardAPI std = std();
		byte[] key = Hex.decode("0123456789ABCDEFFEDCBA9876543210");
		KeyBlock block = new KeyBlock(ParamFormatType.HEX, "plain", key);
		// CBC with NoPadding needs whole blocks, so the 20 bytes are extended with 12 zero bytes
		// to 32.
		byte[] plain = Arrays.copyOf(PLAIN, 32);
		String iv = Hex.toHexString(IV);
		byte[] c = Hex.decode(std.encryptByExternalKeySM4(ParamFormatType.HEX, block, SM4EncryptAlg.SM4_CBC_NOPADDING, iv,
				null, plain, CipherType.GENERAL).getCiphertext());

		// The local cipher uses the same key, IV and mode, so equal output shows the KMS uses the
		// key block's bytes directly as the SM4 key, with standard CBC.
		Cipher local = Cipher.getInstance("SM4/CBC/NoPadding", new BouncyCastleProvider());
		local.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"), new IvParameterSpec(IV));
		assertArrayEquals(local.doFinal(plain), c);
		assertArrayEquals(plain, Hex.decode(std.decryptByExternalKeySM4(ParamFormatType.HEX, block,
				SM4EncryptAlg.SM4_CBC_NOPADDING, iv, null, c, CipherType.GENERAL).getPlaintext()));
	}

	/** The overload without a chart set takes the caller's SM4 algorithm too. */
	@Test
	public void defaultFormatOverloadKeepsTheCallersMode() throws Exception {
		TassKMSStandardAPI std = std();
		AKI sm4 = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		// This overload is given no format or result type. The ciphertext is decoded as Base64 and
		// decrypted in TASS form, so the test expects those as its defaults.
		byte[] c = Base64.decode(
				std.encryptByKMSSM4(sm4, SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null, null, PLAIN).getCiphertext());
		assertArrayEquals(PLAIN, Base64.decode(std.decryptByKMSSM4(ParamFormatType.BASE64, sm4, null,
				SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null, null, c, CipherType.TASS).getPlaintext()));
	}

	@Test
	public void oldVersionStillDecryptsAfterUpdateKey() throws Exception {
		TassKMSStandardAPI std = std();
		String uid = std.generateSymmetricKeyAES128().getKeyUIDs().get(0);
		AKI aes = new AKI(uid);
		// ECB with NoPadding needs whole blocks, so PLAIN is cut to its first 16 bytes, exactly
		// one block.
		byte[] plain = Arrays.copyOf(PLAIN, 16);
		EncryptResponse first = std.encryptByKMSAES(ParamFormatType.BASE64, aes, AESEncryptAlg.AES_ECB_NOPADDING, null,
				null, plain, CipherType.TASS);
		// A fresh key is at version 1, and updateKey must move encryption to version 2.
		assertEquals(1, first.getKeyVersion().intValue());
		std.updateKey(uid);
		byte[] c = Base64.decode(first.getCiphertext());
		assertEquals(2, std.encryptByKMSAES(ParamFormatType.BASE64, aes, AESEncryptAlg.AES_ECB_NOPADDING, null, null,
				plain, CipherType.TASS).getKeyVersion().intValue());

		// Naming version 1 still decrypts the old ciphertext after the update.
		assertArrayEquals(plain, Base64.decode(std.decryptByKMSAES(ParamFormatType.BASE64, aes, 1,
				AESEncryptAlg.AES_ECB_NOPADDING, null, null, c, CipherType.TASS).getPlaintext()));
		// With no version given, the result must differ from the plaintext. NoPadding is used so
		// that decrypting under another key returns wrong bytes rather than a padding error.
		assertFalse(Arrays.equals(plain, Base64.decode(std.decryptByKMSAES(ParamFormatType.BASE64, aes, null,
				AESEncryptAlg.AES_ECB_NOPADDING, null, null, c, CipherType.TASS).getPlaintext())));
	}

	@Test
	public void distributedKeyWorksBothWays() throws Exception {
		TassKMSStandardAPI std = std();
		AKI sm4 = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		// The same factor goes to both encrypt and decrypt, and the round trip depends on that.
		DistributeBlock factor = new DistributeBlock();
		factor.setAlgorithm("distribution");
		factor.setMaterial(Base64.toBase64String("card 6222".getBytes()));
		byte[] c = Base64.decode(std.encryptByKMSSM4(ParamFormatType.BASE64, sm4, SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null,
				factor, PLAIN, CipherType.TASS).getCiphertext());
		assertArrayEquals(PLAIN, Base64.decode(std.decryptByKMSSM4(ParamFormatType.BASE64, sm4, null,
				SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null, factor, c, CipherType.TASS).getPlaintext()));
		// ECB gives the same ciphertext for the same key and plaintext, so a different result
		// shows the factor changed the key actually used.
		byte[] undistributed = Base64.decode(std.encryptByKMSSM4(ParamFormatType.BASE64, sm4,
				SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null, null, PLAIN, CipherType.TASS).getCiphertext());
		assertFalse(Arrays.equals(c, undistributed));
	}

	@Test
	public void batchFormsRoundTrip() throws Exception {
		TassKMSStandardAPI std = std();
		AKI sm4 = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		List<String> plain = Arrays.asList(Hex.toHexString(PLAIN), Hex.toHexString("second".getBytes()));
		String iv = Hex.toHexString(IV);
		// Each item is encrypted on its own from the same IV, so item 1's batch ciphertext must
		// equal a single call on it rather than continue item 0's chain.
		List<String> c = tcp.onlineBatchSymEncrypt(sm4, SymEncryptAlg.SM4_CBC_PKCS7PADDING, iv, plain).getCiphertexts();
		assertEquals(2, c.size());
		assertEquals(tcp.onlineSymEncrypt(sm4, SymEncryptAlg.SM4_CBC_PKCS7PADDING, iv, plain.get(1)).getCiphertext(),
				c.get(1));
		List<String> back = tcp.onlineBatchSymDecrypt(sm4, SymEncryptAlg.SM4_CBC_PKCS7PADDING, iv, c).getPlaintexts();
		assertArrayEquals(PLAIN, Hex.decode(back.get(0)));
		assertArrayEquals("second".getBytes(), Hex.decode(back.get(1)));

		// This facade takes request objects and an external AES key in the block, so no KMS key is
		// needed.
		TassKMSJavaAPI java = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		KeyBlock block = new KeyBlock(ParamFormatType.BASE64, "plain", Hex.decode("00112233445566778899AABBCCDDEEFF"));
		// Five zero bytes pad to one 16-byte block, giving a second item of a different length
		// from the first.
		List<String> items = Arrays.asList(Base64.toBase64String(PLAIN), Base64.toBase64String(new byte[5]));
		BatchEncryptRequest encrypt = new BatchEncryptRequest(block, null, "AES/CBC/PKCS7Padding",
				Base64.toBase64String(IV), null, items, "Tass");
		// The format is set on the request object rather than passed as an argument.
		encrypt.setChartSet(ParamFormatType.BASE64);
		List<String> ciphers = java.batchEncrypt(encrypt).getData().getCiphertextList();
		BatchDecryptRequest decrypt = new BatchDecryptRequest(block, null, null, "AES/CBC/PKCS7Padding",
				Base64.toBase64String(IV), null, ciphers, "Tass");
		decrypt.setChartSet(ParamFormatType.BASE64);
		// The plaintexts come back as Base64, in the same order as the items went in.
		assertEquals(items, java.batchDecrypt(decrypt).getData().getPlaintextList());
	}

	@Test
	public void refusedKeysAndWrongInputFail() throws Exception {
		TassKMSStandardAPI std = std();
		String uid = std.generateSymmetricKeySM4().getKeyUIDs().get(0);
		// Disabling the key must make the next encrypt throw a TAException that names the status.
		std.updateKeyStatus(TassEKMSKeyStatus.DISABLED, new AKI(uid));
		try {
			std.encryptByKMSSM4(ParamFormatType.BASE64, new AKI(uid), SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null, null,
					PLAIN, CipherType.TASS);
			fail("a disabled key encrypted");
		} catch (TAException expected) {
			// Passing the message as the assertion text shows the server's actual reason when the
			// expected word is missing.
			assertTrue(expected.getMessage(), expected.getMessage().contains("Disabled"));
		}

		AKI sm4 = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		try {
			// Sixteen zero bytes decrypted under a fresh key with PKCS7 padding must be refused,
			// and the refusal must carry this error code.
			std.decryptByKMSSM4(ParamFormatType.BASE64, sm4, null, SM4EncryptAlg.SM4_ECB_PKCS7PADDING, null, null,
					new byte[16], CipherType.TASS);
			fail("a block of zeros decrypted with PKCS7 padding");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("30002"));
		}

		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		try {
			// This IV is 8 bytes, half the block CBC needs, and the TCP facade must refuse it.
			tcp.onlineSymEncrypt(sm4, SymEncryptAlg.SM4_CBC_PKCS7PADDING, "0011223344556677", Hex.toHexString(PLAIN));
			fail("an 8-byte IV was taken for CBC");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("Invalid"));
		}
	}
}
