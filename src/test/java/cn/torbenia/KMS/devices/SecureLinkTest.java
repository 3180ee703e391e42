/*
 * Starts KmsStandIn servers behind custom server socket factories and connects the library over
 * each link option in turn. tap copies the raw bytes the server reads, so the HMAC fields of
 * heartbeat and request frames can be inspected. tlsFactory turns a PKCS#12 store into a TLS
 * listener, optionally demanding a client certificate. Certificates, key stores and PEM files are
 * created fresh in temporary directories, with PWD as every password. clearEkmsFlag resets the
 * JVM-wide flag that [EKMS1] sections set.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

import javax.net.ServerSocketFactory;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Hex;
import org.junit.After;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.communal.random.GenerateRandomRequest;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKMSStandardAPI;
import cn.torbenia.kms.impl.TassKMSStandardAPIImpl;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;
import stub.kms.KmsStandIn;

/**
 * Link options: validateType (HMAC on requests and heartbeats), TLSv1.2 with a key store,
 * GMSSL and GMSSL_DOUBLE through the GM providers, HTTP and HTTPS_DOUBLE.
 */
public class SecureLinkTest {
	/**
	 * The key passed to KmsStandIn.start and written into the host sections, so both sides compute
	 * the same HMAC.
	 */
	private static final String SK = "option-sk";
	/**
	 * A single password for every key store, every key entry and the getInstance password, so one
	 * value opens all of them.
	 */
	private static final String PWD = "store-pwd";

	/** An [EKMS1] section sets a flag for the whole JVM, under which links skip the heartbeat. */
	@After
	public void clearEkmsFlag() {
		// Runs after each test, so the flag set by an [EKMS1] case does not make links in later
		// tests skip the heartbeat.
		TACryptConst.IS_EKMS_HP_VERSION = false;
	}

	@Test
	public void hmacIsCheckedAndAWrongSkIsRefused() throws Exception {
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		// Port 0 lets the OS choose the port. SK is the key the server uses to check the MAC on
		// each frame.
		KmsStandIn server = KmsStandIn.start(tap(wire), 0, SK);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl()
				.getInstances(KmsTestServer.writeConfig(KmsTestServer.host(1, server.getPort(), "1", SK, "")));
		assertEquals("DB is running ", api.healthCheck().getData().getDbStatus());
		GenerateRandomRequest request = new GenerateRandomRequest(16);
		request.setChartSet(ParamFormatType.HEX);
		assertEquals(16, Hex.decode(api.generateRandom(request).getData().getRandom()).length);
		// Only the explicit request is counted here; the heartbeat arrives as a healthCheck.
		assertEquals(1, server.served("generateRandom"));
		// the heartbeat (the first healthCheck) and the request carry a MAC, which the stand-in checked
		String frames;
		// The tap writes into wire under the same lock from the server's reading side, so the copy
		// sees whole writes.
		synchronized (wire) {
			// ISO-8859-1 maps each byte to exactly one char, so string positions match byte
			// positions whatever the frame holds.
			frames = new String(wire.toByteArray(), StandardCharsets.ISO_8859_1);
		}
		for (String cmd : new String[] { "|healthCheck|", "|generateRandom|" }) {
			// Starting one character before the command's leading bar makes f[0] that character
			// and f[1] the command. Counting bars from there, f[6] is the MAC algorithm and f[7]
			// the MAC, and the limit of 9 keeps the rest in f[8]. If the command never appears,
			// indexOf gives -1, substring(-2) throws, and the test fails.
			String[] f = frames.substring(frames.indexOf(cmd) - 1).split("\\|", 9);
			assertEquals("HmacSM3", f[6]);
			assertTrue(cmd, f[7].length() > 0);
		}

		String wrong = KmsTestServer.writeConfig(KmsTestServer.host(1, server.getPort(), "1", "other-sk", ""));
		try {
			// With the wrong key, the first heartbeat's MAC does not check out at the server, so
			// building the instance throws.
			new TassKMSJavaAPIImpl().getInstances(wrong);
			fail("the stand-in refuses the heartbeat signed with a wrong sk");
		} catch (TAException expected) {
		}
		// Still one, because the refused instance never sent a generateRandom.
		assertEquals(1, server.served("generateRandom"));
	}

