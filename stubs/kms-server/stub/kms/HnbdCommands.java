/*
 * Stand-in for the KMS server, for the tests and the example: the U-Key and supervision-device
 * commands (hnbd/*), with certificates from the stand-in's CA (KmsStandIn.certs), SM2 key agreement,
 * SM4, HmacSM3 and SM3withSM2 through BouncyCastle. Written from what the client library sends and
 * reads. Binary fields are in the request's charset; certificates are DER; SM2 points 04 || x || y.
 *
 * A device (a U-Key or a supervision device) is registered by hnbd/requestDeviceCert under the name
 * certID gives (keyAlias, else keyUID); later requests name it by that name (deviceAlias, uKeyAlias,
 * certID) or by its deviceCertUID (certID.keyUID). Its public key is kept in the store as the key
 * keyID names, so cipher/verify and SM2 cipher/encrypt take the device's key by that name.
 *
 * hnbd/requestDeviceCert {keyID, certID, deviceP10} -> {deviceCertUID, deviceCert, platformCert,
 *   rootCert, authKey}: the P10 must verify and hold an SM2 public key. The key keyID names is made
 *   for it (ECC SM2P256V1, public half only, Enabled, origin EXTERNAL) or, when it exists, must hold
 *   the same public key. The root issues a signing certificate for the P10's subject and key; it
 *   replaces the device's earlier one. deviceCertUID is its serial number in hex; platformCert is the
 *   platform's signing certificate, rootCert the root; authKey as hnbd/getAuthKey.
 * hnbd/getAuthKey {keyID, certID} -> {authKey}: keyID must name the key of the device certID names.
 *   The authentication key is derived for the device from the stand-in's device master key (an SM4
 *   key made at start that never leaves): SM4/ECB/NoPadding(master key, the first 16 bytes of
 *   SM3(UTF-8 device name)); it is returned under the device's certificate key (SM2, C1C3C2).
 * hnbd/authAtreemnetKey {deviceAlias, deviceType, seCert, seTime, seRandom, seOtpk, signature} ->
 *   {sessionKeyUID, validDate, r2, auCert, auOtpk, randomEncData, randomEncDataMac, signature}: key
 *   agreement with the registered device deviceAlias (deviceType is not read). seCert must be the
 *   device's certificate; signature is SM3withSM2 (user id 1234567812345678) with its key over
 *   UTF-8(seTime) || seRandom || seOtpk, seOtpk its temporary SM2 public key. The stand-in makes a
 *   temporary key pair (auOtpk) and a 16-byte r2, and computes a 128-bit session key by SM2 key
 *   exchange (GM/T 0003.3 without the optional confirmation; the device initiates; the platform's
 *   static key is that of its encryption certificate, sent as auCert; both user ids
 *   1234567812345678). randomEncData = SM4/ECB/PKCS7Padding(session key, seRandom || r2),
 *   randomEncDataMac = HmacSM3(session key, randomEncData), signature = SM3withSM2 with the platform's
 *   signing key over r2 || auOtpk || randomEncData || randomEncDataMac.
 * Sessions: a session key is an SM4 key of the store whose keyUID is the sessionKeyUID, so cipher/*
 *   takes it by keyID {keyUID}. It is valid for a day (validDate, kept as the key's disable time);
 *   then the key is Disabled.
 * hnbd/getSessionKey {uKeyAlias, protectKey} -> {sessionKey}: protectKey is the sessionKeyUID of a
 *   session of the registered device uKeyAlias; when no session has that UID, a random session key is
 *   made under it for that device. The session key comes back under the device's certificate key
 *   (SM2, C1C3C2). A session of another device, or past its validity, is refused.
 * hnbd/distributeKey {deviceAlias, keyID} -> {subEncKey}: the sub-encryption key pair of the
 *   registered device deviceAlias (an SM2 pair made at its first distribution and kept), as
 *   04 || x || y || d (32 bytes), under the key keyID names (see wrap: SM2/NoPadding to an ECC key,
 *   RSA/ECB/PKCS1Padding to an RSA key, <ALG>/ECB/PKCS7Padding with a symmetric key).
 * hnbd/platPrivKeySign {uKeyAlias, algorithm, algorithmParameter, message} -> {signature}: signed
 *   with the platform's signing key (the key of cert/getPlatCert's signing certificate);
 *   algorithmParameter is the SM2 user id; uKeyAlias, when given, must name a registered device.
 */
package stub.kms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.SM2KeyExchange;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.SM2KeyExchangePrivateParameters;
import org.bouncycastle.crypto.params.SM2KeyExchangePublicParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;

