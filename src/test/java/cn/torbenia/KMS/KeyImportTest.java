/*
 * Imports a symmetric key given as two components and a locally generated SM2 key pair, then
 * checks in the metadata that each is marked EXTERNAL and carries what was sent. The AES check
 * value is rebuilt locally: the components XOR to the real key, and the check value is the first 8
 * bytes of that key encrypting a zero block. For the pair, the stored public key must equal the
 * local X.509 encoding. A service signature with the imported private key must also verify
 * locally, which holds only if the private half arrived intact.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.response.kms.getMetaDataList.KeyMetaData;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AESAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.ECCAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/**
 * Import a symmetric key (as components) and a key pair through the standard facade; the
 * imported private key signs.
 */
public class KeyImportTest {
	private static KeyMetaData meta(TassKMSStandardAPI std, String uid) throws Exception {
		return std.getMetaDataList(new AKI(uid), 1, 10).getKeyMetaDataList().get(0);
	}

	@Test
	public void importedKeysAreExternal() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());

		byte[] first = new byte[16];
		byte[] second = new byte[16];
		Arrays.fill(first, (byte) 0x5A);
		Arrays.fill(second, (byte) 0x0F);
		// Two 16-byte components in one block; the service combines them into a single key.
		KeyBlock components = new KeyBlock(ParamFormatType.BASE64, "components", first, second);
		// AKI(null, alias) supplies only an alias, so the service assigns the UID that is
		// returned.
		String aes = std.importSymmetricKey(ParamFormatType.BASE64, new AKI(null, "imported-aes"), components,
				EKMSSymmetricKeyAlgorithm.AES, AESAlgorithmParameter.AES_128, "00000300", true).getKeyUID();
		KeyMetaData m = meta(std, aes);
		assertEquals("EXTERNAL", m.getOrigin());
		assertEquals("imported-aes", m.getKeyAlias());
		byte[] key = new byte[16];
		// 0x5A XOR 0x0F = 0x55 in every byte, the combined key the check value is derived from.
		Arrays.fill(key, (byte) 0x55);
		// ECB without padding on one zero block gives exactly 16 bytes, of which the check value
		// keeps the first 8.
		Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		assertArrayEquals(Arrays.copyOf(c.doFinal(new byte[16]), 8), Base64.decode(m.getCv()));

		// The interface names the blocks (publicKeyBlock, privateKeyBlock): a caller passes them so.
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", new BouncyCastleProvider());
		// The curve must match ECCAlgorithmParameter.SM2P256V1 passed to the import.
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		KeyPair pair = g.generateKeyPair();
		// The format names describe what getEncoded returns: X.509 for the public key and PKCS#8
		// for the private key.
		KeyBlock publicBlock = new KeyBlock(ParamFormatType.BASE64, "X509Encode", pair.getPublic().getEncoded());
		KeyBlock privateBlock = new KeyBlock(ParamFormatType.BASE64, "pkcs8Encode", pair.getPrivate().getEncoded());
		String sm2 = std.importAsymmetricKey(ParamFormatType.BASE64, null, publicBlock, privateBlock,
				EKMSAsymmetricKeyAlgorithm.ECC, ECCAlgorithmParameter.SM2P256V1, "00002000", "00000800", true)
				.getKeyUID();
		m = meta(std, sm2);
		assertEquals("EXTERNAL", m.getOrigin());
		assertEquals("SM2P256V1", m.getAlgorithmParameter());
		// The service must return the public key exactly as imported, byte for byte.
		assertArrayEquals(pair.getPublic().getEncoded(), Base64.decode(m.getPublicKey()));
		byte[] message = "signed by the imported key".getBytes();
		// Verification uses only the local public key, so it passes only if the service signed
		// with the private key it was given.
		Signature local = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
		local.initVerify(pair.getPublic());
		local.update(message);
		assertTrue(local.verify(Base64.decode(std.signByKMSECCSM2(ParamFormatType.BASE64, new AKI(sm2),
				SM2SignatureAlg.SM3_WITH_SM2, null, message, SignatureType.TASS).getSignature())));
	}
}
