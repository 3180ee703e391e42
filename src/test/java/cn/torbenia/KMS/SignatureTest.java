/*
 * Checks that signatures made by the KMS verify, both on the KMS and, where the test can, locally
 * with BouncyCastle, for an SM2, an ECC and an RSA key, and that each verify fails once the
 * message is altered. Keys are generated through the standard facade and then used by UID through
 * the demo and older API facades as well. The second test sends RSA key material in each request:
 * once to have the KMS sign for a local verifier, and once to have it verify a signature made
 * locally.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.jcajce.spec.SM2ParameterSpec;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.kms.impl.TassKMSAPIImpl;
import cn.torbenia.kms.impl.TassKMSDemoImpl;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.signature.ECCSignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.RSASignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * Sign and verify with SM2, ECC and RSA keys; a verify fails on altered data.
 */
@SuppressWarnings("deprecation")
public class SignatureTest {
	/**
	 * One provider instance is passed straight to each getInstance call, so nothing has to be
	 * registered with Security.
	 */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();
	/**
	 * MESSAGE and ALTERED have the same length and differ in one character, so a verify that
	 * passed on ALTERED would mean the signature is not bound to the data.
	 */
	private static final byte[] MESSAGE = "pay 100 to alice".getBytes();
	private static final byte[] ALTERED = "pay 900 to alice".getBytes();

	@Test
	public void signThenVerifyForEachKeyType() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		String uid = std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0);
		AKI sm2 = new AKI(uid);
		// SM2 signing hashes the signer's ID into the digest. The server gets these bytes as hex
		// and the local verifier gets the same raw bytes, so any difference makes the local check
		// fail.
		byte[] id = "alice@example.com".getBytes();
		String userId = Hex.toHexString(id);
		byte[] signature = Hex.decode(std.signByKMSECCSM2(ParamFormatType.HEX, sm2, SM2SignatureAlg.SM3_WITH_SM2, userId,
				MESSAGE, SignatureType.TASS).getSignature());
		assertTrue(std.verifyByKMSECCSM2(ParamFormatType.HEX, sm2, null, SM2SignatureAlg.SM3_WITH_SM2, userId, MESSAGE,
				signature, SignatureType.TASS).isVerifyResult());
		assertFalse(std.verifyByKMSECCSM2(ParamFormatType.HEX, sm2, null, SM2SignatureAlg.SM3_WITH_SM2, userId, ALTERED,
				signature, SignatureType.TASS).isVerifyResult());
		// The key's metadata holds the public key as Base64 X.509 DER, and it is parsed with
		// BouncyCastle, which knows the SM2 curve.
		PublicKey publicKey = KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(
				Base64.decode(std.getMetaDataList(sm2, 1, 1).getKeyMetaDataList().get(0).getPublicKey())));
		// Verifying the TASS-form signature locally shows it is in the encoding BouncyCastle's
		// SM3withSM2 verifier reads, not only in a form the KMS accepts.
		Signature local = Signature.getInstance("SM3withSM2", BC);
		local.setParameter(new SM2ParameterSpec(id));
		local.initVerify(publicKey);
		local.update(MESSAGE);
		assertTrue(local.verify(signature));

		TassKMSDemo demo = TassKMSDemoImpl.getInstance(KmsTestServer.config());
		// The key is generated by the standard facade but used by the demo facade, so a key is
		// found by its UID whichever facade made it.
		AKI ecc = new AKI(std.generateAsymmetricKeyECCSECP256R1().getKeyUIDs().get(0));
		signature = Base64.decode(demo.signByKMSECC(ParamFormatType.BASE64, ecc, ECCSignatureAlg.SHA256_WITH_ECDSA, null,
				MESSAGE, SignatureType.GENERAL).getSignature());
		assertTrue(demo.verifyByKMSECC(ParamFormatType.BASE64, ecc, 1, ECCSignatureAlg.SHA256_WITH_ECDSA, null, MESSAGE,
				signature, SignatureType.GENERAL).isVerifyResult());
		assertFalse(demo.verifyByKMSECC(ParamFormatType.BASE64, ecc, 1, ECCSignatureAlg.SHA256_WITH_ECDSA, null, ALTERED,
				signature, SignatureType.GENERAL).isVerifyResult());

		AKI rsa = new AKI(std.generateAsymmetricKeyRSA1024With65537().getKeyUIDs().get(0));
		signature = Base64.decode(std.signByKMSRSA(ParamFormatType.BASE64, rsa, RSASignatureAlg.SHA256_WITH_RSA_AND_MGF1,
				MESSAGE, SignatureType.TASS).getSignature());
		assertTrue(std.verifyByKMSRSA(ParamFormatType.BASE64, rsa, null, RSASignatureAlg.SHA256_WITH_RSA_AND_MGF1, MESSAGE,
				signature, SignatureType.TASS).isVerifyResult());
		assertFalse(std.verifyByKMSRSA(ParamFormatType.BASE64, rsa, null, RSASignatureAlg.SHA256_WITH_RSA_AND_MGF1, ALTERED,
				signature, SignatureType.TASS).isVerifyResult());

		TassKMSAPI api = TassKMSAPIImpl.getInstance(KmsTestServer.config());
		// The older API takes the raw UID string rather than an AKI, and it reuses the SM2 key
		// made at the start of the test.
		signature = Base64.decode(api.signBySM2(ParamFormatType.BASE64, uid, MESSAGE).getSignature());
		assertTrue(api.verifyBySM2(ParamFormatType.BASE64, uid, null, MESSAGE, signature).isVerifyResult());
		assertFalse(api.verifyBySM2(ParamFormatType.BASE64, uid, null, ALTERED, signature).isVerifyResult());
	}

	@Test
	public void externalKeysSignAsTheSignatureDoes() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA", BC);
		g.initialize(1024);
		KeyPair pair = g.generateKeyPair();
		// The private key goes in the request as its PKCS#8 DER bytes, so the KMS signs with key
		// material it does not hold.
		KeyBlock privateBlock = new KeyBlock(ParamFormatType.BASE64, "pkcs8Encode", pair.getPrivate().getEncoded());
		byte[] signature = Base64.decode(std.signByExternalKeyRSA(ParamFormatType.BASE64, privateBlock,
				RSASignatureAlg.SHA256_WITH_RSA, MESSAGE, SignatureType.TASS).getSignature());
		// A local SHA256withRSA check proves the KMS output is an ordinary signature under that
		// key, not one that only the KMS can verify.
		Signature local = Signature.getInstance("SHA256withRSA", BC);
		local.initVerify(pair.getPublic());
		local.update(MESSAGE);
		assertTrue(local.verify(signature));

		// initSign resets the same Signature object. From here the roles swap, and the KMS
		// verifies with the X.509 public key bytes.
		local.initSign(pair.getPrivate());
		local.update(MESSAGE);
		signature = local.sign();
		KeyBlock publicBlock = new KeyBlock(ParamFormatType.BASE64, "X509Encode", pair.getPublic().getEncoded());
		assertTrue(std.verifyByExternalKeyRSA(ParamFormatType.BASE64, publicBlock, RSASignatureAlg.SHA256_WITH_RSA,
				MESSAGE, signature, SignatureType.TASS).isVerifyResult());
		assertFalse(std.verifyByExternalKeyRSA(ParamFormatType.BASE64, publicBlock, RSASignatureAlg.SHA256_WITH_RSA,
				ALTERED, signature, SignatureType.TASS).isVerifyResult());
	}
}
