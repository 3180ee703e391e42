/*
 * Opens and wraps one client link over plain TCP or JDK TLS, optionally running a minimal HTTP/1.1
 * POST exchange on top. The main constructor checks the protocol, connects with timeouts, upgrades
 * to TLS through startTls when needed, and creates an HttpClient for the HTTP variants. For those
 * links getOutputStream returns the client's buffer, newRequest drains it into a message, and
 * exchange sends that message and parses the reply. A volatile healthy flag lets users mark a link
 * broken so that SocketPool closes it on return.
 */
package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.net.HTTP.inf.HttpMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Provider;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

/**
 * 与设备的一条链路。"TCP"为普通TCP；"TLSv1.2"、GMSSL、GMSSL_DOUBLE、HTTPS、HTTPS_DOUBLE走JDK的TLS，
 * 使用给定的KeyManager/TrustManager(本库没有国密TLS协议的实现，GMSSL也由JDK的TLS承载)；
 * HTTP、HTTPS*在链路上做简单的HTTP/1.1 POST交换。
 */
public class TSocket {

	/**
	 * 可配置的socketProtocol，name为配置中的写法
	 */
	public enum PROTOCOL {
		HTTP("HTTP"),
		HTTPS("HTTPS"),
		HTTPS_DOUBLE("HTTPS_DOUBLE"),
		GMSSL("GMSSL"),
		GMSSL_DOUBLE("GMSSL_DOUBLE");

		/**
		 * Spelling matched, ignoring case, against the configured socketProtocol.
		 */
		public String name;

		PROTOCOL(String name) {
			this.name = name;
		}
	}

	/** 最近一次建立TLS链路所用的安全提供者 */
	public static Provider provider = null;

	/** TLS链路启用的密码套件，非TLS链路为null */
	public String[] enabledSuites = null;

	/**
	 * The connected socket, which is an SSLSocket on TLS links; Session checks it for null and
	 * closed.
	 */
	public Socket socket;

	/** HTTP(S)链路的客户端，其余链路为null */
	public HttpClient httpClient = null;

	private final String protocol;
	private final String host;
	private final int port;
	/**
	 * Volatile so a mark made on one thread is seen by the thread that returns the link.
	 */
	private volatile boolean healthy = true;

