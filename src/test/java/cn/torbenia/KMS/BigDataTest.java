/*
 * Checks that processing a buffer longer than 4096 bytes in parts gives the same results as the
 * single-call operations. DATA comes from a Random seeded with 8, and IV is fixed, so every run
 * and every test works on the same bytes. oneShot gives the reference SM4/CBC ciphertext and sm3 a
 * local BouncyCastle digest. Three facades are exercised: the standard one with its big-data
 * methods, the Java API with init, update and final calls, and KMSImpl with string parameters.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Random;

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
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptInitRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptInitRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignBigData;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptUpdateResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptUpdateResponse;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.digest.DigestAlgorithm;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * Multi-part encryption, decryption, signing, verification and digests over more than
 * 4096 bytes give what the one-shot calls give.
 */
@SuppressWarnings("deprecation")
public class BigDataTest {
	private static final byte[] IV = Hex.decode("000102030405060708090A0B0C0D0E0F");
	/**
	 * 10001 is a multiple of neither 16 nor 4096. Padding therefore grows it to 10016 bytes (10001
	 * = 625×16 + 1), and cutting at 4096 leaves a short last part of 1809 bytes.
	 */
	private static final byte[] DATA = new byte[10001];
	static {
		new Random(8).nextBytes(DATA);
	}

	private static TassKMSStandardAPI std() throws Exception {
		return TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
	}

	private static AKI sm4Key() throws Exception {
		return new AKI(std().generateSymmetricKeySM4().getKeyUIDs().get(0));
	}

	/** The one-shot SM4/CBC/PKCS7Padding ciphertext of DATA. */
	private static byte[] oneShot(AKI key) throws Exception {
		// The IV goes in as Base64 to match the BASE64 format of this call; the tests below pass
		// the same 16 bytes as hex or Base64 to match theirs.
		return Base64.decode(std().encryptByKMSSM4(ParamFormatType.BASE64, key, SM4EncryptAlg.SM4_CBC_PKCS7PADDING,
				Base64.toBase64String(IV), null, DATA, CipherType.TASS).getCiphertext());
	}

	private static byte[] sm3(byte[] data) throws Exception {
		return MessageDigest.getInstance("SM3", new BouncyCastleProvider()).digest(data);
	}

	@Test
	public void standardBigDataEqualsOneShot() throws Exception {
		TassKMSStandardAPI std = std();
		AKI sm4 = sm4Key();
		// The IV is given as hex because the call's format is HEX.
		String iv = Hex.toHexString(IV);
		byte[] c = Hex.decode(std.encryptBigData(ParamFormatType.HEX, sm4, SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null,
				DATA).getCiphertext());
		// Equal bytes show the big-data path pads and chains exactly like one call with the same
		// key and IV.
		assertArrayEquals(oneShot(sm4), c);
		assertArrayEquals(DATA, Hex.decode(std.decryptBigData(ParamFormatType.HEX, sm4, null,
				SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null, c).getPlaintext()));

		AKI sm2 = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		// The user ID is sent as hex of its bytes because the format is HEX. SM2 with SM3 hashes
		// this ID into the signed value, so signer and verifiers must pass the same string.
		String userId = Hex.toHexString("bob@example.com".getBytes());
		byte[] signature = Hex.decode(
				std.signBigData(ParamFormatType.HEX, sm2, SM2SignatureAlg.SM3_WITH_SM2, userId, DATA).getSignature());
		// The big-data signature is accepted by the one-shot verifier and by verifyBigData, so
		// both paths must compute the same signed value.
		assertTrue(std.verifyByKMSECCSM2(ParamFormatType.HEX, sm2, null, SM2SignatureAlg.SM3_WITH_SM2, userId, DATA,
				signature, SignatureType.TASS).isVerifyResult());
		assertTrue(std.verifyBigData(ParamFormatType.HEX, sm2, null, SM2SignatureAlg.SM3_WITH_SM2, userId, DATA, signature)
				.isVerifyResult());
		// clone keeps DATA intact for the digest check below. Byte 9000 lies in the third
		// 4096-byte part (8192 to 10000), so a change there must still fail verification.
		byte[] altered = DATA.clone();
		altered[9000] ^= 1;
		assertFalse(std.verifyBigData(ParamFormatType.HEX, sm2, null, SM2SignatureAlg.SM3_WITH_SM2, userId, altered,
				signature).isVerifyResult());

		// The multi-part SM3 digest must equal BouncyCastle's over the whole 10001 bytes.
		assertArrayEquals(sm3(DATA),
				Hex.decode(std.digestBigData(ParamFormatType.HEX, DigestAlgorithm.SM3, null, DATA).getDigest()));
	}

