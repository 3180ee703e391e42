package cn.torbenia.net;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.WeightRandom;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.ConfigurationException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

public class Communication {

	/**
	 * 配置中获取连接方式
	 */
	protected static final String workTypeKey = "workType";

	protected static final int HOST_TYPE_COUNT = 2;
	protected static final String HOST_KEY = "HOST";

	protected static final String MASTER_SECTION = "MASTER";
	protected static final String SLAVER_ROLE = "SLAVER";

	protected static final String TOTAL_LINK_NUM_KEY = "totalLinkNum";

	protected static final String ifStaticLinkNumKey = "ifStaticLinkNum";

	protected Configuration config = null;

	private Logger logger = null;

	/**
	 * hsmDrivers
	 */
	protected HsmDriver[] hsmDrivers;

	/**
	 * 当前取到的HsmDriver的游标
	 */
	private Integer currentIndex = 0;

	/**
	 * 连接方式(1:主备 2:负载均衡 其他:轮询)，默认为0
	 */
	protected int workType = 0;

	/**
	 * 当前组名
	 */
	protected String groupId = null;

	/**
	 * 开启分组模式的标识
	 */
	protected static boolean groupMode = false;

	/**
	 * 分组模式下以GROUP.name为key,以其下的HsmDriver[]为value值
	 *
	 */
	protected Map<String, HsmDriver[]> groupDrivers = null;

	protected WeightRandom<String> connWeightRandom = null;

	public static List<Map<String, Object>> arguments;