	/**
	 * 建立链路，连接或握手失败抛出TAException，其cause为原始的IOException
	 *
	 * @param protocol     TCP、TLSv1.2、GMSSL、GMSSL_DOUBLE、HTTP、HTTPS、HTTPS_DOUBLE
	 * @param cipherSuites TLS启用的密码套件，逗号分隔，null或空串用默认
	 * @param connTimeout  连接超时(毫秒)
	 * @param readTimeout  读超时(毫秒)
	 */
	public TSocket(String protocol, String cipherSuites, String host, int port, int connTimeout, int readTimeout,
			KeyManager[] keyManagers, TrustManager[] trustManagers) throws TAException {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		// TLSv1.2, GMSSL, GMSSL_DOUBLE, HTTPS and HTTPS_DOUBLE all take the TLS path; case is
		// ignored.
		boolean tls = "TLSv1.2".equalsIgnoreCase(protocol) || PROTOCOL.GMSSL.name.equalsIgnoreCase(protocol)
				|| PROTOCOL.GMSSL_DOUBLE.name.equalsIgnoreCase(protocol) || PROTOCOL.HTTPS.name.equalsIgnoreCase(protocol)
				|| PROTOCOL.HTTPS_DOUBLE.name.equalsIgnoreCase(protocol);
		if (!tls && !"TCP".equalsIgnoreCase(protocol) && !PROTOCOL.HTTP.name.equalsIgnoreCase(protocol)) {
			// Rejected before any connection is made, with error code FRMERR_CONFIG_PARAMETER.
			throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "Unsupported socketProtocol <%s>.", protocol);
		}
		Socket plain = new Socket();
		try {
			// The connect timeout bounds only the TCP connect; the read timeout applies to later
			// reads.
			plain.connect(new InetSocketAddress(host, port), connTimeout);
			plain.setSoTimeout(readTimeout);
			plain.setTcpNoDelay(true);
			socket = tls ? startTls(plain, cipherSuites, keyManagers, trustManagers) : plain;
		} catch (IOException e) {
			// The plain socket is closed on both failure paths, and the original exception is kept
			// as the cause.
			closeQuietly(plain);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET_CONNECT,
					"Connect to <" + host + ":" + port + "> by " + protocol + " failed.");
		} catch (GeneralSecurityException e) {
			closeQuietly(plain);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET_CONNECT,
					"Create " + protocol + " context for <" + host + ":" + port + "> failed.");
		}
		// An upper-cased "contains HTTP" test matches HTTP, HTTPS and HTTPS_DOUBLE, so those links
		// buffer their writes in an HttpClient.
		if (protocol.toUpperCase().contains(PROTOCOL.HTTP.name)) {
			httpClient = new HttpClient();
		}
	}

	/**
	 * 包装调用者已建立的TCP链路
	 */
	public TSocket(Socket socket) throws SocketException {
		// Wrapping checks only whether the socket is closed; the link is labelled TCP and starts
		// healthy.
		if (socket.isClosed()) {
			throw new SocketException("Socket is closed.");
		}
		this.socket = socket;
		this.protocol = "TCP";
		// getInetAddress is null for an unconnected socket, which leaves host null.
		this.host = socket.getInetAddress() == null ? null : socket.getInetAddress().getHostAddress();
		this.port = socket.getPort();
	}

	private Socket startTls(Socket plain, String cipherSuites, KeyManager[] keyManagers, TrustManager[] trustManagers)
			throws IOException, GeneralSecurityException {
		boolean tls12 = "TLSv1.2".equalsIgnoreCase(protocol);
		// Only the literal TLSv1.2 pins the version; the other TLS names ask for a generic "TLS"
		// context.
		SSLContext context = SSLContext.getInstance(tls12 ? "TLSv1.2" : "TLS");
		// A null SecureRandom lets the JDK pick its default source.
		context.init(keyManagers, trustManagers, null);
		// Static and overwritten by every new TLS link, so it reflects the most recent one across
		// all instances.
		provider = context.getProvider();
		// With autoClose true, closing the SSL socket also closes the plain one underneath.
		SSLSocket sslSocket = (SSLSocket) context.getSocketFactory().createSocket(plain, host, port, true);
		if (tls12) {
			sslSocket.setEnabledProtocols(new String[] { "TLSv1.2" });
		}
		if (cipherSuites != null && cipherSuites.trim().length() > 0) {
			String[] suites = cipherSuites.split(",");
			for (int i = 0; i < suites.length; i++) {
				// Names are trimmed, so "A, B" is accepted.
				suites[i] = suites[i].trim();
			}
			sslSocket.setEnabledCipherSuites(suites);
		}
		// Read back before the handshake, so it lists the suites offered, not the one negotiated.
		enabledSuites = sslSocket.getEnabledCipherSuites();
		// Handshaking here makes certificate and suite errors appear as the constructor's
		// IOException instead of on the first write.
		sslSocket.startHandshake();
		return sslSocket;
	}

	public String getProtocol() {
		return protocol;
	}

	/**
	 * HTTP(S)链路返回请求缓冲，写入的数据在exchange时作为请求体发出
	 */
	public OutputStream getOutputStream() throws IOException {
		// On HTTP links, writes go to memory and reach the network only through exchange.
		if (httpClient != null) {
			return httpClient.requestBuffer;
		}
		return socket.getOutputStream();
	}

	public InputStream getInputStream() throws IOException {
		// Reads come straight from the socket even on HTTP links; exchange parses the HTTP reply
		// itself.
		return socket.getInputStream();
	}

	/**
	 * 发出一个HTTP/1.1 POST请求并读回响应，非2xx的响应抛出IOException
	 */
	public HttpMessage exchange(HttpMessage request) throws IOException {
		// A null body is sent with Content-Length 0.
		byte[] body = request.getContent() == null ? new byte[0] : request.getContent();
		// Headers are written as ISO-8859-1 bytes, and the request line always targets "/".
		String head = "POST / HTTP/1.1\r\nHost: " + host + ":" + port + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: keep-alive\r\n\r\n";
		OutputStream out = socket.getOutputStream();
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();

		InputStream in = socket.getInputStream();
		String status = readLine(in);
		String[] statusParts = status == null ? new String[0] : status.split(" ");
		// "HTTP/1.1 200 OK" splits into parts "HTTP/1.1" and "200" and passes; "HTTP/1.1 404 Not
		// Found" or an empty stream throws.
		if (statusParts.length < 2 || !statusParts[0].startsWith("HTTP/") || !statusParts[1].startsWith("2")) {
			throw new IOException("HTTP response <" + status + "> from <" + host + ":" + port + ">.");
		}
		int length = -1;
		String line;
		// Headers run until the blank line, and only Content-Length is used; a non-numeric value
		// makes parseInt throw NumberFormatException.
		while ((line = readLine(in)) != null && line.length() > 0) {
			int colon = line.indexOf(':');
			if (colon > 0 && "Content-Length".equalsIgnoreCase(line.substring(0, colon).trim())) {
				length = Integer.parseInt(line.substring(colon + 1).trim());
			}
		}
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int total = 0;
		// Without Content-Length the body is read until the peer closes. With it, reading stops at
		// exactly that many bytes, so nothing beyond the reply is consumed on a keep-alive link.
		while (length < 0 || total < length) {
			int n = in.read(buffer, 0, length < 0 ? buffer.length : Math.min(buffer.length, length - total));
			if (n < 0) {
				break;
			}
			content.write(buffer, 0, n);
			total += n;
		}
		// End of stream before Content-Length bytes is an error instead of a truncated body.
		if (length >= 0 && total < length) {
			throw new IOException("HTTP response body from <" + host + ":" + port + "> is short.");
		}
		HttpMessage response = new Message();
		response.setContent(content.toByteArray());
		return response;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		// Lines end at LF, and CR is dropped, so both CRLF and LF endings work.
		while ((c = in.read()) >= 0 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		// Returns null only at end of stream with nothing read; an empty line returns "" and ends
		// the header loop.
		if (c < 0 && line.size() == 0) {
			return null;
		}
		return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	public void close() {
		closeQuietly(socket);
	}

	private static void closeQuietly(Socket socket) {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 标记链路不可用，归还时关闭并计入待补建
	 */
	public void markBroken() {
		// Only sets the flag; SocketPool acts on it at the next add.
		healthy = false;
	}

	public void markHealthy() {
		healthy = true;
	}

	public boolean isHealthy() {
		return healthy;
	}

	@Override
	public String toString() {
		return protocol + "://" + host + ":" + port
				+ (socket == null ? "" : " local port " + socket.getLocalPort());
	}

	/**
	 * HTTP(S)链路的客户端：缓存写入链路的数据，newRequest()把它取作一次请求的报文体
	 */
	public class HttpClient {
		/**
		 * Written through getOutputStream. ByteArrayOutputStream methods lock the stream itself,
		 * so locking it in newRequest makes copy-and-reset atomic with respect to those writes.
		 */
		private final ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();

		public HttpMessage newRequest() {
			HttpMessage request = new Message();
			synchronized (requestBuffer) {
				// Copying and then resetting means each request carries only the bytes written
				// since the previous one.
				request.setContent(requestBuffer.toByteArray());
				requestBuffer.reset();
			}
			return request;
		}
	}

	/**
	 * Plain holder that stores the content array by reference.
	 */
	private static class Message implements HttpMessage {
		private byte[] content;

		@Override
		public byte[] getContent() {
			return content;
		}

		@Override
		public void setContent(byte[] content) {
			this.content = content;
		}
	}
}
