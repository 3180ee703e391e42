/*
 * Stand-in for the KMS server, for the tests and the example: the cryptography it computes, through
 * BouncyCastle and the JDK.
 *
 * SM1 is a classified cipher that no served package implements: every SM1 request is computed with
 * SM4 in its place.
 *
 * The primitives, for the command groups (cipher/*, cert/*, p7/*, secrets ...):
 *   byte[] random(int n)
 *   Cipher symmetric(String algorithm, boolean encrypt, byte[] key, byte[] iv)
 *                              a cipher for "ALG/MODE/PADDING" (ALG SM1|SM4|AES, MODE ECB|CBC|OFB|
 *                              CFB|CTR, PADDING NoPadding|PKCS7Padding); the IV is not used for ECB,
 *                              zeros when absent for CTR, and required for CBC, OFB and CFB.
 *   byte[] encryptSymmetric(String algorithm, byte[] key, byte[] iv, byte[] data)
 *   byte[] decryptSymmetric(String algorithm, byte[] key, byte[] iv, byte[] data)
 *   boolean isAsymmetricCipher(String algorithm)      "SM2/..." or "RSA/..."
 *   byte[] encryptAsymmetric(String algorithm, PublicKey key, byte[] data)
 *   byte[] decryptAsymmetric(String algorithm, PrivateKey key, byte[] data)
 *                              "SM2/NoPadding" (C1C3C2, C1 uncompressed), "RSA/ECB/NoPadding",
 *                              "RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPPadding" (SHA-1).
 *   Signer signer(String algorithm, Key key, byte[] userId)
 *                              a streaming signer: a PrivateKey signs, a PublicKey verifies, a
 *                              SecretKey computes and checks an Hmac*; only SM3withSM2 reads the
 *                              userId (null: the default 1234567812345678).
 *   byte[] sign(String algorithm, PrivateKey key, byte[] userId, byte[] message)
 *   boolean verify(String algorithm, PublicKey key, byte[] userId, byte[] message, byte[] signature)
 *                              SHA{1,224,256,384,512}withRSA, SHA*withRSAANDMGF1 (PSS),
 *                              NONEWithRSAPKCS15 (PKCS#1 v1.5 over the given bytes), NONEWithRSAPKCS21
 *                              (PSS over a given SHA-1/224/256/384/512 digest), SHA*withECDSA,
 *                              NONEWithECDSA, SM3withSM2, NONEWithSM2 (over a given e = SM3(Z || M)); the
 *                              signatures of ECDSA and SM2 are DER.
 *   boolean isHmac(String algorithm)                  Hmac{SHA1,SHA224,SHA256,SHA384,SHA512,SM3}
 *   byte[] hmac(String algorithm, byte[] key, byte[] message)
 *   MessageDigest digest(String algorithm)            SHA1, SHA224, SHA256, SHA384, SHA512, SM3, MD5
 *   byte[] digest(String algorithm, byte[] message)
 *   byte[] sm2Z(PublicKey key, byte[] userId)         Z of GM/T 0003 (SM3 over the id and the key)
 *   byte[] distribute(String algorithm, byte[] key, byte[] material)
 *                              the working key of a DistributeBlock: the material (at most the key's
 *                              length), zero-padded to whole blocks, enciphered with the key (AES for
 *                              AES, else SM4) in ECB mode, cut to the key's length.
 * Failures throw KmsError (a bad name or parameter) or the JCE's own exceptions (a bad padding, a
 * wrong key).
 */
package stub.kms;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jcajce.spec.SM2ParameterSpec;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import stub.kms.KmsStandIn.KmsError;

class Crypto {
	static final SecureRandom RANDOM = new SecureRandom();
	/** The SM2 user id when a request gives none. */
	static final byte[] SM2_DEFAULT_ID = "1234567812345678".getBytes(StandardCharsets.US_ASCII);

	static byte[] random(int n) {
		byte[] b = new byte[n];
		RANDOM.nextBytes(b);
		return b;
	}

