/*
 * Stand-in for the KMS server, for the tests and the example: the cipher commands (cipher/encrypt,
 * decrypt, batchEncrypt, batchDecrypt, sign, verify, digest and the multi-part *Init, *Update and
 * *Final), computed with Crypto.java. Written from what the client library sends and reads.
 *
 * Binary fields (plaintext, ciphertext, message, signature, algorithmParameter, key material) are
 * in the request's charset. The key comes from the store (keyID, and keyVersion where given, else
 * the newest version; the key must be Enabled) or from the request's keyBlock. A DistributeBlock
 * with material derives the working symmetric key (Crypto.distribute), for both directions alike.
 * algorithmParameter is the IV of a symmetric cipher, the user id of SM3withSM2, and for an SM3
 * digest an uncompressed SM2 public key (04 || x || y) followed by the user id, which makes the
 * digest SM3(Z || message). cipherType and signType "General" and "Tass" share one format. Usage
 * masks are not read: the client defines no meaning for their bits.
 *
 * A multi-part context is a random handle to the state kept here between the calls; each update
 * carries at most 4096 decoded bytes.
 */
package stub.kms;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.util.encoders.Hex;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stub.kms.Keys.Key;
import stub.kms.Keys.Version;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * Encrypt, decrypt, sign, verify, HMAC and digest, in one call or in parts.
 */
class CipherCommands {
	private static final int MAX_PART = 4096;
	private final Keys keys;
	/** The multi-part operations under way, by context handle. */
	private final Map<String, Part> parts = new ConcurrentHashMap<String, Part>();

	private CipherCommands(Keys keys) {
		this.keys = keys;
	}

	/** Puts the cipher commands into the stand-in's handler map. */
	static void register(KmsStandIn s) {
		CipherCommands c = new CipherCommands(s.keys);
		put(s, "cipher/encrypt", r -> {
			Material m = c.material(r);
			return KmsStandIn.data("ciphertext", r.encode(c.cipher(r, m, true, r.bytes("plaintext"))), "keyVersion",
					m.version);
		});
		put(s, "cipher/decrypt", r -> KmsStandIn.data("plaintext",
				r.encode(c.cipher(r, c.material(r), false, r.bytes("ciphertext")))));
		put(s, "cipher/batchEncrypt", r -> KmsStandIn.data("ciphertextList", c.batch(r, true, "plaintextList")));
		put(s, "cipher/batchDecrypt", r -> KmsStandIn.data("plaintextList", c.batch(r, false, "ciphertextList")));
		put(s, "cipher/sign", r -> {
			Material m = c.material(r);
			Crypto.Signer signer = c.signer(r, m, true);
			signer.update(need(r, "message"));
			return KmsStandIn.data("signature", r.encode(signer.sign()), "keyVersion", m.version);
		});
		put(s, "cipher/verify", r -> {
			Crypto.Signer signer = c.signer(r, c.material(r), false);
			signer.update(need(r, "message"));
			return KmsStandIn.data("verifyResult", signer.verify(need(r, "signature")));
		});
		put(s, "cipher/digest", r -> {
			MessageDigest d = digest(r);
			return KmsStandIn.data("digest", r.encode(d.digest(need(r, "message"))));
		});

		put(s, "cipher/encryptInit", r -> c.cipherInit(r, true));
		put(s, "cipher/encryptUpdate", r -> c.cipherUpdate(r, true));
		put(s, "cipher/encryptFinal", r -> c.cipherFinal(r, true));
		put(s, "cipher/decryptInit", r -> c.cipherInit(r, false));
		put(s, "cipher/decryptUpdate", r -> c.cipherUpdate(r, false));
		put(s, "cipher/decryptFinal", r -> c.cipherFinal(r, false));
		put(s, "cipher/signInit", r -> c.signInit(r, "sign"));
		put(s, "cipher/signUpdate", r -> c.signUpdate(r, "sign"));
		put(s, "cipher/signFinal", r -> {
			Crypto.Signer signer = (Crypto.Signer) c.part(r, "sign", true).state;
			return KmsStandIn.data("signature", r.encode(signer.sign()));
		});
		put(s, "cipher/verifyInit", r -> c.signInit(r, "verify"));
		put(s, "cipher/verifyUpdate", r -> c.signUpdate(r, "verify"));
		put(s, "cipher/verifyFinal", r -> {
			Crypto.Signer signer = (Crypto.Signer) c.part(r, "verify", true).state;
			return KmsStandIn.data("verifyResult", signer.verify(need(r, "signature")));
		});
		put(s, "cipher/digestInit", r -> KmsStandIn.data("context", c.open(new Part("digest", digest(r)))));
		put(s, "cipher/digestUpdate", r -> {
			Part p = c.part(r, "digest", false);
			((MessageDigest) p.state).update(chunk(r, "message"));
			return KmsStandIn.data("context", p.handle);
		});
		put(s, "cipher/digestFinal", r -> KmsStandIn.data("digest",
				r.encode(((MessageDigest) c.part(r, "digest", true).state).digest())));
	}

