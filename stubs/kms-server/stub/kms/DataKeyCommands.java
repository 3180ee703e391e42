/*
 * Stand-in for the KMS server, for the tests and the example: data keys under a master key, feature
 * codes, and keys exported under a caller's key. Computed with Crypto.java on the store in Keys.java.
 * Written from what the client library sends and reads.
 *
 * Binary fields are in the request's charset; a key block ({keyFormat, keyMaterial}) as Keys reads it.
 * key/genRandomCipherKey {keyLen, cmkKeyID, pubKey, algorithm} -> {cmkEncCipher, pubkeyEncCipher}:
 *   a random data key of keyLen bytes (16, 24 or 32; 128, 192 or 256 are read as bits), under the
 *   symmetric master key cmkKeyID and under the caller's public key with the asymmetric cipher
 *   algorithm names ("RSA/ECB/PKCS1Padding", "SM2/NoPadding" ...). cmkEncCipher is the DER
 *   SEQUENCE { UTF8String keyUID, INTEGER keyVersion, OCTET STRING iv, OCTET STRING cipher } with
 *   cipher = <master key's algorithm>/CBC/PKCS7Padding of the data key, so it names its master key.
 * key/transRandomCipherKey {cmkEncCipher, protectKey, algorithm} -> {pubkeyEncCipher}: the data key
 *   of cmkEncCipher, under the public key protectKey.
 * cipher/featureCode {keyID, hmacAlgorithm, rule, plaintext} -> {featureCode}: the Hmac* named, with
 *   the symmetric key keyID, over the rule's UTF-8 bytes followed by the plaintext (a rule keeps the
 *   codes of one purpose apart from another's).
 * key/generateSymKey {keyID, algorithm, algorithmParameter, usageMask, extractable} -> {keyUID, cv}:
 *   an Enabled symmetric key with the UID/alias keyID gives; cv is its check value (as in the
 *   metadata). Only a key made here with extractable true may leave through exportSymKeyInfo.
 * key/exportSymKeyInfo {keyID, protectKey, algorithm} -> {keyCipher}: the key's material under
 *   protectKey: a public key for "SM2/..." and "RSA/..." algorithms, else a symmetric key block with
 *   a symmetric "ALG/ECB/PADDING".
 * key/exportAsymKeyInfo {keyID, keyVersion, publicKey} -> {asymKeyInfoList, keyEvp}: a digital
 *   envelope for the caller's public key. keyEvp is a random 16-byte SM4 key under that key (RSA:
 *   RSA/ECB/PKCS1Padding, EC: SM2/NoPadding, C1C3C2); each version (keyVersion, or all) gives
 *   {keyVersion, publicKey (X.509 DER), privateKey (PKCS#8 DER under the SM4 key, SM4/ECB/PKCS7Padding)}.
 */
package stub.kms;

import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.util.Arrays;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stub.kms.Keys.Key;
import stub.kms.Keys.Version;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * key/genRandomCipherKey, key/transRandomCipherKey, cipher/featureCode, key/generateSymKey,
 * key/exportSymKeyInfo and key/exportAsymKeyInfo.
 */
class DataKeyCommands {
	static final int REFUSED = 20002;

	private final Keys keys;
	/** UIDs of the keys key/generateSymKey made with extractable true. */
	private final Set<String> extractable = new HashSet<String>();

	private DataKeyCommands(Keys keys) {
		this.keys = keys;
	}

	/** Puts the commands into the stand-in's map. */
	static void register(KmsStandIn s) {
		DataKeyCommands c = new DataKeyCommands(s.keys);
		c.put(s, "key/genRandomCipherKey", c::genRandomCipherKey);
		c.put(s, "key/transRandomCipherKey", c::transRandomCipherKey);
		c.put(s, "cipher/featureCode", c::featureCode);
		c.put(s, "key/generateSymKey", c::generateSymKey);
		c.put(s, "key/exportSymKeyInfo", c::exportSymKeyInfo);
		c.put(s, "key/exportAsymKeyInfo", c::exportAsymKeyInfo);
	}