import com.alibaba.fastjson.JSONObject;

import stub.kms.Keys.Key;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * Device certificates, authentication keys, key agreement and session keys, key distribution and
 * platform signatures.
 */
class HnbdCommands {
	private static final long DAY = 24L * 3600 * 1000;
	private final Keys keys;
	private final CertCommands certs;
	private final byte[] masterKey = Crypto.random(16);
	/** The registered devices, by name. */
	private final Map<String, Device> devices = new HashMap<String, Device>();
	/** The session keys, by sessionKeyUID. */
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Timer expiry = new Timer("hnbd-session-expiry", true);

	/** A U-Key or supervision device. */
	private static final class Device {
		final String name;
		String keyUid;
		X509Certificate cert;
		/** Its sub-encryption key pair, made at its first distribution. */
		KeyPair subEnc;

		Device(String name) {
			this.name = name;
		}
	}

	private static final class Session {
		final String device;
		final long validUntil;

		Session(String device, long validUntil) {
			this.device = device;
			this.validUntil = validUntil;
		}
	}

	private HnbdCommands(Keys keys, CertCommands certs) {
		this.keys = keys;
		this.certs = certs;
	}

	/** Puts the hnbd commands into the stand-in's map; they use the CA in s.certs. */
	static void register(KmsStandIn s) {
		HnbdCommands c = new HnbdCommands(s.keys, s.certs);
		c.put(s, "hnbd/requestDeviceCert", c::requestDeviceCert);
		c.put(s, "hnbd/getAuthKey", r -> {
			Device d = c.device(r.body.getJSONObject("certID"), "certID");
			Key key = c.keys.find(r.body.getJSONObject("keyID"));
			if (!key.uid.equals(d.keyUid)) {
				throw new KmsError(CertCommands.REFUSED, "key " + key.uid + " is not the key of device " + d.name);
			}
			return KmsStandIn.data("authKey", r.encode(c.authKey(d)));
		});
		c.put(s, "hnbd/authAtreemnetKey", c::authAtreemnetKey);
		c.put(s, "hnbd/getSessionKey", c::getSessionKey);
		c.put(s, "hnbd/distributeKey", r -> {
			Device d = c.device(r.need("deviceAlias"));
			Key key = c.keys.find(r.body.getJSONObject("keyID"));
			key.checkEnabled();
			if (d.subEnc == null) {
				d.subEnc = sm2Pair();
			}
			byte[] pair = concat(((ECPublicKey) d.subEnc.getPublic()).getQ().getEncoded(false),
					BigIntegers.asUnsignedByteArray(32, ((ECPrivateKey) d.subEnc.getPrivate()).getD()));
			return KmsStandIn.data("subEncKey", r.encode(wrap(key, null, pair)));
		});
		c.put(s, "hnbd/platPrivKeySign", r -> {
			String alias = r.body.getString("uKeyAlias");
			if (alias != null && !alias.isEmpty()) {
				c.device(alias);
			}
			return KmsStandIn.data("signature", r.encode(Crypto.sign(r.need("algorithm"), c.certs.platKey(true),
					r.bytes("algorithmParameter"), r.decode(r.need("message")))));
		});
	}