	static Cipher symmetric(String algorithm, boolean encrypt, byte[] key, byte[] iv) throws Exception {
		String[] p = algorithm == null ? new String[0] : algorithm.trim().toUpperCase().split("/");
		if (p.length != 3 || !(p[0].equals("SM1") || p[0].equals("SM4") || p[0].equals("AES"))
				|| !Arrays.asList("ECB", "CBC", "OFB", "CFB", "CTR").contains(p[1])
				|| !(p[2].equals("NOPADDING") || p[2].equals("PKCS7PADDING"))) {
			throw new KmsError(30001, "algorithm " + algorithm + " is not a symmetric cipher");
		}
		String name = p[0].equals("AES") ? "AES" : "SM4";
		Cipher c = Cipher.getInstance(name + "/" + p[1] + "/" + p[2], KmsStandIn.BC);
		SecretKeySpec spec = new SecretKeySpec(key, name);
		int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
		if (p[1].equals("ECB")) {
			c.init(mode, spec);
		} else if (iv == null && !p[1].equals("CTR")) {
			throw new KmsError(30001, p[1] + " mode needs an IV");
		} else {
			c.init(mode, spec, new IvParameterSpec(iv == null ? new byte[c.getBlockSize()] : iv));
		}
		return c;
	}

	static byte[] encryptSymmetric(String algorithm, byte[] key, byte[] iv, byte[] data) throws Exception {
		return symmetric(algorithm, true, key, iv).doFinal(data);
	}

	static byte[] decryptSymmetric(String algorithm, byte[] key, byte[] iv, byte[] data) throws Exception {
		return symmetric(algorithm, false, key, iv).doFinal(data);
	}

	static boolean isAsymmetricCipher(String algorithm) {
		String a = algorithm == null ? "" : algorithm.trim().toUpperCase();
		return a.startsWith("SM2") || a.startsWith("RSA");
	}

	static byte[] encryptAsymmetric(String algorithm, PublicKey key, byte[] data) throws Exception {
		if (isSm2Cipher(algorithm)) {
			SM2Engine e = new SM2Engine(new SM3Digest(), SM2Engine.Mode.C1C3C2);
			e.init(true, new ParametersWithRandom(ECUtil.generatePublicKeyParameter(key), RANDOM));
			return e.processBlock(data, 0, data.length);
		}
		Cipher c = Cipher.getInstance(rsaCipher(algorithm), KmsStandIn.BC);
		c.init(Cipher.ENCRYPT_MODE, key, RANDOM);
		return c.doFinal(data);
	}

	static byte[] decryptAsymmetric(String algorithm, PrivateKey key, byte[] data) throws Exception {
		if (isSm2Cipher(algorithm)) {
			SM2Engine e = new SM2Engine(new SM3Digest(), SM2Engine.Mode.C1C3C2);
			e.init(false, ECUtil.generatePrivateKeyParameter(key));
			return e.processBlock(data, 0, data.length);
		}
		Cipher c = Cipher.getInstance(rsaCipher(algorithm), KmsStandIn.BC);
		c.init(Cipher.DECRYPT_MODE, key);
		return c.doFinal(data);
	}

	private static boolean isSm2Cipher(String algorithm) throws KmsError {
		String a = algorithm == null ? "" : algorithm.trim().toUpperCase();
		if (a.equals("SM2/NOPADDING") || a.equals("SM2")) {
			return true;
		}
		rsaCipher(algorithm);
		return false;
	}

	private static String rsaCipher(String algorithm) throws KmsError {
		String a = algorithm == null ? "" : algorithm.trim().toUpperCase();
		if (a.equals("RSA/ECB/NOPADDING") || a.equals("RSA/ECB/PKCS1PADDING") || a.equals("RSA/ECB/OAEPPADDING")) {
			return a;
		}
		throw new KmsError(30001, "algorithm " + algorithm + " is not an asymmetric cipher");
	}

	static boolean isHmac(String algorithm) {
		return algorithm != null && algorithm.trim().toUpperCase().startsWith("HMAC");
	}

	/** Signs (a private key), verifies (a public key) or computes an HMAC (a secret key) in parts. */
	abstract static class Signer {
		abstract void update(byte[] data) throws Exception;

		abstract byte[] sign() throws Exception;

		abstract boolean verify(byte[] signature) throws Exception;
	}