	@Test
	public void tls12WithKeyStoreAndRootCert() throws Exception {
		File dir = Files.createTempDirectory("tls").toFile();
		// an EC root signs the server's certificate with SHA256withECDSA
		KeyPair rootPair = ec();
		X509Certificate root = selfSigned(rootPair, "CN=kms root");
		KeyPair pair = rsa();
		File store = keyStore(dir, "server.p12", pair, issue(pair.getPublic(), "CN=kms stand-in", rootPair, "CN=kms root"));
		KmsStandIn server = KmsStandIn.start(tlsFactory(store, false), 0, null);

		String tls = "socketProtocol=TLSv1.2\n";
		String config = KmsTestServer.writeConfig(KmsTestServer.host(1, server.getPort(), "0", SK, tls),
				"[TLS]\nkeystorefile=" + path(store) + "\n");
		// PWD opens keystorefile. No rootCert is given in this first configuration.
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(config, PWD);
		assertEquals("KMS stand-in 1.0", api.getEKMSVersion().getData().getVersion());

		// With rootCert set, the server chain must lead to that root. Here the leaf was issued by
		// root, so the handshake succeeds.
		String trusted = KmsTestServer.writeConfig(KmsTestServer.host(1, server.getPort(), "0", SK, tls),
				"[TLS]\nkeystorefile=" + path(store) + "\nrootCert=" + path(pem(dir, "root.pem", root)) + "\n");
		assertEquals("KMS stand-in 1.0", new TassKMSJavaAPIImpl().getInstances(trusted, PWD).getEKMSVersion()
				.getData().getVersion());

		// The server's chain does not lead to this unrelated root, so the handshake and
		// getInstances must fail.
		X509Certificate stranger = selfSigned(rsa(), "CN=another root");
		String untrusted = KmsTestServer.writeConfig(KmsTestServer.host(1, server.getPort(), "0", SK, tls),
				"[TLS]\nkeystorefile=" + path(store) + "\nrootCert=" + path(pem(dir, "other.pem", stranger)) + "\n");
		try {
			new TassKMSJavaAPIImpl().getInstances(untrusted, PWD);
			fail("a server certificate not issued by rootCert is refused");
		} catch (TAException expected) {
		}
		// the same link from an [EKMS1] section
		String ekms = KmsTestServer.writeConfig(
				KmsTestServer.host(1, server.getPort(), "0", SK, tls).replace("[HOST1]", "[EKMS1]"),
				"[TLS]\nkeystorefile=" + path(store) + "\n");
		// The same TLS options under [EKMS1] must still give a working link; this also sets the
		// flag that clearEkmsFlag resets.
		assertEquals("KMS stand-in 1.0",
				new TassKMSJavaAPIImpl().getInstances(ekms, PWD).getEKMSVersion().getData().getVersion());
	}

	@Test
	public void gmsslThroughTheGmProviders() throws Exception {
		File dir = Files.createTempDirectory("gmssl").toFile();
		KeyPair serverPair = rsa();
		// A self-signed server certificate is enough here, because no rootCert is configured for
		// the GMSSL link.
		File serverStore = keyStore(dir, "server.p12", serverPair, selfSigned(serverPair, "CN=kms stand-in"));
		KmsStandIn server = KmsStandIn.start(tlsFactory(serverStore, false), 0, null);
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstances(KmsTestServer
				.writeConfig(KmsTestServer.host(1, server.getPort(), "0", SK, "socketProtocol=GMSSL\n")));
		assertEquals("HSM is running ", api.healthCheck().getData().getHsmStatus());
		// Once a GMSSL link has been made, the Ta_GmJsse provider is registered JVM-wide, where
		// the GMSSL_DOUBLE links below find it.
		assertNotNull(Security.getProvider("Ta_GmJsse"));

		// GMSSL_DOUBLE, a second GM instance in this JVM: the stand-in needs a client certificate,
		// which comes from the sign PFX through the Ta_GmJsse "TX509" key managers
		KmsStandIn mutual = KmsStandIn.start(tlsFactory(serverStore, true), 0, null);
		KeyPair clientPair = rsa();
		File clientStore = keyStore(dir, "client.p12", clientPair, selfSigned(clientPair, "CN=kms client"));
		String config = KmsTestServer.writeConfig(
				KmsTestServer.host(1, mutual.getPort(), "0", SK, "socketProtocol=GMSSL_DOUBLE\n"),
				"[TLS]\ngmtlsSignPfxPath=" + path(clientStore) + "\ngmtlsSignPfxPwd=" + PWD + "\n");
		api = new TassKMSJavaAPIImpl().getInstances(config, PWD);
		assertEquals("HSM is running ", api.healthCheck().getData().getHsmStatus());
		// the same from an [EKMS1] section
		String ekms = KmsTestServer.writeConfig(
				KmsTestServer.host(1, mutual.getPort(), "0", SK, "socketProtocol=GMSSL_DOUBLE\n").replace("[HOST1]", "[EKMS1]"),
				"[TLS]\ngmtlsSignPfxPath=" + path(clientStore) + "\ngmtlsSignPfxPwd=" + PWD + "\n");
		// The [EKMS1] variant of the mutual link must also complete its handshake and answer the
		// health check.
		api = new TassKMSJavaAPIImpl().getInstances(ekms, PWD);
		assertEquals("HSM is running ", api.healthCheck().getData().getHsmStatus());
	}

