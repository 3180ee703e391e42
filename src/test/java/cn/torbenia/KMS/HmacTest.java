/*
 * Computes HMACs on the service, with a key imported into the KMS and with a key sent inline in
 * the request. Each MAC is compared byte for byte with a local Bouncy Castle Mac over the same
 * 16-byte key and message. Each MAC is then fed back to a matching verify call, which must accept
 * it. The verify call must also reject it after a one-character change in the message or a one-bit
 * change in the MAC. The local helper and the service calls share KEY and MESSAGE, so changing
 * either affects both sides together.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SM4AlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.hmac.HmacAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * HMAC with a KMS key or an external key, and its verification.
 */
@SuppressWarnings("deprecation")
public class HmacTest {
	/**
	 * Sixteen bytes: the size the SM4-128 import below takes, and a valid HMAC key for SM3,
	 * SHA-256 and SHA-512 alike.
	 */
	private static final byte[] KEY = Hex.decode("000102030405060708090A0B0C0D0E0F");
	private static final byte[] MESSAGE = "message to authenticate".getBytes();

	private static byte[] local(String algorithm) throws Exception {
		// A provider instance is passed directly rather than registered globally; HmacSM3 comes
		// from Bouncy Castle.
		Mac mac = Mac.getInstance(algorithm, new BouncyCastleProvider());
		mac.init(new SecretKeySpec(KEY, algorithm));
		return mac.doFinal(MESSAGE);
	}

	@Test
	public void kmsKeyHmacMatchesTheMacAndVerifies() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		// The key is imported with SM4 labels yet used below for HMAC-SM3 and HMAC-SHA256;
		// matching the local MAC shows the service keys the HMAC with these raw 16 bytes.
		AKI key = new AKI(std.importSymmetricKey(ParamFormatType.BASE64, null,
				new KeyBlock(ParamFormatType.BASE64, "plain", KEY), EKMSSymmetricKeyAlgorithm.SM4,
				SM4AlgorithmParameter.SM4_128, "00000300", true).getKeyUID());
		byte[] mac = Base64.decode(std.hmacByKMSKey(ParamFormatType.BASE64, key, HmacAlgorithm.HMAC_SM3, null, null,
				MESSAGE, SignatureType.TASS).getSignature());
		assertArrayEquals(local("HmacSM3"), mac);
		assertTrue(std.verifyHmacByKMSKey(ParamFormatType.BASE64, key, null, HmacAlgorithm.HMAC_SM3, null, null, MESSAGE,
				mac, SignatureType.TASS).isVerifyResult());
		// Only the case of the last letter differs, so rejection shows the whole message is
		// covered by the MAC.
		assertFalse(std.verifyHmacByKMSKey(ParamFormatType.BASE64, key, null, HmacAlgorithm.HMAC_SM3, null, null,
				"message to authenticatE".getBytes(), mac, SignatureType.TASS).isVerifyResult());

		// The generic signatureOrHmac entry point with GENERAL result type must yield the same
		// plain MAC bytes as a local HmacSHA256.
		mac = Base64.decode(std.signatureOrHmac(ParamFormatType.BASE64, key, null, HmacAlgorithm.HMAC_SHA256, null, null,
				MESSAGE, SignatureType.GENERAL).getSignature());
		assertArrayEquals(local("HmacSHA256"), mac);
		assertTrue(std.verifySignatureOrHmac(ParamFormatType.BASE64, key, null, null, HmacAlgorithm.HMAC_SHA256, null,
				null, MESSAGE, mac, SignatureType.GENERAL).isVerifyResult());
	}

	@Test
	public void externalKeyHmacMatchesTheMacAndVerifies() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		KeyBlock block = new KeyBlock(ParamFormatType.HEX, "plain", KEY);
		byte[] mac = Hex.decode(std.hmacByExternalKey(ParamFormatType.HEX, block, HmacAlgorithm.HMAC_SHA512, null, null,
				MESSAGE, SignatureType.TASS).getSignature());
		assertArrayEquals(local("HmacSHA512"), mac);
		assertTrue(std.verifyHmacByExternalKey(ParamFormatType.HEX, block, HmacAlgorithm.HMAC_SHA512, null, null, MESSAGE,
				mac, SignatureType.TASS).isVerifyResult());
		// Flipping the lowest bit of the first byte gives a MAC that must fail. The check goes
		// through the generic verifyHmac with a null AKI and the key block, so that entry point
		// must pick the external key.
		mac[0] ^= 1;
		assertFalse(std.verifyHmac(ParamFormatType.HEX, null, block, null, HmacAlgorithm.HMAC_SHA512, null, null, MESSAGE,
				mac, SignatureType.TASS).isVerifyResult());
	}
}
