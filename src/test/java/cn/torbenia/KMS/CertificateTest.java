/*
 * Exercises P10 generation, certificate issuance and certificate-based verification. Each test
 * makes an SM2 pair locally and imports both halves, so it can sign locally and compare public
 * keys with what the server returns. The main test follows one key from P10 to a signing
 * certificate under the root, a signed-data chain, and an enveloped encryption key that must match
 * its certificate. The other tests cover HEX input and two refusals.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Collection;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.jcajce.JceKeyAgreeEnvelopedRecipient;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.response.cert.requestcert.RequestCertResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSAPIImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.ECCAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * P10, certificates from the stand-in's CA, and signatures checked with a user certificate.
 * The SM2 key pair is imported, so the test holds its private key.
 */
public class CertificateTest {
	/**
	 * One provider instance is passed explicitly to every JCA lookup in this class instead of
	 * being registered globally.
	 */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();
	private static final byte[] MESSAGE = "pay 100 to bob".getBytes(StandardCharsets.UTF_8);

	private static KeyPair sm2() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		return g.generateKeyPair();
	}

	/** Imports the pair into the stand-in and returns its AKI. */
	private static AKI imported(TassKMSStandardAPI std, KeyPair pair) throws Exception {
		// Both halves go in as Base64: the public key X.509-encoded and the private key
		// PKCS#8-encoded. Only the key UID of the response is kept.
		return new AKI(std.importAsymmetricKey(ParamFormatType.BASE64, null,
				new KeyBlock(ParamFormatType.BASE64, "X509Encode", pair.getPublic().getEncoded()),
				new KeyBlock(ParamFormatType.BASE64, "pkcs8Encode", pair.getPrivate().getEncoded()),
				EKMSAsymmetricKeyAlgorithm.ECC, ECCAlgorithmParameter.SM2P256V1, "00002000", "00000800", true)
				.getKeyUID());
	}

	private static X509Certificate cert(byte[] der) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
				.generateCertificate(new ByteArrayInputStream(der));
	}

	private static byte[] sign(KeyPair pair, byte[] message) throws Exception {
		Signature s = Signature.getInstance("SM3withSM2", BC);
		s.initSign(pair.getPrivate());
		s.update(message);
		return s.sign();
	}

	/**
	 * Subjects are compared as parsed X500Name objects. The request's self-signature must verify
	 * under the given public key, which shows the imported key signed it.
	 */
	private static void assertP10(byte[] der, String subject, PublicKey key) throws Exception {
		PKCS10CertificationRequest p10 = new PKCS10CertificationRequest(der);
		assertEquals(new X500Name(subject), p10.getSubject());
		assertTrue(p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(BC).build(key)));
	}

	@Test
	public void requestedCertificateChainsToTheRoot() throws Exception {
		String config = KmsTestServer.config();
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(config);
		KeyPair pair = sm2();
		AKI key = imported(std, pair);

		byte[] p10 = Base64.decode(std.generateP10(key, "CN=alice,O=Example", "SM3").getP10());
		assertP10(p10, "CN=alice,O=Example", pair.getPublic());
		TassKMSAPI api = TassKMSAPIImpl.getInstance(config);
		// The general facade is asked for HEX output and takes the key as its UID string; its P10
		// must pass the same checks.
		assertP10(Hex.decode(api.generateP10(ParamFormatType.HEX, key.getKeyUID(), "CN=bob", "SM2").getP10()),
				"CN=bob", pair.getPublic());

		// "signAndEnc" yields both a signing and an encryption certificate, together with a
		// private-key envelope, which are checked further down.
		RequestCertResponse issued = std.requestCert(key, p10, "signAndEnc");
		X509Certificate root = cert(Base64.decode(std.getRootCert(false).getCert()));
		X509Certificate user = cert(Base64.decode(issued.getCert()));
		// verify throws unless the root key signed the user certificate, so no assert is needed.
		user.verify(root.getPublicKey(), BC);
		// The certificate must carry the imported public key byte for byte and the subject from
		// the P10.
		assertArrayEquals(pair.getPublic().getEncoded(), user.getPublicKey().getEncoded());
		assertEquals(new X500Name("CN=alice,O=Example"), X500Name.getInstance(user.getSubjectX500Principal().getEncoded()));
		cert(Base64.decode(std.getPlatCert(true, false).getCert())).verify(root.getPublicKey(), BC);

		// As the test uses them, the flags true,false return the signing certificate as issued,
		// true,true a CMS signed-data bundle, and false,false the encryption certificate.
		assertEquals(issued.getCert(), std.getUserCert(key, true, false).getCert());
		Collection<X509CertificateHolder> chain = new CMSSignedData(
				Base64.decode(std.getUserCert(key, true, true).getCert())).getCertificates().getMatches(null);
		// Exactly two certificates, one of which must be the root.
		assertEquals(2, chain.size());
		assertTrue(chain.contains(new X509CertificateHolder(root.getEncoded())));

		// signAndEnc: an encryption pair whose private key is enveloped for the requester's key
		assertEquals(issued.getEncryptCert(), std.getUserCert(key, false, false).getCert());
		ECPublicKey encPublic = (ECPublicKey) cert(Base64.decode(issued.getEncryptCert())).getPublicKey();
		// The envelope is CMS with a key-agreement recipient. Its first recipient is opened with
		// the requester's SM2 private key to get the PKCS#8 bytes.
		byte[] pkcs8 = new CMSEnvelopedData(Base64.decode(issued.getPrivateKeyEnv())).getRecipientInfos()
				.getRecipients().iterator().next()
				.getContent(new JceKeyAgreeEnvelopedRecipient(pair.getPrivate()).setProvider(BC));
		ECPrivateKey encPrivate = (ECPrivateKey) KeyFactory.getInstance("EC", BC)
				.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
		// d times G must equal the public point in the encryption certificate, which shows the
		// envelope held the matching private key. normalize brings both points to affine form so
		// equals compares coordinates.
		assertEquals(encPublic.getQ().normalize(),
				encPublic.getParameters().getG().multiply(encPrivate.getD()).normalize());

		// A signature made locally is checked by the server against the user certificate; the same
		// signature over a changed amount must then fail.
		byte[] signature = sign(pair, MESSAGE);
		assertTrue(std.userCertVerify(key, "SM3withSM2", null, MESSAGE, signature, SignatureType.GENERAL)
				.isVerifyResult());
		byte[] altered = "pay 900 to bob".getBytes(StandardCharsets.UTF_8);
		assertFalse(std.userCertVerify(key, "SM3withSM2", null, altered, signature, SignatureType.GENERAL)
				.isVerifyResult());
	}

	/** The caller's chart set labels the request, so HEX data is read as HEX. */
	@Test
	public void userCertVerifyInHex() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		KeyPair pair = sm2();
		AKI key = imported(std, pair);
		// A certificate must be issued before userCertVerify can succeed. "sign" asks for a
		// signing certificate only, and a null digest name is passed to generateP10.
		std.requestCert(key, Base64.decode(std.generateP10(key, "CN=carol", null).getP10()), "sign");
		assertTrue(std.userCertVerify(ParamFormatType.HEX, key, "SM3withSM2", null, MESSAGE, sign(pair, MESSAGE),
				SignatureType.GENERAL).isVerifyResult());
	}

	/** A P10 is issued only for the key it was made with, and a key without a certificate has none to fetch. */
	@Test
	public void certificatesOnlyForTheirKey() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		AKI first = imported(std, sm2());
		AKI second = imported(std, sm2());
		byte[] p10 = Base64.decode(std.generateP10(first, "CN=dave", null).getP10());
		try {
			// The P10 was signed by the first key, so certifying it for the second must throw.
			std.requestCert(second, p10, "sign");
			fail("a P10 of another key was certified");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("another public key"));
		}
		try {
			// The second key never received a certificate, so fetching one must throw.
			std.getUserCert(second, true, false);
			fail("a key without a certificate returned one");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("has no signing certificate"));
		}
	}
}
