/*
 * Keeps a pool of socket links to a hardware security device and runs request/response exchanges
 * over them. A connect method (initConnection, connectSsl, connectWithConfig, createFromDriver or
 * reconnect) stores settings, fills a SocketPool to linkNum links through createSocket, reads the
 * device serial, runs one heartbeat at once and, if enabled, starts a daemon thread whose run loop
 * repeats heartbeat every heartBeatInterval seconds. Requests go through sendAndReceive,
 * openSession or sendWithSocket, which frame the command with the subclass's packageSendMsg, read
 * a length-prefixed reply and hand it to parseRspMsg. The heartbeat borrows a link, probes the
 * device, marks the link healthy or broken, rebuilds missing links through repairSockets and
 * reports online changes to a listener. Caller threads and the monitor thread share the pool, the
 * online flag and the finalized flag.
 */
package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.Forms;
import cn.torbenia.kits.Utils;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.HTTP.HttpUtil;
import cn.torbenia.net.HTTP.inf.HttpMessage;
import cn.torbenia.net.ali.HsmClusterListInfo;
import cn.torbenia.net.ali.HsmNode;
import cn.torbenia.net.ali.HsmNodeList;
import cn.torbenia.net.event.DeviceEventListener;
import cn.torbenia.net.heartbeat.DeadThreadWacther;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;

/**
 * Implements Runnable so the driver itself is the body of the monitor thread that startMonitor
 * creates. Subclasses supply the wire format: length header, message packing, reply length and
 * reply parsing, plus optional hooks that default here to null or false.
 */
public abstract class HsmDriver implements Runnable {

	// <host>IP or Name</host>
	public String serial;
	public String deviceType;
	/**
	 * Set by the connect methods and read by newSocket each time a link is opened; finalize clears
	 * it to null.
	 */
	private String host;

	/**
	 * From xml config
	 */
	protected int port, connTimeout, readTimeout,
			// a negative value is negated when the pool is created
			linkNum,
			maxParallel;
	/**
	 * Passed unchanged to every TSocket that newSocket opens; applyConfig falls back to TCP when
	 * the key is missing or not a String.
	 */
	protected String socketProtocol;
	protected String cipherSuites;
	protected String hsmName;

	/**
	 * Passed with the host to the listener's deviceOnline and deviceOffline callbacks.
	 */
	protected int deviceIndex; // 设备索引，用于设备集群中标识该设备
	/**
	 * buildMessage copies these around each command; the copy counts come from msgHeadLength and
	 * msgTailLength, not from the array lengths.
	 */
	public byte[] msgHead, msgTail;
	/**
	 * Byte counts that buildMessage copies from msgHead and msgTail; each setter keeps them equal
	 * to its array length.
	 */
	public short msgHeadLength, msgTailLength;

	/**
	 * Default
	 */
	protected short lengthHeadSize = 2;
	/**
	 * Set to true by every connect method that builds a pool; toString prints linkNum negated
	 * while it is true.
	 */
	protected boolean staticLinkNum = false;
	/**
	 * Only applyConfig (in ALI or EKMS builds) and setEncodeType write this; finalize resets it to
	 * 0.
	 */
	public short encodeType = 0;
	/**
	 * Rebuilt by packageHeartbeat whenever a link is created. A null or empty packet makes the
	 * plain heartbeat mark the link healthy without contacting the device.
	 */
	private byte[] heartbeatPacket;

	/**
	 * Handed to DeadThreadWacther for the monitor thread. Request and error logging go through the
	 * static Logger methods instead.
	 */
	public Logger logger;
	/**
	 * Set by finalize and cleared after a successful connect; the monitor loop in run stops once
	 * it sees true.
	 */
	private boolean finalized = false;

	protected String description;
	/**
	 * Alphabet of 64 characters from which setMsgHeadLength and setMsgTailLength draw random
	 * header and tail bytes.
	 */
	private static final char[] base64Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Passed to each new TSocket with trustManagers; null unless set by applyConfig, connectSsl or
	 * a template driver.
	 */
	protected KeyManager[] keyManagers = null;
	protected TrustManager[] trustManagers = null;
	/**
	 * Stays null until a connect method sees a nonzero linkNum. With linkNum 0 no pool is built,
	 * and borrowSocket then fails at once with FRMERR_SOCKET_TIMEOUT.
	 */
	protected SocketPool<TSocket> socketPool = null;
	/**
	 * Written only by heartbeat and returned by isOnline; finalize resets it to true.
	 */
	private Boolean online = true;// last known device state, updated by the heartbeat
	/**
	 * Decides whether a connect method starts the monitor thread after its first heartbeat;
	 * restartMonitor reads it too.
	 */
	protected boolean heartbeatEnabled = true;// whether the heartbeat thread is started

	private static final int defaultRetryCount = 10;

	/**
	 * applyConfig sets it from key sysname, falling back to the literal "sysname";
	 * createFromDriver takes it as an argument.
	 */
	public String signAppName;
	public String signSignKey;
	/**
	 * Each of these KMS fields defaults to its own config key name, and applyConfig restores that
	 * value when the key is missing or not a String.
	 */
	public String kmsAppId = "appId";
	public String kmsAk = "ak";
	public String kmsSk = "sk";
	public String protocolType = "protocolType";
	public String kmsValidateType = "validateType";
	public String kmsHmacAlgorithm = "hmacAlgorithm";

	// 1: normal, 3: reported offline, 2: back online and waiting allWaitingTimes
	private int heartState = 1;
	/**
	 * Holds the onlineTime value from the heartbeat reply once heartState moves from 3 to 2.
	 * heartbeat compares it with System.currentTimeMillis() and allWaitingTimes to decide when to
	 * return to state 1.
	 */
	private long stateTime = 0L;
	/**
	 * Cleared when a cache-aware heartbeat reply is missing or fails to parse. While it is false,
	 * the next successful heartbeat first sends the clear-all command.
	 */
	private boolean cacheValid = true;

	/**
	 * authenticate needs both authUser and authPassword to be non-empty; otherwise FIPS links are
	 * pooled without authentication.
	 */
	protected String authUser;// 认证用户
	protected String authPassword;// 认证用户密码

	/**
	 * createSocket compares the name of FIPS with Communication.hsmType to choose the authenticate
	 * path.
	 */
	public enum HSMTYPE {
		NORMAL("NORMAL"),
		GM("GM"),
		FIPS("FIPS"),
		LEVEL3("LEVEL3");

		String name;

		HSMTYPE(String name) {
			this.name = name;
		}
	}

	/**
	 * Null unless setListener is called; notifyOnlineChange then does nothing but track
	 * lastOnline.
	 */
	private DeviceEventListener listener = null;