	@Test
	public void httpAndHttpsDoubleRoundTrips() throws Exception {
		KmsStandIn http = KmsStandIn.start(0, null);
		sm4RoundTrip(TassKMSStandardAPIImpl.getInstance(KmsTestServer
				.writeConfig(KmsTestServer.host(1, http.getPort(), "0", SK, "socketProtocol=HTTP\n"))));
		// Exactly one decryption, the one from sm4RoundTrip, must have arrived over the HTTP link.
		assertEquals(1, http.served("cipher/decrypt"));

		// HTTPS_DOUBLE: the stand-in needs the client certificate of keystorefile, opened with the
		// getInstance password; updateConfigure hands that password on to the new links
		File dir = Files.createTempDirectory("https").toFile();
		KeyPair serverPair = rsa(), clientPair = rsa();
		File serverStore = keyStore(dir, "server.p12", serverPair, selfSigned(serverPair, "CN=kms stand-in"));
		File clientStore = keyStore(dir, "client.p12", clientPair, selfSigned(clientPair, "CN=kms client"));
		KmsStandIn mutual = KmsStandIn.start(tlsFactory(serverStore, true), 0, null);
		// A second mutual-TLS server with the same store, used as the target of updateConfigure.
		KmsStandIn moved = KmsStandIn.start(tlsFactory(serverStore, true), 0, null);
		String tls = "[TLS]\nkeystorefile=" + path(clientStore) + "\n";
		String https = "socketProtocol=HTTPS_DOUBLE\n";
		String config = KmsTestServer.writeConfig(KmsTestServer.host(1, mutual.getPort(), "0", SK, https), tls);
		sm4RoundTrip(TassKMSStandardAPIImpl.getInstance(config, PWD));
		// The mutual HTTPS server must have handled the round trip's one decryption, so the client
		// certificate was accepted.
		assertEquals(1, mutual.served("cipher/decrypt"));

		TassKMSJavaAPIImpl api = (TassKMSJavaAPIImpl) new TassKMSJavaAPIImpl().getInstances(config, PWD);
		// The new configuration differs only in the port. moved serving one EKMSVersion shows that
		// the new links completed the mutual handshake.
		assertTrue(api.updateConfigure(
				KmsTestServer.writeConfig(KmsTestServer.host(1, moved.getPort(), "0", SK, https), tls)));
		assertEquals("KMS stand-in 1.0", api.getEKMSVersion().getData().getVersion());
		assertEquals(1, moved.served("EKMSVersion"));
	}

	/** healthCheck, a new SM4 key and an SM4 round trip through the standard facade. */
	private static void sm4RoundTrip(TassKMSStandardAPI std) throws Exception {
		// The expected text ends in a space because that is the exact status string compared.
		assertEquals("DB is running ", std.healthCheck().getDbStatus());
		AKI key = new AKI(std.generateSymmetricKeySM4().getKeyUIDs().get(0));
		byte[] plain = "an HTTP round trip".getBytes(StandardCharsets.UTF_8);
		// A 16-byte all-zero IV, hex-encoded to match the HEX chart set, is used for both
		// directions.
		String iv = Hex.toHexString(new byte[16]);
		// The ciphertext comes back as hex and is decoded, then passed to decryption with the same
		// key, mode and IV.
		byte[] c = Hex.decode(std.encryptByKMSSM4(ParamFormatType.HEX, key, SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null,
				plain, CipherType.TASS).getCiphertext());
		assertArrayEquals(plain, Hex.decode(std.decryptByKMSSM4(ParamFormatType.HEX, key, null,
				SM4EncryptAlg.SM4_CBC_PKCS7PADDING, iv, null, c, CipherType.TASS).getPlaintext()));
	}

