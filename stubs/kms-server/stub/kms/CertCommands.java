/*
 * Stand-in for the KMS server, for the tests and the example: its certificate authority and the
 * cert/* commands on the keys of its store. Certificates are made and checked with BouncyCastle
 * (bcpkix). Written from what the client library sends and reads.
 *
 * The CA is made when the stand-in starts: an SM2 root (self-signed, SM3withSM2) and the platform's
 * signing and encryption certificates issued by it. Every certificate the stand-in issues is signed
 * by the root, so a chain is the certificate and the root.
 * Reachable from other command groups as KmsStandIn.certs:
 *   X509Certificate root()                         the root certificate.
 *   X509Certificate platCert(boolean sign)         the platform's signing (true) or encryption
 *                                                  certificate.
 *   PrivateKey platKey(boolean sign)               the private key of platCert(sign).
 *   X509Certificate issue(PublicKey key, String subject, boolean encryption)
 *                                                  a certificate from the root for the key and an
 *                                                  X.500 subject ("CN=..,O=.."); key usages for
 *                                                  signing or for encryption.
 *   X509Certificate signCert(Key key)              the signing certificate issued for a key of the
 *                                                  store; issued on the spot (subject CN=<keyUID>)
 *                                                  when the key has none yet.
 *   byte[] chain(X509Certificate cert)             PKCS#7 certificates-only (DER) with the
 *                                                  certificate and the root.
 *   boolean issuedByRoot(X509Certificate cert)     signed by the root and in its validity.
 * Hold the store's lock (synchronized (keys)) around these, as the handlers do.
 *
 * cert/generateP10 {keyID, subject, algorithm} -> {p10}: a PKCS#10 request for the subject and the
 * public key of the key pair keyID names, signed with its private key (algorithm: see signatureName).
 * cert/getRootCert {isChain}, cert/getPlatCert {isSignCert, isChain} (false: the platform's
 * encryption certificate), cert/getUserCert {certID, isSignCert, isChain} -> {certUID, cert}.
 * Wire forms: a certificate field is the DER certificate, or with isChain set the PKCS#7
 * certificates-only structure of the chain, in the request's charset; certUID is the serial number
 * in hex. certID (an AKI) names the key a certificate was requested for.
 * cert/userCertVerify: the signature (algorithm as cipher/verify names it; a digest name or nothing
 * picks the key's usual scheme, see signatureName) is checked with the key of the signing certificate
 * issued for certID; verifyResult false when it does not verify.
 * cert/requestCert: the P10 must verify and hold the public key of the key certID names. A certType
 * that names encryption (contains "enc", e.g. "signAndEnc") also gets an encryption key pair made
 * by the stand-in (same algorithm and size): its certificate in encryptCert and its private key
 * (PKCS#8) in privateKeyEnv, a CMS EnvelopedData addressed to the new signing certificate.
 */
package stub.kms;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSAbsentContent;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

import stub.kms.Keys.Key;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * The CA, the certificates issued for keys, and cert/generateP10, requestCert, getRootCert,
 * getPlatCert, getUserCert, userCertVerify.
 */
public class CertCommands {
	static final int NOT_FOUND = 20001;
	static final int REFUSED = 20002;
	private static final long DAY = 24L * 3600 * 1000;

	private final Keys keys;
	private final AtomicLong serials = new AtomicLong(System.currentTimeMillis());
	private final KeyPair rootPair;
	private final X509Certificate root;
	private final X509Certificate platSign;
	private final X509Certificate platEnc;
	private final KeyPair platSignPair;
	private final KeyPair platEncPair;
	/** The certificates issued for keys, by key UID. */
	private final Map<String, Issued> issued = new HashMap<String, Issued>();

	/** What cert/requestCert issued for one key. */
	static class Issued {
		X509Certificate sign;
		X509Certificate enc;
	}

