/*
 * Stand-in for the KMS server, for the tests and the example: session keys between keys (jzzq/*),
 * computed with Crypto.java on the store in Keys.java. Written from what the client library sends
 * and reads. Binary fields are in the request's charset.
 *
 * jzzq/generateSessionKey {keyID, algorithm, algorithmParamter, publicKeyBlock, publicKeyID} ->
 *   {cipherKey1, cipherKey2}: a random session key of the symmetric algorithm and size named (SM1 or
 *   SM4 128, AES 128, 192 or 256; the request spells the size's field "algorithmParamter"), kept
 *   nowhere. cipherKey1 is the session key under the key keyID names (newest version, Enabled) as
 *   HnbdCommands.wrap puts it: SM2/NoPadding to an ECC key pair, RSA/ECB/PKCS1Padding to an RSA one,
 *   <ALG>/ECB/PKCS7Padding with a symmetric key. cipherKey2 is the session key under the public key
 *   of publicKeyBlock (X509Encode, or a plain SM2 point), else of the key pair publicKeyID names
 *   (SM2/NoPadding for ECC, RSA/ECB/PKCS1Padding for RSA); absent when neither is given.
 * jzzq/sessionCipherToCipher {sKeyID, sKeyVersion, sAlgorithm, sAlgorithmParameter, sessionKey,
 *   cipherText, cipherAlgorithm, cipherAlgorithmParameter, dKeyID, dAlgorithm, dAlgorithmParameter}
 *   -> {cipherText}: the session key is taken out of sessionKey (a cipherKey1) with the key sKeyID
 *   names (version sKeyVersion, else the newest) and the cipher sAlgorithm (a symmetric
 *   "ALG/MODE/PADDING" with IV sAlgorithmParameter, or SM2/RSA with the private key); cipherText is
 *   deciphered with it by cipherAlgorithm (symmetric, IV cipherAlgorithmParameter) and enciphered
 *   with the key dKeyID names (newest version) by dAlgorithm (symmetric with IV
 *   dAlgorithmParameter, or SM2/RSA to its public key). Both stored keys must be Enabled, and a
 *   symmetric key serves only its own algorithm.
 */
package stub.kms;

import java.security.GeneralSecurityException;
import java.security.PublicKey;

import org.bouncycastle.crypto.CryptoException;

import com.alibaba.fastjson.JSONObject;

import stub.kms.Keys.Key;
import stub.kms.Keys.Version;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * jzzq/generateSessionKey and jzzq/sessionCipherToCipher.
 */
class SessionKeyCommands {
	private final Keys keys;

	private SessionKeyCommands(Keys keys) {
		this.keys = keys;
	}

	/** Puts the jzzq commands into the stand-in's handler map. */
	static void register(KmsStandIn s) {
		SessionKeyCommands c = new SessionKeyCommands(s.keys);
		c.put(s, "jzzq/generateSessionKey", c::generateSessionKey);
		c.put(s, "jzzq/sessionCipherToCipher", c::sessionCipherToCipher);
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

	private Object generateSessionKey(Request r) throws Exception {
		String[] alg = Keys.canonical(r.need("algorithm"), r.body.getString("algorithmParamter"));
		if ("ECC".equals(alg[0]) || "RSA".equals(alg[0])) {
			throw new KmsError(20002, "a session key is a symmetric key, not " + alg[0]);
		}
		Key key = enabled(r.body.getJSONObject("keyID"));
		byte[] sessionKey = Crypto.random(Integer.parseInt(alg[1]) / 8);
		PublicKey to = null;
		JSONObject block = r.body.getJSONObject("publicKeyBlock");
		if (block != null) {
			to = Keys.publicOf(r, block, "SM2P256V1");
		} else if (r.body.getJSONObject("publicKeyID") != null) {
			to = enabled(r.body.getJSONObject("publicKeyID")).pair(null).getPublic();
		}
		String cipherKey2 = to == null ? null
				: r.encode(Crypto.encryptAsymmetric("RSA".equals(to.getAlgorithm()) ? "RSA/ECB/PKCS1Padding"
						: "SM2/NoPadding", to, sessionKey));
		return KmsStandIn.data("cipherKey1", r.encode(HnbdCommands.wrap(key, null, sessionKey)), "cipherKey2",
				cipherKey2);
	}

	private Object sessionCipherToCipher(Request r) throws Exception {
		Key source = enabled(r.body.getJSONObject("sKeyID"));
		Version version = source.version(r.body.getInteger("sKeyVersion"));
		byte[] sessionKey = decrypt(r, source, version, r.need("sAlgorithm"), "sAlgorithmParameter",
				r.decode(r.need("sessionKey")));
		byte[] plain = Crypto.decryptSymmetric(r.need("cipherAlgorithm"), sessionKey,
				r.bytes("cipherAlgorithmParameter"), r.decode(r.need("cipherText")));

		Key destination = enabled(r.body.getJSONObject("dKeyID"));
		Version newest = destination.version(null);
		String dAlgorithm = r.need("dAlgorithm");
		byte[] out;
		if (Crypto.isAsymmetricCipher(dAlgorithm)) {
			if (newest.pair == null) {
				throw new KmsError(20002, "key " + destination.uid + " is not a key pair");
			}
			out = Crypto.encryptAsymmetric(dAlgorithm, newest.pair.getPublic(), plain);
		} else {
			out = Crypto.encryptSymmetric(dAlgorithm, secret(destination, newest, dAlgorithm), r.bytes("dAlgorithmParameter"),
					plain);
		}
		return KmsStandIn.data("cipherText", r.encode(out));
	}

	/** Data deciphered with a stored key's version: symmetric (IV in ivField) or SM2/RSA. */
	private static byte[] decrypt(Request r, Key key, Version v, String algorithm, String ivField, byte[] data)
			throws Exception {
		if (Crypto.isAsymmetricCipher(algorithm)) {
			if (v.pair == null || v.pair.getPrivate() == null) {
				throw new KmsError(20002, "key " + key.uid + " has no private key");
			}
			return Crypto.decryptAsymmetric(algorithm, v.pair.getPrivate(), data);
		}
		return Crypto.decryptSymmetric(algorithm, secret(key, v, algorithm), r.bytes(ivField), data);
	}

	/** The symmetric material of a version, for a cipher of the key's own algorithm. */
	private static byte[] secret(Key key, Version v, String algorithm) throws KmsError {
		String cipher = algorithm.trim().toUpperCase().split("/")[0];
		if (v.secret == null || !cipher.equals(key.algorithm)) {
			throw new KmsError(20002, "key " + key.uid + " is an " + key.algorithm + " key, not " + cipher);
		}
		return v.secret;
	}

	private Key enabled(JSONObject aki) throws KmsError {
		Key key = keys.find(aki);
		key.checkEnabled();
		return key;
	}
}