	/**
	 * Replaces any earlier listener; only one callback target is kept.
	 */
	protected void setListener(DeviceEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts true, so a first heartbeat that finds the device online fires no callback, while one
	 * that finds it offline fires deviceOffline.
	 */
	private boolean lastOnline = true;

	/**
	 * Fires a callback only when the state differs from the last one reported. If the listener
	 * throws, the error is logged and lastOnline is left unchanged, so the same transition is
	 * reported again on the next heartbeat.
	 */
	private void notifyOnlineChange(boolean isOnline) {
		try {
			if (lastOnline != isOnline) {
				if (isOnline) {
					if (listener != null) {
						listener.deviceOnline(host, deviceIndex);
					}
				} else if (listener != null) {
					listener.deviceOffline(host, deviceIndex);
				}
				lastOnline = isOnline;
			}
		} catch (Exception e) {
			Logger.appendError(e, "listener device callback failed.", new Object[0]);
		}
	}

	/**
	 * A positive value (outside ALI builds) switches heartbeat to the cache-aware branch. It is
	 * also the wait in milliseconds after the device comes back online before heartState returns
	 * to 1.
	 */
	protected int allWaitingTimes = 0;

	/**
	 * 0 : 初始连接失败时释放全部资源
	 * 1 : 初始连接失败时保留链路池，由心跳补建
	 */
	protected int initType = 0;

	/**
	 * Seconds between heartbeats, used as wait(heartBeatInterval * 1000). A value of 0 makes
	 * Object.wait(0) block until the monitor thread is notified. A negative value makes wait
	 * throw; that is logged, and heartbeats then run with no pause.
	 */
	protected int heartBeatInterval = 1;


	/**
	 * A null logger falls back to Logger.getInstance(). lengthHeadSize sets how many bytes
	 * readResponse reads before asking parseRspLength for the body size.
	 */
	public HsmDriver(String deviceType, Logger logger, short lengthHeadSize) {
		this.deviceType = deviceType;
		if (logger != null) {
			this.logger = logger;
		} else {
			this.logger = Logger.getInstance();
		}
		this.lengthHeadSize = lengthHeadSize;
	}

	/**
	 * Leaves logger null, and startMonitor passes that null to DeadThreadWacther.getInstance.
	 */
	public HsmDriver(String deviceType, short lengthHeadSize) {
		this.deviceType = deviceType;
		this.lengthHeadSize = lengthHeadSize;
	}

	/**
	 * Same as the first constructor with a fixed 2-byte length header.
	 */
	public HsmDriver(String deviceType, Logger logger) {
		this.deviceType = deviceType;
		if (logger != null) {
			this.logger = logger;
		} else {
			this.logger = Logger.getInstance();
		}
		this.lengthHeadSize = 2;
	}

	/**
	 * Unlike connectSsl and connectWithConfig, an unresolvable host throws here before any field
	 * is written. readTimeout takes the connect timeout. ifHeartbeat must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	public void initConnection(String host, int port, String socketProtocol, String cipherSuites, int connTimeout,
			int linkNum, String ifHeartbeat) throws TAException {
		// fail early when the host cannot be resolved
		try {
			InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			Logger.appendError(e, "Cannot find host [" + host + "].",
					new Object[]{ErrorCodes.FRMERR_SOCKET_SERVERPORT});
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET_SERVERPORT,
					"Cannot find host [" + host + "].");
		}
		this.host = host;
		this.port = port;
		this.socketProtocol = socketProtocol;
		this.cipherSuites = cipherSuites;
		this.connTimeout = connTimeout;
		this.readTimeout = connTimeout;
		this.linkNum = linkNum;
		// Only "yes" in any letter case turns the heartbeat on; any other text turns it off.
		heartbeatEnabled = ifHeartbeat.equalsIgnoreCase("yes");
		// Any nonzero linkNum gives a fresh pool of its absolute size. For 0 the earlier
		// socketPool reference, null on first use, is kept.
		if (this.linkNum > 0) {
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		} else if (this.linkNum < 0) {
			// A config value of -4, for example, becomes a pool of 4 links with linkNum stored as
			// 4, which the loop below then uses as its target.
			this.linkNum *= -1;
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		}
		// Kept only so the finally block can log the cipher suites that the last opened link
		// negotiated.
		TSocket lastSocket=null;
		try {
			// Each createSocket call adds one link through addCreated, so the size grows until it
			// reaches linkNum; the first failure throws to the catch block and stops the loop.
			while (socketPool != null && socketPool.size() < this.linkNum) {
				lastSocket=createSocket();
			}
			// The serial query is the first real command sent over the pool, so a device that
			// accepts links but rejects commands also fails here.
			loadSerial();
			finalized = false;
		} catch (TAException e) {
			// With initType 0, finalize closes every pooled link and wipes the settings, and the
			// pool is dropped so the finally block skips heartbeat and monitor. With initType 1,
			// the links already built stay and the monitor is left to rebuild the rest.
			if (initType == 0) {
				finalize();
				socketPool = null;
			}
			// In VERSION 1 a device error code from SF_ERROR_CODE_LIST is rethrown unchanged so
			// callers see the device's own code; anything else is wrapped as FRMERR_SOCKET.
			if (TACryptConst.VERSION == 1 && TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
				Logger.appendError(e, e.getMessage(), new Object[]{ErrorCodes.getInstance(e.getErrorCode())});
				throw e;
			} else {
				Logger.appendError(e, "CreateSocket Failed.", new Object[]{ErrorCodes.FRMERR_SOCKET});
				throw new TAException(e, ErrorCodes.FRMERR_SOCKET, "CreateSocket Failed.");
			}
		} finally {
			// Runs on success and on failure, so the heartbeat and monitor also start for an
			// initType 1 pool that failed part way.
			if (TSocket.provider != null) {
				Logger.appendDebug("Using provider <%s>", TSocket.provider.getInfo());
			}
			if (lastSocket != null && lastSocket.enabledSuites != null) {
				Logger.appendDebug("SSLSocketFactory suites count=<%d>", lastSocket.enabledSuites.length);
				for (String m : lastSocket.enabledSuites) {
					Logger.appendDebug(m);
				}
			}
			if (socketPool != null) {
				// 初始化方式为1时
				if (initType == 1 && socketPool.isEmpty()) {
					// 将待补建的链路数初始化为配置的链路数
					socketPool.missingCount.set(this.linkNum);
				}
				// The first heartbeat runs in the caller's thread, so isOnline and the listener
				// reflect the device before the connect method returns; it also calls
				// repairSockets first.
				heartbeat();
				if (heartbeatEnabled) {
					startMonitor();
				}
			}
		}
	}

	/**
	 * HTTP settings read only by httpPost; url stays null until setHttpConfig is called, and
	 * httpPost rejects that case.
	 */
	private URL url = null;
	private String requestMethod;
	private String connectionHeader;
	private int httpConnectTimeout;
	private int httpReadTimeout;
	private String charset;

	/**
	 * A null charset becomes UTF-8, which httpPost then uses both to encode the request and to
	 * decode the reply.
	 */
	public void setHttpConfig(URL url, String requestMethod, String connectionHeader, int httpConnectTimeout,
			int httpReadTimeout, String charset) {
		this.url = url;
		this.requestMethod = requestMethod;
		this.connectionHeader = connectionHeader;
		this.httpConnectTimeout = httpConnectTimeout;
		this.httpReadTimeout = httpReadTimeout;
		this.charset = charset;
		if (this.charset == null) {
			this.charset = "UTF-8";
		}
	}

	/**
	 * Reads the connection settings from a map. A missing or wrongly typed host or port is only
	 * logged and the earlier value kept. Other keys fall back to defaults: TCP, 6000 ms timeouts,
	 * linkNum -10 (10 links), maxParallel 64, heartbeat on, initType 0 and a 1 s interval. The
	 * checks test exact boxed types, so a Long port or an Integer encodeType is ignored as if
	 * absent.
	 */
	protected void applyConfig(Map<String, Object> params) throws TAException {
		Object hostValue = params.get("host");
		if (!(hostValue instanceof String)) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "Cannot find argument [host].", new Object[0]);
		} else {
			host = (String) hostValue;
		}
		try {
			// An unresolvable host is only logged, so the failure shows up later when createSocket
			// tries to connect.
			InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "Cannot find host [" + host + "].",
					new Object[]{e});
		}
		Object portValue = params.get("port");
		if (!(portValue instanceof Integer)) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "Cannot find argument [port].", new Object[0]);
		} else {
			port = (Integer) portValue;
		}
		Object sysnameValue = params.get("sysname");
		if (!(sysnameValue instanceof String)) {
			signAppName = "sysname";
		} else {
			signAppName = (String) sysnameValue;
		}
		Object signkeyValue = params.get("signkey");
		if (!(signkeyValue instanceof String)) {
			signSignKey = "signkey";
		} else {
			signSignKey = (String) signkeyValue;
		}
		Object appIdValue = params.get("appId");
		if (!(appIdValue instanceof String)) {
			kmsAppId = "appId";
		} else {
			kmsAppId = (String) appIdValue;
		}
		Object akValue = params.get("ak");
		if (!(akValue instanceof String)) {
			kmsAk = "ak";
		} else {
			kmsAk = (String) akValue;
		}
		Object skValue = params.get("sk");
		if (!(skValue instanceof String)) {
			kmsSk = "sk";
		} else {
			kmsSk = (String) skValue;
		}
		Object validateTypeValue = params.get("validateType");
		if (!(validateTypeValue instanceof String)) {
			kmsValidateType = "validateType";
		} else {
			kmsValidateType = (String) validateTypeValue;
		}
		Object hmacAlgorithmValue = params.get("hmacAlgorithm");
		if (!(hmacAlgorithmValue instanceof String)) {
			kmsHmacAlgorithm = "hmacAlgorithm";
		} else {
			kmsHmacAlgorithm = (String) hmacAlgorithmValue;
		}
		// Accepts "yes" in any letter case as a String, or a Boolean; a missing value or any other
		// type leaves the heartbeat on.
		Object ifHeartValue = params.get("ifHeart");
		if (ifHeartValue == null) {
			heartbeatEnabled = true;
		}
		if (ifHeartValue instanceof String) {
			heartbeatEnabled = ((String) ifHeartValue).equalsIgnoreCase("yes");
		} else if (ifHeartValue instanceof Boolean) {
			heartbeatEnabled = (Boolean) ifHeartValue;
		} else {
			heartbeatEnabled = true;
		}
		Object socketProtocolValue = params.get("socketProtocol");
		if (!(socketProtocolValue instanceof String)) {
			socketProtocol = "TCP";
		} else {
			socketProtocol = (String) socketProtocolValue;
		}
		Object cipherSuitesValue = params.get("cipherSuites");
		if (cipherSuitesValue instanceof String) {
			cipherSuites = (String) cipherSuitesValue;
		}
		Object connTimeoutValue = params.get("connTimeout");
		if (!(connTimeoutValue instanceof Integer)) {
			connTimeout = 6000;
		} else {
			connTimeout = (Integer) connTimeoutValue;
		}
		Object readTimeoutValue = params.get("readTimeout");
		if (!(readTimeoutValue instanceof Integer)) {
			readTimeout = 6000;
		} else {
			readTimeout = (Integer) readTimeoutValue;
		}
		Object linkNumValue = params.get("linkNum");
		if (!(linkNumValue instanceof Integer)) {
			linkNum = -10;
		} else {
			linkNum = (Integer) linkNumValue;
		}
		// Defaults to true, though every connect method that builds a pool sets it to true anyway.
		Object staticLinkNumValue = params.get("ifStaticLinkNum");
		if (!(staticLinkNumValue instanceof Boolean)) {
			staticLinkNum = true;
		} else {
			staticLinkNum = (Boolean) staticLinkNumValue;
		}
		Object maxParallelValue = params.get("maxParallel");
		if (!(maxParallelValue instanceof Integer)) {
			maxParallel = 64;
		} else {
			maxParallel = (Integer) maxParallelValue;
		}
		Object keyManagersValue = params.get("argKeyManagers");
		if (keyManagersValue instanceof KeyManager[]) {
			keyManagers = (KeyManager[]) keyManagersValue;
		}
		Object trustManagersValue = params.get("argTrustManagers");
		if (trustManagersValue instanceof TrustManager[]) {
			trustManagers = (TrustManager[]) trustManagersValue;
		}
		// Framing settings are read only in ALI or EKMS builds; elsewhere head and tail keep
		// whatever values they already had.
		if (TACryptConst.IS_ALI_BASLIB_VERSION || TACryptConst.IS_EKMS_HP_VERSION) {
			Object encodeTypeValue = params.get("encodeType");
			if (encodeTypeValue instanceof Short) {
				encodeType = (Short) encodeTypeValue;
			}
			// A msgHeadLength given alongside msgHead is applied afterwards and replaces the
			// configured text with random bytes of that length; the tail keys work the same way.
			Object msgHeadValue = params.get("msgHead");
			if (msgHeadValue instanceof String) {
				setMsgHeadString((String) msgHeadValue);
			}
			Object msgTailValue = params.get("msgTail");
			if (msgTailValue instanceof String) {
				setMsgTailString((String) msgTailValue);
			}
			Object msgHeadLengthValue = params.get("msgHeadLength");
			if (msgHeadLengthValue instanceof Short) {
				setMsgHeadLength(((Short) msgHeadLengthValue).shortValue());
			}
			Object msgTailLengthValue = params.get("msgTailLength");
			if (msgTailLengthValue instanceof Short) {
				setMsgTailLength(((Short) msgTailLengthValue).shortValue());
			}
		}
		// Any initType other than 0 or 1 is treated as 0, which releases everything when the first
		// connect fails.
		Object initTypeValue = params.get("initType");
		if (!(initTypeValue instanceof Integer)) {
			initType = 0;
		} else if (0 != ((Integer) initTypeValue).intValue() && 1 != ((Integer) initTypeValue).intValue()) {
			initType = 0;
		} else {
			initType = (Integer) initTypeValue;
		}
		// Not range-checked; see heartBeatInterval for what 0 or a negative value does in the run
		// loop.
		Object heartBeatIntervalValue = params.get("heartBeatInterval");
		if (!(heartBeatIntervalValue instanceof Integer)) {
			heartBeatInterval = 1;
		} else {
			heartBeatInterval = (Integer) heartBeatIntervalValue;
		}
	}

	/**
	 * Create a pool of TSocket objects for the given HSM device, taking the
	 * remaining settings from another driver.
	 *
	 * @param IP
	 * @param port
	 * @param timeout
	 *           used as connect and read timeout
	 * @param linkNum
	 * @param hsm
	 * @return
	 * @throws TAException
	 */
	public SocketPool<TSocket> createFromDriver(String IP, int port, int timeout, int linkNum, HsmDriver hsm,
			String signAppName, String signSignKey, String appId, String ak, String sk, String validateType,
			String hmacAlgorithm, String hsmModel) throws TAException {
		// Builds a pool for another device with the template driver's TLS, protocol, heartbeat and
		// framing settings. One timeout is used for connect and read, maxParallel equals linkNum,
		// and linkNum is used as given without the sign handling of the other connect methods. It
		// returns the pool only on success and throws otherwise.
		host = IP;
		this.port = port;
		this.readTimeout = timeout;
		this.connTimeout = timeout;
		this.linkNum = linkNum;
		this.socketProtocol = hsm.socketProtocol;
		this.cipherSuites = hsm.cipherSuites;
		this.keyManagers = hsm.keyManagers;
		this.trustManagers = hsm.trustManagers;
		this.maxParallel = linkNum;
		this.heartbeatEnabled = hsm.heartbeatEnabled;
		this.signAppName = signAppName;
		this.signSignKey = signSignKey;
		this.kmsAppId = appId;
		this.kmsAk = ak;
		this.kmsSk = sk;
		// protocolType comes from the template, while the KMS credentials come from the arguments.
		this.protocolType = hsm.protocolType;// 协议
		this.kmsValidateType = validateType;
		this.kmsHmacAlgorithm = hmacAlgorithm;
		staticLinkNum = hsm.staticLinkNum;
		socketPool = new SocketPool<TSocket>(linkNum);
		// The template's head and tail arrays are shared by reference, not copied.
		msgHead = hsm.msgHead;// 服务消息头
		msgHeadLength = hsm.msgHeadLength;
		msgTail = hsm.msgTail;// 消息尾
		msgTailLength = hsm.msgTailLength;
		TSocket lastSocket=null;
		try {
			// Built before any link exists so the heartbeat packet is ready even if no link is
			// created.
			heartbeatPacket = this.packageHeartbeat();
			while (socketPool != null && socketPool.size() < linkNum) {
				lastSocket = createSocket();
			}
			loadSerial();
			finalized = false;
		} catch (TAException e) {
			if (initType == 0) {
				finalize();
				socketPool = null;
			}
			if (TACryptConst.VERSION == 1 && TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
				Logger.appendError(e, e.getMessage(), new Object[]{ErrorCodes.getInstance(e.getErrorCode())});
				throw e;
			} else {
				Logger.appendError(e, "CreateSocket Failed.", new Object[]{ErrorCodes.FRMERR_SOCKET});
				throw new TAException(e, ErrorCodes.FRMERR_SOCKET, "CreateSocket Failed.");
			}
		} finally {
			if (TSocket.provider != null) {
				Logger.appendDebug("Using provider <%s>", TSocket.provider.getInfo());
			}
			if (lastSocket != null && lastSocket.enabledSuites != null) {
				Logger.appendDebug("SSLSocketFactory suites count=<%d>", lastSocket.enabledSuites.length);
				for (String m : lastSocket.enabledSuites) {
					Logger.appendDebug(m);
				}
			}
			if (socketPool != null) {
				// 初始化方式为1时
				if (initType == 1 && socketPool.isEmpty()) {
					// 将待补建的链路数初始化为配置的链路数
					socketPool.missingCount.set(this.linkNum);
				}
				heartbeat();
				if (heartbeatEnabled) {
					startMonitor();
				}
			}
		}

		return socketPool;
	}

	/**
	 * Create and init an Socket
	 *
	 * @return a new TSocket
	 * @throws TAException
	 */
	private TSocket createSocket() throws TAException {
		// A new link enters the pool in one of three ways: EKMS builds add it directly; FIPS
		// devices authenticate first; otherwise handshakeSocket sends a heartbeat and adds the
		// link only if the reply is accepted. Every path rebuilds heartbeatPacket. Any failure,
		// runtime exceptions included, closes the half-built link and rethrows as TAException with
		// the original message.
		TSocket newTSocket = null;
		try {
			newTSocket = this.newSocket();
			if(TACryptConst.IS_EKMS_HP_VERSION) {
				heartbeatPacket = this.packageHeartbeat();
				socketPool.addCreated(newTSocket);
			}else if (Communication.hsmType.equals(HSMTYPE.FIPS.name)) {
				heartbeatPacket = this.packageHeartbeat();
				authenticate(newTSocket);
				socketPool.addCreated(newTSocket);
			} else {
				handshakeSocket(newTSocket);
			}
		} catch (Exception e) {
			if (newTSocket != null) {
				newTSocket.close();
			}
			throw new TAException(e.getMessage(), e);
		}
		return newTSocket;
	}
	
	/**
	 * Uses the heartbeat command as a liveness test of a fresh link before it is pooled. A send,
	 * read or parse failure becomes TAException. A reply that parseHeartbeat rejects is a generic
	 * error outside VERSION 1; in VERSION 1 the reply's last two bytes are decoded as the device's
	 * error code.
	 */
	private void handshakeSocket(TSocket socket) throws TAException {
		this.heartbeatPacket = this.packageHeartbeat();
		byte[] heartbeatSend = packageSendMsg(this.heartbeatPacket);
		byte[] rspBuffer = null;

		try {

			sendMessage(socket, heartbeatSend);
			rspBuffer = readResponse(socket);
		} catch (Exception e) {
			Logger.appendError(e, "socket <%s> swap failed, cmd<%s>",
					new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend)});
			throw new TAException(e, "socket <%s> swap failed, cmd<%s>", socket.toString(),
					Forms.byteToHexString(heartbeatSend));
		}

		try {
			if (rspBuffer != null) {
				rspBuffer = parseRspMsg(rspBuffer);
			}
		} catch (Exception e) {
			Logger.appendError(e, "socket <%s> is abnormal, response of heartbeat<%s>",
					new Object[]{socket.toString(), Forms.byteToHexString(rspBuffer)});
			throw new TAException(e, "socket <%s> is abnormal, response of heartbeat<%s>", socket.toString(),
					Forms.byteToHexString(rspBuffer));
		}

		if (!parseHeartbeat(rspBuffer)) {
			if (TACryptConst.VERSION != 1) {
				Logger.appendError("socket <%s> response <%s> abnormal.",
						new Object[]{socket.toString(), Forms.byteToHexString(rspBuffer)});
				throw new TAException("socket <%s> response <%s> abnormal.", socket.toString(),
						Forms.byteToHexString(rspBuffer));
			} else if (null == rspBuffer || rspBuffer.length <= 2) {
				Logger.appendError("socket <%s> response <%s> abnormal.",
						new Object[]{socket.toString(), Forms.byteToHexString(rspBuffer)});
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						"send heart beat failed:host[" + this.host + "] port[" + this.port + "].");
			} else {
				// Two decodings are used: if the first byte is positive the bytes are ASCII
				// digits, so '1','7' gives 17. Otherwise, for a zero or high first byte, their hex
				// text is parsed base 16, so 0x00 0x11 gives 17. Non-digit ASCII makes parseInt
				// throw NumberFormatException, which createSocket's catch turns into a
				// TAException.
				byte[] errCodeBytes = new byte[2];
				System.arraycopy(rspBuffer, rspBuffer.length - 2, errCodeBytes, 0, errCodeBytes.length);
				int code = -1;
				if (errCodeBytes[0] > 0) {
					code = Integer.parseInt(new String(errCodeBytes, StandardCharsets.UTF_8));
				} else {
					code = Integer.parseInt(Forms.byteToHexString(errCodeBytes), 16);
				}
				// Only codes listed in SF_ERROR_CODE_LIST keep their own error code; all others
				// become FRMERR_SOCKET_NODEVICE.
				if (TACryptConst.SF_ERROR_CODE_LIST.contains(code)) {
					Logger.appendError(ErrorCodes.getInstance(code), "socket <%s> response <%s> abnormal.",
							new Object[]{socket.toString(), Forms.byteToHexString(rspBuffer)});
					throw new TAException(ErrorCodes.getInstance(code),
							"send heart beat failed:host[" + this.host + "] port[" + this.port + "].");
				}
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						"send heart beat failed:host[" + this.host + "] port[" + this.port + "].");
			}
		} else {
			// The link joins the pool only after the device has answered the heartbeat correctly.
			socketPool.addCreated(socket);
		}	
	}

	/**
	 * When true, runHeartbeat in ALI builds sends the cluster-list query instead of the plain
	 * heartbeat and publishes the result.
	 */
	private boolean clusterMode = false;// 集群模式标识
	protected int totalLinkNum = 0;

	public boolean isClusterMode() {
		return clusterMode;
	}

	public void setClusterMode(boolean clusterMode) {
		this.clusterMode = clusterMode;
	}

	/**
	 * 集群相关信息，由心跳刷新
	 */
	protected HsmClusterListInfo clusterInfo = null;

	/**
	 * msgHeadLength is left unchanged, so it must not exceed the new array's length or
	 * buildMessage's copy fails.
	 */
	public void setMsgHead(byte[] msgHead) {
		this.msgHead = msgHead;
	}

	/**
	 * As with setMsgHead, msgTailLength is not updated and must stay within the new array's
	 * length.
	 */
	public void setMsgTail(byte[] msgTail) {
		this.msgTail = msgTail;
	}

	/**
	 * Applies the config, then runs one query on a link opened outside the pool; no pool,
	 * heartbeat or monitor is set up. The result is decoded as UTF-8.
	 */
	public String fetchClusterList(Map<String, Object> params) throws TAException {
		applyConfig(params);
		TSocket socket = this.newSocket();
		return new String(queryClusterList(socket), StandardCharsets.UTF_8);
	}

	/**
	 * The link is closed right after the exchange on both the success and error paths, so it is
	 * single-use. If parseGetClusterList rejects the reply in VERSION 1 with a code outside
	 * SF_ERROR_CODE_LIST, no error is raised and getClusterListInfo still gets the reply.
	 */
	private byte[] queryClusterList(TSocket socket) throws TAException {
		byte[] packageData = this.packageGetClusterList();
		byte[] heartbeatSend = packageSendMsg(packageData);
		byte[] heartbeatRead = null;
		try {
			sendMessage(socket, heartbeatSend);
			heartbeatRead = readResponse(socket);
			socket.close();
		} catch (Exception e) {
			socket.close();
			Logger.appendError(e, "[getClusterList]socket <%s> swap failed, cmd<%s>",
					new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend)});
			throw new TAException(e, "[getClusterList]socket <%s> swap failed, cmd<%s>", socket.toString(),
					Forms.byteToHexString(heartbeatSend));
		}

		try {
			if (heartbeatRead != null) {
				heartbeatRead = parseRspMsg(heartbeatRead);
			}
		} catch (Exception e) {
			Logger.appendError(e, "[getClusterList]socket <%s> is abnormal, response of heartbeat<%s>",
					new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
			throw new TAException(e, "[getClusterList]socket <%s> is abnormal, response of heartbeat<%s>",
					socket.toString(), Forms.byteToHexString(heartbeatRead));
		}

		if (!parseGetClusterList(heartbeatRead)) {
			if (TACryptConst.VERSION != 1) {
				Logger.appendError("[getClusterList]socket <%s> response <%s> abnormal.",
						new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
				throw new TAException("[getClusterList]socket <%s> response <%s> abnormal.", socket.toString(),
						Forms.byteToHexString(heartbeatRead));
			} else if (null == heartbeatRead || heartbeatRead.length <= 2) {
				Logger.appendError("[getClusterList]socket <%s> response <%s> abnormal.",
						new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						"[getClusterList]send heart beat failed:host[" + this.host + "] port[" + this.port + "].");
			} else {
				byte[] errCodeBytes = new byte[2];
				System.arraycopy(heartbeatRead, heartbeatRead.length - 2, errCodeBytes, 0, errCodeBytes.length);
				int code = -1;
				if (errCodeBytes[0] > 0) {
					code = Integer.parseInt(new String(errCodeBytes, StandardCharsets.UTF_8));
				} else {
					code = Integer.parseInt(Forms.byteToHexString(errCodeBytes), 16);
				}
				if (TACryptConst.SF_ERROR_CODE_LIST.contains(code)) {
					socket.close();
					Logger.appendError(ErrorCodes.getInstance(code),
							"[getClusterList]socket <%s> response <%s> abnormal.",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					throw new TAException(ErrorCodes.getInstance(code),
							"[getClusterList]send heart beat failed:host[" + this.host + "] port[" + this.port + "].");
				}
			}
		}
		return this.getClusterListInfo(heartbeatRead);
	}

	/**
	 * ALI-build heartbeat. A null or empty probe packet marks the link healthy without contact. A
	 * link that is already unhealthy is not probed, and heartbeat then treats it as offline. A
	 * rejected reply marks the link broken and returns it to the pool here, while an accepted one
	 * leads to repairSockets.
	 */
	private void runHeartbeat(TSocket socket) {
		if (clusterMode) {
			// 获取集群信息
			byte[] packageData = this.packageGetClusterList();
			// With the default packageGetClusterList returning null, cluster mode takes this path
			// unless a subclass builds a query.
			if (packageData == null || packageData.length == 0) {
				socket.markHealthy();
				return;
			}
			if (socket.isHealthy()) {
				byte[] heartbeatRead = null;
				byte[] heartbeatSend = packageSendMsg(packageData);
				try {
					sendMessage(socket, heartbeatSend);
					// A send or read failure leaves the reply null, so the parse check below
					// rejects it and the link goes back to the pool marked broken.
					heartbeatRead = readResponse(socket);
				} catch (Exception e) {
					Logger.appendError(e, "[ali]socket <%s> swap failed, cmd<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend)});
					socket.markBroken();
				}
				try {
					if (heartbeatRead != null) {
						heartbeatRead = parseRspMsg(heartbeatRead);
					}
				} catch (Exception e) {
					Logger.appendError(e, "[ali]socket <%s> is abnormal, response of heartbeat<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					heartbeatRead = null;
				}
				if (!parseGetClusterList(heartbeatRead)) {
					socket.markBroken();
					Logger.appendError("[ali]socket <%s> response <%s> abnormal",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					this.releaseSocket(socket);
				} else {
					try {
						heartbeatRead = this.getClusterListInfo(heartbeatRead);
						// 将集群信息设置到集群信息变量
						if (null != heartbeatRead && heartbeatRead.length > 0) {
							if (null == clusterInfo) {
								clusterInfo = new HsmClusterListInfo();
							}
							clusterInfo.setCurrentMasterHost(this.host);
							HsmNodeList hsmNodeList = new HsmNodeList();
							JSONArray jsonArray = JSONObject.parseObject(new String(heartbeatRead, StandardCharsets.UTF_8))
									.getJSONArray("clusterList");
							if (jsonArray != null) {
								hsmNodeList.setNodeList(jsonArray.toJavaList(HsmNode.class));
							}
							String src = Utils.createLinkString(hsmNodeList);
							clusterInfo.setHsmNodeList(hsmNodeList);
							clusterInfo.setSrcHsmData(src);
							if (null != Communication.instance) {
								Communication.instance.updateClusterInfo(clusterInfo);
							}
						}
						// Reached only if the JSON handling succeeded; any exception there marks
						// the link broken instead.
						socket.markHealthy();
					} catch (Exception e) {
						Logger.appendError(e, "[ali]socket <%s> swap failed, cmd<%s>, response of heartbeat<%s>",
								new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend),
										Forms.byteToHexString(heartbeatRead)});
						socket.markBroken();
					}
					// 重新建立连接
					repairSockets();
				}
			}
		} else {
			// 普通心跳
			if (heartbeatPacket == null || heartbeatPacket.length == 0) {
				socket.markHealthy();
				return;
			}
			if (socket.isHealthy()) {
				byte[] heartbeatRead = null;
				byte[] heartbeatSend = packageSendMsg(heartbeatPacket);
				try {
					sendMessage(socket, heartbeatSend);
					heartbeatRead = readResponse(socket);
				} catch (Exception e) {
					Logger.appendError(e, "[ali]socket <%s> swap failed, cmd<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend)});
					socket.markBroken();
				}
				try {
					if (heartbeatRead != null) {
						heartbeatRead = parseRspMsg(heartbeatRead);
					}
				} catch (Exception e) {
					Logger.appendError(e, "[ali]socket <%s> is abnormal, response of heartbeat<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					heartbeatRead = null;
				}
				if (!parseHeartbeat(heartbeatRead)) {
					socket.markBroken();
					Logger.appendError("[ali]socket <%s> response <%s> abnormal",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					this.releaseSocket(socket);
				} else {
					socket.markHealthy();
					// 重新建立连接
					repairSockets();					
				}
			}
		}
	}

	/**
	 * Default hook with no cluster query; runHeartbeat then treats links as healthy without
	 * contacting the device.
	 */
	protected byte[] packageGetClusterList() {
		return null;
	};

	/**
	 * 解析获取集群列表的响应数据
	 *
	 * @param rspBuffer
	 * @return
	 */
	protected boolean parseGetClusterList(byte[] rspBuffer) {
		// The default rejects every reply; subclasses that enable cluster mode must override it
		// along with getClusterListInfo.
		return false;
	};

	protected byte[] getClusterListInfo(byte[] rspBuffer) {
		return null;
	};

	/**
	 * Config-map version of initConnection: applyConfig supplies all settings, and an unresolvable
	 * host is only logged, so the failure appears when links are opened.
	 */
	public void connectWithConfig(Map<String, Object> params) throws TAException {
		applyConfig(params);
		if (this.linkNum > 0) {
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		} else if (this.linkNum < 0) {
			this.linkNum *= -1;
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		}
		TSocket lastSocket=null;
		try {
			while (socketPool != null && socketPool.size() < this.linkNum) {
				lastSocket = createSocket();
			}
			loadSerial();
			finalized = false;
		} catch (TAException e) {
			if (initType == 0) {
				finalize();
				socketPool = null;
			}
			if (TACryptConst.VERSION == 1 && TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
				Logger.appendError(e, e.getMessage(), new Object[]{ErrorCodes.getInstance(e.getErrorCode())});
				throw e;
			} else {
				Logger.appendError(e, "CreateSocket Failed.", new Object[]{ErrorCodes.FRMERR_SOCKET});
				throw new TAException(e, ErrorCodes.FRMERR_SOCKET, "CreateSocket Failed.");
			}
		} finally {
			if (TSocket.provider != null) {
				Logger.appendDebug("Using provider <%s>", TSocket.provider.getInfo());
			}
			if (lastSocket != null && lastSocket.enabledSuites != null) {
				Logger.appendDebug("SSLSocketFactory suites count=<%d>", lastSocket.enabledSuites.length);
				for (String m : lastSocket.enabledSuites) {
					Logger.appendDebug(m);
				}
			}
			if (socketPool != null) {
				// 初始化方式为1时
				if (initType == 1 && socketPool.isEmpty()) {
					// 将待补建的链路数初始化为配置的链路数
					socketPool.missingCount.set(this.linkNum);
				}
				heartbeat();
				if (heartbeatEnabled) {
					startMonitor();
				}
			}
		}
	}

	/**
	 * Like initConnection but with separate connect and read timeouts and explicit TLS key and
	 * trust managers. An unresolvable host is only logged, and the connection attempt still runs.
	 * ifHeartbeat must not be null.
	 */
	public void connectSsl(String host, int port, String socketProtocol, String cipherSuites, int connTimeout,
			int readTimeout, int linkNum, KeyManager[] keyMgrs, TrustManager[] trustMgrs, String ifHeartbeat)
			throws TAException {
		this.host = host;
		this.port = port;
		this.socketProtocol = socketProtocol;
		this.cipherSuites = cipherSuites;
		this.connTimeout = connTimeout;
		this.readTimeout = readTimeout;
		this.linkNum = linkNum;
		this.keyManagers = keyMgrs;
		this.trustManagers = trustMgrs;
		// an unresolvable host is only logged here
		try {
			InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_SERVERPORT, "Cannot find host [" + host + "].",
					new Object[]{e});
		}
		heartbeatEnabled = ifHeartbeat.equalsIgnoreCase("yes");
		if (this.linkNum > 0) {
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		} else if (this.linkNum < 0) {
			this.linkNum *= -1;
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		}
		TSocket lastSocket=null;
		try {
			while (socketPool != null && socketPool.size() < this.linkNum) {
				lastSocket = createSocket();
			}
			loadSerial();
			finalized = false;
		} catch (TAException e) {
			if (initType == 0) {
				finalize();
				socketPool = null;
			}
			if (TACryptConst.VERSION == 1 && TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
				Logger.appendError(e, e.getMessage(), new Object[]{ErrorCodes.getInstance(e.getErrorCode())});
				throw e;
			} else {
				Logger.appendError(e, "CreateSocket Failed.", new Object[]{ErrorCodes.FRMERR_SOCKET});
				throw new TAException(e, ErrorCodes.FRMERR_SOCKET, "CreateSocket Failed.");
			}
		} finally {
			if (TSocket.provider != null) {
				Logger.appendDebug("Using provider <%s>", TSocket.provider.getInfo());
			}
			if (lastSocket != null && lastSocket.enabledSuites != null) {
				Logger.appendDebug("SSLSocketFactory suites count=<%d>", lastSocket.enabledSuites.length);
				for (String m : lastSocket.enabledSuites) {
					Logger.appendDebug(m);
				}
			}
			if (socketPool != null) {
				// 初始化方式为1时
				if (initType == 1 && socketPool.isEmpty()) {
					// 将待补建的链路数初始化为配置的链路数
					socketPool.missingCount.set(this.linkNum);
				}
				heartbeat();
				if (heartbeatEnabled) {
					startMonitor();
				}
			}
		}
	}

	/**
	 * Null becomes an empty head. The text is encoded with the platform default charset, so the
	 * byte count, limited to 256, can differ from the character count.
	 */
	public void setMsgHeadString(String msgHead) throws TAException {
		if (msgHead == null) {
			this.msgHead = new byte[0];
		} else {
			this.msgHead = msgHead.getBytes();
		}
		if (this.msgHead.length > 256) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"MsgHead [" + Forms.byteToHexString(this.msgHead) + "] is much too long, MaxLength is 256.",
					new Object[0]);
			throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"MsgHead [" + Forms.byteToHexString(this.msgHead) + "] is much too long, MaxLength is 256.");
		}
		this.msgHeadLength = (short) this.msgHead.length;
	}

	/**
	 * Same rules as setMsgHeadString with a 64-byte limit.
	 */
	public void setMsgTailString(String msgTail) throws TAException {
		if (msgTail == null) {
			this.msgTail = new byte[0];
		} else {
			this.msgTail = msgTail.getBytes();
		}
		if (this.msgTail.length > 64) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"msgTail [" + Forms.byteToHexString(this.msgTail) + "] is much too long, MaxLength is 64.",
					new Object[0]);
			throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"msgTail [" + Forms.byteToHexString(this.msgTail) + "] is much too long, MaxLength is 64.");
		}
		this.msgTailLength = (short) this.msgTail.length;
	}

	/**
	 * The length is checked before the array is sized: a length over 64 is rejected, and a
	 * negative length then throws NegativeArraySizeException. The bytes are random characters from
	 * base64Chars, fixed for every message until changed.
	 */
	public void setMsgHeadLength(int msgHeadLength) throws TAException {
		Random rand = new Random();

		if (msgHeadLength > 64) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"MsgHeadLength [" + msgHeadLength + "] is much too large, MaxLength is 64.", new Object[0]);
			throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"MsgHeadLength [" + msgHeadLength + "] is much too large, MaxLength is 64.");
		}
		msgHead = new byte[msgHeadLength];
		for (int i = 0; i < msgHeadLength; ++i) {
			// Picks a character by the remainder mod 64; for example, nextInt 130 gives 130 % 64 =
			// 2, which is 'C'.
			msgHead[i] = (byte) base64Chars[Math.abs(rand.nextInt()) % base64Chars.length];
		}
		// The length is at most 64 here, so the short cast keeps its value.
		this.msgHeadLength = (short) msgHeadLength;
	}

	/**
	 * Fills the tail with random base64Chars the same way setMsgHeadLength fills the header, with
	 * the same 64-byte limit.
	 */
	public void setMsgTailLength(int msgTailLength) throws TAException {
		msgTail = new byte[msgTailLength];
		Random rand = new Random();

		if (msgTailLength > 64) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"msgTailLength [" + msgTailLength + "] is much too large, MaxLength is 64.", new Object[0]);
			throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
					"msgTailLength [" + msgTailLength + "] is much too large, MaxLength is 64.");
		}
		for (int i = 0; i < msgTailLength; ++i) {
			msgTail[i] = (byte) base64Chars[Math.abs(rand.nextInt()) % base64Chars.length];
		}
		this.msgTailLength = (short) msgTailLength;
	}

	/**
	 * Negative values become 0. Values above 32767 wrap when cast to short; for example, 40000
	 * becomes -25536.
	 */
	public void setEncodeType(int encodeType) {
		if (encodeType < 0) {
			this.encodeType = 0;
		} else {
			this.encodeType = (short) encodeType;
		}
	}

	/**
	 * Called directly by the connect methods on failure with initType 0, as well as by the garbage
	 * collector. Setting finalized first lets the monitor loop stop at its next check. Only links
	 * currently in the pool are closed; borrowed ones are not. Afterwards host, serial, timeouts,
	 * linkNum and framing are cleared, so the driver needs fresh settings before it can connect
	 * again.
	 */
	@Override
	public void finalize() {
		finalized = true;
		TSocket tSocket = null;
		// 清空容器
		while (null != socketPool && socketPool.size() != 0) {
			try {
				// 从容器中取出，并物理关闭连接
				tSocket = socketPool.remove(0);
				tSocket.close();
			} catch (Exception e) {

			}
		}
		serial = null;
		deviceType = null;
		host = null;
		port = 0;
		connTimeout = 0;
		readTimeout = 0;
		linkNum = 0;
		hsmName = "";
		tSocket = null;
		msgHead = null;
		msgTail = null;
		msgHeadLength = 0;
		msgTailLength = 0;
		heartbeatPacket = null;
		socketProtocol = null;
		cipherSuites = null;
		msgHead = null;
		msgTail = null;
		msgHeadLength = 0;
		msgTailLength = 0;
		staticLinkNum = false;
		encodeType = 0;
		heartbeatPacket = null;
		logger = null;
		keyManagers = null;
		trustManagers = null;
		online = true;
		heartbeatEnabled = true;
		heartState = 1;
		stateTime = 0L;
		cacheValid = true;
		try {
			super.finalize();
		} catch (Throwable e) {

		}
	}

	/**
	 * Receives only the command length, so the length field buildMessage writes does not count the
	 * message head or tail.
	 */
	protected abstract byte[] calcLengthHead(int length);

	/**
	 * A null or empty reply leaves serial as an empty string. Because sendAndReceive returns null
	 * for an empty command, a subclass whose packageGetSerial returns nothing gets "" without
	 * contacting the device. Failures from sendAndReceive propagate to the connect methods.
	 */
	protected void loadSerial() throws TAException {
		byte[] cmd = packageGetSerial();
		byte[] rspBuffer = sendAndReceive(cmd);
		if (rspBuffer == null || rspBuffer.length == 0) {
			serial = new String();
		} else {
			serial = parseGetSerial(rspBuffer);
		}
		if (serial == null) {
			Logger.appendDebug("Message %s", new Object[]{cmd});
			Logger.appendDebug("Response %s", new Object[]{rspBuffer});
		}
	}

	/**
	 * Create data of getSerial cmd。
	 *
	 * @return
	 */
	protected abstract byte[] packageGetSerial();

	/**
	 * Parse the response of getSerial command。
	 *
	 * @param rspBuffer
	 * @return
	 */
	protected abstract String parseGetSerial(byte[] rspBuffer);

	/**
	 * Retries loadSerial each time serial is null and swallows its errors, so the result can still
	 * be null.
	 */
	public String getSerial() {
		if (serial == null) {
			try {
				loadSerial();
			} catch (TAException e) {
			}
		}
		return serial;
	}

	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * Called once by each connect method, then every interval by run. Missing links are rebuilt
	 * first. The borrow uses a 0 ms wait, so it gives up after one short poll when every link is
	 * in use. The reply is judged by one of three branches, and the final block sets online from
	 * the link's health.
	 */
	private boolean heartbeat() {
		repairSockets();
		TSocket socket = null;
		try {
			socket = this.borrowSocket(0);
		} catch (TAException e) {
		}
		// With no free link (all busy or the pool empty), online is whether repairSockets managed
		// to rebuild what was missing; all links busy with none missing gives true.
		if (socket == null) {
			boolean dealOnline = repairSockets();
			synchronized (online) {
				online = dealOnline;
				notifyOnlineChange(online);
				return online;
			}
		}

		// ALI builds use runHeartbeat. A positive allWaitingTimes selects the cache-aware branch,
		// whose reply parser is parseHeartbeatForGsKms. Otherwise the plain heartbeat below is
		// used.
		if (TACryptConst.IS_ALI_BASLIB_VERSION) {
			runHeartbeat(socket);
		} else if (allWaitingTimes > 0) {
			if (heartbeatPacket == null || heartbeatPacket.length == 0) {
				socket.markHealthy();
			} else if (socket.isHealthy()) {// 判断socket是否可用，检验网络
				byte[] heartbeatRead = null;
				byte[] heartbeatSend = null;
				try {
					heartbeatSend = packageSendMsg(heartbeatPacket);
					sendMessage(socket, heartbeatSend);
					heartbeatRead = readResponse(socket);
				} catch (Exception e) {
					Logger.appendError(e, "socket <%s> swap failed, cmd<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend)});
					socket.markBroken();
				}
				boolean parseResult = false;
				boolean isOffline = false;
				try {
					if (heartbeatRead != null) {
						Map<String, Object> parseMap = null;
						// The subclass map must hold Boolean parseResult and isOffline, plus a
						// Long onlineTime when leaving state 3. A null map, the default, throws
						// NullPointerException; that is caught below, parseResult stays false and
						// the link is marked broken.
						parseMap = this.parseHeartbeatForGsKms(heartbeatRead);
						parseResult = (Boolean) parseMap.get("parseResult");
						isOffline = (Boolean) parseMap.get("isOffline");
						if (parseResult) {
							// A previous round marked the cache invalid, so the clear-all command
							// is sent on the same link first. If it fails, parseResult is forced
							// to false and the link is dropped as broken.
							if (!cacheValid) {
								byte[] cacheHeartPacket = packageClearAll();
								byte[] heartbeatCacheSend = packageSendMsg(cacheHeartPacket);
								try {
									sendMessage(socket, heartbeatCacheSend);
									heartbeatRead = readResponse(socket);
								} catch (Exception e) {
									Logger.appendError(e, "clear cache request socket <%s> swap failed, cmd<%s>",
											new Object[]{socket.toString(), Forms.byteToHexString(heartbeatCacheSend)});
									socket.markBroken();
								}
								try {
									if (heartbeatRead != null) {
										heartbeatRead = parseRspMsg(heartbeatRead);
									}
								} catch (Exception e) {
									Logger.appendError(e, "clear cache request socket <%s> is abnormal, response <%s>",
											new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
									heartbeatRead = null;
								}
								if (!parseClearAll(heartbeatRead)) {
									socket.markBroken();
									Logger.appendError("clear cache request socket <%s> response <%s> abnormal",
											new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
									parseResult = false;
								} else {
									socket.markHealthy();
									// 重新建立连接
									repairSockets();
								}
							}
							// State machine: 1 (normal) goes to 3 when the device reports offline.
							// Any accepted reply in state 3 moves to 2 and records the device's
							// onlineTime. Once currentTimeMillis - onlineTime reaches
							// allWaitingTimes, state 2 returns to 1. For example, with 30000 and
							// onlineTime T, a heartbeat at T+31000 restores state 1.
							cacheValid = true;
							if (isOffline && heartState == 1) {
								heartState = 3;
							} else if (heartState == 3) {
								heartState = 2;
								stateTime = (Long) parseMap.get("onlineTime");
							} else if (heartState == 2) {
								if (System.currentTimeMillis() - stateTime >= allWaitingTimes) {
									heartState = 1;
									stateTime = 0L;
								}
							}
						} else {
							// cache 无效
							cacheValid = false;
						}
					} else {
						cacheValid = false;
					}
				} catch (Exception e) {
					Logger.appendError(e, "socket <%s> is abnormal, response of heartbeat<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					heartbeatRead = null;
				}

				// An offline flag marks the link broken even though the reply parsed, so the
				// device counts as offline while it says so.
				if (!parseResult || isOffline) {
					socket.markBroken();
					Logger.appendError("socket <%s> response <%s> abnormal",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					this.releaseSocket(socket);
				} else {
					socket.markHealthy();
					repairSockets();
				}
			}
		} else {
			// 普通心跳
			if (heartbeatPacket == null || heartbeatPacket.length == 0) {
				socket.markHealthy();
			} else if (socket.isHealthy()) {// 判断socket是否可用，检验网络
				byte[] heartbeatRead = null;
				byte[] heartbeatSend = null;
				try {
					heartbeatSend = packageSendMsg(heartbeatPacket);
					sendMessage(socket, heartbeatSend);
					heartbeatRead = readResponse(socket);
				} catch (Exception e) {
					Logger.appendError(e, "socket <%s> swap failed, cmd<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatSend)});
					socket.markBroken();
				}
				try {
					if (heartbeatRead != null) {
						heartbeatRead = parseRspMsg(heartbeatRead);
					}
				} catch (Exception e) {
					Logger.appendError(e, "socket <%s> is abnormal, response of heartbeat<%s>",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					heartbeatRead = null;
				}
				if (!parseHeartbeat(heartbeatRead)) {
					socket.markBroken();
					Logger.appendError("socket <%s> response <%s> abnormal",
							new Object[]{socket.toString(), Forms.byteToHexString(heartbeatRead)});
					this.releaseSocket(socket);
				} else {
					socket.markHealthy();
					// 重新建立连接
					repairSockets();
				}
			}
		}

		// A healthy link goes back to the pool here; broken ones were already returned in the
		// failure branches. A link borrowed already unhealthy is neither probed nor returned.
		synchronized (online) {
			// 根据socket状态更改，如果正常则归还socket
			online = socket.isHealthy();
			if (online) {
				this.releaseSocket(socket);
			}
			notifyOnlineChange(online);
			return online;
		}
	}

	/**
	 * Create data of the heartbeat cmd.
	 *
	 * @return
	 */
	protected abstract byte[] packageHeartbeat();
	
	/**
	 * 解析心跳响应数据
	 *
	 * @param rspBuffer
	 * @return
	 */
	protected abstract boolean parseHeartbeat(byte[] rspBuffer);

	/**
	 * Default hook returning null; see heartbeat for what a null map causes when allWaitingTimes
	 * is positive.
	 */
	protected Map<String, Object> parseHeartbeatForGsKms(byte[] rspBuffer) {
		return null;
	};

	protected byte[] packageClearAll() {
		return null;
	};

	/**
	 * The default rejects every clear-all reply, so without an override the cache-invalid path
	 * always drops the link.
	 */
	protected boolean parseClearAll(byte[] rspBuffer) {
		return false;
	};

	/**
	 * Layout: [length field for cmd][first msgHeadLength bytes of msgHead][cmd][first
	 * msgTailLength bytes of msgTail]. For example, a 2-byte length field, a 4-byte head, a
	 * 10-byte command and no tail give 16 bytes. msgHead and msgTail must be non-null even when
	 * their lengths are 0, because System.arraycopy rejects a null source.
	 */
	protected byte[] buildMessage(byte[] cmd) {
		if (cmd == null) {
			return null;
		}
		byte[] lengthField = calcLengthHead(cmd.length);
		byte[] buffer = new byte[lengthField.length + msgHeadLength + cmd.length + msgTailLength];
		int bufferIndex = 0;
		System.arraycopy(lengthField, 0, buffer, bufferIndex, lengthField.length);
		bufferIndex += lengthField.length;
		System.arraycopy(msgHead, 0, buffer, bufferIndex, msgHeadLength);
		bufferIndex += msgHeadLength;
		System.arraycopy(cmd, 0, buffer, bufferIndex, cmd.length);
		bufferIndex += cmd.length;
		System.arraycopy(msgTail, 0, buffer, bufferIndex, msgTailLength);
		bufferIndex += msgTailLength;
		return buffer;
	}

	/**
	 * pack data send to device
	 *
	 * @param cmd
	 * @return
	 */
	protected abstract byte[] packageSendMsg(byte[] cmd);

	/**
	 * parse the response of device
	 *
	 * @param rspBuffer
	 * @return
	 * @throws TAException
	 */
	protected abstract byte[] parseRspMsg(byte[] rspBuffer) throws TAException;// raw -> cmd

	/**
	 * parse the response length of device
	 *
	 * @param rspBuffer
	 * @return
	 * @throws TAException
	 */
	protected abstract int parseRspLength(byte[] rspBuffer) throws TAException;

	/**
	 * sendMessage
	 *
	 * @param hsmSocket
	 *           instance
	 * @param cmd
	 *           ,command
	 * @throws IOException
	 */
	private void sendMessage(TSocket hsmSocket, byte[] cmd) throws IOException {

		// Writes the whole framed message and flushes; reading the reply is left to readResponse.
		OutputStream out = hsmSocket.getOutputStream();
		if (out == null) {
			throw new IOException("Faild to get OutputStream.");
		}
		out.write(cmd);
		out.flush();
	}

	/**
	 * @param hsmSocket
	 *           instance
	 * @return command
	 * @throws IOException
	 * @throws TAException
	 */
	private byte[] readResponse(TSocket hsmSocket) throws IOException, TAException {
		// For HTTP links the reply body gets a 4-byte big-endian length prefix, so parsers see the
		// same shape as a framed TCP reply. For example, a 300-byte body gets the prefix 00 00 01
		// 2C. A null body returns null.
		if (hsmSocket.getProtocol().toUpperCase().contains(TSocket.PROTOCOL.HTTP.name.toUpperCase())) {
			HttpMessage outBuffer = (HttpMessage) hsmSocket.httpClient.newRequest();
			try {
				byte[] rspCmd = HttpUtil.readContent(hsmSocket.exchange(outBuffer));
				if(null == rspCmd){
					return null;	
				}
				byte[] retBinary = new byte[4 + rspCmd.length];
				retBinary[3] = (byte) (rspCmd.length & 0xff);
				retBinary[2] = (byte) ((rspCmd.length >> 8) & 0xff);
				retBinary[1] = (byte) ((rspCmd.length >> 16) & 0xff);
				retBinary[0] = (byte) ((rspCmd.length >> 24) & 0xff);
				System.arraycopy(rspCmd, 0, retBinary, 4, rspCmd.length);
				return retBinary;
			} catch (Exception e) {
				Logger.appendError(e.getMessage(), e);
				throw new TAException(e.getMessage(), e);
			}
		}
		// TCP path: first exactly lengthHeadSize bytes are read, looping over partial reads. End
		// of stream before that is an error, and blocking is limited by the socket's read timeout.
		InputStream in = hsmSocket.getInputStream();
		byte[] buffer = new byte[this.lengthHeadSize];
		int bytesRead = 0;
		int byts;
		do {
			byts = in.read(buffer, bytesRead, this.lengthHeadSize - bytesRead);
			if (byts < 0) {
				break;
			}
			bytesRead += byts;
		} while (bytesRead < this.lengthHeadSize);

		if (bytesRead != this.lengthHeadSize) {
			Logger.appendError("An exception occurred while reading the length of the cmd header.[%s]", hsmSocket);
			throw new TAException("An exception occurred while reading the length of the cmd header.[%s]",
					hsmSocket);
		}
		/**
		 * 响应体长度
		 */
		int len = parseRspLength(buffer);
		/**
		 * 加上长度头
		 */
		byte[] tempBuff = new byte[len + this.lengthHeadSize];
		// The header is kept at the start of the returned array, and bytesRead continues from
		// lengthHeadSize so the body fills the rest. For example, a 2-byte header with len 10
		// gives a 12-byte buffer with the body at offsets 2 to 11.
		System.arraycopy(buffer, 0, tempBuff, 0, this.lengthHeadSize);
		do {
			byts = in.read(tempBuff, bytesRead, tempBuff.length - bytesRead);
			if (byts < 0) {
				break;
			}
			bytesRead += byts;
		} while (bytesRead < tempBuff.length);
		if (bytesRead != tempBuff.length) {
			Logger.appendError(
					"An exception occurred while reading the length of the cmd body and read cmd len = " + len + ".[%s]",
					hsmSocket);
			throw new TAException(
					"An exception occurred while reading the length of the cmd body and read cmd len = " + len
							+ ".[%s]", hsmSocket);
		}
		// Each complete reply triggers one report when Communication's monitor is running.
		if (Communication.IS_START_MONITOR && null != Communication.reportMonitorThread) {
			// 上报一次
			Communication.reportMonitorThread.report();
		}
		return tempBuff;
	}

	/**
	 * A null or empty command returns null without borrowing a link. The wait for a free link is
	 * bounded by readTimeout, and a timeout there propagates directly. The link is returned before
	 * the reply is parsed, so a parse error neither holds it nor marks it broken; the released
	 * flag records this for the catch blocks.
	 */
	public byte[] sendAndReceive(byte[] cmdBuffer) throws TAException {
		if (cmdBuffer == null || cmdBuffer.length == 0) {
			return null;
		}
		byte[] outBuffer = this.packageSendMsg(cmdBuffer);
		TSocket hsmSocket = this.borrowSocket(readTimeout);
		boolean released = false;
		try {
			sendMessage(hsmSocket, outBuffer);
			byte[] rspBuffer = readResponse(hsmSocket);
			this.releaseSocket(hsmSocket);
			released = true;
			// Tencent cloud KMS mode parses with parseRspMsgAndReturnErrorCode instead. A body
			// whose default-charset text equals "Undefined error", in any letter case, becomes an
			// exception.
			if(TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
				byte[] parseRspMsgAndReturnErrorCode = this.parseRspMsgAndReturnErrorCode(rspBuffer);
				if(null != parseRspMsgAndReturnErrorCode && "Undefined error".equalsIgnoreCase(new String(parseRspMsgAndReturnErrorCode))) {
					throw new TAException("Undefined error");
				}
				
				return parseRspMsgAndReturnErrorCode;
			}else {
				return this.parseRspMsg(rspBuffer);				
			}
		} catch (IOException e) {
			// An I/O failure marks the link broken and still returns it to the pool, then reports
			// FRMERR_SOCKET.
			String message = String.format("Failed by {%s}", hsmSocket.toString());
			hsmSocket.markBroken();
			this.releaseSocket(hsmSocket);
			Logger.appendError(e, message, new Object[0]);
			Logger.appendError(e, "error cmd [" + Forms.byteToHexString(outBuffer) + "]", new Object[0]);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET, message);
		} catch (TAException e) {
			String message = String.format("BufferSwap Failed by [%s]", hsmSocket.toString());
			// A TAException thrown before release, for example a short read in readResponse, marks
			// the link broken and returns it; one from parsing after release is only wrapped.
			if (!released) {
				hsmSocket.markBroken();
				this.releaseSocket(hsmSocket);
			}
			Logger.appendError(e, message, new Object[0]);
			Logger.appendError(e, "error cmd [" + Forms.byteToHexString(outBuffer) + "]", new Object[0]);
			throw new TAException(e, message);
		}
	}

	/**
	 * Runs one exchange over a caller-owned Socket wrapped in a TSocket; nothing is pooled and the
	 * socket is not closed here. Errors only mark the wrapper broken.
	 */
	public byte[] sendWithSocket(Socket socket, byte[] cmdBuffer) throws TAException {
		if (cmdBuffer == null || cmdBuffer.length == 0) {
			return null;
		}
		byte[] outBuffer = packageSendMsg(cmdBuffer);// 数据长度+serviceHead
		TSocket hsmSocket;
		try {
			hsmSocket = new TSocket(socket);
		} catch (SocketException e1) {
			Logger.appendError(e1, e1.getMessage(), new Object[]{ErrorCodes.FRMERR_SOCKET});
			throw new TAException(e1, ErrorCodes.FRMERR_SOCKET, e1.getMessage());
		}
		try {
			if ("1.4.3.1".equals("TassHsmBaseLib-1.5.2.4".split("-")[1])) {
				Logger.appendDebug("The send msg : [%s]", Forms.byteToHexString(outBuffer));
			}
			sendMessage(hsmSocket, outBuffer);
			byte[] rspBuffer = readResponse(hsmSocket);
			if ("1.4.3.1".equals("TassHsmBaseLib-1.5.2.4".split("-")[1])) {
				Logger.appendDebug("The receive msg : [%s]", Forms.byteToHexString(rspBuffer));
			}
			return parseRspMsg(rspBuffer);
		} catch (IOException e) {
			String message = String.format("Failed by {%s}", hsmSocket.toString());
			hsmSocket.markBroken();
			Logger.appendError(e, message, new Object[0]);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET, message);
		} catch (TAException e) {
			String message = String.format("BufferSwap Failed by [%s]", hsmSocket.toString());
			hsmSocket.markBroken();
			Logger.appendError(e, message, new Object[0]);
			throw new TAException(e, message);
		}
	}

	/**
	 * Posts the text to the configured URL and returns the whole reply decoded with the same
	 * charset. The two System.setProperty calls change the default HttpURLConnection timeouts for
	 * the whole JVM, not just this driver; the per-connection timeouts set below also apply.
	 */
	public String httpPost(String cmd) throws TAException {
		if (cmd == null) {
			return null;
		}
		if (url == null) {
			Logger.appendError("URL create Faild.");
			throw new TAException("URL create Faild.");
		}
		HttpURLConnection conn = null;
		System.setProperty("sun.net.client.defaultConnectTimeout", String.valueOf(httpConnectTimeout));
		System.setProperty("sun.net.client.defaultReadTimeout", String.valueOf(httpReadTimeout));

		byte[] b = null;
		try {
			b = cmd.getBytes(charset);
		} catch (UnsupportedEncodingException e1) {
			Logger.appendError(e1, "Get cmd buffer Failed.", new Object[]{ErrorCodes.FRMERR_FAILED});
			throw new TAException(e1, ErrorCodes.FRMERR_FAILED, "Get cmd buffer Failed.");
		}
		try {
			Logger.appendDebug("value of set RequestMethod Faild.<%s>", "POST");
			conn = (HttpURLConnection) url.openConnection();
			/*** 设置是否向httpURLConnection输出,POST数据放到HTTP包体内 ***/
			conn.setConnectTimeout(httpConnectTimeout);
			conn.setReadTimeout(httpReadTimeout);
			conn.setRequestProperty("Version", " HTTP/1.1");
			conn.setRequestProperty("Connection", connectionHeader);
			conn.setRequestMethod(requestMethod);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.connect();
		} catch (ProtocolException e) {
			Logger.appendError(e, "httpURLConnection connect Faild.", new Object[0]);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET_CONNECT, "httpURLConnection connect Faild.");
		} catch (IOException e) {
			Logger.appendError(e, "httpURLConnection connect Faild.", new Object[0]);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET_CONNECT, "httpURLConnection connect Faild.");
		}

		OutputStream out = null;
		InputStream content = null;
		ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
		Logger.appendDebug("connection with signService <%s>", conn.getURL().toString());
		try {
			out = conn.getOutputStream();
			out.write(b);
			out.flush();
			content = conn.getInputStream();
			byte[] tmp = new byte[1024];
			int bytesRead = -1;
			// read returns 0 only for a zero-length buffer, so with this 1024-byte buffer the loop
			// ends at end of stream.
			while ((bytesRead = content.read(tmp)) > 0) {
				outBuffer.write(tmp, 0, bytesRead);
			}
			byte[] rspBuffer = outBuffer.toByteArray();
			outBuffer.close();
			return new String(rspBuffer, charset);
		} catch (IOException e) {
			Logger.appendError(e, "httpURLConnection getOutputStream Faild.", new Object[0]);
			throw new TAException(e, ErrorCodes.FRMERR_SOCKET_CONNECT, "httpURLConnection getOutputStream Faild.");
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {

				}
			}
			if (content != null) {
				try {
					content.close();
				} catch (IOException e) {

				}
			}
			// Disconnecting in finally runs on success and failure, so no connection is kept for
			// reuse.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Holds one pooled link for a multi-step exchange. It returns null when no link frees up
	 * within readTimeout or when Session construction fails, in which case the link is returned.
	 * Callers must pass the session to closeSession to give the link back.
	 */
	public Session openSession() {
		TSocket hsmSocket = null;
		try {
			hsmSocket = this.borrowSocket(readTimeout);
		} catch (TAException e) {
		}
		if (hsmSocket == null) {
			return null;
		}
		Session session = null;

		try {
			session = new Session(this, hsmSocket);
		} catch (IOException e) {
			this.releaseSocket(hsmSocket);
			return null;
		}
		return session;
	}

	public boolean isOnline() {
		return online;
	}

	/**
	 * Returns the link to the pool before finalizing the session, so the session must not be used
	 * afterwards.
	 */
	public void closeSession(Session session) {
		releaseSocket(session.socket);
		session.finalize();
	}

	/**
	 * 心跳线程
	 */
	protected Thread monitorThread = null;

	/**
	 * The thread is a daemon, so it does not keep the JVM alive. Each call creates and starts a
	 * new thread and replaces the monitorThread reference that run uses for its wait and interrupt
	 * checks.
	 */
	private void startMonitor() {
		monitorThread = new Thread(this, "monitorThread-" + deviceType + "-" + hsmName);
		monitorThread.setUncaughtExceptionHandler(DeadThreadWacther.getInstance(logger));
		monitorThread.setDaemon(true);
		monitorThread.start();
	}

	/**
	 * The sign flip shows a pool of 10 static links as linkNum=<-10>, the form accepted back by
	 * the connect methods.
	 */
	@Override
	public String toString() {
		return String.format(
				"host=<%s:%d> linkNum=<%d> maxParallel=<%d> connTimeout=<%d> readTimeout=<%d> ifHeart=<%b> monitorThread=<%s>",
				host, port, staticLinkNum ? linkNum * -1 : linkNum, maxParallel, connTimeout, readTimeout,
				heartbeatEnabled, monitorThread == null ? "null" : monitorThread.getName());
	}

	/**
	 * Starts a new monitor only if heartbeats are enabled and there is no live monitor thread.
	 */
	protected void restartMonitor() {
		if (heartbeatEnabled) {
			if (monitorThread == null || !monitorThread.isAlive()) {
				startMonitor();
				Logger.appendError("%s Restarted", new Object[]{monitorThread.getName()});
			}
		} else {
			Logger.appendError("Device[%s] HeartBeat not setted", new Object[]{hsmName});
		}
	}

	/**
	 * Heartbeat watcher
	 */

	@Override
	public void run() {
		// Waits one interval before entering the loop, then waits one interval before each
		// heartbeat. A notify on monitorThread cuts the wait short. Exceptions from heartbeat are
		// logged so the loop keeps running until finalize sets finalized or the thread is
		// interrupted.
		Logger.appendError("HSM config info[%s UseCount=<%d>]",
				new Object[]{this.toString(), Integer.valueOf(socketPool.useCount.get())});
		try {
			synchronized (monitorThread) {
				monitorThread.wait(heartBeatInterval * 1000);
			}
		} catch (Exception e) {
			Logger.appendError(e, "Coutch exception Thread starting...", new Object[0]);
		}
		// Core code for daemon
		while (!finalized && !monitorThread.isInterrupted()) {
			try {
				synchronized (monitorThread) {
					monitorThread.wait(heartBeatInterval * 1000);
				}
			} catch (Exception e) {
				Logger.appendError(e, "Coutch exception Thread waiting...", new Object[0]);
			}
			try {
				heartbeat();
			} catch (Exception e) {
				Logger.appendError(e, "Coutch exception in heartBeat.", new Object[0]);
			}
		}
		if (monitorThread.isInterrupted()) {
			Logger.appendDebug("%s Existing by interrupt ...", monitorThread.getName());
			Logger.appendError("%s Existing by interrupt ...", new Object[]{monitorThread.getName()});
		} else {
			Logger.appendDebug("%s Existing...", monitorThread.getName());
			Logger.appendError("%s Existing...", new Object[]{monitorThread.getName()});
		}
	}

	/**
	 * Returns the socket to the pool
	 *
	 * @param tsocket
	 */
	private void releaseSocket(TSocket tsocket) {
		// A null link is ignored; anything else, healthy or broken, goes back into the pool, which
		// must exist.
		if (tsocket == null) {
			return;
		}
		socketPool.add(tsocket);
	}

	/**
	 * Get a socket out of the pool
	 *
	 * @return a valid socket
	 * @throws TAException
	 */
	private TSocket borrowSocket(int waitingTimeout) throws TAException {
		// A timeout of 100 ms or less polls every 1 ms. Any larger timeout polls every 10 ms,
		// because even 101 / 10 is already 10.
		int sleepTime = 1; // 单位毫秒
		if (waitingTimeout > 100) {
			sleepTime = waitingTimeout / 10 > 10 ? 10 : waitingTimeout / 10;
		}
		// Grab a socket from the socket pool.
		TSocket hsmSocket = null;
		// A null pool skips the wait entirely and throws FRMERR_SOCKET_TIMEOUT at once.
		if (socketPool != null) {
			long startTime = System.currentTimeMillis();
			while (hsmSocket == null) {
				try {
					// An empty pool is detected by remove(0) throwing
					// ArrayIndexOutOfBoundsException, so the loop sleeps and polls until the
					// timeout passes.
					hsmSocket = socketPool.remove(0);
				} catch (ArrayIndexOutOfBoundsException e) {
					hsmSocket = null;
					try {
						Thread.sleep(sleepTime);
					} catch (InterruptedException e1) {
					}
					if (System.currentTimeMillis() - startTime > waitingTimeout) {
						// A 0 ms wait is the heartbeat's probe, so running out of links there is
						// only a warning rather than an error.
						if (waitingTimeout == 0) {
							Logger.appendWarn("Time out when waiting for free socket in HSM[%s UseCount=<%d>]",
									this.toString(), socketPool.useCount.get());
							break;
						}
						Logger.appendError("Time out when waiting for free socket in HSM[%s UseCount=<%d>]",
								new Object[]{this.toString(), Integer.valueOf(socketPool.useCount.get())});
						break;
					}
					continue;
				}
			}
		}
		if (hsmSocket != null) {
			return hsmSocket;
		}
		if (hsmSocket == null) {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_TIMEOUT, "Failed waiting for free socket in HSM<%s %s:%d>",
					new Object[]{this.hsmName, this.host, Integer.valueOf(this.port)});
			throw new TAException(ErrorCodes.FRMERR_SOCKET_TIMEOUT, "Failed waiting for free socket in HSM<%s %s:%d>",
					this.hsmName, this.host, Integer.valueOf(this.port));
		}
		return hsmSocket;
	}

	/**
	 * Reads missingCount once and tries to open that many links, each added through createSocket.
	 * It returns false at the first failure, keeping any links already added; a null pool also
	 * gives false through the caught exception.
	 */
	private boolean repairSockets() {
		try {
			for (int remain = socketPool.missingCount.get(); remain > 0; remain--) {
				Logger.appendError("Remain count=%d", Integer.valueOf(remain));
				this.createSocket();
			}
			return true;
		} catch (Exception e) {
			Logger.appendError(e, "repairSockets Failed.", new Object[0]);
			return false;
		}
	}

	protected byte[] packageGetAuthData(String authUser, String authPassword) throws TAException {
		return null;
	}

	protected byte[] packageSendAuthData(String authUser, String authPassword, byte[] challengeData) throws TAException {
		return null;
	}

	/**
	 * 根据子类的认证解析，判断是否认证通过
	 *
	 * @param rspBuffer
	 * @return
	 * @throws TAException
	 */
	protected byte[] parseResponseAuth(byte[] rspBuffer) throws TAException {
		return null;
	}

	/**
	 * 针对fips进行认证
	 *
	 */
	private void authenticate(TSocket socket) throws TAException {
		// Two-step challenge login on FIPS links: it requests a challenge, lets parseResponseAuth
		// extract it, sends the answer built from it, and treats an empty parsed final reply as
		// success. Any error, including an unsupported device type, is wrapped as "send auth data
		// failed.".
		String user = this.authUser;// 用户
		String pwd = this.authPassword;// 密码
		if (null == user || null == pwd || user.length() == 0 || pwd.length() == 0) {
			// 未配置认证信息
			return;
		}
		try {
			switch (this.deviceType) {
				case "SJJ1507":
				case "GHSM":
				case "GVSM":
				case "1507":
				case "1988": {
					// 第一次发送认证
					byte[] cmd = packageSendMsg(packageGetAuthData(this.authUser, this.authPassword));
					sendMessage(socket, cmd);
					byte[] datasock = readResponse(socket);
					byte[] authData = parseResponseAuth(datasock);
					// 第二次发送认证
					byte[] authCmd = packageSendMsg(packageSendAuthData(this.authUser, this.authPassword, authData));
					sendMessage(socket, authCmd);
					// 读取返回
					byte[] rspData = readResponse(socket);
					// 返回不为空，报错
					if (parseResponseAuth(rspData).length != 0) {
						Logger.appendError(
								"auth error, first auth msg[" + Forms.byteToHexString(cmd) + "],rev msg["
										+ Forms.byteToHexString(datasock) + "];second auth msg["
										+ Forms.byteToHexString(authCmd) + "],rev msg["
										+ Forms.byteToHexString(rspData) + "].");
						throw new TAException(
								"auth error, first auth msg[" + Forms.byteToHexString(cmd) + "],rev msg["
										+ Forms.byteToHexString(datasock) + "];second auth msg["
										+ Forms.byteToHexString(authCmd) + "],rev msg["
										+ Forms.byteToHexString(rspData) + "].");
					}
					break;
				}
				default:
					Logger.appendError("unsupported fips hsm mode.");
					throw new TAException("unsupported fips hsm mode.");
			}
		} catch (Exception e) {
			Logger.appendError(e, "send auth data failed.", new Object[0]);
			throw new TAException("send auth data failed.", e);
		}
	}

	/**
	 * Opens a TSocket with the current settings. In VERSION 1, an I/O failure is diagnosed
	 * further: a host that fails isReachable within connTimeout, or cannot be resolved, is
	 * reported as ping failed. If the host is reachable, a plain TCP connect to the port is tried,
	 * and a refused port gives FRMERR_SOCKET_SERVERPORT.
	 */
	private TSocket newSocket() throws TAException {
		try {
			return new TSocket(this.socketProtocol, this.cipherSuites, this.host, this.port, this.connTimeout,
					this.readTimeout, this.keyManagers, this.trustManagers);
		} catch (TAException e) {
			if (e.getCause() instanceof IOException && TACryptConst.VERSION == 1) {
				boolean reachable = false;
				try {
					reachable = InetAddress.getByName(host).isReachable(connTimeout);
				} catch (UnknownHostException e1) {
					Logger.appendError("[ip = "+this.host+",port = "+this.port+"] Create socket failed and ping also failed.", e1);
					throw new TAException("[ip = "+this.host+",port = "+this.port+"] Create socket failed and ping also failed.", e1);
				} catch (IOException e1) {
					Logger.appendError("[ip = "+this.host+",port = "+this.port+"] Create socket failed and ping also failed.", e1);
					throw new TAException("[ip = "+this.host+",port = "+this.port+"] Create socket failed and ping also failed.", e1);
				}
				if (reachable) {
					Socket socket = new Socket();
					try {
						socket.connect(new InetSocketAddress(host, port), connTimeout);
						if (socket.isConnected()) {
							return null;
						} else {
							return null;
						}
					} catch (IOException e1) {
						Logger.appendError(ErrorCodes.FRMERR_SOCKET_SERVERPORT,
								"The specified host port [ip = " + this.host + ",port = " + this.port + "]is unreachable.",
								new Object[0]);
						throw new TAException(ErrorCodes.FRMERR_SOCKET_SERVERPORT,
								"The specified host port [ip = " + this.host + ",port = " + this.port
										+ "]is unreachable.");
					} finally {
						try {
							socket.close();
						} catch (IOException e2) {
						}
					}
				} else {
					Logger.appendError("[ip = "+this.host+",port = "+this.port+"] Create socket failed and ping also failed.", e);
					throw new TAException("[ip = "+this.host+",port = "+this.port+"] Create socket failed and ping also failed.", e);
				}
			} else {
				throw e;
			}
		}
	}

	public String getHost() {
		return this.host;
	}

	public String getSignAppName() {
		return signAppName;
	}

	public String getSignSignKey() {
		return signSignKey;
	}

	public int getPort() {
		return port;
	}

	public String getKmsAppId() {
		return kmsAppId;
	}

	public String getKmsAk() {
		return kmsAk;
	}

	public String getKmsSk() {
		return kmsSk;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public String getKmsValidateType() {
		return kmsValidateType;
	}

	public String getKmsHmacAlgorithm() {
		return kmsHmacAlgorithm;
	}

	/**
	 * 设置设备恢复在线后的等待时长（毫秒），只接受正数
	 * 
	 * @param allWaitingTimes
	 */
	protected void setAllWaitingTimes(int allWaitingTimes) {
		// Zero and negative values are ignored, so the cache-aware heartbeat cannot be switched
		// off again through this setter.
		if (allWaitingTimes > 0) {
			this.allWaitingTimes = allWaitingTimes;
		}
	}

	/**
	 * 设置日志输出方式，1 以外的值都按 0 处理
	 * 
	 * @param logOutputType
	 */
	protected void setLogOutputMethod(int logOutputType) {
		// Writes a static constant, so the choice applies to every driver in the process.
		if (logOutputType == 1) {
			TACryptConst.LOG_OUTPUT_TYPE = 1;
		} else {
			TACryptConst.LOG_OUTPUT_TYPE = 0;
		}
	}

	/**
	 * 设置kms服务类型，1 表示腾讯云
	 * 
	 * @param kmsType
	 */
	protected void setKMSType(int kmsType) {
		// Can only switch the global Tencent flag on; other values leave it unchanged, and it then
		// applies to every driver's sendAndReceive.
		if (kmsType == 1) {
			TACryptConst.IS_TENG_XUN_CLOUD_KMS = true;
		}
	}
	
	/**
	 * 解析发送信息并且返回错误码
	 * @param rspBuffer
	 * @return
	 * @throws TAException
	 */
	protected byte[] parseRspMsgAndReturnErrorCode(byte[] rspBuffer) throws TAException {
		// With the default null result, sendAndReceive in Tencent mode returns null for every
		// reply.
		return null;
	}
	
	/**
	 * 设置设备版本，只有 1 会生效
	 * @param version
	 */
	protected void setVersion(int version) {
		// Also global: only 1 is written, so once set, VERSION stays 1 for every driver.
		if(version == 1) {
			TACryptConst.VERSION = 1;
		}
	}

	public int getDeviceIndex() {
		return deviceIndex;
	}

	public void setDeviceIndex(int deviceIndex) {
		this.deviceIndex = deviceIndex;
	}

	protected String extraInfo = "";

	/**
	 * 重新设置初始化链路以及读取数据超时时间
	 * 
	 * @param connTimeout 建立链路超时时间
	 * @param readTimeout 读取数据超时时间
	 */
	protected synchronized void setConnAndReadTimeout(int connTimeout , int readTimeout) {
		// The new values apply to links opened later and to the readTimeout wait in sendAndReceive
		// and openSession.
		this.connTimeout = connTimeout;
		// 重置读取数据超时时间
		this.readTimeout = readTimeout;
	}
	
	/**
	 * Takes effect only when reconnect builds a new pool; the existing pool keeps its size.
	 */
	protected synchronized void setLinkNumAndParallel(int linkNum) {
		this.linkNum = linkNum;
		this.maxParallel = linkNum;
	}
	
	/**
	 * Builds a fresh pool from the current linkNum and timeouts with the same sequence as the
	 * other connect methods. If heartbeats are enabled it starts another monitor thread, which
	 * replaces the monitorThread reference.
	 */
	protected void reconnect() throws TAException {
		if (this.linkNum > 0) {
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		} else if (this.linkNum < 0) {
			this.linkNum *= -1;
			staticLinkNum = true;
			socketPool = new SocketPool<TSocket>(this.linkNum);
		}
		TSocket lastSocket=null;
		try {
			while (socketPool != null && socketPool.size() < this.linkNum) {
				lastSocket = createSocket();
			}
			loadSerial();
			finalized = false;
		} catch (TAException e) {
			if (initType == 0) {
				finalize();
				socketPool = null;
			}
			if (TACryptConst.VERSION == 1 && TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
				Logger.appendError(e, e.getMessage(), new Object[]{ErrorCodes.getInstance(e.getErrorCode())});
				throw e;
			} else {
				Logger.appendError(e, "CreateSocket Failed.", new Object[]{ErrorCodes.FRMERR_SOCKET});
				throw new TAException(e, ErrorCodes.FRMERR_SOCKET, "CreateSocket Failed.");
			}
		} finally {
			if (TSocket.provider != null) {
				Logger.appendDebug("Using provider <%s>", TSocket.provider.getInfo());
			}
			if (lastSocket != null && lastSocket.enabledSuites != null) {
				Logger.appendDebug("SSLSocketFactory suites count=<%d>", lastSocket.enabledSuites.length);
				for (String m : lastSocket.enabledSuites) {
					Logger.appendDebug(m);
				}
			}
			if (socketPool != null) {
				// 初始化方式为1时
				if (initType == 1 && socketPool.isEmpty()) {
					// 将待补建的链路数初始化为配置的链路数
					socketPool.missingCount.set(this.linkNum);
				}
				heartbeat();
				if (heartbeatEnabled) {
					startMonitor();
				}
			}
		}
	}
}