	private static KeyPair ec() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
		// The default provider picks a 256-bit curve from the size alone.
		g.initialize(256);
		return g.generateKeyPair();
	}

	private static KeyPair rsa() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(2048);
		return g.generateKeyPair();
	}

	private static X509Certificate selfSigned(KeyPair pair, String dn) throws Exception {
		return issue(pair.getPublic(), dn, pair, dn);
	}

	/** A certificate for the subject key, signed by the issuer with SHA256withRSA or SHA256withECDSA. */
	private static X509Certificate issue(PublicKey subject, String dn, KeyPair issuer, String issuerDn) throws Exception {
		long now = System.currentTimeMillis();
		// The serial is the current time in milliseconds. Validity runs from one minute back to
		// one day ahead, so clock differences do not invalidate it.
		JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(new X500Name(issuerDn), BigInteger.valueOf(now),
				new Date(now - 60000), new Date(now + 86400000L), new X500Name(dn), subject);
		// The signature algorithm follows the issuer's key: "EC" gives SHA256withECDSA, and any
		// other algorithm gives SHA256withRSA.
		String alg = "EC".equals(issuer.getPrivate().getAlgorithm()) ? "SHA256withECDSA" : "SHA256withRSA";
		return new JcaX509CertificateConverter().getCertificate(b.build(new JcaContentSignerBuilder(alg).build(issuer.getPrivate())));
	}

	private static File keyStore(File dir, String name, KeyPair pair, X509Certificate cert) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		// Loading with nulls creates an empty store ready for entries.
		ks.load(null, null);
		// The entry password equals the store password, so a KeyManagerFactory initialised with
		// PWD can read the key.
		ks.setKeyEntry("kms", pair.getPrivate(), PWD.toCharArray(), new X509Certificate[] { cert });
		File f = new File(dir, name);
		try (OutputStream out = new FileOutputStream(f)) {
			ks.store(out, PWD.toCharArray());
		}
		return f;
	}

	private static File pem(File dir, String name, X509Certificate cert) throws Exception {
		File f = new File(dir, name);
		// The MIME encoder breaks lines at 76 characters, the line form PEM readers expect between
		// the markers.
		String pem = "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded())
				+ "\n-----END CERTIFICATE-----\n";
		Files.write(f.toPath(), pem.getBytes(StandardCharsets.US_ASCII));
		return f;
	}

	/** The stand-in's side of TLS, from the same kind of key store; needClientAuth for GMSSL_DOUBLE. */
	private static ServerSocketFactory tlsFactory(File store, final boolean needClientAuth) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, PWD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PWD.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// A null SecureRandom makes the JSSE use its default. TrustAnyClient accepts whatever
		// client chain is sent.
		context.init(kmf.getKeyManagers(), new TrustManager[] { new TrustAnyClient() }, null);
		final ServerSocketFactory factory = context.getServerSocketFactory();
		return new ServerSocketFactory() {
			@Override
			public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
				// Only the three-argument overload is supported; the other two throw
				// UnsupportedOperationException.
				SSLServerSocket s = (SSLServerSocket) factory.createServerSocket(port, backlog, address);
				s.setNeedClientAuth(needClientAuth);
				return s;
			}

			@Override
			public ServerSocket createServerSocket(int port, int backlog) throws IOException {
				throw new UnsupportedOperationException();
			}

			@Override
			public ServerSocket createServerSocket(int port) throws IOException {
				throw new UnsupportedOperationException();
			}
		};
	}

	/** A plain server socket factory whose links copy what the stand-in reads into wire. */
	private static ServerSocketFactory tap(final ByteArrayOutputStream wire) {
		return new ServerSocketFactory() {
			@Override
			public ServerSocket createServerSocket(int port, int backlog, InetAddress address) throws IOException {
				return new ServerSocket(port, backlog, address) {
					@Override
					public Socket accept() throws IOException {
						// An unconnected Socket subclass is handed to implAccept, which binds it
						// to the incoming connection. Overriding getInputStream lets every byte
						// read be copied into wire.
						Socket s = new Socket() {
							@Override
							public InputStream getInputStream() throws IOException {
								return new FilterInputStream(super.getInputStream()) {
									@Override
									public int read() throws IOException {
										int c = super.read();
										// A negative value marks end of stream and is not written.
										if (c >= 0) {
											synchronized (wire) {
												wire.write(c);
											}
										}
										return c;
									}

									@Override
									public int read(byte[] b, int off, int len) throws IOException {
										int n = super.read(b, off, len);
										// Only bytes actually read are copied; 0 or -1 writes
										// nothing.
										if (n > 0) {
											synchronized (wire) {
												wire.write(b, off, n);
											}
										}
										return n;
									}
								};
							}
						};
						implAccept(s);
						return s;
					}
				};
			}

			@Override
			public ServerSocket createServerSocket(int port, int backlog) throws IOException {
				throw new UnsupportedOperationException();
			}

			@Override
			public ServerSocket createServerSocket(int port) throws IOException {
				throw new UnsupportedOperationException();
			}
		};
	}

	private static String path(File f) {
		// Backslashes become forward slashes, so the path written into the config text has one
		// form on every OS.
		return f.getPath().replace('\\', '/');
	}

	/** The stand-in accepts any client certificate; it only needs one to be sent. */
	private static class TrustAnyClient implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			// An empty issuer list sets no limit on which client certificate the peer may send.
			return new X509Certificate[0];
		}
	}
}
