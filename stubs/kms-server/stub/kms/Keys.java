/*
 * Stand-in for the KMS server, for the tests and the example: the key store it keeps in memory.
 * Written from what the client library sends and reads; real keys through BouncyCastle and the JDK.
 *
 * SM1 is a classified cipher that no served package implements: the stand-in makes SM1 keys as
 * 128-bit keys and computes every SM1 request with SM4 in its place.
 *
 * The store's API, for the command groups (key/*, cipher/*, cert/*, hnbd/* ...):
 *   KmsStandIn.keys                      the store of one stand-in; hold its lock (synchronized (keys))
 *                                        while you read or change keys (KeyCommands' handlers do).
 *   Key find(JSONObject aki)             the key an AKI {keyUID, keyAlias} names (keyUID first, else
 *                                        keyAlias); KmsError 20001 when absent or deleted.
 *   Key find(String uidOrAlias)          the same by a UID or an alias.
 *   boolean exists(String uidOrAlias)    whether a live key has this UID or alias.
 *   List<Key> all()                      the live keys in index order.
 *   Key                                  uid, index, alias, algorithm (SM1|SM4|AES|ECC|RSA), parameter
 *                                        (128|192|256, SM2P256V1|SECP256R1|SECP384R1|BRAINPOOLP256R1|
 *                                        FRP256V1, "bits&exponent"), usageMask (symmetric key or private
 *                                        half), publicKeyUsageMask, status (Not Enabled|Enabled|Disabled|
 *                                        Pending|Archived|DeletionPending), enableTime, disableTime,
 *                                        rotation, rotateCycle, origin (EKMS|EXTERNAL), versions.
 *     boolean symmetric()                SM1, SM4 or AES.
 *     Version version(Integer v)         version v, or the newest for null; KmsError 20001 when absent.
 *     byte[] secret(Integer v)           the symmetric material of version v (null: the newest).
 *     KeyPair pair(Integer v)            the key pair of version v (null: the newest).
 *     void checkEnabled()                KmsError 20004 unless the status is Enabled.
 *   Version                              number (1, 2, ...), createDate, secret or pair.
 * Helpers for keys that come in a request (KeyBlock {keyFormat, keyMaterial}, material in the
 * request's charset):
 *   byte[] secretOf(Request r, JSONObject block)                plain, or components joined with "&"
 *                                                               (XORed together).
 *   PrivateKey privateOf(Request r, JSONObject block, String parameter)   pkcs8Encode, or plain d of
 *                                                               the curve the parameter names.
 *   PublicKey publicOf(Request r, JSONObject block, String parameter)     X509Encode, or plain point.
 *   String cipherName(String algorithm)  the JCE name to compute a symmetric key's algorithm with
 *                                        ("SM4" for SM1 and SM4, "AES").
 *   String curve(String parameter)       the BouncyCastle curve name of an ECC parameter, or null.
 * Usage masks are kept as sent and shown in the metadata; their bits are not read.
 */
package stub.kms;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;

import com.alibaba.fastjson.JSONObject;

import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * The keys of one stand-in, by UID, in the order they were made.
 */
public class Keys {
	static final String[] STATUSES = { "Not Enabled", "Enabled", "Disabled", "Pending", "Archived", "DeletionPending" };
	private static final String[][] CURVES = { { "SM2P256V1", "sm2p256v1" }, { "SECP256R1", "secp256r1" },
			{ "SECP384R1", "secp384r1" }, { "BRAINPOOLP256R1", "brainpoolP256r1" }, { "FRP256V1", "FRP256v1" } };

	private final Map<String, Key> keys = new LinkedHashMap<String, Key>();
	private int lastIndex;

	/** One key: its metadata and its versions. */
	public static class Key {
		public final String uid;
		public final int index;
		public String alias;
		public final String algorithm;
		public final String parameter;
		public String usageMask;
		public String publicKeyUsageMask;
		public String status;
		public String enableTime;
		public String disableTime;
		public boolean rotation;
		public Integer rotateCycle;
		public final String origin;
		/** The status to go back to when a scheduled deletion is cancelled, and the deletion date. */
		String statusBeforeDeletion;
		String deletionTime;
		public final List<Version> versions = new ArrayList<Version>();

