/*
 * Checks that key counts, UID lookups and the algorithm list follow newly generated keys. The
 * enabled AES-192 count is read before and after generating two enabled AES-192 keys, one more
 * with the last flag false, and an SM2 key. The count must grow by exactly two. An SM2 key's index
 * from the base metadata must map back to its UID under the asymmetric type.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList.AlgorithmListInfo;
import cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList.KeyBaseMetaData;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AESAlgorithmParameter;

/**
 * Count keys, find UIDs by index and type, list algorithms and metadata.
 */
public class KeyQueryTest {
	@Test
	public void countsAndUidsFollowTheKeys() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		int before = std.getEnabledAES192KeyNumber().getKeyNumber();
		List<String> aes = std.generateSymmetricKeyAES192(2).getKeyUIDs();
		std.generateSymmetricKeyAES(1, AESAlgorithmParameter.AES_192, "00000300", false);
		String sm2 = std.generateAsymmetricKeyECCSM2().getKeyUIDs().get(0);
		// Before plus 2: the third AES-192 key was made with false as its last argument and the
		// SM2 key is another algorithm, so neither counts.
		assertEquals(before + 2, std.getEnabledAES192KeyNumber().getKeyNumber().intValue());

		KeyBaseMetaData base = std.getBaseMetaDataList(new AKI(sm2), 1, 10).getKeyMetaDataList().get(0);
		assertEquals("ECC", base.getKeyAlgorithm());
		// The index arrives as a string and is parsed for the index-and-type lookup.
		Integer index = Integer.valueOf(base.getKeyIndex());
		assertEquals(Collections.singletonList(sm2), std.getKeyUID(index, TassEKMSKeyType.ASYM).getKeyUIDs());
		// Symmetric and asymmetric UID lists must each hold their own keys and not the other kind.
		assertTrue(std.getSYMKeyUID().getKeyUIDs().containsAll(aes));
		assertFalse(std.getSYMKeyUID().getKeyUIDs().contains(sm2));
		assertTrue(std.getASYMKeyUID().getKeyUIDs().contains(sm2));

		List<String> algorithms = new ArrayList<String>();
		for (AlgorithmListInfo a : std.getAlgorithmList().getAlgorithmList()) {
			algorithms.add(a.getAlgorithm());
		}
		// Compared as an exact list, so the service's order is part of the contract.
		assertEquals(Arrays.asList("SM1", "SM4", "AES", "ECC", "RSA"), algorithms);
	}
}