	@Test
	public void javaApiPartsEqualOneShot() throws Exception {
		TassKMSJavaAPI java = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		AKI sm4 = sm4Key();
		String algorithm = "SM4/CBC/PKCS7Padding";
		String iv = Base64.toBase64String(IV);

		ByteArrayOutputStream c = new ByteArrayOutputStream();
		// Init returns a context string. Each update returns a new one, and the loop always passes
		// on the context from the latest response.
		String context = java.encryptInit(new EncryptInitRequest(null, sm4, algorithm, iv, null)).getData().getContext();
		// Offsets 0, 4096 and 8192; Math.min cuts the last part to 1809 bytes instead of reading
		// past the end.
		for (int i = 0; i < DATA.length; i += 4096) {
			byte[] part = Arrays.copyOfRange(DATA, i, Math.min(i + 4096, DATA.length));
			EncryptUpdateResponse u = java.encryptUpdate(new EncryptUpdateRequest(context, Base64.toBase64String(part)))
					.getData();
			// Update outputs are appended in call order. The bytes from final close the stream,
			// and only the joined whole must equal the 10016-byte one-shot ciphertext.
			c.write(Base64.decode(u.getCiphertext()));
			context = u.getContext();
		}
		// Final takes only the context, set through a setter rather than the constructor.
		EncryptFinalRequest encryptFinal = new EncryptFinalRequest();
		encryptFinal.setContext(context);
		c.write(Base64.decode(java.encryptFinal(encryptFinal).getData().getCiphertext()));
		assertArrayEquals(oneShot(sm4), c.toByteArray());

		ByteArrayOutputStream p = new ByteArrayOutputStream();
		context = java.decryptInit(new DecryptInitRequest(null, sm4, null, algorithm, iv, null)).getData().getContext();
		byte[] all = c.toByteArray();
		// The 10016-byte ciphertext is cut at the same boundaries, so the last part is 1824 bytes.
		for (int i = 0; i < all.length; i += 4096) {
			byte[] part = Arrays.copyOfRange(all, i, Math.min(i + 4096, all.length));
			DecryptUpdateResponse u = java.decryptUpdate(new DecryptUpdateRequest(Base64.toBase64String(part), context))
					.getData();
			p.write(Base64.decode(u.getPlaintext()));
			context = u.getContext();
		}
		DecryptFinalRequest decryptFinal = new DecryptFinalRequest();
		decryptFinal.setContext(context);
		p.write(Base64.decode(java.decryptFinal(decryptFinal).getData().getPlaintext()));
		assertArrayEquals(DATA, p.toByteArray());

		// all, the multi-part ciphertext, is the reference for each single-request variant that
		// follows.
		EncryptBigData encrypt = new EncryptBigData(ParamFormatType.HEX, null, sm4, algorithm, Hex.toHexString(IV), null,
				Hex.toHexString(DATA));
		// setting the plaintext again replaces it
		encrypt.setPlaintext(Hex.toHexString(DATA), ParamFormatType.HEX);
		// With the chart set also HEX, the ciphertext is decoded as hex and must match the
		// multi-part bytes.
		encrypt.setChartSet(ParamFormatType.HEX);
		String hex = java.encryptBigData(encrypt).getData().getCiphertext();
		assertArrayEquals(all, Hex.decode(hex));
		// without a format, the plaintext is read as BASE64
		encrypt = new EncryptBigData(null, sm4, algorithm, iv, null, Base64.toBase64String(DATA));
		// The same key and IV given in Base64 must yield the same bytes as the HEX request.
		assertArrayEquals(all, Base64.decode(java.encryptBigData(encrypt).getData().getCiphertext()));
		DecryptBigData decrypt = new DecryptBigData(ParamFormatType.HEX, null, sm4, null, algorithm, Hex.toHexString(IV),
				null, hex);
		// The hex ciphertext from the HEX request is decrypted back, so a round trip through the
		// request objects is checked as well.
		decrypt.setChartSet(ParamFormatType.HEX);
		assertArrayEquals(DATA, Hex.decode(java.decryptBigData(decrypt).getData().getPlaintext()));
	}

	@Test
	public void kmsImplBigDataEqualsOneShot() throws Exception {
		KMSImpl kms = KMSImpl.getInstance(KmsTestServer.config());
		AKI sm4 = sm4Key();
		String algorithm = "SM4/CBC/PKCS7Padding";
		String iv = Base64.toBase64String(IV);
		String data = Base64.toBase64String(DATA);
		// Every value crosses this facade as a Base64 string. Inputs are encoded once up front,
		// and outputs are decoded for comparison.
		String c = kms.encryptBigData(ParamFormatType.BASE64, null, sm4, algorithm, iv, null, data).getData()
				.getCiphertext();
		assertArrayEquals(oneShot(sm4), Base64.decode(c));
		assertArrayEquals(DATA, Base64.decode(kms.decryptBigData(ParamFormatType.BASE64, null, sm4, null, algorithm, iv,
				null, c).getData().getPlaintext()));

		// A secp256r1 key is made here because the signature algorithm is SHA256withECDSA rather
		// than SM2.
		AKI ecc = new AKI(std().generateAsymmetricKeyECCSECP256R1().getKeyUIDs().get(0));
		String signature = kms.signBigData(ParamFormatType.BASE64, null, ecc, "SHA256withECDSA", null, null, data)
				.getData().getSignature();
		// Both the one-shot verify and verifyBigData must accept the big-data signature.
		assertTrue(kms.verify(ParamFormatType.BASE64, null, ecc, "SHA256withECDSA", null, null, data, "Tass", null,
				signature).getData().isVerifyResult());
		assertTrue(kms.verifyBigData(ParamFormatType.BASE64, null, ecc, null, "SHA256withECDSA", null, null, data,
				signature).getData().isVerifyResult());
		// a message set again takes the place of the first one
		SignBigData sign = new SignBigData(ParamFormatType.BASE64, null, ecc, "SHA256withECDSA", null, null, "AAAA");
		sign.setMessage(data, ParamFormatType.BASE64);
		// This signature is made through the Java API from the request object and checked through
		// KMSImpl, so the two facades must agree. The "AAAA" placeholder must not be what was
		// signed.
		signature = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config()).signBigData(sign).getData()
				.getSignature();
		assertTrue(kms.verify(ParamFormatType.BASE64, null, ecc, "SHA256withECDSA", null, null, data, "Tass", null,
				signature).getData().isVerifyResult());

		// The SM3 digest from the string facade must equal BouncyCastle's over DATA.
		assertArrayEquals(sm3(DATA),
				Base64.decode(kms.digestBigData(ParamFormatType.BASE64, "SM3", null, data).getData().getDigest()));
	}
}