	private void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			synchronized (keys) {
				return h.handle(r);
			}
		});
	}

	private Object genRandomCipherKey(Request r) throws Exception {
		Integer keyLen = r.body.getInteger("keyLen");
		int bytes = keyLen == null ? 0 : keyLen == 128 || keyLen == 192 || keyLen == 256 ? keyLen / 8 : keyLen;
		if (bytes != 16 && bytes != 24 && bytes != 32) {
			throw new KmsError(10001, "keyLen must be 16, 24 or 32 bytes (128, 192 or 256 bits)");
		}
		Key cmk = symmetricKey(r.body.getJSONObject("cmkKeyID"));
		Version v = cmk.version(null);
		byte[] dek = Crypto.random(bytes);
		byte[] iv = Crypto.random(16);
		byte[] cipher = Crypto.encryptSymmetric(cmk.algorithm + "/CBC/PKCS7Padding", v.secret, iv, dek);
		byte[] wrapped = new DERSequence(new ASN1Encodable[] { new DERUTF8String(cmk.uid),
				new ASN1Integer(v.number), new DEROctetString(iv), new DEROctetString(cipher) }).getEncoded();
		return KmsStandIn.data("cmkEncCipher", r.encode(wrapped), "pubkeyEncCipher",
				r.encode(underPublicKey(r, r.body.getJSONObject("pubKey"), dek)));
	}

	private Object transRandomCipherKey(Request r) throws Exception {
		ASN1Sequence s;
		String uid;
		int version;
		byte[] iv;
		byte[] cipher;
		try {
			s = ASN1Sequence.getInstance(r.decode(r.need("cmkEncCipher")));
			uid = ASN1UTF8String.getInstance(s.getObjectAt(0)).getString();
			version = ASN1Integer.getInstance(s.getObjectAt(1)).intValueExact();
			iv = ASN1OctetString.getInstance(s.getObjectAt(2)).getOctets();
			cipher = ASN1OctetString.getInstance(s.getObjectAt(3)).getOctets();
		} catch (RuntimeException e) {
			throw new KmsError(REFUSED, "cmkEncCipher is not a data key from key/genRandomCipherKey");
		}
		Key cmk = symmetricKey(KmsStandIn.data("keyUID", uid));
		byte[] dek = Crypto.decryptSymmetric(cmk.algorithm + "/CBC/PKCS7Padding", cmk.secret(version), iv, cipher);
		return KmsStandIn.data("pubkeyEncCipher", r.encode(underPublicKey(r, r.body.getJSONObject("protectKey"), dek)));
	}

	private Object featureCode(Request r) throws Exception {
		Key key = symmetricKey(r.body.getJSONObject("keyID"));
		String algorithm = r.need("hmacAlgorithm");
		if (!Crypto.isHmac(algorithm)) {
			throw new KmsError(30001, "hmacAlgorithm " + algorithm + " is not an Hmac algorithm");
		}
		byte[] code = Crypto.hmac(algorithm, key.secret(null),
				Arrays.concatenate(r.need("rule").getBytes(StandardCharsets.UTF_8), r.decode(r.need("plaintext"))));
		return KmsStandIn.data("featureCode", r.encode(code));
	}

	private Object generateSymKey(Request r) throws Exception {
		String[] alg = Keys.canonical(r.need("algorithm"), r.body.getString("algorithmParameter"));
		if ("ECC".equals(alg[0]) || "RSA".equals(alg[0])) {
			throw new KmsError(REFUSED, "algorithm " + alg[0] + " is not served by key/generateSymKey");
		}
		JSONObject id = r.body.getJSONObject("keyID");
		Key k = keys.create(id == null ? null : id.getString("keyUID"), id == null ? null : id.getString("keyAlias"),
				alg[0], alg[1], "EKMS");
		k.status = "Enabled";
		k.enableTime = Keys.now(0);
		k.usageMask = r.body.getString("usageMask");
		if (Boolean.TRUE.equals(r.body.getBoolean("extractable"))) {
			extractable.add(k.uid);
		}
		return KmsStandIn.data("keyUID", k.uid, "cv", r.encode(Keys.checkValue(k.algorithm, k.secret(null))));
	}

	private Object exportSymKeyInfo(Request r) throws Exception {
		Key key = symmetricKey(r.body.getJSONObject("keyID"));
		if (!extractable.contains(key.uid)) {
			throw new KmsError(REFUSED, "key " + key.uid + " is not extractable");
		}
		String algorithm = r.need("algorithm");
		JSONObject protectKey = r.body.getJSONObject("protectKey");
		byte[] cipher = Crypto.isAsymmetricCipher(algorithm) ? underPublicKey(r, protectKey, key.secret(null))
				: Crypto.encryptSymmetric(algorithm, Keys.secretOf(r, protectKey), null, key.secret(null));
		return KmsStandIn.data("keyCipher", r.encode(cipher));
	}

	private Object exportAsymKeyInfo(Request r) throws Exception {
		Key key = keys.find(r.body.getJSONObject("keyID"));
		key.checkEnabled();
		key.pair(null);
		PublicKey to = Keys.publicOf(r, r.body.getJSONObject("publicKey"), "SM2P256V1");
		byte[] session = Crypto.random(16);
		byte[] keyEvp = Crypto.encryptAsymmetric(to instanceof RSAPublicKey ? "RSA/ECB/PKCS1Padding" : "SM2/NoPadding",
				to, session);
		Integer only = r.body.getInteger("keyVersion");
		JSONArray list = new JSONArray();
		for (Version v : only == null ? key.versions : Collections.singletonList(key.version(only))) {
			list.add(KmsStandIn.data("keyVersion", v.number, "publicKey", r.encode(v.pair.getPublic().getEncoded()),
					"privateKey", r.encode(Crypto.encryptSymmetric("SM4/ECB/PKCS7Padding", session, null,
							v.pair.getPrivate().getEncoded()))));
		}
		return KmsStandIn.data("asymKeyInfoList", list, "keyEvp", r.encode(keyEvp));
	}

	/** The data under the public key of a key block, with the request's asymmetric cipher. */
	private static byte[] underPublicKey(Request r, JSONObject block, byte[] data) throws Exception {
		String algorithm = r.need("algorithm");
		if (!Crypto.isAsymmetricCipher(algorithm)) {
			throw new KmsError(30001, "algorithm " + algorithm + " is not an asymmetric cipher");
		}
		return Crypto.encryptAsymmetric(algorithm, Keys.publicOf(r, block, "SM2P256V1"), data);
	}

	private Key symmetricKey(JSONObject aki) throws KmsError {
		Key key = keys.find(aki);
		key.checkEnabled();
		key.secret(null);
		return key;
	}
}
