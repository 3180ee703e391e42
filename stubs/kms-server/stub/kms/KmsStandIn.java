/*
 * Stand-in for the KMS server, for the tests and the example. Not the real server: a small working
 * replacement written from what the client library sends and reads. Keys and state live in memory.
 * SM1 is a classified cipher that no served package implements: the stand-in computes SM1 with SM4
 * in its place (SM1 keys are 128-bit keys used with SM4).
 */
package stub.kms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ServerSocketFactory;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Listens on a loopback port, one thread per connection. A frame is a 4-byte big-endian length and
 * then "1|cmdName|cmdVersion|charset|appId|ak|hmacAlgorithm|hmac|json"; the reply is a 4-byte length,
 * a version byte, one more byte and the JSON envelope {"code":0,"msg":..,"requestID":..,"data":..}.
 * A link that starts with "POST" speaks HTTP: each request's body is a frame, and each 200 reply's
 * body is the reply frame without its length field.
 */
public class KmsStandIn {
	static final BouncyCastleProvider BC = new BouncyCastleProvider();

	/** A command handler: returns the reply's data, or throws KmsError for a non-zero code. */
	public interface Handler {
		Object handle(Request r) throws Exception;
	}

	/** A failure answered with a non-zero code. */
	public static class KmsError extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		public KmsError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** One request: the header fields, the JSON body, and the charset of its binary fields. */
	public static class Request {
		public String cmdName;
		public String charset;
		public String appId;
		public String ak;
		public JSONObject body;

		/** A binary field of the body, decoded as the charset says; null when absent. */
		public byte[] bytes(String field) {
			return decode(body.getString(field));
		}

		public byte[] decode(String s) {
			if (s == null) {
				return null;
			}
			return "HEX".equalsIgnoreCase(charset) ? Hex.decode(s) : Base64.decode(s);
		}

		public String encode(byte[] b) {
			if (b == null) {
				return null;
			}
			return "HEX".equalsIgnoreCase(charset) ? Hex.toHexString(b).toUpperCase() : Base64.toBase64String(b);
		}

		/** A field that must be present. */
		public String need(String field) throws KmsError {
			String v = body.getString(field);
			if (v == null) {
				throw new KmsError(10001, field + " is missing");
			}
			return v;
		}
	}

	final Map<String, Handler> handlers = new HashMap<String, Handler>();
	/** The keys this stand-in keeps (see Keys.java for the API). */
	final Keys keys = new Keys();
	/** The stand-in's CA and the certificates it issued (see CertCommands.java for the API). */
	CertCommands certs;
	private final String sk;
	private final ServerSocket server;
	private volatile boolean running = true;
	private final Map<String, AtomicInteger> served = new ConcurrentHashMap<String, AtomicInteger>();
	/** The counts of the monitor/report requests it got, when it plays the monitoring platform. */
	public final List<Long> monitorReports = new CopyOnWriteArrayList<Long>();

	/** Starts on the port (0 picks a free one); a non-null sk makes the hmac field checked. */
	public static KmsStandIn start(int port, String sk) throws IOException {
		return start(ServerSocketFactory.getDefault(), port, sk);
	}

	public static KmsStandIn start(ServerSocketFactory factory, int port, String sk) throws IOException {
		KmsStandIn s = new KmsStandIn(factory.createServerSocket(port, 50, InetAddress.getLoopbackAddress()), sk);
		Thread t = new Thread(s::acceptLoop, "kms-stand-in-" + s.getPort());
		t.setDaemon(true);
		t.start();
		return s;
	}

	KmsStandIn(ServerSocket server, String sk) {
		this.server = server;
		this.sk = sk;
		handlers.put("healthCheck", r -> data("dbStatus", "DB is running ", "hsmStatus", "HSM is running "));
		handlers.put("EKMSVersion", r -> data("version", "KMS stand-in 1.0"));
		handlers.put("monitor/report", r -> {
			monitorReports.add(r.body.getLong("count"));
			return data();
		});
		TenantCommands.register(handlers);
		handlers.put("generateRandom", r -> data("random", r.encode(Crypto.random(r.body.getIntValue("ranLength")))));
		KeyCommands.register(this);
		CipherCommands.register(this);
		certs = CertCommands.register(this);
		P7Commands.register(this);
		DataKeyCommands.register(this);
		SecretCommands.register(this);
		HnbdCommands.register(this);
		SessionKeyCommands.register(this);
	}

