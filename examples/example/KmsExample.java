/*
 * Runs one full round against a KMS through the standard API: load the client from a config file,
 * report health, create an SM4 key and an SM2 key pair, encrypt then decrypt a short UTF-8
 * message, then sign and verify it. Each generated key UID is wrapped once in an AKI and reused
 * for every later call on that key. Data returned by the server is handled as Base64 text and
 * decoded before it goes back in or is printed.
 */
package example;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Base64;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.kms.TassKMSStandardAPI;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * The library as a caller uses it: connect, check health, make an SM4 key and an SM2 key pair,
 * encrypt and decrypt, sign and verify. Run it against the stand-in KMS server (see README).
 */
public class KmsExample {
	public static void main(String[] args) throws Exception {
		// With no argument the client reads examples/kms.conf, relative to the working directory.
		TassKMSStandardAPI kms = TassKMSStandardAPIImpl.getInstance(args.length > 0 ? args[0] : "examples/kms.conf");
		System.out.println("health:     " + kms.healthCheck().getDbStatus().trim());

		// Only the first UID in the returned list is used; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		AKI sm4 = new AKI(kms.generateSymmetricKeySM4().getKeyUIDs().get(0));
		AKI sm2 = new AKI(kms.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		System.out.println("SM4 key:    " + sm4.getKeyUID());
		System.out.println("SM2 key:    " + sm2.getKeyUID());

		byte[] data = "hello, KMS".getBytes(StandardCharsets.UTF_8);
		// 16 bytes matches SM4's 128-bit block, which CBC needs; the same IV string must reach
		// both the encrypt and decrypt calls.
		String iv = Base64.toBase64String(new byte[16]);
		String cipher = kms.encryptByKMSSM4(ParamFormatType.BASE64, sm4, SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null,
				data, CipherType.TASS).getCiphertext();
		// The ciphertext comes back as Base64 text, so it is decoded to raw bytes before it is
		// passed to decryption.
		String plain = kms.decryptByKMSSM4(ParamFormatType.BASE64, sm4, null, SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null,
				Base64.decode(cipher), CipherType.TASS).getPlaintext();
		System.out.println("ciphertext: " + cipher);
		System.out.println("plaintext:  " + new String(Base64.decode(plain), StandardCharsets.UTF_8));

		// The raw message bytes are signed, and the same bytes are given to verification.
		String signature = kms.signByKMSECCSM2(ParamFormatType.BASE64, sm2, SM2SignatureAlg.SM3_WITH_SM2, null, data,
				SignatureType.TASS).getSignature();
		boolean verified = kms.verifyByKMSECCSM2(ParamFormatType.BASE64, sm2, null, SM2SignatureAlg.SM3_WITH_SM2, null,
				data, Base64.decode(signature), SignatureType.TASS).isVerifyResult();
		System.out.println("signature:  " + signature);
		System.out.println("verified:   " + verified);
		// Exit status 0 is reached only when every step above succeeds, since any exception
		// propagates out of main.
		System.exit(0);
	}
}
