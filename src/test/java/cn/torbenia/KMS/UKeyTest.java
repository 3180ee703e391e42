/*
 * Exercises the U-Key and supervision-device services end to end, with the test acting as the
 * devices. It makes SM2 key pairs and PKCS#10 requests with BouncyCastle, registers them for
 * certificates, then checks each server answer with local crypto. The U-Key flow runs an SM2 key
 * exchange, rebuilds the shared key from the server's temporary point, and confirms it through the
 * encrypted randoms and the HMAC. Later calls use that session key or one fetched by name. The
 * helpers do the local SM2 sign, verify, decrypt and exchange and the SM4 ECB work, and ids get
 * random suffixes so repeated runs do not collide.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.crypto.agreement.SM2KeyExchange;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.params.SM2KeyExchangePrivateParameters;
import org.bouncycastle.crypto.params.SM2KeyExchangePublicParameters;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jcajce.spec.SM2ParameterSpec;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.KMSImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.customization.jyj.authatreemnetkey.AuthAtreemnetKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.distributeKey.DistributeKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getauthkey.GetAuthKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getsessionkey.GetSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.platprivkeysign.PlatPrivKeySignRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.requestdevicecert.RequestDeviceCertRequest;
import cn.torbenia.KMS.devices.params.response.customization.jyj.authatreemnetkey.AuthAtreemnetKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.requestdevicecert.RequestDeviceCertResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKmsJYJAPIImpl;
import cn.torbenia.kms.param.out.jyj.HNBDAuthAgreement;
import cn.torbenia.kms.param.out.jyj.HNBDDeviceCert;
import cn.torbenia.kms.param.out.jyj.HNBDDistKey;
import cn.torbenia.kms.param.out.jyj.HNBDSessionKey;
import cn.torbenia.kms.param.out.jyj.HNBDUKeyCert;

/**
 * U-Keys and supervision devices. The test plays the U-Key and the device: its own SM2 key
 * pairs, P10s, temporary keys and signatures, made with BouncyCastle.
 */
