/*
 * Runs against the server from KmsTestServer.config(). SM2 and RSA pairs generated in the KMS
 * encrypt and decrypt through the standard, general and TCP facades. Public keys made locally with
 * BouncyCastle are used by the KMS to encrypt, and the results are opened by a local cipher or by
 * the KMS. A last test expects an SM2 ciphertext to be refused under a different key. Each test
 * makes its own keys, so none depends on another's order.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSAPIImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.param.base.algorithm.encrypt.AsymEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.RSAEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM2EncryptAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;

/**
 * SM2 and RSA encryption with a KMS key pair or an external key.
 */
@SuppressWarnings("deprecation")
public class AsymmetricCipherTest {
	private static final byte[] PLAIN = "a short secret".getBytes();

	@Test
	public void kmsKeyPairsRoundTripThroughEachFacade() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		// Only the first UID of the generated pair is kept; the same AKI serves both the encrypt
		// and the decrypt call.
		AKI sm2 = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		// The ciphertext comes back as Base64 and is decoded to raw bytes, because the decrypt
		// call takes bytes and is told BASE64 only for its output.
		byte[] c = Base64.decode(std.encryptByKMSSM2(sm2, PLAIN).getCiphertext());
		assertArrayEquals(PLAIN, Base64.decode(std.decryptByKMSSM2(ParamFormatType.BASE64, sm2, null,
				SM2EncryptAlg.SM2_NOPADDING, c, CipherType.TASS).getPlaintext()));

		AKI rsa = new AKI(std.generateAsymmetricKeyRSA1024With65537().getKeyUIDs().get(0));
		// HEX format with the GENERAL cipher type here, so both the ciphertext and the plaintext
		// are decoded with Hex rather than Base64.
		c = Hex.decode(std.encryptByKMSRSA(ParamFormatType.HEX, rsa, RSAEncryptAlg.RSA_ECB_OAEPPADDING, PLAIN,
				CipherType.GENERAL).getCiphertext());
		assertArrayEquals(PLAIN, Hex.decode(std.decryptByKMSRSA(ParamFormatType.HEX, rsa, 1,
				RSAEncryptAlg.RSA_ECB_OAEPPADDING, c, CipherType.GENERAL).getPlaintext()));

		TassKMSAPI api = TassKMSAPIImpl.getInstance(KmsTestServer.config());
		// The general facade takes the key as its UID string and the transformation as text
		// instead of an enum. It still opens ciphertext made with the standard facade's key.
		c = Base64.decode(api.encryptBySM2(ParamFormatType.BASE64, sm2.getKeyUID(), "SM2/NoPadding", PLAIN).getCiphertext());
		assertArrayEquals(PLAIN, Base64.decode(
				api.decryptBySM2(ParamFormatType.BASE64, sm2.getKeyUID(), null, "SM2/NoPadding", c).getPlaintext()));

		// The RSA key generated through the standard facade is reused here, so a key made by one
		// facade is usable from another. The TCP calls move data as strings in the chosen format,
		// so the plaintext is hex-encoded first.
		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		String hex = tcp.encryptByKMSAsymKey(ParamFormatType.HEX, rsa, AsymEncryptAlg.RSA_ECB_PKCS1PADDING,
				Hex.toHexString(PLAIN), null).getCiphertext();
		assertArrayEquals(PLAIN, Hex.decode(tcp.decryptByKMSAsymKey(ParamFormatType.HEX, rsa, null,
				AsymEncryptAlg.RSA_ECB_PKCS1PADDING, hex, null).getPlaintext()));
	}

	@Test
	public void externalKeysEncryptAsTheCipherDoes() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		BouncyCastleProvider bc = new BouncyCastleProvider();
		KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", bc);
		rsa.initialize(1024);
		KeyPair pair = rsa.generateKeyPair();
		// The RSA public key goes in as its X.509 encoding; the private key stays local in this
		// case.
		KeyBlock publicBlock = new KeyBlock(ParamFormatType.BASE64, "X509Encode", pair.getPublic().getEncoded());
		byte[] c = Base64.decode(std.encryptByExternalKeyRSA(ParamFormatType.BASE64, publicBlock,
				RSAEncryptAlg.RSA_ECB_PKCS1PADDING, PLAIN, CipherType.TASS).getCiphertext());
		// Decrypting locally with the same PKCS#1 padding shows the KMS produced a standard RSA
		// ciphertext.
		Cipher local = Cipher.getInstance("RSA/ECB/PKCS1Padding", bc);
		local.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		assertArrayEquals(PLAIN, local.doFinal(c));

		KeyPairGenerator ec = KeyPairGenerator.getInstance("EC", bc);
		// sm2p256v1 is BouncyCastle's name for the SM2 curve.
		ec.initialize(new ECGenParameterSpec("sm2p256v1"));
		pair = ec.generateKeyPair();
		c = Base64.decode(std.encryptByExternalKeySM2(new KeyBlock(ParamFormatType.BASE64, "X509Encode",
				pair.getPublic().getEncoded()), PLAIN).getCiphertext());
		// For SM2 the private key is also sent, PKCS#8-encoded, so the KMS decrypts with an
		// external key too.
		KeyBlock privateBlock = new KeyBlock(ParamFormatType.BASE64, "pkcs8Encode", pair.getPrivate().getEncoded());
		assertArrayEquals(PLAIN, Base64.decode(std.decryptByExternalKeySM2(ParamFormatType.BASE64, privateBlock,
				SM2EncryptAlg.SM2_NOPADDING, c, CipherType.TASS).getPlaintext()));
	}

	@Test
	public void anotherKeyDoesNotDecrypt() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		AKI first = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		AKI second = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		byte[] c = Base64.decode(std.encryptByKMSSM2(first, PLAIN).getCiphertext());
		// This decrypt must throw; reaching fail means it returned a result.
		try {
			std.decryptByKMSSM2(ParamFormatType.BASE64, second, null, SM2EncryptAlg.SM2_NOPADDING, c, CipherType.TASS);
			fail("another SM2 key decrypted");
		} catch (TAException expected) {
			// The message is passed to assertTrue, so any other error shows up in the failure
			// report.
			assertTrue(expected.getMessage(), expected.getMessage().contains("30002"));
		}
	}
}