	static Signer signer(String algorithm, Key key, byte[] userId) throws Exception {
		String a = algorithm == null ? "" : algorithm.trim().toUpperCase();
		if (isHmac(a)) {
			return macSigner(a, key);
		}
		if (a.equals("NONEWITHSM2") || a.equals("NONEWITHRSAPKCS21")) {
			return bufferedSigner(a, key);
		}
		String name;
		if (a.matches("SHA(1|224|256|384|512)WITH(RSA|ECDSA|RSAANDMGF1)") || a.equals("SM3WITHSM2")) {
			name = a;
		} else if (a.equals("NONEWITHRSAPKCS15")) {
			name = "NONEwithRSA";
		} else if (a.equals("NONEWITHECDSA")) {
			name = "NONEwithECDSA";
		} else {
			throw new KmsError(30001, "algorithm " + algorithm + " is not a signature algorithm");
		}
		Signature s = Signature.getInstance(name, KmsStandIn.BC);
		if (a.equals("SM3WITHSM2")) {
			s.setParameter(new SM2ParameterSpec(userId == null ? SM2_DEFAULT_ID : userId));
		}
		init(s, key);
		return new Signer() {
			void update(byte[] data) throws Exception {
				s.update(data);
			}

			byte[] sign() throws Exception {
				return s.sign();
			}

			boolean verify(byte[] signature) throws Exception {
				try {
					return s.verify(signature);
				} catch (java.security.SignatureException malformed) {
					return false;
				}
			}
		};
	}

	private static void init(Signature s, Key key) throws Exception {
		if (key instanceof PrivateKey) {
			s.initSign((PrivateKey) key, RANDOM);
		} else if (key instanceof PublicKey) {
			s.initVerify((PublicKey) key);
		} else {
			throw new KmsError(20002, "a signature needs a key pair");
		}
	}

	private static Signer macSigner(String algorithm, Key key) throws Exception {
		if (!(key instanceof SecretKey)) {
			throw new KmsError(20002, "an HMAC needs a symmetric key");
		}
		Mac mac = Mac.getInstance(algorithm, KmsStandIn.BC);
		mac.init(new SecretKeySpec(key.getEncoded(), algorithm));
		return new Signer() {
			void update(byte[] data) {
				mac.update(data);
			}

			byte[] sign() {
				return mac.doFinal();
			}

			boolean verify(byte[] signature) {
				return MessageDigest.isEqual(mac.doFinal(), signature);
			}
		};
	}

	/** NONEWithSM2 and NONEWithRSAPKCS21 take the whole input at the end. */
	private static Signer bufferedSigner(String algorithm, Key key) throws Exception {
		if (!(key instanceof PrivateKey) && !(key instanceof PublicKey)) {
			throw new KmsError(20002, "a signature needs a key pair");
		}
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		boolean sm2 = algorithm.equals("NONEWITHSM2");
		return new Signer() {
			void update(byte[] data) {
				in.write(data, 0, data.length);
			}

			byte[] sign() throws Exception {
				if (sm2) {
					return sm2SignE((PrivateKey) key, in.toByteArray());
				}
				Signature s = pss(in.size());
				init(s, key);
				s.update(in.toByteArray());
				return s.sign();
			}

			boolean verify(byte[] signature) throws Exception {
				if (sm2) {
					return sm2VerifyE((PublicKey) key, in.toByteArray(), signature);
				}
				Signature s = pss(in.size());
				init(s, key);
				s.update(in.toByteArray());
				try {
					return s.verify(signature);
				} catch (java.security.SignatureException malformed) {
					return false;
				}
			}
		};
	}

	/** RSA-PSS over a digest computed by the caller; the digest's length names its algorithm. */
	private static Signature pss(int digestLength) throws Exception {
		String[][] digests = { { "20", "SHA-1" }, { "28", "SHA-224" }, { "32", "SHA-256" }, { "48", "SHA-384" },
				{ "64", "SHA-512" } };
		for (String[] d : digests) {
			if (Integer.parseInt(d[0]) == digestLength) {
				Signature s = Signature.getInstance("NONEwithRSASSA-PSS", KmsStandIn.BC);
				s.setParameter(new PSSParameterSpec(d[1], "MGF1", new MGF1ParameterSpec(d[1]), digestLength, 1));
				return s;
			}
		}
		throw new KmsError(30001, "NONEWithRSAPKCS21 signs a SHA digest, not " + digestLength + " bytes");
	}

	/** SM2 signature (DER r, s) over e = the given bytes, as GM/T 0003 signs SM3(Z || M). */
	private static byte[] sm2SignE(PrivateKey key, byte[] e) throws Exception {
		ECPrivateKeyParameters k = (ECPrivateKeyParameters) ECUtil.generatePrivateKeyParameter(key);
		BigInteger n = k.getParameters().getN();
		BigInteger d = k.getD();
		BigInteger ev = new BigInteger(1, e);
		while (true) {
			BigInteger rand = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
			BigInteger x1 = k.getParameters().getG().multiply(rand).normalize().getAffineXCoord().toBigInteger();
			BigInteger r = ev.add(x1).mod(n);
			if (r.signum() == 0 || r.add(rand).equals(n)) {
				continue;
			}
			BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(rand.subtract(r.multiply(d))).mod(n);
			if (s.signum() != 0) {
				return new DERSequence(new ASN1Integer[] { new ASN1Integer(r), new ASN1Integer(s) }).getEncoded();
			}
		}
	}