		Key(String uid, int index, String algorithm, String parameter, String origin) {
			this.uid = uid;
			this.index = index;
			this.algorithm = algorithm;
			this.parameter = parameter;
			this.origin = origin;
		}

		public boolean symmetric() {
			return !"ECC".equals(algorithm) && !"RSA".equals(algorithm);
		}

		public Version version(Integer v) throws KmsError {
			if (v == null) {
				return versions.get(versions.size() - 1);
			}
			for (Version version : versions) {
				if (version.number == v) {
					return version;
				}
			}
			throw new KmsError(20001, "key " + uid + " has no version " + v);
		}

		public byte[] secret(Integer v) throws KmsError {
			if (!symmetric()) {
				throw new KmsError(20002, "key " + uid + " is not a symmetric key");
			}
			return version(v).secret;
		}

		public KeyPair pair(Integer v) throws KmsError {
			if (symmetric()) {
				throw new KmsError(20002, "key " + uid + " is not a key pair");
			}
			return version(v).pair;
		}

		public void checkEnabled() throws KmsError {
			if (!"Enabled".equals(status)) {
				throw new KmsError(20004, "key " + uid + " is " + status);
			}
		}
	}

	/** One version of a key: real material and its creation date. */
	public static class Version {
		public final int number;
		public final String createDate;
		public final byte[] secret;
		public final KeyPair pair;

		Version(int number, byte[] secret, KeyPair pair) {
			this.number = number;
			this.createDate = now(0);
			this.secret = secret;
			this.pair = pair;
		}
	}

	public synchronized Key find(JSONObject aki) throws KmsError {
		if (aki == null) {
			throw new KmsError(10001, "keyID is missing");
		}
		String uid = aki.getString("keyUID");
		return find(uid != null && !uid.isEmpty() ? uid : aki.getString("keyAlias"));
	}

	public synchronized Key find(String uidOrAlias) throws KmsError {
		Key key = uidOrAlias == null ? null : keys.get(uidOrAlias);
		if (key == null && uidOrAlias != null) {
			key = byAlias(uidOrAlias);
		}
		if (key == null) {
			throw new KmsError(20001, "key " + uidOrAlias + " not found");
		}
		return key;
	}

	public synchronized List<Key> all() {
		return new ArrayList<Key>(keys.values());
	}

	synchronized boolean exists(String uidOrAlias) {
		return keys.containsKey(uidOrAlias) || byAlias(uidOrAlias) != null;
	}

	Key byAlias(String alias) {
		for (Key key : keys.values()) {
			if (alias.equals(key.alias)) {
				return key;
			}
		}
		return null;
	}

	/** A new key with real material for the algorithm and parameter (already canonical). */
	synchronized Key create(String uid, String alias, String algorithm, String parameter, String origin)
			throws Exception {
		Key key = add(uid, alias, algorithm, parameter, origin);
		addVersion(key);
		return key;
	}

	/** A new key with no version yet (the caller adds the imported material). */
	synchronized Key add(String uid, String alias, String algorithm, String parameter, String origin)
			throws KmsError {
		if (uid == null || uid.isEmpty()) {
			uid = UUID.randomUUID().toString().replace("-", "");
		}
		if (exists(uid)) {
			throw new KmsError(20005, "key " + uid + " exists");
		}
		if (alias != null && exists(alias)) {
			throw new KmsError(20005, "alias " + alias + " is in use");
		}
		Key key = new Key(uid, ++lastIndex, algorithm, parameter, origin);
		key.alias = alias;
		keys.put(uid, key);
		return key;
	}

	synchronized void remove(Key key) {
		keys.remove(key.uid);
	}

	/** Adds a version with freshly generated material. */
	static Version addVersion(Key key) throws Exception {
		Version v;
		if (key.symmetric()) {
			KeyGenerator g = KeyGenerator.getInstance(cipherName(key.algorithm), KmsStandIn.BC);
			g.init(Integer.parseInt(key.parameter), Crypto.RANDOM);
			v = new Version(key.versions.size() + 1, g.generateKey().getEncoded(), null);
		} else {
			v = new Version(key.versions.size() + 1, null, generatePair(key.algorithm, key.parameter));
		}
		key.versions.add(v);
		return v;
	}