public class UKeyTest {
	/**
	 * One instance is passed directly to each getInstance call, so the provider is never
	 * registered globally.
	 */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();
	/**
	 * sign sets no ID, so BouncyCastle signs with its default SM2 ID, which has these same bytes.
	 * verify and exchange pass this array explicitly so that both sides agree.
	 */
	private static final byte[] SM2_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] DATA = "reading 42.7 at gate 3".getBytes(StandardCharsets.UTF_8);

	private static TassKmsJYJAPI jyj() throws Exception {
		return TassKmsJYJAPIImpl.getInstance(KmsTestServer.config());
	}

	/**
	 * A random UUID suffix makes each registered U-Key, device and session name new to the server
	 * on every run.
	 */
	private static String id(String kind) {
		return kind + "-" + UUID.randomUUID();
	}

	private static KeyPair sm2() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		return g.generateKeyPair();
	}

	/**
	 * This builds a PKCS#10 request signed with the pair's own key, giving the server the public
	 * key and proof of holding the private key.
	 */
	private static byte[] p10(KeyPair pair, String subject) throws Exception {
		return new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), pair.getPublic())
				.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(pair.getPrivate())).getEncoded();
	}

	/**
	 * Returns the uncompressed point, 65 bytes: a leading 04, then x and y of 32 bytes each.
	 */
	private static byte[] point(KeyPair pair) {
		return ((ECPublicKey) pair.getPublic()).getQ().getEncoded(false);
	}

	private static byte[] sign(KeyPair pair, byte[] message) throws Exception {
		Signature s = Signature.getInstance("SM3withSM2", BC);
		s.initSign(pair.getPrivate());
		s.update(message);
		return s.sign();
	}

	private static boolean verify(PublicKey key, byte[] userId, byte[] message, byte[] signature) throws Exception {
		Signature s = Signature.getInstance("SM3withSM2", BC);
		s.setParameter(new SM2ParameterSpec(userId));
		s.initVerify(key);
		s.update(message);
		return s.verify(signature);
	}

	private static byte[] sm2Decrypt(KeyPair pair, byte[] cipher) throws Exception {
		// C1C3C2 is the component order the server's SM2 ciphertexts must use, and the other order
		// would not decrypt.
		SM2Engine e = new SM2Engine(new SM3Digest(), SM2Engine.Mode.C1C3C2);
		e.init(false, ECUtil.generatePrivateKeyParameter(pair.getPrivate()));
		return e.processBlock(cipher, 0, cipher.length);
	}

	/**
	 * Session and auth keys here are 16-byte SM4 keys used in ECB with PKCS7 padding, and the
	 * server's session calls must use the same mode.
	 */
	private static byte[] sm4(boolean encrypt, byte[] key, byte[] data) throws Exception {
		Cipher c = Cipher.getInstance("SM4/ECB/PKCS7Padding", BC);
		c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "SM4"));
		return c.doFinal(data);
	}

	private static X509Certificate cert(byte[] der) throws Exception {
		return (X509Certificate) CertificateFactory.getInstance("X.509", BC)
				.generateCertificate(new ByteArrayInputStream(der));
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}

	/** The initiator's side of the SM2 key exchange (GM/T 0003.3), a 128-bit key. */
	private static byte[] exchange(KeyPair own, KeyPair temp, PublicKey peer, byte[] peerTemp) throws Exception {
		// Both sides use SM2_ID as their ID and ask for 128 bits of output, so the result is a
		// 16-byte SM4 key. The true flag marks this side as the initiator.
		ECPrivateKeyParameters priv = (ECPrivateKeyParameters) ECUtil.generatePrivateKeyParameter(own.getPrivate());
		SM2KeyExchange exchange = new SM2KeyExchange();
		exchange.init(new ParametersWithID(new SM2KeyExchangePrivateParameters(true, priv,
				(ECPrivateKeyParameters) ECUtil.generatePrivateKeyParameter(temp.getPrivate())), SM2_ID));
		// The peer's temporary point arrives as encoded bytes and is decoded on our own key's
		// curve and parameters.
		ECPublicKeyParameters peerTempKey = new ECPublicKeyParameters(
				priv.getParameters().getCurve().decodePoint(peerTemp), priv.getParameters());
		return exchange.calculateKey(128, new ParametersWithID(new SM2KeyExchangePublicParameters(
				(ECPublicKeyParameters) ECUtil.generatePublicKeyParameter(peer), peerTempKey), SM2_ID));
	}

	/** The U-Key's request: its signature over time || random || temporary public key. */
	private static final class Agreement {
		final KeyPair temp;
		final byte[] random = Hex.decode("00112233445566778899AABBCCDDEEFF");
		/**
		 * The time is signed as UTF-8 bytes, so changing it after signing, as refusals does,
		 * breaks the signature.
		 */
		final String time = "2024-05-01 08:00:00";
		final byte[] signature;

		Agreement(KeyPair ukey) throws Exception {
			// Each Agreement gets a new temporary pair, so every exchange result is different.
			temp = sm2();
			signature = sign(ukey, concat(time.getBytes(StandardCharsets.UTF_8), random, point(temp)));
		}
	}

	@Test
	public void uKeyFlow() throws Exception {
		TassKmsJYJAPI jyj = jyj();
		// The version string must match exactly what the configured server reports.
		assertEquals("KMS stand-in 1.0", jyj.getPlatVersion());
		KeyPair ukey = sm2();
		String ukeyId = id("ukey");
		HNBDUKeyCert certs = jyj.generateUKeyCert(ukeyId, Base64.toBase64String(p10(ukey, "CN=" + ukeyId)));
		X509Certificate ukeyCert = cert(Base64.decode(certs.getuKeyCert()));
		X509Certificate center = cert(Base64.decode(certs.getAucCert()));
		// The issued certificate must carry exactly the public key from the P10.
		assertArrayEquals(ukey.getPublic().getEncoded(), ukeyCert.getPublicKey().getEncoded());
		// The U-Key certificate must have the same issuer name as the center's certificate.
		assertEquals(center.getIssuerX500Principal(), ukeyCert.getIssuerX500Principal());

		Agreement a = new Agreement(ukey);
		HNBDAuthAgreement agreed = jyj.authAgreementKey(ukeyId, certs.getuKeyCert(), Base64.toBase64String(a.random),
				Base64.toBase64String(point(a.temp)), null, Base64.toBase64String(a.signature), a.time);
		byte[] r2 = Base64.decode(agreed.getR2());
		byte[] auOtpk = Base64.decode(agreed.getAuOtpk());
		byte[] encData = Base64.decode(agreed.getRandomEncData());
		byte[] mac = Base64.decode(agreed.getRandomEncDataMac());
		// The center signs r2 || its temporary point || encrypted data || MAC, in that order, with
		// its certificate key and SM2_ID.
		assertTrue(verify(center.getPublicKey(), SM2_ID, concat(r2, auOtpk, encData, mac),
				Base64.decode(agreed.getSignature())));
		// Our static and temporary keys, taken with the center's certificate key and temporary
		// point, give the shared session key.
		byte[] sessionKey = exchange(ukey, a.temp, cert(Base64.decode(agreed.getAuCert())).getPublicKey(), auOtpk);
		// The encrypted data must hold our random followed by r2, which proves both sides derived
		// the same key.
		assertArrayEquals(concat(a.random, r2), sm4(false, sessionKey, encData));
		// An HMAC-SM3 over the ciphertext, keyed with the session key, must equal the MAC the
		// server sent.
		Mac hmac = Mac.getInstance("HmacSM3", BC);
		hmac.init(new SecretKeySpec(sessionKey, "HmacSM3"));
		assertArrayEquals(hmac.doFinal(encData), mac);

		String data = Base64.toBase64String(DATA);
		// Both directions are checked: the server's ciphertext opens locally, and local ciphertext
		// opens on the server to the same Base64.
		assertArrayEquals(DATA, sm4(false, sessionKey, Base64.decode(jyj.UKeySessionKeyEncryption(ukeyId, data))));
		assertEquals(data, jyj.UKeySessionKeyDecryption(ukeyId, Base64.toBase64String(sm4(true, sessionKey, DATA))));

		// a session the KMS makes under a name, handed out under the U-Key's certificate key
		String sessionId = id("session");
		HNBDSessionKey session = jyj.getSessionKey(ukeyId, sessionId);
		assertEquals(sessionId, session.getSessionKeyUID());
		// SM2 encryption is randomized, so the two fetches are compared after decryption, and the
		// same name must yield the same key.
		byte[] made = sm2Decrypt(ukey, Base64.decode(session.getSessionKey()));
		assertArrayEquals(made, sm2Decrypt(ukey, Base64.decode(jyj.getSessionKey(ukeyId, sessionId).getSessionKey())));
		// From this point the server's session encryption for this U-Key uses the fetched key, not
		// the agreed one.
		assertArrayEquals(DATA, sm4(false, made, Base64.decode(jyj.UKeySessionKeyEncryption(ukeyId, data))));

		String signature = jyj.platPrivKeySign(data);
		// The platform signature verifies under the center certificate's key with SM2_ID.
		assertTrue(verify(center.getPublicKey(), SM2_ID, DATA, Base64.decode(signature)));

		String ukeySignature = Base64.toBase64String(sign(ukey, DATA));
		assertTrue(jyj.uKeyVerifyData(ukeyId, data, ukeySignature));
		// A one-digit change to the reading must fail the check on the server.
		assertFalse(jyj.uKeyVerifyData(ukeyId, Base64.toBase64String("reading 42.8 at gate 3".getBytes()),
				ukeySignature));
	}

	/** Each device's sub-encryption key pair, for the U-Key: kept, and the same alone or in a batch. */
	@Test
	public void keyDistribution() throws Exception {
		TassKmsJYJAPI jyj = jyj();
		KeyPair ukey = sm2();
		String ukeyId = id("ukey");
		jyj.generateUKeyCert(ukeyId, Base64.toBase64String(p10(ukey, "CN=" + ukeyId)));
		String first = id("camera");
		String second = id("camera");
		// The devices' private keys are dropped, since only the U-Key's key is needed to read what
		// is distributed.
		for (String device : Arrays.asList(first, second)) {
			jyj.generateDeviceCert(device, Base64.toBase64String(p10(sm2(), "CN=" + device)), "gate camera");
		}

		// The device's sub-encryption key pair arrives SM2-encrypted to the U-Key's public key.
		byte[] pair = sm2Decrypt(ukey, Base64.decode(jyj.distcomkey(first, ukeyId).getSubEncKey()));
		assertIsKeyPair(pair);
		List<HNBDDistKey> batch = jyj.distcomkey(new LinkedHashSet<String>(Arrays.asList(first, second)), ukeyId);
		// Results are keyed by device ID, so the order of the batch does not matter.
		Map<String, byte[]> pairs = new HashMap<String, byte[]>();
		for (HNBDDistKey key : batch) {
			pairs.put(key.getDeviceID(), sm2Decrypt(ukey, Base64.decode(key.getSubEncKey())));
		}
		assertEquals(2, pairs.size());
		// The pair from the single call must come back unchanged in the batch, while the second
		// device gets its own pair.
		assertArrayEquals(pair, pairs.get(first));
		assertIsKeyPair(pairs.get(second));
		assertFalse(Arrays.equals(pair, pairs.get(second)));
	}

	/** 04 || x || y || d of one SM2 key pair. */
	private static void assertIsKeyPair(byte[] pair) throws Exception {
		// The 97 bytes are a 65-byte uncompressed point followed by a 32-byte private scalar.
		assertEquals(97, pair.length);
		// A fresh pair is made only to supply the SM2 curve parameters.
		ECPublicKey any = (ECPublicKey) sm2().getPublic();
		ECPoint q = any.getParameters().getCurve().decodePoint(Arrays.copyOf(pair, 65));
		BigInteger d = new BigInteger(1, Arrays.copyOfRange(pair, 65, 97));
		// d times the generator must give the stored point, which shows the two halves belong to
		// one pair.
		assertEquals(q.normalize(), any.getParameters().getG().multiply(d).normalize());
	}

	@Test
	public void supervisionDeviceFlow() throws Exception {
		TassKmsJYJAPI jyj = jyj();
		KeyPair device = sm2();
		String deviceId = id("monitor");
		HNBDDeviceCert issued = jyj.generateDeviceCert(deviceId,
				Base64.toBase64String(p10(device, "CN=" + deviceId + ",O=Supervision")), "river monitor 7");
		X509Certificate root = cert(Base64.decode(issued.getRootCert()));
		X509Certificate deviceCert = cert(Base64.decode(issued.getDeviceCert()));
		// verify throws if the certificate was not signed by the root's key, so both the device
		// and platform certificates must chain to it.
		deviceCert.verify(root.getPublicKey(), BC);
		cert(Base64.decode(issued.getPlatformCert())).verify(root.getPublicKey(), BC);
		assertArrayEquals(device.getPublic().getEncoded(), deviceCert.getPublicKey().getEncoded());
		// The auth key comes SM2-encrypted to the device and must be 16 bytes.
		assertEquals(16, sm2Decrypt(device, Base64.decode(issued.getAuthKey())).length);

		HNBDSessionKey session = jyj.supervisionDeviceGetSessionKey(deviceId, id("session"));
		// The session key is read with the device's private key and then used for SM4 in both
		// directions.
		byte[] key = sm2Decrypt(device, Base64.decode(session.getSessionKey()));
		String data = Base64.toBase64String(DATA);
		assertArrayEquals(DATA, sm4(false, key, Base64.decode(jyj.supervisionDeviceSessionKeyEncryption(deviceId, data))));
		assertEquals(data,
				jyj.supervisionDeviceSessionKeyDecryption(deviceId, Base64.toBase64String(sm4(true, key, DATA))));
		// sign uses the default SM2 ID, so this check passes only if the server verifies with that
		// ID too.
		assertTrue(jyj.supervisionDeviceVerifyData(deviceId, data, Base64.toBase64String(sign(device, DATA))));
	}

	/**
	 * KMSImpl's hnbd calls in HEX: a device's certificate and authentication key, its own key
	 * agreement and the session key it gives, a key distributed under the device's key, a platform
	 * signature with a user id.
	 */
	@Test
	public void kmsImplDeviceCalls() throws Exception {
		// KMSImpl takes request objects and a format on each call, and every value here goes and
		// comes back as hex.
		KMSImpl kms = KMSImpl.getInstance(KmsTestServer.config());
		ParamFormatType hex = ParamFormatType.HEX;
		KeyPair device = sm2();
		String deviceId = id("gateway");
		RequestDeviceCertResponse issued = kms.requestDeviceCert(hex, new RequestDeviceCertRequest(
				new AKI(null, deviceId), new AKI(null, deviceId), Hex.toHexString(p10(device, "CN=" + deviceId))))
				.getData();
		byte[] authKey = sm2Decrypt(device, Hex.decode(issued.getAuthKey()));
		// Fetching the auth key by the device certificate's UID must give the same key the
		// certificate request returned.
		assertArrayEquals(authKey, sm2Decrypt(device, Hex.decode(kms.getAuthKey(hex,
				new GetAuthKeyRequest(new AKI(null, deviceId), new AKI(issued.getDeviceCertUID()))).getData()
				.getAuthKey())));

		Agreement a = new Agreement(device);
		// The device runs the same agreement as the U-Key flow, typed as a supervision device,
		// with hex fields.
		AuthAtreemnetKeyResponse agreed = kms.authAtreemnetKey(hex, new AuthAtreemnetKeyRequest(deviceId,
				"SupervisionDevice", issued.getDeviceCert(), a.time, Hex.toHexString(a.random),
				Hex.toHexString(point(a.temp)), Hex.toHexString(a.signature))).getData();
		byte[] sessionKey = exchange(device, a.temp, cert(Hex.decode(agreed.getAuCert())).getPublicKey(),
				Hex.decode(agreed.getAuOtpk()));
		// The session UID from the agreement fetches the agreed key itself, encrypted to the
		// device.
		assertArrayEquals(sessionKey, sm2Decrypt(device, Hex.decode(kms.getSessionKey(hex,
				new GetSessionKeyRequest(deviceId, agreed.getSessionKeyUID())).getData().getSessionKey())));

		// A key distributed to the device must decrypt to a matching SM2 pair.
		assertIsKeyPair(sm2Decrypt(device, Hex.decode(
				kms.distributeKey(hex, new DistributeKeyRequest(deviceId, new AKI(null, deviceId))).getData()
						.getSubEncKey())));

		// This signature uses an explicit user ID rather than SM2_ID, and the local check must
		// pass the same ID.
		byte[] userId = "gateway@example".getBytes(StandardCharsets.US_ASCII);
		String signature = kms.platPrivKeySign(hex, new PlatPrivKeySignRequest(deviceId, "SM3withSM2",
				Hex.toHexString(userId), Hex.toHexString(DATA))).getData().getSignature();
		assertTrue(verify(cert(Hex.decode(issued.getPlatformCert())).getPublicKey(), userId, DATA,
				Hex.decode(signature)));
	}

	/**
	 * Unlike Runnable, run may throw checked exceptions, so the lambdas can call the API directly.
	 */
	private interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only on a TAException whose message contains reason. The AssertionError from fail and
	 * any other exception are not caught, so they fail the test.
	 */
	private static void refused(String reason, Call call) throws Exception {
		try {
			call.run();
			fail("expected a refusal: " + reason);
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains(reason));
		}
	}

	/**
	 * A wrong U-Key signature is refused and leaves no session; an unknown U-Key gets no session; a
	 * session is handed out only to its own U-Key.
	 */
	@Test
	public void refusals() throws Exception {
		TassKmsJYJAPI jyj = jyj();
		KeyPair ukey = sm2();
		String ukeyId = id("ukey");
		String cert = jyj.generateUKeyCert(ukeyId, Base64.toBase64String(p10(ukey, "CN=" + ukeyId))).getuKeyCert();
		Agreement a = new Agreement(ukey);
		// The time string differs from the one that was signed, so the U-Key signature must not
		// verify.
		refused("does not verify", () -> jyj.authAgreementKey(ukeyId, cert, Base64.toBase64String(a.random),
				Base64.toBase64String(point(a.temp)), null, Base64.toBase64String(a.signature), "2024-05-01 08:00:01"));
		// The refused agreement must leave the U-Key with no session.
		refused("No session key", () -> jyj.UKeySessionKeyEncryption(ukeyId, Base64.toBase64String(DATA)));

		// An unregistered U-Key id must be refused.
		refused("not found", () -> jyj.getSessionKey(id("ukey"), id("session")));

		String sessionId = id("session");
		jyj.getSessionKey(ukeyId, sessionId);
		String other = id("ukey");
		jyj.generateUKeyCert(other, Base64.toBase64String(p10(sm2(), "CN=" + other)));
		// The session belongs to the first U-Key, so a second registered U-Key must not receive
		// it.
		refused("is not a session of device", () -> jyj.getSessionKey(other, sessionId));
	}
}