	/** A failure of the computation itself (a bad padding, a wrong key) is answered with code 30002. */
	private static void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			try {
				return h.handle(r);
			} catch (GeneralSecurityException | CryptoException e) {
				throw new KmsError(30002, name + " failed: " + e.getMessage());
			}
		});
	}

	/** The key of a request: a stored key's version, or the keyBlock the request carries. */
	private static final class Material {
		/** null for a key that came in the request. */
		Integer version;
		/** The stored key's algorithm (SM1|SM4|AES|ECC|RSA); null for a keyBlock. */
		String algorithm;
		byte[] secret;
		KeyPair pair;
		JSONObject block;
	}

	private Material material(Request r) throws KmsError {
		Material m = new Material();
		JSONObject id = r.body.getJSONObject("keyID");
		if (id != null && (!isEmpty(id.getString("keyUID")) || !isEmpty(id.getString("keyAlias")))) {
			synchronized (keys) {
				Key k = keys.find(id);
				k.checkEnabled();
				Version v = k.version(r.body.getInteger("keyVersion"));
				m.version = v.number;
				m.algorithm = k.algorithm;
				m.secret = v.secret;
				m.pair = v.pair;
			}
		} else {
			m.block = r.body.getJSONObject("keyBlock");
			if (m.block == null) {
				throw new KmsError(10001, "keyID or keyBlock is missing");
			}
		}
		return m;
	}

	/**
	 * The symmetric key for a cipher (SM1|SM4|AES) or, with a null cipher, for an HMAC, after the
	 * distribution the request asks for.
	 */
	private byte[] secret(Request r, Material m, String cipher) throws Exception {
		byte[] key;
		String algorithm;
		if (m.block == null) {
			if (m.secret == null) {
				throw new KmsError(20002, "the key is not a symmetric key");
			}
			if (cipher != null && !cipher.equals(m.algorithm)) {
				throw new KmsError(20002, "the key is an " + m.algorithm + " key, not " + cipher);
			}
			key = m.secret;
			algorithm = m.algorithm;
		} else {
			key = Keys.secretOf(r, m.block);
			algorithm = cipher != null ? cipher : key.length == 16 ? "SM4" : "AES";
		}
		String material = distribution(r);
		return material == null ? key : Crypto.distribute(algorithm, key, r.decode(material));
	}

	private PublicKey publicKey(Request r, Material m, String algorithm) throws Exception {
		if (distribution(r) != null) {
			throw new KmsError(20002, "a key pair is not distributed");
		}
		if (m.block != null) {
			return Keys.publicOf(r, m.block, sm2(algorithm) ? "SM2P256V1" : null);
		}
		if (m.pair == null) {
			throw new KmsError(20002, "the key is not a key pair");
		}
		return m.pair.getPublic();
	}

	private PrivateKey privateKey(Request r, Material m, String algorithm) throws Exception {
		if (distribution(r) != null) {
			throw new KmsError(20002, "a key pair is not distributed");
		}
		if (m.block != null) {
			return Keys.privateOf(r, m.block, sm2(algorithm) ? "SM2P256V1" : null);
		}
		if (m.pair == null) {
			throw new KmsError(20002, "the key is not a key pair");
		}
		return m.pair.getPrivate();
	}

	/** The material of the DistributeBlock (batch requests spell its field "distributeParamter"). */
	private static String distribution(Request r) {
		JSONObject d = r.body.getJSONObject("distributeParameter");
		if (d == null) {
			d = r.body.getJSONObject("distributeParamter");
		}
		return d == null ? null : d.getString("material");
	}

	/** One encryption or decryption, symmetric (IV in algorithmParameter) or SM2/RSA. */
	private byte[] cipher(Request r, Material m, boolean encrypt, byte[] data) throws Exception {
		String algorithm = r.need("algorithm");
		if (data == null) {
			throw new KmsError(10001, (encrypt ? "plaintext" : "ciphertext") + " is missing");
		}
		if (Crypto.isAsymmetricCipher(algorithm)) {
			return encrypt ? Crypto.encryptAsymmetric(algorithm, publicKey(r, m, algorithm), data)
					: Crypto.decryptAsymmetric(algorithm, privateKey(r, m, algorithm), data);
		}
		return symmetric(r, m, encrypt).doFinal(data);
	}

	private Cipher symmetric(Request r, Material m, boolean encrypt) throws Exception {
		String algorithm = r.need("algorithm");
		byte[] key = secret(r, m, cipherOf(algorithm));
		return Crypto.symmetric(algorithm, encrypt, key, r.bytes("algorithmParameter"));
	}

	private List<String> batch(Request r, boolean encrypt, String field) throws Exception {
		JSONArray in = r.body.getJSONArray(field);
		if (in == null || in.isEmpty()) {
			throw new KmsError(10001, field + " is missing");
		}
		Material m = material(r);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < in.size(); i++) {
			out.add(r.encode(cipher(r, m, encrypt, r.decode(in.getString(i)))));
		}
		return out;
	}

	/** A signer (sign) or verifier (verify) for the request's algorithm and key. */
	private Crypto.Signer signer(Request r, Material m, boolean sign) throws Exception {
		String algorithm = r.need("algorithm");
		if (Crypto.isHmac(algorithm)) {
			return Crypto.signer(algorithm, new SecretKeySpec(secret(r, m, null), "HMAC"), null);
		}
		byte[] userId = sm2(algorithm) ? r.bytes("algorithmParameter") : null;
		return Crypto.signer(algorithm, sign ? privateKey(r, m, algorithm) : publicKey(r, m, algorithm), userId);
	}

	/** The digest of the request's algorithm, started with Z for an SM3 with a public key and id. */
	private static MessageDigest digest(Request r) throws Exception {
		MessageDigest d = Crypto.digest(r.need("algorithm"));
		byte[] parameter = r.bytes("algorithmParameter");
		if (parameter != null && parameter.length > 0) {
			if (!"SM3".equalsIgnoreCase(r.need("algorithm").trim()) || parameter.length < 65 || parameter[0] != 4) {
				throw new KmsError(10001, "algorithmParameter is an SM2 public key (04 || x || y) and a user id, for SM3");
			}
			byte[] point = Arrays.copyOf(parameter, 65);
			byte[] id = Arrays.copyOfRange(parameter, 65, parameter.length);
			JSONObject block = KmsStandIn.data("keyFormat", "plain", "keyMaterial", r.encode(point));
			d.update(Crypto.sm2Z(Keys.publicOf(r, block, "SM2P256V1"), id.length == 0 ? null : id));
		}
		return d;
	}

	private Object cipherInit(Request r, boolean encrypt) throws Exception {
		if (Crypto.isAsymmetricCipher(r.need("algorithm"))) {
			throw new KmsError(30001, "SM2 and RSA are not computed in parts");
		}
		Material m = material(r);
		String handle = open(new Part(encrypt ? "encrypt" : "decrypt", symmetric(r, m, encrypt)));
		return encrypt ? KmsStandIn.data("context", handle, "keyVersion", m.version) : KmsStandIn.data("context", handle);
	}

	private Object cipherUpdate(Request r, boolean encrypt) throws Exception {
		Part p = part(r, encrypt ? "encrypt" : "decrypt", false);
		byte[] out = ((Cipher) p.state).update(chunk(r, encrypt ? "plaintext" : "ciphertext"));
		return KmsStandIn.data("context", p.handle, encrypt ? "ciphertext" : "plaintext",
				r.encode(out == null ? new byte[0] : out));
	}

	private Object cipherFinal(Request r, boolean encrypt) throws Exception {
		byte[] out = ((Cipher) part(r, encrypt ? "encrypt" : "decrypt", true).state).doFinal();
		return KmsStandIn.data(encrypt ? "ciphertext" : "plaintext", r.encode(out));
	}

	private Object signInit(Request r, String operation) throws Exception {
		Material m = material(r);
		String handle = open(new Part(operation, signer(r, m, operation.equals("sign"))));
		return operation.equals("sign") ? KmsStandIn.data("context", handle, "keyVersion", m.version)
				: KmsStandIn.data("context", handle);
	}

	private Object signUpdate(Request r, String operation) throws Exception {
		Part p = part(r, operation, false);
		((Crypto.Signer) p.state).update(chunk(r, "message"));
		return KmsStandIn.data("context", p.handle);
	}

	/** One multi-part operation: what it is and its running state. */
	private static final class Part {
		final String operation;
		final Object state;
		String handle;

		Part(String operation, Object state) {
			this.operation = operation;
			this.state = state;
		}
	}

	private String open(Part p) {
		p.handle = Hex.toHexString(Crypto.random(16));
		parts.put(p.handle, p);
		return p.handle;
	}

	/** The part a request's context names; the last step ends it. */
	private Part part(Request r, String operation, boolean last) throws KmsError {
		String handle = r.need("context");
		Part p = parts.get(handle);
		if (p == null || !p.operation.equals(operation)) {
			throw new KmsError(30003, "context " + handle + " is not a " + operation + " under way");
		}
		if (last) {
			parts.remove(handle);
		}
		return p;
	}

	/** One update's data: at most 4096 decoded bytes. */
	private static byte[] chunk(Request r, String field) throws KmsError {
		byte[] b = need(r, field);
		if (b.length > MAX_PART) {
			throw new KmsError(10001, field + " is " + b.length + " bytes, more than " + MAX_PART + " in one update");
		}
		return b;
	}

	private static byte[] need(Request r, String field) throws KmsError {
		return r.decode(r.need(field));
	}

	/** SM1, SM4 or AES: the cipher of a symmetric algorithm name. */
	private static String cipherOf(String algorithm) {
		return algorithm.trim().toUpperCase().split("/")[0];
	}

	private static boolean sm2(String algorithm) {
		return algorithm.trim().toUpperCase().contains("SM2");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