	private CertCommands(Keys keys) throws Exception {
		this.keys = keys;
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", KmsStandIn.BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"), Crypto.RANDOM);
		rootPair = g.generateKeyPair();
		X500Name rootName = new X500Name("CN=KMS Stand-in Root CA,O=KMS Stand-in");
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(rootName, nextSerial(),
				new Date(System.currentTimeMillis() - DAY), new Date(System.currentTimeMillis() + 3650 * DAY), rootName,
				rootPair.getPublic());
		JcaX509ExtensionUtils u = new JcaX509ExtensionUtils();
		b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
		b.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign));
		b.addExtension(Extension.subjectKeyIdentifier, false, u.createSubjectKeyIdentifier(rootPair.getPublic()));
		root = certificate(b.build(signer(rootPair.getPrivate())));
		platSignPair = g.generateKeyPair();
		platEncPair = g.generateKeyPair();
		platSign = issue(platSignPair.getPublic(), "CN=KMS Stand-in Platform Sign,O=KMS Stand-in", false);
		platEnc = issue(platEncPair.getPublic(), "CN=KMS Stand-in Platform Encrypt,O=KMS Stand-in", true);
	}

	/** Makes the CA, puts the cert commands into the stand-in's map and returns the CA. */
	static CertCommands register(KmsStandIn s) {
		CertCommands c;
		try {
			c = new CertCommands(s.keys);
		} catch (Exception e) {
			throw new IllegalStateException("the stand-in CA could not be made", e);
		}
		c.put(s, "cert/generateP10", c::generateP10);
		c.put(s, "cert/requestCert", c::requestCert);
		c.put(s, "cert/getRootCert", r -> c.certReply(r, c.root));
		c.put(s, "cert/getPlatCert",
				r -> c.certReply(r, c.platCert(!Boolean.FALSE.equals(r.body.getBoolean("isSignCert")))));
		c.put(s, "cert/getUserCert", c::getUserCert);
		c.put(s, "cert/userCertVerify", c::userCertVerify);
		return c;
	}

	private void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			synchronized (keys) {
				return h.handle(r);
			}
		});
	}

	// the CA

	public X509Certificate root() {
		return root;
	}

	public X509Certificate platCert(boolean sign) {
		return sign ? platSign : platEnc;
	}

	public PrivateKey platKey(boolean sign) {
		return (sign ? platSignPair : platEncPair).getPrivate();
	}

	public X509Certificate issue(PublicKey key, String subject, boolean encryption) throws Exception {
		return issue(key, subject(subject), encryption);
	}

	private X509Certificate issue(PublicKey key, X500Name subject, boolean encryption) throws Exception {
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(root, nextSerial(),
				new Date(System.currentTimeMillis() - DAY), new Date(System.currentTimeMillis() + 365 * DAY),
				subject, key);
		JcaX509ExtensionUtils u = new JcaX509ExtensionUtils();
		b.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
		b.addExtension(Extension.keyUsage, true, new KeyUsage(encryption
				? KeyUsage.keyEncipherment | KeyUsage.dataEncipherment | KeyUsage.keyAgreement
				: KeyUsage.digitalSignature | KeyUsage.nonRepudiation));
		b.addExtension(Extension.subjectKeyIdentifier, false, u.createSubjectKeyIdentifier(key));
		b.addExtension(Extension.authorityKeyIdentifier, false, u.createAuthorityKeyIdentifier(root));
		return certificate(b.build(signer(rootPair.getPrivate())));
	}

	public X509Certificate signCert(Key key) throws Exception {
		Issued i = issued.computeIfAbsent(key.uid, k -> new Issued());
		if (i.sign == null) {
			i.sign = issue(key.pair(null).getPublic(), "CN=" + key.uid, false);
		}
		return i.sign;
	}

	public byte[] chain(X509Certificate cert) throws Exception {
		CMSSignedDataGenerator g = new CMSSignedDataGenerator();
		g.addCertificates(new JcaCertStore(cert.equals(root) ? Arrays.asList(root) : Arrays.asList(cert, root)));
		return g.generate(new CMSAbsentContent()).getEncoded();
	}

	public boolean issuedByRoot(X509Certificate cert) {
		try {
			cert.verify(root.getPublicKey(), KmsStandIn.BC);
			cert.checkValidity();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// the commands

	/** A PKCS#10 request for the subject, signed with the private key keyID names. */
	private Object generateP10(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("keyID"));
		key.checkEnabled();
		KeyPair pair = key.pair(null);
		X500Name subject = subject(r.need("subject"));
		PKCS10CertificationRequest p10 = new JcaPKCS10CertificationRequestBuilder(subject, pair.getPublic())
				.build(new JcaContentSignerBuilder(signatureName(pair.getPublic(), r.body.getString("algorithm")))
						.setProvider(KmsStandIn.BC).build(pair.getPrivate()));
		return KmsStandIn.data("p10", r.encode(p10.getEncoded()));
	}

	/** A certificate for the P10 of the key certID names (and an encryption pair when asked). */
	private Object requestCert(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("certID"));
		PKCS10CertificationRequest p10;
		try {
			p10 = new PKCS10CertificationRequest(r.decode(r.need("p10")));
		} catch (RuntimeException | java.io.IOException e) {
			throw new KmsError(REFUSED, "p10 is not a PKCS#10 request");
		}
		if (!p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(KmsStandIn.BC)
				.build(p10.getSubjectPublicKeyInfo()))) {
			throw new KmsError(REFUSED, "the P10's signature does not verify");
		}
		PublicKey pub = key.pair(null).getPublic();
		if (!p10.getSubjectPublicKeyInfo().equals(SubjectPublicKeyInfo.getInstance(pub.getEncoded()))) {
			throw new KmsError(REFUSED, "the P10 holds another public key than key " + key.uid);
		}
		PublicKey requested = new JcaPKCS10CertificationRequest(p10).setProvider(KmsStandIn.BC).getPublicKey();
		Issued i = new Issued();
		i.sign = issue(requested, p10.getSubject(), false);
		String certType = r.body.getString("certType");
		String privateKeyEnv = null;
		if (certType != null && certType.toLowerCase().contains("enc")) {
			KeyPair enc = pairLike(requested);
			i.enc = issue(enc.getPublic(), p10.getSubject(), true);
			privateKeyEnv = r.encode(P7Commands.envelope(enc.getPrivate().getEncoded(), i.sign));
		}
		issued.put(key.uid, i);
		return KmsStandIn.data("certUID", certUID(i.sign), "cert", r.encode(i.sign.getEncoded()), "encryptCert",
				i.enc == null ? null : r.encode(i.enc.getEncoded()), "privateKeyEnv", privateKeyEnv);
	}

	private Object getUserCert(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("certID"));
		Issued i = issued.get(key.uid);
		boolean sign = !Boolean.FALSE.equals(r.body.getBoolean("isSignCert"));
		X509Certificate cert = i == null ? null : sign ? i.sign : i.enc;
		if (cert == null) {
			throw new KmsError(NOT_FOUND, "key " + key.uid + " has no " + (sign ? "signing" : "encryption")
					+ " certificate");
		}
		return certReply(r, cert);
	}

	/** The signature over the message, checked with the key of the signing certificate issued for certID. */
	private Object userCertVerify(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("certID"));
		Issued i = issued.get(key.uid);
		if (i == null || i.sign == null) {
			throw new KmsError(NOT_FOUND, "key " + key.uid + " has no signing certificate");
		}
		PublicKey pub = i.sign.getPublicKey();
		boolean ok = issuedByRoot(i.sign) && Crypto.verify(signatureName(pub, r.body.getString("algorithm")), pub,
				r.bytes("algorithmParameter"), r.decode(r.need("message")), r.decode(r.need("signature")));
		return KmsStandIn.data("verifyResult", ok);
	}

	private Object certReply(Request r, X509Certificate cert) throws Exception {
		boolean chain = Boolean.TRUE.equals(r.body.getBoolean("isChain"));
		return KmsStandIn.data("certUID", certUID(cert), "cert", r.encode(chain ? chain(cert) : cert.getEncoded()));
	}

	// helpers

	/**
	 * The signature algorithm for a key: "XwithY" as given; a digest name (SM3, SHA1 ... SHA512) with
	 * the key's scheme; anything else (nothing, or a key algorithm such as SM2, ECC, RSA): SM3withSM2
	 * for SM2 keys, SHA256withECDSA or SHA256withRSA.
	 */
	static String signatureName(PublicKey key, String algorithm) {
		if (algorithm != null && algorithm.toLowerCase().contains("with")) {
			return algorithm;
		}
		boolean sm2 = key instanceof ECPublicKey && "SM2P256V1".equals(Keys.curveOf(key));
		String digest = algorithm == null ? "" : algorithm.trim().toUpperCase().replace("-", "");
		if (!digest.matches("SM3|SHA1|SHA224|SHA256|SHA384|SHA512")) {
			digest = sm2 ? "SM3" : "SHA256";
		}
		return digest + "with" + (key instanceof RSAPublicKey ? "RSA" : sm2 ? "SM2" : "ECDSA");
	}

	/** A new key pair of the same algorithm and size as the public key. */
	private static KeyPair pairLike(PublicKey key) throws Exception {
		if (key instanceof RSAPublicKey) {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", KmsStandIn.BC);
			g.initialize(((RSAPublicKey) key).getModulus().bitLength(), Crypto.RANDOM);
			return g.generateKeyPair();
		}
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", KmsStandIn.BC);
		g.initialize(((org.bouncycastle.jce.interfaces.ECPublicKey) key).getParameters(), Crypto.RANDOM);
		return g.generateKeyPair();
	}

	private static X500Name subject(String subject) throws KmsError {
		try {
			return new X500Name(subject);
		} catch (IllegalArgumentException e) {
			throw new KmsError(10001, "subject " + subject + " is not an X.500 name");
		}
	}

	private static ContentSigner signer(PrivateKey key) throws Exception {
		return new JcaContentSignerBuilder("SM3withSM2").setProvider(KmsStandIn.BC).build(key);
	}

	private static X509Certificate certificate(X509CertificateHolder h) throws Exception {
		return new JcaX509CertificateConverter().setProvider(KmsStandIn.BC).getCertificate(h);
	}

	private static String certUID(X509Certificate cert) {
		return cert.getSerialNumber().toString(16).toUpperCase();
	}

	private BigInteger nextSerial() {
		return BigInteger.valueOf(serials.incrementAndGet());
	}
}
