package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cn.torbenia.KmsTestServer;
import stub.kms.KmsStandIn;

/**
 * The [MONITOR] report: with ifMonitor=true the library reports, every monitorReportingCycle
 * (whole minutes, so this waits about one minute), how many replies it read; a second stand-in
 * plays the monitoring platform over HTTP and checks the report's HMAC under monitorSK.
 */
public class MonitorReportTest {
	@Test
	public void theReplyCountReachesTheMonitor() throws Exception {
		KmsStandIn kms = KmsStandIn.start(0, null), monitor = KmsStandIn.start(0, "monitor-sk");
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstances(KmsTestServer.writeConfig(
				KmsTestServer.host(1, kms.getPort(), "0", "sk", "ifHeart=no\n"),
				"[MONITOR]\nifMonitor=true\nmonitorReportingCycle=1\nmonitorHost=127.0.0.1\nmonitorPort="
						+ monitor.getPort() + "\nmonitorAppId=app\nmonitorAK=ak\nmonitorSK=monitor-sk\n"
						+ "monitorSignAlgorithm=HmacSM3\n"));
		for (int i = 0; i < 3; i++) {
			assertEquals("KMS stand-in 1.0", api.getEKMSVersion().getData().getVersion());
		}
		long deadline = System.currentTimeMillis() + 80000;
		while (monitor.monitorReports.isEmpty() && System.currentTimeMillis() < deadline) {
			Thread.sleep(500);
		}
		// every reply the library read: the links' first healthCheck and the three requests
		assertEquals(Long.valueOf(kms.served("healthCheck") + kms.served("EKMSVersion")), monitor.monitorReports.get(0));
	}
}
