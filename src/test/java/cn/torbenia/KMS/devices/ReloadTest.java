/*
 * Moves a running TassKMSJavaAPIImpl from one KmsStandIn to another and counts the EKMSVersion
 * requests each server handles. In one case updateConfigure is called with a new file directly. In
 * the other, the port in the watched config file is edited and the test polls until the second
 * server answers, then checks that the first gets nothing more.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.exceptions.TAException;
import stub.kms.KmsStandIn;

/**
 * Hot reload: updateConfigure moves a live instance to another stand-in, and so does the
 * config monitor when the file changes (ifCheckConfigModify=true; checkConfigTime is in whole
 * minutes, so that case waits about one minute).
 */
public class ReloadTest {
	private static final String CMD = "EKMSVersion";

	@Test
	public void updateConfigureMovesToAnotherStandIn() throws Exception {
		KmsStandIn a = KmsStandIn.start(0, null), b = KmsStandIn.start(0, null);
		// The cast gives access to updateConfigure on the implementation class.
		TassKMSJavaAPIImpl api = (TassKMSJavaAPIImpl) new TassKMSJavaAPIImpl()
				.getInstances(KmsTestServer.writeConfig(KmsTestServer.host(1, a.getPort(), "0", "sk", "")));
		send(api, 2);
		assertTrue(api.updateConfigure(KmsTestServer.writeConfig(KmsTestServer.host(1, b.getPort(), "0", "sk", ""))));
		send(api, 3);
		// Two requests before the switch and three after: no request after the reload may reach a.
		assertEquals(2, a.served(CMD));
		assertEquals(3, b.served(CMD));
	}

	@Test
	public void theConfigMonitorFollowsTheFile() throws Exception {
		KmsStandIn a = KmsStandIn.start(0, null), b = KmsStandIn.start(0, null);
		String config = KmsTestServer.writeConfig("[GLOBAL]\nifCheckConfigModify=true\ncheckConfigTime=1\n",
				KmsTestServer.host(1, a.getPort(), "0", "sk", ""));
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstances(config);
		send(api, 1);
		assertEquals(1, a.served(CMD));

		Thread.sleep(1100); // a later modification time on file systems with one-second times
		Path path = Paths.get(config);
		String text = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
		// Only the port changes, so the reloaded settings differ from the old ones in the target
		// server alone.
		Files.write(path, text.replace("port=" + a.getPort(), "port=" + b.getPort()).getBytes(StandardCharsets.UTF_8));
		// 80 seconds covers the one-minute check period plus a margin.
		long deadline = System.currentTimeMillis() + 80000;
		while (b.served(CMD) == 0 && System.currentTimeMillis() < deadline) {
			send(api, 1);
			Thread.sleep(500);
		}
		// Counted once b has answered. Two more requests must leave a's count unchanged, showing
		// the old links are no longer used.
		int before = a.served(CMD);
		send(api, 2);
		assertTrue("the monitor moved the instance", b.served(CMD) > 0);
		assertEquals(before, a.served(CMD));
	}

	private static void send(TassKMSJavaAPI api, int n) throws TAException {
		for (int i = 0; i < n; i++) {
			assertEquals("KMS stand-in 1.0", api.getEKMSVersion().getData().getVersion());
		}
	}
}
