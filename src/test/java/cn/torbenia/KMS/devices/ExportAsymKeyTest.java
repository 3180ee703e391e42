/*
 * Exports a KMS SM2 key pair wrapped for a freshly generated caller SM2 key, then unwraps it
 * locally with Bouncy Castle. SM2-decrypting keyEvp gives the SM4 session key, which in turn
 * decrypts the PKCS#8 private key. The exported public key must equal the one in the KMS metadata.
 * A signature made with the exported private key outside the KMS must verify through
 * verifyByKMSECCSM2, and must fail once one bit of the data changes.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.exportkey1.AsymKeyInfo;
import cn.torbenia.KMS.devices.params.request.exportkey1.ProExportAsymKeyInfoRequest;
import cn.torbenia.KMS.devices.params.response.exportkey1.ProExportAsymKeyInfoResponse;
import cn.torbenia.kms.TassKMSStandardAPI;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * A KMS key pair exported in an envelope for the caller's SM2 public key. keyEvp is an SM4
 * key under the caller's key (SM2, C1C3C2); each private key is PKCS#8 under that SM4 key.
 */
public class ExportAsymKeyTest {
	/**
	 * One provider instance is passed to each getInstance call, so SM2, SM3 and SM4 are found
	 * without registering Bouncy Castle in Security.
	 */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	@Test
	public void exportedPrivateKeySignsForTheKmsKey() throws Exception {
		String config = KmsTestServer.config();
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(config);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(config);
		// The standard facade creates the key. The first UID of its answer names that key for the
		// devices-layer export.
		AKI key = new AKI(std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0));
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		KeyPair caller = g.generateKeyPair();

		// The protect key is the caller's public key in X.509 encoding, labelled BASE64. The
		// second argument is left null.
		ProExportAsymKeyInfoResponse exported = api.proExportAsymKeyInfo(new ProExportAsymKeyInfoRequest(key, null,
				new KeyBlock(ParamFormatType.BASE64, "X509Encode", caller.getPublic().getEncoded()))).getData();
		// The component order must match how keyEvp was built. Decrypting with the other order
		// fails the SM3 check on C3.
		SM2Engine sm2 = new SM2Engine(new SM3Digest(), SM2Engine.Mode.C1C3C2);
		sm2.init(false, ECUtil.generatePrivateKeyParameter(caller.getPrivate()));
		byte[] evp = Base64.decode(exported.getKeyEvp());
		// init(false, ...) selects decryption. The output is the raw SM4 session key.
		byte[] session = sm2.processBlock(evp, 0, evp.length);
		assertEquals(1, exported.getAsymKeyInfoList().size());
		AsymKeyInfo info = exported.getAsymKeyInfoList().get(0);
		// ECB with PKCS7 padding is the form in which each private key is wrapped under the
		// session key.
		Cipher sm4 = Cipher.getInstance("SM4/ECB/PKCS7Padding", BC);
		sm4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session, "SM4"));
		PrivateKey exportedKey = KeyFactory.getInstance("EC", BC)
				.generatePrivate(new PKCS8EncodedKeySpec(sm4.doFinal(Base64.decode(info.getPrivateKey()))));
		// Both public keys are compared as decoded bytes, so the check does not depend on how
		// either side formats its Base64.
		assertArrayEquals(Base64.decode(std.getMetaDataList(key, 1, 10).getKeyMetaDataList().get(0).getPublicKey()),
				Base64.decode(info.getPublicKey()));

		byte[] data = "signed outside the KMS".getBytes(StandardCharsets.UTF_8);
		Signature s = Signature.getInstance("SM3withSM2", BC);
		s.initSign(exportedKey);
		s.update(data);
		byte[] signature = s.sign();
		// Verification runs inside the KMS with its own copy of the key. Success therefore ties
		// the exported private key to that KMS key pair.
		assertTrue(std.verifyByKMSECCSM2(ParamFormatType.BASE64, key, null, SM2SignatureAlg.SM3_WITH_SM2, null, data,
				signature, SignatureType.GENERAL).isVerifyResult());
		// Flipping the lowest bit of the first byte must make the same signature fail, so a
		// verifier that always answers true is caught.
		data[0] ^= 1;
		assertFalse(std.verifyByKMSECCSM2(ParamFormatType.BASE64, key, null, SM2SignatureAlg.SM3_WITH_SM2, null, data,
				signature, SignatureType.GENERAL).isVerifyResult());
	}
}