	private static boolean sm2VerifyE(PublicKey key, byte[] e, byte[] signature) throws Exception {
		ECPublicKeyParameters k = (ECPublicKeyParameters) ECUtil.generatePublicKeyParameter(key);
		BigInteger n = k.getParameters().getN();
		BigInteger r;
		BigInteger s;
		try {
			ASN1Sequence seq = ASN1Sequence.getInstance(signature);
			r = ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
			s = ASN1Integer.getInstance(seq.getObjectAt(1)).getValue();
		} catch (RuntimeException malformed) {
			return false;
		}
		if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
			return false;
		}
		BigInteger t = r.add(s).mod(n);
		if (t.signum() == 0) {
			return false;
		}
		ECPoint p = k.getParameters().getG().multiply(s).add(k.getQ().multiply(t)).normalize();
		return new BigInteger(1, e).add(p.getAffineXCoord().toBigInteger()).mod(n).equals(r);
	}

	static byte[] sign(String algorithm, PrivateKey key, byte[] userId, byte[] message) throws Exception {
		Signer s = signer(algorithm, key, userId);
		s.update(message);
		return s.sign();
	}

	static boolean verify(String algorithm, PublicKey key, byte[] userId, byte[] message, byte[] signature)
			throws Exception {
		Signer s = signer(algorithm, key, userId);
		s.update(message);
		return s.verify(signature);
	}

	static byte[] hmac(String algorithm, byte[] key, byte[] message) throws Exception {
		Signer s = signer(algorithm, new SecretKeySpec(key, "HMAC"), null);
		s.update(message);
		return s.sign();
	}

	static MessageDigest digest(String algorithm) throws Exception {
		String a = algorithm == null ? "" : algorithm.trim().toUpperCase();
		if (a.matches("SHA(1|224|256|384|512)")) {
			return MessageDigest.getInstance("SHA-" + a.substring(3), KmsStandIn.BC);
		}
		if (a.equals("SM3") || a.equals("MD5")) {
			return MessageDigest.getInstance(a, KmsStandIn.BC);
		}
		throw new KmsError(30001, "algorithm " + algorithm + " is not a digest");
	}

	static byte[] digest(String algorithm, byte[] message) throws Exception {
		return digest(algorithm).digest(message);
	}

	static byte[] sm2Z(PublicKey key, byte[] userId) throws Exception {
		ECPublicKeyParameters k = (ECPublicKeyParameters) ECUtil.generatePublicKeyParameter(key);
		ECDomainParameters p = k.getParameters();
		byte[] id = userId == null ? SM2_DEFAULT_ID : userId;
		SM3Digest d = new SM3Digest();
		d.update((byte) (id.length * 8 >> 8));
		d.update((byte) (id.length * 8));
		d.update(id, 0, id.length);
		int len = (p.getCurve().getFieldSize() + 7) / 8;
		BigInteger[] values = { p.getCurve().getA().toBigInteger(), p.getCurve().getB().toBigInteger(),
				p.getG().getAffineXCoord().toBigInteger(), p.getG().getAffineYCoord().toBigInteger(),
				k.getQ().normalize().getAffineXCoord().toBigInteger(), k.getQ().normalize().getAffineYCoord().toBigInteger() };
		for (BigInteger v : values) {
			byte[] b = BigIntegers.asUnsignedByteArray(len, v);
			d.update(b, 0, b.length);
		}
		byte[] z = new byte[d.getDigestSize()];
		d.doFinal(z, 0);
		return z;
	}

	static byte[] distribute(String algorithm, byte[] key, byte[] material) throws Exception {
		if (material == null || material.length > key.length) {
			throw new KmsError(30001, "the distribution material must be at most " + key.length + " bytes");
		}
		String name = "AES".equalsIgnoreCase(algorithm) ? "AES" : "SM4";
		Cipher c = Cipher.getInstance(name + "/ECB/NoPadding", KmsStandIn.BC);
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, name));
		try {
			return Arrays.copyOf(c.doFinal(Arrays.copyOf(material, (key.length + 15) / 16 * 16)), key.length);
		} catch (GeneralSecurityException e) {
			throw new KmsError(30001, "a " + key.length + "-byte key can't be distributed: " + e.getMessage());
		}
	}
}
