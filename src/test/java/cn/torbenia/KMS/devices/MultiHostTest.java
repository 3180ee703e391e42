/*
 * Starts two KmsStandIn servers and counts how many EKMSVersion requests each one serves, to check
 * how workType spreads load. Type 0 splits evenly, type 1 keeps to the first host, type 2 follows
 * the weights, and weights that do not total 100 are refused. failoverAndBack records the first
 * host's accepted links so it can stop that host and cut them. It then checks that the second host
 * takes all traffic and that the heartbeat returns a restarted first host to service.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ServerSocketFactory;

import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.exceptions.TAException;
import stub.kms.KmsStandIn;

/**
 * With two hosts: workType 0 (round-robin), 1 (first online) and 2 (weighted); a stopped
 * host is skipped and the heartbeat brings it back once it is restarted.
 */
public class MultiHostTest {
	/**
	 * The name under which KmsStandIn counts getEKMSVersion calls, used by every served() check
	 * here.
	 */
	private static final String CMD = "EKMSVersion";

	@Test
	public void workTypesSpreadRequests() throws Exception {
		KmsStandIn a = KmsStandIn.start(0, null), b = KmsStandIn.start(0, null);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstances(config(0, a, "", b, ""));
		send(api, 10);
		// Ten requests alternating between two hosts give five each.
		assertEquals(5, a.served(CMD));
		assertEquals(5, b.served(CMD));

		a = KmsStandIn.start(0, null);
		b = KmsStandIn.start(0, null);
		api = new TassKMSJavaAPIImpl().getInstances(config(1, a, "", b, ""));
		send(api, 10);
		// Type 1 sends everything to the first online host, so b serves none while a stays up.
		assertEquals(10, a.served(CMD));
		assertEquals(0, b.served(CMD));

		a = KmsStandIn.start(0, null);
		b = KmsStandIn.start(0, null);
		api = new TassKMSJavaAPIImpl().getInstances(config(2, a, "weight=80\n", b, "weight=20\n"));
		send(api, 100);
		assertEquals(100, a.served(CMD) + b.served(CMD));
		// The test asserts only that a serves more than b and that b serves at least one, not an
		// exact 80/20 split, leaving room for how the choice is drawn.
		assertTrue(a.served(CMD) + " / " + b.served(CMD), a.served(CMD) > b.served(CMD) && b.served(CMD) > 0);

		try {
			// 80 + 30 = 110, so building the instance must fail before any request is sent.
			new TassKMSJavaAPIImpl().getInstances(config(2, a, "weight=80\n", b, "weight=30\n"));
			fail("weights must total 100");
		} catch (TAException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("must be 100"));
		}
	}

	@Test
	public void aStoppedHostIsSkippedAndTheHeartbeatBringsItBack() throws Exception {
		failoverAndBack(1, "", "");
		failoverAndBack(2, "weight=50\n", "weight=50\n");
	}

	/** Stops the first host: requests go on through the second; a restarted first host serves again. */
	private void failoverAndBack(int workType, String weightA, String weightB) throws Exception {
		// Iteration works on a snapshot, so a link added while the loop runs causes no
		// ConcurrentModificationException.
		final List<Socket> links = new CopyOnWriteArrayList<Socket>();
		// The factory wraps ServerSocket so each accepted socket is recorded. The two shorter
		// overloads delegate to the three-argument form, with 50 as the default backlog.
		KmsStandIn a = KmsStandIn.start(new ServerSocketFactory() {
			@Override
			public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
				return new ServerSocket(port, backlog, address) {
					@Override
					public Socket accept() throws IOException {
						Socket s = super.accept();
						links.add(s);
						return s;
					}
				};
			}

			@Override
			public ServerSocket createServerSocket(int port, int backlog) throws IOException {
				return createServerSocket(port, backlog, null);
			}

			@Override
			public ServerSocket createServerSocket(int port) throws IOException {
				return createServerSocket(port, 50, null);
			}
		}, 0, null);
		KmsStandIn b = KmsStandIn.start(0, null);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstances(config(workType, a, weightA, b, weightB));
		// Sends one request at a time, up to 50, until a has served one. With type 2 and 50/50
		// weights, the first picks may all land on b.
		for (int i = 0; i < 50 && a.served(CMD) == 0; i++) {
			send(api, 1);
		}
		assertTrue(a.served(CMD) > 0);

		// the host goes down: no new links, and the open ones are dropped
		int port = a.getPort();
		// Stopping only the listener would leave the library's open connections working. Closing
		// each recorded socket as well makes the library see the host as gone.
		a.stop();
		for (Socket s : links) {
			s.close();
		}
		int before = b.served(CMD);
		send(api, 8);
		// All 8 requests must reach b, so none may be lost or fail while the first host is down.
		assertEquals("workType " + workType, before + 8, b.served(CMD));

		// Restarting on the saved port lets the configured address reach the new server.
		KmsStandIn back = KmsStandIn.start(port, null);
		long deadline = System.currentTimeMillis() + 10000;
		// Keeps sending so that a request can land on the host once the heartbeat marks it online
		// again, giving up after 10 seconds.
		while (back.served(CMD) == 0 && System.currentTimeMillis() < deadline) {
			send(api, 1);
			Thread.sleep(100);
		}
		assertTrue("workType " + workType + ": the heartbeat brings the restarted host back", back.served(CMD) > 0);
		back.stop();
		b.stop();
	}

	private static void send(TassKMSJavaAPI api, int n) throws TAException {
		for (int i = 0; i < n; i++) {
			assertEquals("KMS stand-in 1.0", api.getEKMSVersion().getData().getVersion());
		}
	}

	private static String config(int workType, KmsStandIn a, String extraA, KmsStandIn b, String extraB)
			throws IOException {
		// The short heartBeatInterval lets a restarted host be found within failoverAndBack's
		// 10-second wait.
		return KmsTestServer.writeConfig("[GLOBAL]\nworkType=" + workType + "\nheartBeatInterval=1\n",
				KmsTestServer.host(1, a.getPort(), "0", "sk", extraA), KmsTestServer.host(2, b.getPort(), "0", "sk", extraB));
	}
}