	static void addVersion(Key key, byte[] secret, KeyPair pair) {
		key.versions.add(new Version(key.versions.size() + 1, secret, pair));
	}

	private static KeyPair generatePair(String algorithm, String parameter) throws Exception {
		if ("RSA".equals(algorithm)) {
			String[] p = parameter.split("&");
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", KmsStandIn.BC);
			g.initialize(new RSAKeyGenParameterSpec(Integer.parseInt(p[0]), new BigInteger(p[1])), Crypto.RANDOM);
			return g.generateKeyPair();
		}
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", KmsStandIn.BC);
		g.initialize(new ECGenParameterSpec(curve(parameter)), Crypto.RANDOM);
		return g.generateKeyPair();
	}

	/**
	 * The algorithm and parameter in the spellings the client reads (parameter null: the usual
	 * default); KmsError 20002 for what the stand-in can't serve.
	 */
	static String[] canonical(String algorithm, String parameter) throws KmsError {
		String a = algorithm == null ? "" : algorithm.trim().toUpperCase();
		String p = parameter == null || parameter.trim().isEmpty() ? null : parameter.trim().toUpperCase();
		if ("SM1".equals(a) || "SM4".equals(a)) {
			p = p == null ? "128" : p;
			if ("128".equals(p)) {
				return new String[] { a, p };
			}
		} else if ("AES".equals(a)) {
			p = p == null ? "128" : p;
			if ("128".equals(p) || "192".equals(p) || "256".equals(p)) {
				return new String[] { a, p };
			}
		} else if ("ECC".equals(a)) {
			p = p == null ? "SM2P256V1" : p;
			if (curve(p) != null) {
				return new String[] { a, p };
			}
		} else if ("RSA".equals(a)) {
			p = p == null ? "2048&65537" : p;
			String[] f = p.split("&");
			try {
				int bits = Integer.parseInt(f[0].trim());
				int e = Integer.parseInt(f[1].trim());
				if (f.length == 2 && bits >= 1024 && bits <= 4096 && bits % 8 == 0 && (e == 3 || e == 65537)) {
					return new String[] { a, bits + "&" + e };
				}
			} catch (RuntimeException ex) {
				// not a "bits&exponent" parameter
			}
		} else {
			throw new KmsError(20002, "algorithm " + algorithm + " is not supported");
		}
		throw new KmsError(20002, "algorithm parameter " + parameter + " is not supported for " + a);
	}

	/** The canonical status for a status sent in any case; KmsError 20002 for others. */
	static String status(String status) throws KmsError {
		for (String s : STATUSES) {
			if (s.equalsIgnoreCase(status)) {
				return s;
			}
		}
		throw new KmsError(20002, "key status " + status + " is not supported");
	}

	public static String cipherName(String algorithm) {
		return "AES".equals(algorithm) ? "AES" : "SM4";
	}

	public static String curve(String parameter) {
		for (String[] c : CURVES) {
			if (c[0].equalsIgnoreCase(parameter)) {
				return c[1];
			}
		}
		return null;
	}

	/** The ECC parameter of a public key, or null for a curve the stand-in does not serve. */
	static String curveOf(PublicKey key) {
		org.bouncycastle.jce.spec.ECParameterSpec s = ((ECPublicKey) key).getParameters();
		for (String[] c : CURVES) {
			ECNamedCurveParameterSpec n = ECNamedCurveTable.getParameterSpec(c[1]);
			if (n.getCurve().equals(s.getCurve()) && n.getG().equals(s.getG())) {
				return c[0];
			}
		}
		return null;
	}

	/** The parameter a public key has (its curve, or "bits&exponent"). */
	static String parameterOf(PublicKey key) {
		if (key instanceof RSAPublicKey) {
			RSAPublicKey k = (RSAPublicKey) key;
			return k.getModulus().bitLength() + "&" + k.getPublicExponent();
		}
		return curveOf(key);
	}