	/** Each handler holds the store's lock; a failure of the computation is answered with code 30002. */
	private void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			synchronized (keys) {
				try {
					return h.handle(r);
				} catch (GeneralSecurityException | CryptoException e) {
					throw new KmsError(30002, name + " failed: " + e.getMessage());
				}
			}
		});
	}

	private Object requestDeviceCert(Request r) throws Exception {
		JSONObject keyID = r.body.getJSONObject("keyID");
		String name = name(r.body.getJSONObject("certID"));
		if (keyID == null || name == null) {
			throw new KmsError(10001, "keyID and certID are needed");
		}
		PKCS10CertificationRequest p10;
		try {
			p10 = new PKCS10CertificationRequest(r.decode(r.need("deviceP10")));
		} catch (RuntimeException | java.io.IOException e) {
			throw new KmsError(CertCommands.REFUSED, "deviceP10 is not a PKCS#10 request");
		}
		if (!p10.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(KmsStandIn.BC)
				.build(p10.getSubjectPublicKeyInfo()))) {
			throw new KmsError(CertCommands.REFUSED, "the P10's signature does not verify");
		}
		PublicKey pub = new JcaPKCS10CertificationRequest(p10).setProvider(KmsStandIn.BC).getPublicKey();
		if (!"SM2P256V1".equals(Keys.parameterOf(pub))) {
			throw new KmsError(CertCommands.REFUSED, "a device key is an SM2 key");
		}
		Key key = deviceKey(keyID, pub);
		X509Certificate cert = certs.issue(pub, p10.getSubject().toString(), false);
		Device d = devices.computeIfAbsent(name, Device::new);
		d.keyUid = key.uid;
		d.cert = cert;
		return KmsStandIn.data("deviceCertUID", certUID(cert), "deviceCert", r.encode(cert.getEncoded()),
				"platformCert", r.encode(certs.platCert(true).getEncoded()), "rootCert",
				r.encode(certs.root().getEncoded()), "authKey", r.encode(authKey(d)));
	}

	/** The key keyID names, made for the public key when no key has that name. */
	private Key deviceKey(JSONObject keyID, PublicKey pub) throws Exception {
		String uid = keyID.getString("keyUID");
		String alias = keyID.getString("keyAlias");
		if (isEmpty(uid) && isEmpty(alias)) {
			throw new KmsError(10001, "keyID is missing");
		}
		if (keys.exists(isEmpty(uid) ? alias : uid)) {
			Key key = keys.find(keyID);
			if (key.symmetric() || !Arrays.equals(key.pair(null).getPublic().getEncoded(), pub.getEncoded())) {
				throw new KmsError(CertCommands.REFUSED, "the P10 holds another public key than key " + key.uid);
			}
			return key;
		}
		Key key = keys.add(isEmpty(uid) ? null : uid, isEmpty(uid) ? alias : null, "ECC", "SM2P256V1", "EXTERNAL");
		Keys.addVersion(key, null, new KeyPair(pub, null));
		key.status = "Enabled";
		key.enableTime = Keys.now(0);
		return key;
	}

	/** The device's authentication key, under its certificate key. */
	private byte[] authKey(Device d) throws Exception {
		byte[] diversifier = Arrays.copyOf(Crypto.digest("SM3", d.name.getBytes(StandardCharsets.UTF_8)), 16);
		byte[] authKey = Crypto.encryptSymmetric("SM4/ECB/NoPadding", masterKey, null, diversifier);
		return Crypto.encryptAsymmetric("SM2/NoPadding", d.cert.getPublicKey(), authKey);
	}

	private Object authAtreemnetKey(Request r) throws Exception {
		Device d = device(r.need("deviceAlias"));
		r.need("deviceType");
		X509Certificate seCert;
		try {
			seCert = (X509Certificate) CertificateFactory.getInstance("X.509", KmsStandIn.BC)
					.generateCertificate(new ByteArrayInputStream(r.decode(r.need("seCert"))));
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new KmsError(CertCommands.REFUSED, "seCert is not a certificate");
		}
		if (!seCert.equals(d.cert) || !certs.issuedByRoot(seCert)) {
			throw new KmsError(CertCommands.REFUSED, "seCert is not the certificate of device " + d.name);
		}
		byte[] r1 = r.decode(r.need("seRandom"));
		String otpk = r.need("seOtpk");
		byte[] signed = concat(r.need("seTime").getBytes(StandardCharsets.UTF_8), r1, r.decode(otpk));
		if (!Crypto.verify("SM3withSM2", seCert.getPublicKey(), null, signed, r.decode(r.need("signature")))) {
			throw new KmsError(CertCommands.REFUSED, "the signature of device " + d.name + " does not verify");
		}
		PublicKey deviceTemp = Keys.publicOf(r, KmsStandIn.data("keyFormat", "plain", "keyMaterial", otpk), "SM2P256V1");

		KeyPair temp = sm2Pair();
		SM2KeyExchange exchange = new SM2KeyExchange();
		exchange.init(new ParametersWithID(new SM2KeyExchangePrivateParameters(false,
				(ECPrivateKeyParameters) ECUtil.generatePrivateKeyParameter(certs.platKey(false)),
				(ECPrivateKeyParameters) ECUtil.generatePrivateKeyParameter(temp.getPrivate())), Crypto.SM2_DEFAULT_ID));
		byte[] sessionKey = exchange.calculateKey(128, new ParametersWithID(new SM2KeyExchangePublicParameters(
				(ECPublicKeyParameters) ECUtil.generatePublicKeyParameter(seCert.getPublicKey()),
				(ECPublicKeyParameters) ECUtil.generatePublicKeyParameter(deviceTemp)), Crypto.SM2_DEFAULT_ID));
		String uid = UUID.randomUUID().toString().replace("-", "");
		Session session = newSession(uid, d, sessionKey);

		byte[] r2 = Crypto.random(16);
		byte[] auOtpk = ((ECPublicKey) temp.getPublic()).getQ().getEncoded(false);
		byte[] randomEncData = Crypto.encryptSymmetric("SM4/ECB/PKCS7Padding", sessionKey, null, concat(r1, r2));
		byte[] mac = Crypto.hmac("HmacSM3", sessionKey, randomEncData);
		byte[] signature = Crypto.sign("SM3withSM2", certs.platKey(true), null, concat(r2, auOtpk, randomEncData, mac));
		return KmsStandIn.data("sessionKeyUID", uid, "validDate", date(session),
				"r2", r.encode(r2), "auCert", r.encode(certs.platCert(false).getEncoded()), "auOtpk", r.encode(auOtpk),
				"randomEncData", r.encode(randomEncData), "randomEncDataMac", r.encode(mac), "signature",
				r.encode(signature));
	}

	private Object getSessionKey(Request r) throws Exception {
		Device d = device(r.need("uKeyAlias"));
		String uid = r.need("protectKey");
		Session s = sessions.get(uid);
		if (s == null) {
			s = newSession(uid, d, Crypto.random(16));
		} else if (!s.device.equals(d.name)) {
			throw new KmsError(CertCommands.REFUSED, "session " + uid + " is not a session of device " + d.name);
		}
		if (System.currentTimeMillis() > s.validUntil) {
			throw new KmsError(20004, "session " + uid + " is past its validity");
		}
		byte[] secret = keys.find(uid).secret(null);
		return KmsStandIn.data("sessionKey",
				r.encode(Crypto.encryptAsymmetric("SM2/NoPadding", d.cert.getPublicKey(), secret)));
	}

	/** A session key kept as an SM4 key of the store under the UID, Disabled after a day. */
	private Session newSession(String uid, Device d, byte[] secret) throws Exception {
		Key key = keys.add(uid, null, "SM4", "128", "EKMS");
		Keys.addVersion(key, secret, null);
		Session s = new Session(d.name, System.currentTimeMillis() + DAY);
		key.status = "Enabled";
		key.enableTime = Keys.now(0);
		key.disableTime = date(s);
		sessions.put(uid, s);
		expiry.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (keys) {
					key.status = "Disabled";
				}
			}
		}, new Date(s.validUntil));
		return s;
	}

	private static String date(Session s) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(s.validUntil));
	}

	/**
	 * Data under a key of the store: to the public key of a key pair (SM2/NoPadding for ECC,
	 * RSA/ECB/PKCS1Padding for RSA), or with a symmetric key (<ALG>/ECB/PKCS7Padding); version v
	 * (null: the newest).
	 */
	static byte[] wrap(Key key, Integer v, byte[] data) throws Exception {
		if (key.symmetric()) {
			return Crypto.encryptSymmetric(key.algorithm + "/ECB/PKCS7Padding", key.secret(v), null, data);
		}
		return Crypto.encryptAsymmetric("RSA".equals(key.algorithm) ? "RSA/ECB/PKCS1Padding" : "SM2/NoPadding",
				key.pair(v).getPublic(), data);
	}

	/** The device an AKI names: keyUID (a name or a deviceCertUID), else keyAlias. */
	private Device device(JSONObject aki, String field) throws KmsError {
		if (aki == null) {
			throw new KmsError(10001, field + " is missing");
		}
		String uid = aki.getString("keyUID");
		String alias = aki.getString("keyAlias");
		Device d = find(uid);
		if (d == null) {
			d = find(alias);
		}
		if (d == null) {
			throw new KmsError(CertCommands.NOT_FOUND, "device " + (isEmpty(uid) ? alias : uid) + " not found");
		}
		return d;
	}

	private Device device(String name) throws KmsError {
		Device d = find(name);
		if (d == null) {
			throw new KmsError(CertCommands.NOT_FOUND, "device " + name + " not found");
		}
		return d;
	}

	private Device find(String name) {
		if (isEmpty(name)) {
			return null;
		}
		Device d = devices.get(name);
		if (d == null) {
			for (Device x : devices.values()) {
				if (name.equals(certUID(x.cert))) {
					return x;
				}
			}
		}
		return d;
	}

	/** The name certID gives a device: keyAlias, else keyUID. */
	private static String name(JSONObject aki) {
		if (aki == null) {
			return null;
		}
		String alias = aki.getString("keyAlias");
		String uid = aki.getString("keyUID");
		return !isEmpty(alias) ? alias : isEmpty(uid) ? null : uid;
	}

	private static String certUID(X509Certificate cert) {
		return cert.getSerialNumber().toString(16).toUpperCase();
	}

	private static KeyPair sm2Pair() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", KmsStandIn.BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"), Crypto.RANDOM);
		return g.generateKeyPair();
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