	public int getPort() {
		return server.getLocalPort();
	}

	/** How many requests of this command the stand-in has answered (tests count where requests went). */
	public int served(String cmdName) {
		AtomicInteger n = served.get(cmdName);
		return n == null ? 0 : n.get();
	}

	public void stop() throws IOException {
		running = false;
		server.close();
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = server.accept();
				Thread t = new Thread(() -> serve(s), "kms-stand-in-link");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					e.printStackTrace();
				}
			}
		}
	}

	private void serve(Socket s) {
		try (Socket socket = s) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			while (running) {
				int len = in.readInt();
				// an HTTP link posts each frame as a request body: its headers are skipped, and the
				// body's own length field stands for Content-Length
				boolean http = len == 0x504F5354; // "POST"
				if (http) {
					while (!readLine(in).isEmpty()) {
					}
					len = in.readInt();
				}
				byte[] frame = new byte[len];
				in.readFully(frame);
				byte[] reply = answer(new String(frame, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
				// an HTTP reply's body is the frame without its length field, as the client reads it
				byte[] head = (http ? "HTTP/1.1 200 OK\r\nContent-Length: " + (reply.length + 2) + "\r\n\r\n" : "")
						.getBytes(StandardCharsets.US_ASCII);
				// one write a frame: small separate writes wait on delayed acknowledgements
				ByteBuffer framed = ByteBuffer.allocate(head.length + 6 + reply.length).put(head);
				if (!http) {
					framed.putInt(reply.length + 2);
				}
				framed.put((byte) 1).put((byte) 0).put(reply);
				out.write(framed.array(), 0, framed.position());
				out.flush();
			}
		} catch (EOFException | SocketException e) {
			// the client closed the link
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** One header line of an HTTP request, without its line end. */
	private static String readLine(DataInputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c = in.readUnsignedByte(); c != '\n'; c = in.readUnsignedByte()) {
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	String answer(String frame) {
		String[] f = frame.split("\\|", 9);
		try {
			if (f.length < 9) {
				throw new KmsError(10000, "bad frame");
			}
			Request r = new Request();
			r.cmdName = f[1];
			r.charset = f[3];
			r.appId = f[4];
			r.ak = f[5];
			if (!f[7].isEmpty() && sk != null && !f[7].equals(hmac(f[8], f[6], r.charset))) {
				throw new KmsError(10002, "hmac check failed");
			}
			r.body = f[8].isEmpty() ? new JSONObject() : JSON.parseObject(f[8]);
			Handler h = handlers.get(r.cmdName);
			if (h == null) {
				throw new KmsError(10003, "unknown command " + r.cmdName);
			}
			served.computeIfAbsent(r.cmdName, k -> new AtomicInteger()).incrementAndGet();
			return envelope(0, "success", h.handle(r));
		} catch (KmsError e) {
			return envelope(e.code, e.getMessage(), null);
		} catch (Exception e) {
			return envelope(10099, String.valueOf(e), null);
		}
	}

	/** The request's hmac: with the sk as given for Hmac* names, else with the Base64-decoded sk. */
	private String hmac(String body, String algorithm, String charset) throws Exception {
		boolean named = algorithm.toLowerCase().contains("hmac");
		String alg = named ? algorithm : "Hmac" + algorithm;
		byte[] key = (named ? sk : new String(Base64.decode(sk), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
		byte[] out = Crypto.hmac(alg, key, body.getBytes(StandardCharsets.UTF_8));
		return named && "HEX".equalsIgnoreCase(charset) ? Hex.toHexString(out) : Base64.toBase64String(out);
	}

	/** "code" comes first and compact, as the client's heartbeat parser needs. */
	static String envelope(int code, String msg, Object data) {
		return "{\"code\":" + code + ",\"msg\":" + JSON.toJSONString(msg) + ",\"requestID\":\""
				+ UUID.randomUUID() + "\",\"data\":" + (data == null ? "{}" : JSON.toJSONString(data)) + "}";
	}

	/** A data object from name/value pairs. */
	public static JSONObject data(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** Starts the stand-in: java stub.kms.KmsStandIn [port [sk]]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8018;
		KmsStandIn s = start(port, args.length > 1 ? args[1] : null);
		System.out.println("KMS stand-in listening on 127.0.0.1:" + s.getPort());
		Thread.currentThread().join();
	}
}