	/** True when the private key belongs to the public key. */
	static boolean matches(PrivateKey priv, PublicKey pub) {
		if (priv instanceof ECPrivateKey && pub instanceof ECPublicKey) {
			ECPublicKey q = (ECPublicKey) pub;
			return q.getParameters().getG().multiply(((ECPrivateKey) priv).getD()).normalize()
					.equals(q.getQ().normalize());
		}
		if (priv instanceof RSAPrivateCrtKey && pub instanceof RSAPublicKey) {
			RSAPrivateCrtKey k = (RSAPrivateCrtKey) priv;
			RSAPublicKey p = (RSAPublicKey) pub;
			return k.getModulus().equals(p.getModulus()) && k.getPublicExponent().equals(p.getPublicExponent());
		}
		return false;
	}

	public static byte[] secretOf(Request r, JSONObject block) throws KmsError {
		String material = need(block, "keyMaterial");
		String format = need(block, "keyFormat");
		if ("plain".equalsIgnoreCase(format)) {
			return r.decode(material);
		}
		if (!"components".equalsIgnoreCase(format)) {
			throw new KmsError(20003, "keyFormat " + format + " does not hold a symmetric key");
		}
		byte[] key = null;
		for (String part : material.split("&")) {
			byte[] c = r.decode(part);
			if (key != null && key.length != c.length) {
				throw new KmsError(20003, "key components differ in length");
			}
			if (key == null) {
				key = c;
			} else {
				for (int i = 0; i < c.length; i++) {
					key[i] ^= c[i];
				}
			}
		}
		return key;
	}

	public static PrivateKey privateOf(Request r, JSONObject block, String parameter) throws Exception {
		String format = need(block, "keyFormat");
		byte[] material = r.decode(need(block, "keyMaterial"));
		if ("pkcs8Encode".equalsIgnoreCase(format)) {
			try {
				return KeyFactory.getInstance("RSA", KmsStandIn.BC).generatePrivate(new PKCS8EncodedKeySpec(material));
			} catch (Exception notRsa) {
				return KeyFactory.getInstance("EC", KmsStandIn.BC).generatePrivate(new PKCS8EncodedKeySpec(material));
			}
		}
		if ("plain".equalsIgnoreCase(format) && curve(parameter) != null) {
			ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec(curve(parameter));
			return KeyFactory.getInstance("EC", KmsStandIn.BC)
					.generatePrivate(new ECPrivateKeySpec(new BigInteger(1, material), spec));
		}
		throw new KmsError(20003, "keyFormat " + format + " does not hold a private key");
	}

	public static PublicKey publicOf(Request r, JSONObject block, String parameter) throws Exception {
		String format = need(block, "keyFormat");
		byte[] material = r.decode(need(block, "keyMaterial"));
		if ("X509Encode".equalsIgnoreCase(format)) {
			try {
				return KeyFactory.getInstance("RSA", KmsStandIn.BC).generatePublic(new X509EncodedKeySpec(material));
			} catch (Exception notRsa) {
				return KeyFactory.getInstance("EC", KmsStandIn.BC).generatePublic(new X509EncodedKeySpec(material));
			}
		}
		if ("plain".equalsIgnoreCase(format) && curve(parameter) != null) {
			ECNamedCurveParameterSpec spec = ECNamedCurveTable.getParameterSpec(curve(parameter));
			if (material.length % 2 == 0) {
				material = concat(new byte[] { 4 }, material);
			}
			return KeyFactory.getInstance("EC", KmsStandIn.BC)
					.generatePublic(new ECPublicKeySpec(spec.getCurve().decodePoint(material), spec));
		}
		throw new KmsError(20003, "keyFormat " + format + " does not hold a public key");
	}

	/** The check value of a symmetric key: the first 8 bytes of a zero block enciphered with it. */
	static byte[] checkValue(String algorithm, byte[] secret) throws Exception {
		String name = cipherName(algorithm);
		Cipher c = Cipher.getInstance(name + "/ECB/NoPadding", KmsStandIn.BC);
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, name));
		return Arrays.copyOf(c.doFinal(new byte[16]), 8);
	}

	/** Now plus some days, as the metadata shows dates. */
	static String now(int days) {
		return LocalDateTime.now().plusDays(days).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	private static String need(JSONObject block, String field) throws KmsError {
		String v = block == null ? null : block.getString(field);
		if (v == null) {
			throw new KmsError(10001, "keyBlock." + field + " is missing");
		}
		return v;
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
