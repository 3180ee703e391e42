package cn.torbenia;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.kms.KmsStandIn;

/**
 * Starts one stand-in KMS server per test JVM and writes configuration files that point at it.
 */
public class KmsTestServer {
	public static final String SK = "test-sk";
	private static KmsStandIn server;
	private static String config;

	public static synchronized KmsStandIn server() throws IOException {
		if (server == null) {
			server = KmsStandIn.start(0, SK);
		}
		return server;
	}

	/** The shared configuration: one [HOST1] on the stand-in, plain TCP, no MAC. */
	public static synchronized String config() throws IOException {
		if (config == null) {
			config = writeConfig(host(1, server().getPort(), "0", SK, ""));
		}
		return config;
	}

	/** A [HOSTn] section for a stand-in on this machine; extra lines are appended to it. */
	public static String host(int n, int port, String validateType, String sk, String extra) {
		return "[HOST" + n + "]\nhsmModel=KMS\nhost=127.0.0.1\nport=" + port + "\nappId=test\nak=test\nsk=" + sk
				+ "\nvalidateType=" + validateType + "\nhmacAlgorithm=HmacSM3\nlinkNum=2\ntimeout=3s\n" + extra;
	}

	/** Writes the sections, and a [LOGGER] into a temporary folder, to a temporary file. */
	public static String writeConfig(String... sections) throws IOException {
		File dir = Files.createTempDirectory("kms").toFile();
		StringBuilder sb = new StringBuilder();
		for (String s : sections) {
			sb.append(s).append('\n');
		}
		sb.append("[LOGGER]\nlogsw=error\nlogPath=").append(dir.getPath().replace('\\', '/')).append('\n');
		File f = new File(dir, "kms.conf");
		Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
		return f.getPath();
	}
}
