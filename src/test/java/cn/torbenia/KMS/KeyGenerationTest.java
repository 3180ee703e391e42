/*
 * Generates keys through the standard, demo and TCP facades and reads each one back through the
 * standard facade's metadata list, checking UID, algorithm name and parameter string. The RSA
 * public key is also parsed from its Base64 X.509 form with the JDK KeyFactory to confirm modulus
 * size and exponent. Pre-generation is checked with caller-chosen names and with a count, each key
 * landing in the Pending status. The last case shows a null algorithm raises a TAException whose
 * message names the algorithm field.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.response.kms.getMetaDataList.KeyMetaData;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSDemoImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AsymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;

/**
 * Generate and pre-generate keys through the facades.
 */
public class KeyGenerationTest {
	/**
	 * Filters by one UID, asks for page 1 with up to 10 rows and takes the first; an empty list
	 * would surface as IndexOutOfBoundsException rather than an assertion message.
	 */
	private static KeyMetaData meta(TassKMSStandardAPI std, String uid) throws Exception {
		return std.getMetaDataList(new AKI(uid), 1, 10).getKeyMetaDataList().get(0);
	}

	private static void assertKey(TassKMSStandardAPI std, String uid, String algorithm, String parameter)
			throws Exception {
		KeyMetaData m = meta(std, uid);
		assertEquals(uid, m.getKeyUID());
		assertEquals(algorithm, m.getKeyAlgorithm());
		// Parameter strings are the service's spelling, e.g. "2048&65537" for RSA joins bit length
		// and exponent, and are not enum constant names.
		assertEquals(parameter, m.getAlgorithmParameter());
	}

	@Test
	public void generatedKeysShowInTheMetadata() throws Exception {
		String config = KmsTestServer.config();
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(config);
		assertKey(std, std.generateSymmetricKeySM4().getKeyUIDs().get(0), "SM4", "128");
		assertKey(std, std.generateSymmetricKeyAES256().getKeyUIDs().get(0), "AES", "256");
		assertKey(std, std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0), "ECC", "SM2P256V1");
		String rsa = std.generateAsymmetricKeyRSA2048With65537().getKeyUIDs().get(0);
		assertKey(std, rsa, "RSA", "2048&65537");
		// An independent JDK parse confirms the stored public key really is 2048 bits with
		// exponent 65537, not just labelled that way.
		RSAPublicKey pub = (RSAPublicKey) KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.decode(meta(std, rsa).getPublicKey())));
		assertEquals(2048, pub.getModulus().bitLength());
		assertEquals(BigInteger.valueOf(65537), pub.getPublicExponent());

		TassKMSDemo demo = TassKMSDemoImpl.getInstance(config);
		// The demo call takes a name, but only algorithm and parameter are asserted here.
		assertKey(std, demo.generateAsymmetricKeyECCSM2("demo-sm2").getKeyUIDs().get(0), "ECC", "SM2P256V1");

		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(config);
		// The leading 1 is the number of keys; only the first returned UID is checked.
		assertKey(std, tcp.generateSymmetricKey(1, EKMSSymmetricKeyAlgorithm.AES, SymAlgorithmParameter.KEY_192,
				"00000300", true).getKeyUIDs().get(0), "AES", "192");
		assertKey(std, tcp.generateAsymmetricKey(1, EKMSAsymmetricKeyAlgorithm.ECC, AsymAlgorithmParameter.SECP384R1,
				"00002000", "00000800", true).getKeyUIDs().get(0), "ECC", "SECP384R1");
		// generateSymKey takes the UID as its first argument and must return it unchanged; with a
		// null parameter the SM4 key is expected to come back as 128-bit.
		assertEquals("tcp-sm4", tcp.generateSymKey("tcp-sm4", EKMSSymmetricKeyAlgorithm.SM4, null, "00000300", true)
				.getKeyUID());
		assertKey(std, "tcp-sm4", "SM4", "128");
	}

	@Test
	public void preGeneratedKeysByNameAndByCount() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		// Names passed in must come back as the UIDs, in the same order.
		assertEquals(Arrays.asList("pre-a", "pre-b"), std.preGenerateSymmetricKeySM4("pre-a", "pre-b").getKeyUIDs());
		assertEquals("Pending", meta(std, "pre-b").getKeyStatus());

		List<String> counted = std.preGenerateAsymmetricKeyECCSECP256R1(2).getKeyUIDs();
		assertEquals(2, counted.size());
		for (String uid : counted) {
			assertKey(std, uid, "ECC", "SECP256R1");
			assertEquals("Pending", meta(std, uid).getKeyStatus());
		}
	}

	@Test
	public void aMissingAlgorithmFailsInTheLibrary() throws Exception {
		TassKMSTCPAPI tcp = TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
		try {
			// Null algorithm with an otherwise valid request, so the refusal can only be about the
			// algorithm.
			tcp.generateSymmetricKey(1, null, SymAlgorithmParameter.KEY_128, "00000300", true);
			fail("no algorithm");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("[algorithm]"));
		}
	}
}
