/*
 * Tests data keys through the TCP facade. A 16-byte key is generated under a new SM4 master key,
 * recovered from its master-key ciphertext, and used by the local methods on single values, lists
 * and files. File round trips run on seeded random data in a temporary directory and are compared
 * byte for byte. A last test checks that file encryption will not write over an existing output.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSTCPAPIImpl;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;
import cn.torbenia.kms.param.response.soft.GenDEKResponse;

/**
 * A data key made under a KMS master key, recovered from its ciphertext, and used for local
 * encryption. The local methods take the transformation where the interface says "iv".
 */
public class DataKeyTest {
	private static final String CBC = "AES/CBC/PKCS7Padding";

	private static TassKMSTCPAPI tcp() throws Exception {
		return TassKMSTCPAPIImpl.getInstance(KmsTestServer.config());
	}

	private static GenDEKResponse dek(TassKMSTCPAPI tcp) throws Exception {
		// Each call makes a new master key and keeps only its first UID. genDEK(16, ...) asks for
		// 16 bytes, which is 32 hex characters as checked below.
		String cmk = tcp.generateSymmetricKey(1, EKMSSymmetricKeyAlgorithm.SM4, SymAlgorithmParameter.KEY_128,
				"00000300", true).getKeyUIDs().get(0);
		return tcp.genDEK(16, new AKI(cmk));
	}

	/** A file of 1.5 MiB (more than one of the 1 MiB parts the file methods cut). */
	private static File bigFile(File dir) throws Exception {
		// 3 << 19 is 1,572,864 bytes, so 1 MiB parts give one full part of 1,048,576 bytes and a
		// tail of 524,288.
		byte[] data = new byte[3 << 19];
		new Random(7).nextBytes(data);
		File f = new File(dir, "plain.bin");
		Files.write(f.toPath(), data);
		return f;
	}

	/** Encrypts and decrypts the file with the transformation; true when the result equals the input. */
	private static boolean fileRoundTrip(TassKMSTCPAPI tcp, String dek, String transformation) throws Exception {
		// Each call gets its own temporary directory, so the fixed output names do not collide
		// with files from an earlier call.
		File dir = Files.createTempDirectory("dek").toFile();
		File plain = bigFile(dir);
		File cipher = new File(dir, "cipher.bin");
		File back = new File(dir, "back.bin");
		// Both file calls must report true before the contents are compared.
		assertTrue(tcp.localSoftFileEncrypt(dek, transformation, plain.getPath(), cipher.getPath()));
		assertTrue(tcp.localSoftFileDecrypt(dek, transformation, cipher.getPath(), back.getPath()));
		return Arrays.equals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(back.toPath()));
	}

	@Test
	public void dataKeyRoundTrips() throws Exception {
		TassKMSTCPAPI tcp = tcp();
		GenDEKResponse generated = dek(tcp);
		assertEquals(32, generated.getDekHex().length());
		// Decrypting the master-key ciphertext must give back the very key that was generated.
		String dek = tcp.decAndGetDEK(generated.getCmkEncCipher()).getDekHex();
		assertEquals(generated.getDekHex(), dek);

		// 32 hex characters, so 16 bytes, which is one full block. PKCS7 padding then adds a whole
		// block, and the ciphertext must differ from the input.
		String data = "48656C6C6F2C2064617461206B657921";
		String cipher = tcp.localSoftDataEncrypt(generated.getDekHex(), CBC, data).getDataCipher();
		assertFalse(data.equalsIgnoreCase(cipher));
		// The result is upper-cased because the expected hex is upper case and the returned hex
		// case is not relied on.
		assertEquals(data, tcp.localSoftDataDecrypt(dek, CBC, cipher).getData().toUpperCase());

		// One item of 1 byte and one of 17 bytes, so one is shorter than a 16-byte block and one
		// is longer.
		List<String> items = Arrays.asList("00", "0102030405060708090A0B0C0D0E0F1011");
		List<String> ciphers = tcp.localSoftBatchDataEncrypt(dek, CBC, items).getDataCiphers();
		assertEquals(2, ciphers.size());
		List<String> plains = tcp.localSoftBatchDataDecrypt(dek, CBC, ciphers).getDatas();
		assertEquals(items, Arrays.asList(plains.get(0).toUpperCase(), plains.get(1).toUpperCase()));

		assertTrue(fileRoundTrip(tcp, dek, CBC));
	}

	/** Without padding a cipher part is as long as its plain part, so the parts must be read back so. */
	@Test
	public void fileRoundTripOfAStreamMode() throws Exception {
		TassKMSTCPAPI tcp = tcp();
		// CTR with NoPadding keeps each cipher part as long as its plain part. The 1.5 MiB file
		// tests that part length on the way back.
		assertTrue(fileRoundTrip(tcp, dek(tcp).getDekHex(), "AES/CTR/NoPadding"));
	}

	@Test
	public void fileEncryptionRefusesAnExistingOutput() throws Exception {
		TassKMSTCPAPI tcp = tcp();
		File dir = Files.createTempDirectory("dek").toFile();
		File plain = new File(dir, "plain.txt");
		Files.write(plain.toPath(), "keep me".getBytes("UTF-8"));
		File existing = new File(dir, "existing.bin");
		byte[] kept = { 1, 2, 3 };
		Files.write(existing.toPath(), kept);
		try {
			// The output path already exists, so this call must throw before writing anything.
			tcp.localSoftFileEncrypt(dek(tcp).getDekHex(), CBC, plain.getPath(), existing.getPath());
			fail("an existing output file was overwritten");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("is exist"));
		}
		// The refused call must leave the existing file's bytes unchanged.
		assertArrayEquals(kept, Files.readAllBytes(existing.toPath()));
	}
}
