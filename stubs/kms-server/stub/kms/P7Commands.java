/*
 * Stand-in for the KMS server, for the tests and the example: PKCS#7 signatures and digital
 * envelopes (CMS signed and enveloped data through BouncyCastle bcpkix). Written from what the
 * client library sends and reads.
 *
 * p7/attachSign, p7/detachSign {keyID, message} -> {signature}: CMS SignedData made with the key
 *   pair keyID names (SM3withSM2, SHA256withECDSA or SHA256withRSA), the message encapsulated or
 *   not; it carries the key's signing certificate (see CertCommands.signCert) and the root.
 * p7/verify {message, signature} -> {verifyResult}: every signer verifies with its certificate in
 *   the signature, that certificate was issued by the stand-in's root, and an encapsulated content
 *   equals the message (a detached signature is checked over the message). A signature that is not
 *   CMS SignedData is answered with a non-zero code.
 * cipher/envelopeEncrypt {keyID, message} -> {envelopCipher}: CMS EnvelopedData (AES-128-CBC)
 *   addressed to the public key keyID names by its subject key identifier: key transport for RSA,
 *   ECDH key agreement (ECDH_SHA256KDF, AES-128 wrap) for ECC and SM2.
 * cipher/envelopeDecrypt {keyID, envelopCipher} -> {message}: opened with the private key of the
 *   version the envelope is addressed to; an envelope for another key is answered with a non-zero code.
 */
package stub.kms;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Collection;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.KeyAgreeRecipientId;
import org.bouncycastle.cms.KeyTransRecipientId;
import org.bouncycastle.cms.RecipientInfoGenerator;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyAgreeEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyAgreeRecipientInfoGenerator;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import stub.kms.Keys.Key;
import stub.kms.Keys.Version;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * p7/verify, p7/attachSign, p7/detachSign, cipher/envelopeEncrypt and cipher/envelopeDecrypt.
 */
class P7Commands {
	private final Keys keys;
	private final CertCommands certs;

	private P7Commands(Keys keys, CertCommands certs) {
		this.keys = keys;
		this.certs = certs;
	}

	/** Puts the commands into the stand-in's map; they use the CA in s.certs. */
	static void register(KmsStandIn s) {
		P7Commands c = new P7Commands(s.keys, s.certs);
		c.put(s, "p7/attachSign", r -> c.sign(r, true));
		c.put(s, "p7/detachSign", r -> c.sign(r, false));
		c.put(s, "p7/verify", c::verify);
		c.put(s, "cipher/envelopeEncrypt", c::envelopeEncrypt);
		c.put(s, "cipher/envelopeDecrypt", c::envelopeDecrypt);
	}

