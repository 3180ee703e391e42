/*
 * Drives one SM4 key through each lifecycle call of the standard facade and rereads its metadata
 * after each step. The steps cover status, alias, usage mask, enable and disable times, rotation,
 * a new version, scheduled and cancelled deletion, and deletion by alias. Order matters: the key
 * is disabled first, and cancelling the scheduled deletion must restore Disabled rather than
 * Enabled. The alias set early is the only identifier the final delete uses. Separate cases check
 * the Archived status and deletion through KMSImpl.
 */
package cn.torbenia.kms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.KMSImpl;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyStatus;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.response.kms.getMetaDataList.KeyMetaData;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;

/**
 * Each lifecycle call of the standard facade and its effect on the key.
 */
public class KeyLifecycleTest {
	private static KeyMetaData meta(TassKMSStandardAPI std, String uid) throws Exception {
		return std.getMetaDataList(new AKI(uid), 1, 10).getKeyMetaDataList().get(0);
	}

	/**
	 * A lookup of a deleted UID must throw a TAException containing "not found"; a normal return
	 * fails the test.
	 */
	private static void assertGone(TassKMSStandardAPI std, String uid) throws Exception {
		try {
			std.getMetaDataList(new AKI(uid), 1, 10);
			fail(uid + " is still there");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("not found"));
		}
	}

	@Test
	public void eachLifecycleCallChangesTheKey() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		String uid = std.generateSymmetricKeySM4().getKeyUIDs().get(0);
		AKI key = new AKI(uid);

		// The status call returns the UIDs it changed, here exactly the one key.
		assertEquals(Collections.singletonList(uid), std.updateKeyStatus(TassEKMSKeyStatus.DISABLED, key).getKeyUIDs());
		assertEquals("Disabled", meta(std, uid).getKeyStatus());
		std.updateKeyAlias(new AKI(uid, "payroll"));
		assertEquals("payroll", meta(std, uid).getKeyAlias());
		std.updateUsageMask("00000100", null, key);
		assertEquals("00000100", meta(std, uid).getKeyUsageMask());
		// Values are days from now; only the date part of the returned timestamps is compared, so
		// time of day and zone suffix do not matter.
		std.updateEnableTime(3, key);
		std.updateDisableTime(30, key);
		// substring(0, 10) keeps the yyyy-MM-dd prefix, the same form LocalDate.toString gives.
		assertEquals(LocalDate.now().plusDays(3).toString(), meta(std, uid).getEnableTime().substring(0, 10));
		assertEquals(LocalDate.now().plusDays(30).toString(), meta(std, uid).getDisableTime().substring(0, 10));

		std.disableKeyRotation(key);
		assertFalse(meta(std, uid).getRotation());
		std.enableKeyRotation(key);
		assertTrue(meta(std, uid).getRotation());
		assertEquals(Collections.singletonList(uid), std.rotationTime(90, key).getKeyUIDs());
		// updateKey takes a raw UID and adds a version, so the list grows from 1 to 2 and the
		// current version reads "2".
		std.updateKey(uid);
		assertEquals(2, std.getKeyVersionList(key).getKeyVersions().size());
		assertEquals("2", meta(std, uid).getKeyVersion());

		std.deletionKeyTime(7, key);
		// Scheduling deletion changes the status to DeletionPending.
		assertEquals("DeletionPending", meta(std, uid).getKeyStatus());
		std.cancelDeletionKeyTime(key);
		assertEquals("Disabled", meta(std, uid).getKeyStatus());
		// Deletes by alias alone, with a null UID, relying on the alias set above.
		std.deletionKey(new AKI(null, "payroll"));
		assertGone(std, uid);
	}

	@Test
	public void archivedStatusReachesTheKey() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		String uid = std.generateSymmetricKeyAES128().getKeyUIDs().get(0);
		std.updateKeyStatus(TassEKMSKeyStatus.ARCHIVED, new AKI(uid));
		assertEquals("Archived", meta(std, uid).getKeyStatus());
	}

	@Test
	public void kmsImplDeletesAKey() throws Exception {
		TassKMSStandardAPI std = TassKMSStandardAPIImpl.getInstance(KmsTestServer.config());
		String uid = std.generateSymmetricKeySM4().getKeyUIDs().get(0);
		// KMSImpl deletes by a list of AKIs; the standard facade then confirms the key is gone.
		KMSImpl.getInstance(KmsTestServer.config()).deletionKey(Collections.singletonList(new AKI(uid)));
		assertGone(std, uid);
	}
}