	/**
	 * 不校验主机名
	 */
	class NullHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}

	public Communication(String groupId, Configuration config, Logger logger)
			throws TAException, ConfigurationException {
		this.config = config;
		this.logger = logger;
		this.groupId = groupId;
		String masterIp = this.config.getValue(MASTER_SECTION,
				"hsmModel");
		String slaverIp = this.config
				.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(masterIp) && !Strings.isNull(slaverIp)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			loadMasterConfig(groupId, null);
		} else {
			List<Map<String, Object>> list = parseHsmConfig(null, "EKMS");
			if (list.size() > 0) {
				TACryptConst.IS_EKMS_HP_VERSION = true;
				initDrivers(list);
				arguments = list;
			} else {
				disconnectHsm(groupId, null);
			}
		}
	}
	public Communication(String groupId, Configuration config, Logger logger,
			String logBanner) throws TAException, ConfigurationException {
		this.config = config;
		this.logger = logger;
		this.groupId = groupId;
		String masterIp = this.config.getValue(MASTER_SECTION,
				"hsmModel");
		String slaverIp = this.config
				.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(masterIp) && !Strings.isNull(slaverIp)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			loadMasterConfig(groupId, logBanner);
		} else {
			List<Map<String, Object>> list = parseHsmConfig(logBanner, "EKMS");
			if (list.size() > 0) {
				TACryptConst.IS_EKMS_HP_VERSION = true;
				initDrivers(list);
				arguments = list;
			} else {
				disconnectHsm(groupId, logBanner);
			}
		}
	}
	public Communication(String groupId, Configuration config, String logBanner)
			throws TAException, ConfigurationException {
		this.config = config;
		this.groupId = groupId;
		String masterIp = this.config.getValue(MASTER_SECTION,
				"hsmModel");
		String slaverIp = this.config
				.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(masterIp) && !Strings.isNull(slaverIp)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			loadMasterConfig(groupId, logBanner);
		} else {
			List<Map<String, Object>> list = parseHsmConfig(logBanner, "EKMS");
			if (list.size() > 0) {
				TACryptConst.IS_EKMS_HP_VERSION = true;
				initDrivers(list);
				arguments = list;
			} else {
				disconnectHsm(groupId, logBanner);
			}
		}
	}

	protected static class NullX509TrustManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}

	/**
	 * 使用根证书和吊销列表校验服务端证书
	 */
	protected static class CrlX509TrustManager extends X509ExtendedTrustManager
			implements X509TrustManager {
		private X509Certificate[] rootCerts;
		private X509CRL crl;

		public CrlX509TrustManager() {
		}

		public CrlX509TrustManager(X509CRL crl) {
			this.crl = crl;
		}

		public CrlX509TrustManager(X509Certificate[] rootCerts, X509CRL crl) {
			this.rootCerts = rootCerts;
			this.crl = crl;
		}

		public CrlX509TrustManager(X509Certificate[] rootCerts) {
			this.rootCerts = rootCerts;
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType,
				Socket socket) throws CertificateException {
			if (null != crl) {
				if (null != rootCerts) {
					for (X509Certificate root : rootCerts) {
						if (crl.isRevoked(root)) {
							Logger.appendError("root certificate revoked.");
							throw new CertificateException("root certificate revoked.");
						}
					}
				}
				for (X509Certificate cert : chain) {
					if (crl.isRevoked(cert)) {
						Logger.appendError("server certificate revoked.");
						throw new CertificateException("server certificate revoked.");
					}
				}
			}
			if (null != rootCerts) {
				try {
					int passed = 0;
					for (X509Certificate cert : chain) {
						cert.checkValidity();
						String[] issuerParts = cert.getIssuerDN().toString().trim().split(",");
						for (X509Certificate root : rootCerts) {
							String[] subjectParts = root.getSubjectDN().toString().trim().split(",");
							StringBuffer issuerBuf = new StringBuffer();
							StringBuffer subjectBuf = new StringBuffer();
							if (issuerParts.length == subjectParts.length) {
								for (int i = 0; i < issuerParts.length; i++) {
									issuerBuf.append(issuerParts[i].trim());
									subjectBuf.append(subjectParts[i].trim());
								}
								// 比较与各部分顺序无关
								byte[] issuerBytes = issuerBuf.toString().getBytes();
								byte[] subjectBytes = subjectBuf.toString().getBytes();
								Arrays.sort(issuerBytes);
								Arrays.sort(subjectBytes);
								if (Arrays.equals(issuerBytes, subjectBytes)) {
									cert.verify(root.getPublicKey(), new TaGmJceProvider());
									passed++;
									break;
								}
							}
						}
					}
					if (passed != chain.length) {
						Logger.appendError(
								"[checkServerTrusted] There are %d certificates in total, and only %d pass the verification.",
								Integer.valueOf(chain.length), Integer.valueOf(passed));
						throw new CertificateException("[checkServerTrusted] There are " + chain.length
								+ " certificates in total, and only " + passed + " pass the verification.");
					}
				} catch (NoSuchAlgorithmException | SignatureException | InvalidKeyException e) {
					Logger.appendError("[checkServerTrusted] verify server certificates failed.", e);
					throw new CertificateException(e);
				}
			}
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType,
				Socket socket) throws CertificateException {
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType,
				SSLEngine engine) throws CertificateException {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType,
				SSLEngine engine) throws CertificateException {
		}
	}

	public synchronized void reconfigure(String group, Configuration config,
			Logger logger) throws TAException, ConfigurationException {
		this.config = config;
		this.logger = logger;
		currentIndex = 0;
		groupId = group;
		HsmPoolManager.updateSocketPool(this, this.config, groupId, "");
	}

	public void reconfigureWithCurrentSettings() throws TAException,
			ConfigurationException {
		this.reconfigure(groupId, config);
	}

	public void disconnectHsm(String group, String logBanner) throws TAException, ConfigurationException{
			int len = 0, i = 1;
			int groupLen = 0;
			while (true) {
				String modelKey = config.getValue(HOST_KEY + i, "hsmModel");
				String groupModelKey = config.getValue(
						"GROUP" + i, "hsmModel");
				if (null != modelKey || null != groupModelKey) {
					String groupName = config.getValue(
							"GROUP" + i,
							"name", "");
					if (groupName != null && groupName.length() != 0) {
						groupMode = true;
						groupLen++;
					}
					len++;
					i++;
					continue;
				} else {
					break;
				}
			}

			if (len == 0 && groupLen == 0) {
				// 无可用设备
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						"No Device can use.", new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						"No Device can use.");
			}
			if (groupMode && groupLen != len) {
				Logger.appendError(
						"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP.",
						new Object[] {"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP."});
				throw new TAException(
						"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP.",
						"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP.");
			}
			if (groupMode) {
				groupDrivers = new HashMap<String, HsmDriver[]>(len);
				loadDrivers(group, logBanner);
			} else {
				ArrayList<HsmDriver> drivers = loadDrivers(group, logBanner);
				hsmDrivers = new HsmDriver[drivers.size()];
				drivers.toArray(hsmDrivers);
			}
	}

	/**
	 * 重建hsm连接池，并释放旧连接池
	 *
	 * @param logBanner 日志标签
	 */
	public void initHsm(String group, String logBanner) throws TAException, ConfigurationException {
		// 先把成熟的连接池复制出来，用于重建完成后释放资源
		Logger.appendDebug("Start updating the config and reconstructing the Connection pool\u2026\u2026\u2026\u2026");
		Logger.appendError("Start updating the config and reconstructing the Connection pool\u2026\u2026\u2026\u2026");
		Logger.appendWarn("Start updating the config and reconstructing the Connection pool\u2026\u2026\u2026\u2026");
		HsmDriver[] oldHsmDrivers = null;
		Map<String, HsmDriver[]> oldGroupDrivers = null;
		List<HsmDriver> releaseDrivers = new ArrayList<HsmDriver>();
		int maxReadTimeout = 0;
		if (null != groupDrivers && 0 < groupDrivers.size()) {
			synchronized (groupDrivers) {
				oldGroupDrivers = new HashMap<String, HsmDriver[]>(
						groupDrivers.size());
				for (Map.Entry<String, HsmDriver[]> entry : groupDrivers.entrySet()) {
					oldGroupDrivers.put(entry.getKey(), entry.getValue());
				}
			}
		} else {
			synchronized (hsmDrivers) {
				oldHsmDrivers = new HsmDriver[hsmDrivers.length];
				System.arraycopy(hsmDrivers, 0, oldHsmDrivers, 0, hsmDrivers.length);
			}
		}

		// 复制工作结束并且连接池已重建完毕
		disconnectHsm(group, logBanner);
		Logger.appendDebug("The new Connection pool has been created successfully, and the old Connection pool is being released\u2026\u2026\u2026\u2026");
		Logger.appendError("The new Connection pool has been created successfully, and the old Connection pool is being released\u2026\u2026\u2026\u2026");
		Logger.appendWarn("The new Connection pool has been created successfully, and the old Connection pool is being released\u2026\u2026\u2026\u2026");

		// 连接池重建完毕后释放老连接池资源
		if (null != oldGroupDrivers) {
			for (Map.Entry<String, HsmDriver[]> entry : oldGroupDrivers
					.entrySet()) {
				HsmDriver[] oldArrDriver = entry.getValue();
				for (int i = 0; i < oldArrDriver.length; i++) {
					if (maxReadTimeout <= oldArrDriver[i].readTimeout)
						maxReadTimeout = oldArrDriver[i].readTimeout;
					oldArrDriver[i].finalize();
					releaseDrivers.add(oldArrDriver[i]);
					oldArrDriver[i] = null;
				}
			}
		} else {
			for (int i = 0; i < oldHsmDrivers.length; i++) {
				if (maxReadTimeout <= oldHsmDrivers[i].readTimeout)
					maxReadTimeout = oldHsmDrivers[i].readTimeout;
				oldHsmDrivers[i].finalize();
				releaseDrivers.add(oldHsmDrivers[i]);
				oldHsmDrivers[i] = null;
			}
		}

		DriverReleaseThread ts = new DriverReleaseThread();
		ts.drivers = releaseDrivers;
		ts.maxTimeout = maxReadTimeout;
		ts.start();
	}

	public synchronized void reconfigure(String group, Configuration config)
			throws TAException, ConfigurationException {
		this.config = config;
		currentIndex = 0;
		groupId = group;
		HsmPoolManager.updateSocketPool(this, this.config, groupId, "");
	}

	public synchronized void reconfigure(String group, Configuration config,
			Logger logger, String logBanner) throws TAException,
			ConfigurationException {
		this.config = config;
		this.logger = logger;
		currentIndex = 0;
		groupId = group;
		HsmPoolManager.updateSocketPool(this, this.config, groupId,
				logBanner);
	}


	@Override
	public void finalize() {
		currentIndex = 0;
		List<HsmDriver> releaseDrivers = new ArrayList<HsmDriver>();
		int maxReadTimeout = 0;
		if (null != groupDrivers && 0 < groupDrivers.size()) {
			synchronized (groupDrivers) {
				for (HsmDriver[] oldArrDriver : groupDrivers.values()) {
					for (int i = 0; i < oldArrDriver.length; i++) {
						if (maxReadTimeout <= oldArrDriver[i].readTimeout)
							maxReadTimeout = oldArrDriver[i].readTimeout;
						oldArrDriver[i].finalize();
						releaseDrivers.add(oldArrDriver[i]);
					}
				}
				groupDrivers = null;
			}
		} else {
			synchronized (hsmDrivers) {
				for (int i = 0; i < hsmDrivers.length; i++) {
					if (maxReadTimeout <= hsmDrivers[i].readTimeout)
						maxReadTimeout = hsmDrivers[i].readTimeout;
					hsmDrivers[i].finalize();
					releaseDrivers.add(hsmDrivers[i]);
				}
				hsmDrivers = null;
			}
		}

		DriverReleaseThread ts = new DriverReleaseThread();
		ts.drivers = releaseDrivers;
		ts.maxTimeout = maxReadTimeout;
		ts.start();
	}

	public String[] getDeviceSerial() {
		String[] serials = new String[hsmDrivers.length];
		for (int i = 0; i < serials.length; i++) {
			serials[i] = hsmDrivers[i].getSerial();
		}
		return serials;
	}

	public static HsmDriver createDriver(String modelId) throws TAException {
		HsmDriver drv = null;
		try {
			String modelId_ = normalizeHsmModel(modelId);
			drv = (HsmDriver) Class.forName(
					String.format("cn.torbenia.%s.devices.Driver", modelId_))
					.newInstance();
			return drv;
		} catch (InstantiationException e) {
			throw new TAException(e, ErrorCodes.FRMERR_FAILED,
					"Cannot Find DriverClass of Model[" + modelId + "].");
		} catch (IllegalAccessException e) {
			throw new TAException(e, ErrorCodes.FRMERR_FAILED,
					"Cannot Find DriverClass of Model[" + modelId + "].");
		} catch (ClassNotFoundException e) {
			throw new TAException(ErrorCodes.FRMERR_DEVMODEL_INVALID,
					"Cannot Find DriverClass of Model[" + modelId + "].");
		}
	}

	protected static String normalizeHsmModel(String hsmModel) {
		if ("SJJ1310".equals(hsmModel) || "SJJ19151".equals(hsmModel)
				|| "EHSM".equals(hsmModel) || "EVSM".equals(hsmModel)
				|| hsmModel.contains("1310") || hsmModel.contains("19151")) {
			return "SJJ1310";
		} else if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel)
				|| "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
			return "SRJ1933";
		} else if ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel)
				|| "GVSM".equals(hsmModel) || hsmModel.contains("1507")
				|| hsmModel.contains("1988")) {
			return "SJJ1507";
		} else if ("KMS".equals(hsmModel)) {
			return "KMS";
		} else if (hsmModel.toLowerCase().contains("taskms")) {
			return hsmModel;
		} else if ("MMPT".equals(hsmModel)) {
			return hsmModel;
		} else {
			return "";
		}
	}

	public static String[] listModels() {
		return null;
	}

	private int parseTimeout(String expIp) {
		int index = currentIndex;
		try {
			for (int i = 0; i < hsmDrivers.length; i++) {
				if (hsmDrivers[index].isOnline()
						&& expIp.equalsIgnoreCase(hsmDrivers[index].getHost()))
					return index;
				hsmDrivers[index].restartMonitor();
				index = (index + 1) % hsmDrivers.length;
			}
			return -1;
		} catch (Exception e) {
			if (index > 0) {
				currentIndex = index - 1;
			}
			return -1;
		}
	}

	private int checkDriver(int index) {
		if (hsmDrivers[index].isOnline())
			return index;
		hsmDrivers[index].restartMonitor();
		return -1;
	}

	private int selectGroupDriver(String groupName) {
		int index = currentIndex;
		try {
			HsmDriver drivers[] = groupDrivers.get(groupName);
			if (workType == 2) {
				index = selectWeightedDriver(drivers);
				return index;
			} else {
				for (int i = 0; i < drivers.length; i++) {
					if (drivers[index].isOnline()) {
						// 并发优化，把需要保护的内容放到同步物内
						synchronized (currentIndex) {
							switch (workType) {
								case 1:
									// 主备方式
									break;
								default:
									// 轮询方式
									currentIndex = (index + 1) % drivers.length;
									while (!drivers[currentIndex].isOnline()) {
										currentIndex = (currentIndex + 1)
												% drivers.length;
										if (currentIndex == index)
											break;
									}
									break;
								case 2:
									// 加权方式
									String hsmName = connWeightRandom.next();
									for (int ind = 0; ind < drivers.length; ind++) {
										if (drivers[index].isOnline()
												&& hsmName
												.equals(drivers[index].hsmName)) {
											currentIndex = (index + 1);
											currentIndex = currentIndex
													% drivers.length;
											while (!drivers[currentIndex]
													.isOnline()) {
												currentIndex = (currentIndex + 1)
														% drivers.length;
												if (currentIndex == index)
													break;
											}
											break;
										}
										index = (index + 1) % drivers.length;
									}
									break;
							}
							return index;
						}
					} else {
						drivers[index].restartMonitor();
					}
					index = (index + 1) % drivers.length;
				}
			}
			return -1;
		} catch (Exception e) {
			if (index > 0) {
				currentIndex = index - 1;
			}
			return -1;
		}
	}

	private int nextLinkIndex() {
		int index = currentIndex;
		if (workType == 2) {
			index = selectWeightedDriver(hsmDrivers);
			return index;
		} else {
			try {
				for (int i = 0; i < hsmDrivers.length; i++) {
					if (hsmDrivers[index].isOnline()) {
						// 并发优化，把需要保护的内容放到同步物内
						synchronized (currentIndex) {
							switch (workType) {
								case 1:
									// 主备方式
									break;
								default:
									// 轮询方式
									currentIndex = (index + 1) % hsmDrivers.length;
									while (!hsmDrivers[currentIndex].isOnline()) {
										currentIndex = (currentIndex + 1)
												% hsmDrivers.length;
										if (currentIndex == index)
											break;
									}
									break;
								case 2:
									// 加权方式
									String hsmName = connWeightRandom.next();
									for (int ind = 0; ind < hsmDrivers.length; ind++) {
										if (hsmDrivers[index].isOnline()
												&& hsmName
												.equals(hsmDrivers[index].hsmName)) {
											currentIndex = (index + 1);
											currentIndex = currentIndex
													% hsmDrivers.length;
											while (!hsmDrivers[currentIndex]
													.isOnline()) {
												currentIndex = (currentIndex + 1)
														% hsmDrivers.length;
												if (currentIndex == index)
													break;
											}
											break;
										}
										index = (index + 1) % hsmDrivers.length;
									}
									break;
							}
							return index;
						}
					} else {
						hsmDrivers[index].restartMonitor();
					}
					index = (index + 1) % hsmDrivers.length;
				}
				return -1;
			} catch (Exception e) {
				if (index > 0) {
					currentIndex = index - 1;
				}
				return -1;
			}
		}
	}

	/**
	 * 负载均衡算法
	 */
	private int selectWeightedDriver(HsmDriver driverHsm[]) {
		int index = 0;
		try {
			String hsmName = connWeightRandom.next();
			for (int i = 0; i < driverHsm.length; i++) {
				if (driverHsm[index].isOnline()
						&& hsmName.equals(driverHsm[index].hsmName)) {
					return index;
				}
				index = (index + 1) % driverHsm.length;
			}
			return -1;
		} catch (Exception e) {
			index = -1;
		}
		return index;
	}

	protected final DeviceEventListener deviceEventListener = new DeviceStatusListener();
	private static final int MAX_RETRY_TIMES = 6;

	/**
	 * 设备状态监听器
	 */
	protected class DeviceStatusListener implements DeviceEventListener {

		public DeviceStatusListener() {
		}

		@Override
		public void deviceOffline(String devSerial, int retried) {
			refreshWeightedPicker();
		}

		@Override
		public void deviceOnline(String devSerial, int retried) {
			refreshWeightedPicker();
		}
	}

	/**
	 * 更新缓存的可用的设备连接池,以实现负载均衡算法
	 */
	private void refreshWeightedPicker() {
		synchronized (connWeightRandom) {
			connWeightRandom.clear();
			if (groupMode) {
				for (Map.Entry<String, HsmDriver[]> entry : groupDrivers.entrySet()) {
					for (HsmDriver driver : entry.getValue()) {
						if (driver.isOnline()) {
							connWeightRandom.add(driver.hsmName,
									driver.deviceIndex);
						}
					}
				}
			} else {
				for (HsmDriver driver : hsmDrivers) {
					if (driver.isOnline()) {
						connWeightRandom.add(driver.hsmName, driver.deviceIndex);
					}
				}
			}
		}
	}
}
