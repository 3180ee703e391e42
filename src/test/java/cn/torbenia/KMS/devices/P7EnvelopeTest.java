/*
 * Makes PKCS#7 attached and detached signatures with a new KMS SM2 key through the devices API and
 * checks them with p7Verify. The original message must be accepted and an altered one rejected.
 * Envelopes made by envelopeEncrypt must open with envelopeDecrypt for the same key. A self-signed
 * signature built locally with Bouncy Castle must not verify, and an envelope must not open under
 * a second key; that failure is recognised by its message text.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.p7.AttachSignRequest;
import cn.torbenia.KMS.devices.params.request.p7.DetachSignRequest;
import cn.torbenia.KMS.devices.params.request.p7.P7EnvelopeDecryptRequest;
import cn.torbenia.KMS.devices.params.request.p7.P7EnvelopeEncryptRequest;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKMSStandardAPI;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;

/**
 * PKCS#7 signatures made by a KMS key and checked by p7Verify; digital envelopes.
 */
public class P7EnvelopeTest {
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();
	/**
	 * The two messages differ in one character, so a verifier that ignores the content would
	 * wrongly accept ALTERED.
	 */
	private static final byte[] MESSAGE = "contract v1".getBytes(StandardCharsets.UTF_8);
	private static final byte[] ALTERED = "contract v2".getBytes(StandardCharsets.UTF_8);

	/**
	 * Each call creates a new key, named by the first UID in the answer. Two calls never share a
	 * key.
	 */
	private static AKI sm2Key(TassKMSStandardAPI std) throws Exception {
		return new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
	}

	/**
	 * The message is sent as Base64, and the Base64 signature is decoded to the DER bytes that
	 * CMSSignedData parses.
	 */
	private static byte[] attachSign(TassKMSJavaAPI api, AKI key, byte[] message) throws Exception {
		AttachSignRequest request = new AttachSignRequest();
		request.setKeyID(key);
		request.setMessage(Base64.toBase64String(message));
		return Base64.decode(api.attachSign(request).getData().getSignature());
	}

	@Test
	public void signaturesAndEnvelopes() throws Exception {
		String config = KmsTestServer.config();
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(config);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(config);
		AKI key = sm2Key(std);

		byte[] attached = attachSign(api, key, MESSAGE);
		// Parsing with Bouncy Castle shows that the message is encapsulated in the signature. The
		// cast holds because the parsed content is returned as a byte array.
		assertArrayEquals(MESSAGE, (byte[]) new CMSSignedData(attached).getSignedContent().getContent());
		assertTrue(std.p7Verify(MESSAGE, attached).isVerifyResult());
		assertFalse(std.p7Verify(ALTERED, attached).isVerifyResult());

		DetachSignRequest detach = new DetachSignRequest();
		detach.setKeyID(key);
		detach.setMessage(Base64.toBase64String(MESSAGE));
		// A detached signature carries no content, so p7Verify is given the message separately, in
		// the same way as for the attached form.
		byte[] detached = Base64.decode(api.detachSign(detach).getData().getSignature());
		assertTrue(std.p7Verify(MESSAGE, detached).isVerifyResult());
		assertFalse(std.p7Verify(ALTERED, detached).isVerifyResult());

		String envelope = api.envelopeEncrypt(new P7EnvelopeEncryptRequest(key, Base64.toBase64String(MESSAGE)))
				.getData().getEnvelopCipher();
		// The decrypted message comes back as Base64 and must match the original bytes exactly.
		assertArrayEquals(MESSAGE, Base64.decode(
				api.envelopeDecrypt(new P7EnvelopeDecryptRequest(key, envelope)).getData().getMessage()));
	}

	/** The caller's chart set labels the request, so HEX data is read as HEX. */
	@Test
	public void p7VerifyInHex() throws Exception {
		String config = KmsTestServer.config();
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(config);
		byte[] attached = attachSign(new TassKMSJavaAPIImpl().getInstance(config), sm2Key(std), MESSAGE);
		// Only the format argument differs from the default overload. A true result shows the HEX
		// label and the data's encoding agree.
		assertTrue(std.p7Verify(ParamFormatType.HEX, MESSAGE, attached).isVerifyResult());
	}

	/** A signer whose certificate the KMS did not issue is not trusted; an envelope opens only with its key. */
	@Test
	public void untrustedSignerAndOtherKey() throws Exception {
		String config = KmsTestServer.config();
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(config);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(config);

		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		KeyPair own = g.generateKeyPair();
		// One signer both self-signs the certificate and signs the message, so the chain ends at a
		// root the KMS never issued.
		ContentSigner signer = new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(own.getPrivate());
		X500Name name = new X500Name("CN=self-signed");
		// Validity runs from a minute ago to an hour ahead, so the rejection cannot come from an
		// expired or not-yet-valid certificate.
		X509CertificateHolder cert = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
				new Date(System.currentTimeMillis() - 60000), new Date(System.currentTimeMillis() + 3600000), name,
				own.getPublic()).build(signer);
		CMSSignedDataGenerator sd = new CMSSignedDataGenerator();
		sd.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
				new JcaDigestCalculatorProviderBuilder().setProvider(BC).build()).build(signer, cert));
		sd.addCertificates(new JcaCertStore(Collections.singletonList(cert)));
		// true encapsulates the message, as in the attached form. Including the certificate gives
		// the verifier a signer certificate to judge.
		byte[] selfSigned = sd.generate(new CMSProcessableByteArray(MESSAGE), true).getEncoded();
		assertFalse(std.p7Verify(MESSAGE, selfSigned).isVerifyResult());

		// Each sm2Key call makes a different key, so encryption uses one key and decryption
		// another.
		String envelope = api.envelopeEncrypt(new P7EnvelopeEncryptRequest(sm2Key(std), Base64.toBase64String(MESSAGE)))
				.getData().getEnvelopCipher();
		try {
			api.envelopeDecrypt(new P7EnvelopeDecryptRequest(sm2Key(std), envelope));
			fail("an envelope opened with another key");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("not addressed to key"));
		}
	}
}