	private void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			synchronized (keys) {
				return h.handle(r);
			}
		});
	}

	private Object sign(Request r, boolean attached) throws Exception {
		Key key = keys.find(r.body.getJSONObject("keyID"));
		key.checkEnabled();
		KeyPair pair = key.pair(null);
		X509Certificate cert = certs.signCert(key);
		CMSSignedDataGenerator g = new CMSSignedDataGenerator();
		g.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
				new JcaDigestCalculatorProviderBuilder().setProvider(KmsStandIn.BC).build())
				.build(new JcaContentSignerBuilder(CertCommands.signatureName(pair.getPublic(), null))
						.setProvider(KmsStandIn.BC).build(pair.getPrivate()), cert));
		g.addCertificates(new JcaCertStore(Arrays.asList(cert, certs.root())));
		CMSSignedData sd = g.generate(new CMSProcessableByteArray(r.decode(r.need("message"))), attached);
		return KmsStandIn.data("signature", r.encode(sd.getEncoded()));
	}

	private Object verify(Request r) throws Exception {
		byte[] signature = r.decode(r.need("signature"));
		byte[] message = r.bytes("message");
		CMSSignedData sd;
		try {
			sd = new CMSSignedData(signature);
			if (sd.getSignedContent() == null) {
				if (message == null) {
					throw new KmsError(10001, "message is missing for a detached signature");
				}
				sd = new CMSSignedData(new CMSProcessableByteArray(message), signature);
			} else if (message != null && !Arrays.equals((byte[]) sd.getSignedContent().getContent(), message)) {
				return KmsStandIn.data("verifyResult", false);
			}
		} catch (CMSException | RuntimeException e) {
			throw new KmsError(CertCommands.REFUSED, "signature is not PKCS#7 signed data");
		}
		boolean ok = !sd.getSignerInfos().getSigners().isEmpty();
		for (SignerInformation si : sd.getSignerInfos().getSigners()) {
			@SuppressWarnings("unchecked")
			Collection<X509CertificateHolder> found = sd.getCertificates().getMatches(si.getSID());
			if (found.isEmpty()) {
				ok = false;
				continue;
			}
			X509Certificate cert = new JcaX509CertificateConverter().setProvider(KmsStandIn.BC)
					.getCertificate(found.iterator().next());
			try {
				ok &= certs.issuedByRoot(cert)
						&& si.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(KmsStandIn.BC).build(cert));
			} catch (CMSException e) {
				ok = false;
			}
		}
		return KmsStandIn.data("verifyResult", ok);
	}

	private Object envelopeEncrypt(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("keyID"));
		key.checkEnabled();
		PublicKey pub = key.pair(null).getPublic();
		RecipientInfoGenerator to = pub instanceof RSAPublicKey
				? new JceKeyTransRecipientInfoGenerator(skid(pub), pub).setProvider(KmsStandIn.BC)
				: agreement(pub).addRecipient(skid(pub), pub).setProvider(KmsStandIn.BC);
		return KmsStandIn.data("envelopCipher", r.encode(envelope(r.decode(r.need("message")), to)));
	}

	private Object envelopeDecrypt(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("keyID"));
		key.checkEnabled();
		key.pair(null);
		CMSEnvelopedData env;
		try {
			env = new CMSEnvelopedData(r.decode(r.need("envelopCipher")));
		} catch (CMSException | RuntimeException e) {
			throw new KmsError(CertCommands.REFUSED, "envelopCipher is not CMS enveloped data");
		}
		for (Version v : key.versions) {
			PublicKey pub = v.pair.getPublic();
			PrivateKey priv = v.pair.getPrivate();
			boolean rsa = pub instanceof RSAPublicKey;
			RecipientInformation ri = env.getRecipientInfos()
					.get(rsa ? new KeyTransRecipientId(skid(pub)) : new KeyAgreeRecipientId(skid(pub)));
			if (ri != null) {
				byte[] message = ri.getContent(rsa ? new JceKeyTransEnvelopedRecipient(priv).setProvider(KmsStandIn.BC)
						: new JceKeyAgreeEnvelopedRecipient(priv).setProvider(KmsStandIn.BC));
				return KmsStandIn.data("message", r.encode(message));
			}
		}
		throw new KmsError(CertCommands.REFUSED, "the envelope is not addressed to key " + key.uid);
	}

	/** CMS EnvelopedData (DER) of the data for the holder of the certificate's private key. */
	static byte[] envelope(byte[] data, X509Certificate to) throws Exception {
		PublicKey pub = to.getPublicKey();
		return envelope(data, pub instanceof RSAPublicKey
				? new JceKeyTransRecipientInfoGenerator(to).setProvider(KmsStandIn.BC)
				: agreement(pub).addRecipient(to).setProvider(KmsStandIn.BC));
	}

	private static byte[] envelope(byte[] data, RecipientInfoGenerator to) throws Exception {
		CMSEnvelopedDataGenerator g = new CMSEnvelopedDataGenerator();
		g.addRecipientInfoGenerator(to);
		return g.generate(new CMSProcessableByteArray(data),
				new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES128_CBC).setProvider(KmsStandIn.BC).build())
				.getEncoded();
	}

	/** ECDH key agreement with an ephemeral key on the recipient's curve. */
	private static JceKeyAgreeRecipientInfoGenerator agreement(PublicKey to) throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", KmsStandIn.BC);
		g.initialize(((org.bouncycastle.jce.interfaces.ECPublicKey) to).getParameters(), Crypto.RANDOM);
		KeyPair eph = g.generateKeyPair();
		return new JceKeyAgreeRecipientInfoGenerator(CMSAlgorithm.ECDH_SHA256KDF, eph.getPrivate(), eph.getPublic(),
				CMSAlgorithm.AES128_WRAP);
	}

	private static byte[] skid(PublicKey key) throws Exception {
		return new JcaX509ExtensionUtils().createSubjectKeyIdentifier(key).getKeyIdentifier();
	}
}
