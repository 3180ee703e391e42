/*
 * Drives a secret through the TCP facade: created under an SM4 KMS key, read and verified,
 * updated, disabled, scheduled and cancelled for deletion, then deleted. Each refused state is
 * checked by the message text of the TAException. The second case covers the En forms: the value
 * is encrypted locally with a known AES-128 key that is also imported into the KMS. The service
 * must decrypt it on create, and getEnSecretValue must return it sealed again under the same key
 * so the local cipher can open it.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.EnSecretValueResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AESAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;

/**
 * A secret's lifecycle through the TCP facade, and the "En" forms, whose values travel
 * encrypted with the secret's KMS key (AES/ECB/PKCS7Padding for an AES key).
 */
public class SecretTest {
	/**
	 * Needed because the calls under test throw the checked TAException, which Runnable cannot.
	 */
	private interface Call {
		void run() throws TAException;
	}

	/**
	 * Fails if the call returns or the message lacks why; other exception types escape and fail
	 * the test.
	 */
	private static void refused(String why, Call call) {
		try {
			call.run();
			fail("expected a refusal: " + why);
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains(why));
		}
	}

	@Test
	public void secretLifecycle() throws Exception {
		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		String kmsKey = tcp.generateSymmetricKey(1, EKMSSymmetricKeyAlgorithm.SM4, SymAlgorithmParameter.KEY_128,
				"00000300", true).getKeyUIDs().get(0);
		String id = tcp.createSecret("db-password", kmsKey, null, "s3cret!").getSecretId();
		assertEquals("s3cret!", tcp.getSecretValue(id).getSecretString());
		// verifySecret compares a candidate with the stored value without returning it.
		assertTrue(tcp.verifySecret(id, "s3cret!").getVerified());
		assertFalse(tcp.verifySecret(id, "guess").getVerified());

		tcp.updateSecret(id, null, "n3w-s3cret");
		assertEquals("n3w-s3cret", tcp.getSecretValue(id).getSecretString());

		assertEquals("Disabled", tcp.updateSecretStatus(id, "Disabled").getSecretStatus());
		// While Disabled the value cannot be read; the status is set back to Enabled so the next
		// steps are not blocked.
		refused("is Disabled", () -> tcp.getSecretValue(id));
		tcp.updateSecretStatus(id, "Enabled");

		// The delay is passed as a string of days; only the date part of the returned deletion
		// date is compared.
		assertEquals(LocalDate.now().plusDays(7).toString(),
				tcp.scheduleSecretDeletion(id, "7").getDeletionDate().substring(0, 10));
		// Pending deletion also blocks verification, and the cancel call below restores it.
		refused("is PendingDeletion", () -> tcp.verifySecret(id, "n3w-s3cret"));
		tcp.cancelSecretDeletion(id);
		assertTrue(tcp.verifySecret(id, "n3w-s3cret").getVerified());

		assertEquals(id, tcp.deleteSecret(id).getSecretId());
		// After deletion the id is unknown, not merely disabled.
		refused("not found", () -> tcp.getSecretValue(id));
	}

	@Test
	public void enFormsTravelEncryptedUnderTheKmsKey() throws Exception {
		String config = KmsTestServer.config();
		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(config);
		byte[] key = new byte[16];
		// Known key bytes let the test seal and open values locally with the same key the KMS
		// holds.
		Arrays.fill(key, (byte) 0x3C);
		String kmsKey = TassKMSStandardAPIImpl.getInstance(config).importSymmetricKey(ParamFormatType.BASE64, null,
				new KeyBlock(ParamFormatType.BASE64, "plain", key), EKMSSymmetricKeyAlgorithm.AES,
				AESAlgorithmParameter.AES_128, "00000300", true).getKeyUID();
		BouncyCastleProvider bc = new BouncyCastleProvider();
		// PKCS7Padding is a Bouncy Castle name; "token-123" is 9 bytes, so it pads to one 16-byte
		// block.
		Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding", bc);
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] sealed = c.doFinal("token-123".getBytes(StandardCharsets.UTF_8));

		String id = tcp.createEnSecret("api-token", kmsKey, null, Base64.toBase64String(sealed)).getSecretId();
		// The plain read returns clear text, showing the service opened the sealed value on
		// create.
		assertEquals("token-123", tcp.getSecretValue(id).getSecretString());
		// The En read looks the secret up by name rather than by id.
		EnSecretValueResponse en = tcp.getEnSecretValue("api-token");
		assertEquals(id, en.getSecretId());
		// A string secret carries no binary part.
		assertNull(en.getSecretBinary());
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
		// The service seals with the same mode and padding, so the same Cipher opens it in decrypt
		// mode.
		assertEquals("token-123", new String(c.doFinal(Base64.decode(en.getSecretString())), StandardCharsets.UTF_8));
	}
}
