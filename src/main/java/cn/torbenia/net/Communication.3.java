package cn.torbenia.net;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.naming.ConfigurationException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Communication {
	protected static final String workTypeKey = "workType";
	protected static final String HOST_KEY = "HOST";
	protected static final String MASTER_SECTION = "MASTER";
	protected static final String SLAVER_ROLE = "SLAVER";
	protected static final String TOTAL_LINK_NUM_KEY = "totalLinkNum";

	/**
	 * 配置文件
	 */
	protected Configuration config;

	/**
	 * keyStore 相关变量
	 */
	public static String keyStorePassword;
	protected KeyStore keyStore;
	protected KeyManagerFactory keyManagerFactory;
	protected TrustManagerFactory trustManagerFactory;
	protected FileInputStream keyStoreStream = null;

	protected KeyManager[] keyManagers = null; // 私钥
	protected TrustManager[] trustManagers = null; // 信任证书  

	/**
	 * hsm相关变量
	 */
	protected HsmDriver[] hsmDrivers;

	protected int workType = 0;
	protected int initType = 0;
	protected int connectCount = 0;

	protected String groupId = null;

	public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;

	public static List<Map<String, Object>> arguments ;

	protected static class NullX509TrustManager implements X509TrustManager {
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		}

		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	}

	protected final DeviceEventListener deviceEventListener = new DeviceStatusListener();

	protected class DeviceStatusListener implements DeviceEventListener {
		public DeviceStatusListener() {
		}

		public void deviceOffline(String deviceName, int number) {
			refreshWeightedPicker();
		}

		public void deviceOnline(String deviceName, int number) {
			refreshWeightedPicker();
		}
	}

	/**
	 * 根据给定的吊销列表文件路径获取吊销列表对象
	 */
	protected static X509CRL loadCrlList(String crlPath) throws TAException {
		FileInputStream bis = null;
		X509CRL x509crl;
		try {
			if (null == crlPath) {
				return null;
			}
			bis = new FileInputStream(crlPath);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			x509crl = (X509CRL) cf.generateCRL(bis);
			bis.close();
		} catch (Exception ex) {
			Logger.appendError("loadX509Crl failed.", ex);
			throw new TAException("loadX509Crl failed.", ex);
		}
		return x509crl;
	}

	/**
	 * 从签名证书和加密证书中组装生成PFX格式文件的字节流
	 *
	 * @param signCertPath     签名证书的路径
	 * @param signCertPassword 签名证书的密码
	 * @param encCertPath      加密证书的路径
	 * @param encCertPassword  加密证书的密码
	 */
	protected static ByteArrayOutputStream buildPfxStream(String signCertPath, String signCertPassword, String encCertPath, String encCertPassword) throws TAException {
		ByteArrayOutputStream bso = new ByteArrayOutputStream();
		FileInputStream fs = null;
		try {
			KeyStore outKeyStore = KeyStore.getInstance("TPKCS12");
			outKeyStore.load(null, null);// 对空的KeyStore对象进行初始。
			KeyStore originKeyStroe = KeyStore.getInstance("TPKCS12");
			fs = new FileInputStream(signCertPath);
			originKeyStroe.load(fs, signCertPassword.toCharArray());
			Enumeration enumAs = originKeyStroe.aliases();
			String aliasName = null;
			if (enumAs.hasMoreElements())// 我们从签名证书PFX中只取一对证书数据和私钥
			{
				aliasName = (String) enumAs.nextElement();
				Key key = originKeyStroe.getKey(aliasName, signCertPassword.toCharArray());
				Certificate[] cs = {originKeyStroe.getCertificate(aliasName)};
				outKeyStore.setKeyEntry("SM2_SIGN", key, null, cs);
			}
			// 从加密证书PFX中只取一对证书数据和私钥
			fs = new FileInputStream(encCertPath);
			originKeyStroe.load(fs, encCertPassword.toCharArray());
			enumAs = originKeyStroe.aliases();
			if (enumAs.hasMoreElements()) {
				aliasName = (String) enumAs.nextElement();
				Key key = originKeyStroe.getKey(aliasName, encCertPassword.toCharArray());
				Certificate[] cs = {originKeyStroe.getCertificate(aliasName)};
				outKeyStore.setKeyEntry("SM2_ENC", key, null, cs);
			}
			outKeyStore.store(bso, keyStorePassword.toCharArray());
		} catch (KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
			Logger.appendError("An error occurred while merging client certificates.", e);
			throw new TAException("An error occurred while merging client certificates.", e);
		} finally {
			if (null != fs) {
				try {
					fs.close();
				} catch (IOException ignored) {
				}
			}
		}
		return bso;
	}

	class AcceptAllHostnameVerifier implements HostnameVerifier {
		public boolean verify(String string, SSLSession ssls) {
			return true;
		}
	}

	/**
	 * 加载KeyStore
	 *
	 * @param keyStorePassword 证书库访问密码
	 * @param password_key     证书访问密码
	 */
	private void loadKeyStore(String keyStorePassword, String password_key) throws TAException, ConfigurationException {
		String keystorefile = null;
		keystorefile = config.getValue("TLS", "keystorefile");
		if (keystorefile == null) {
			Logger.appendError(ErrorCodes.FRMERR_CONFIG_INFO_NULL,
				"needs parameter '%s'.", new Object[]{"keystorefile"});
			throw new TAException(ErrorCodes.FRMERR_CONFIG_INFO_NULL,
				"needs parameter '%s'.", "keystorefile");
		}
		try {
			keyStoreStream = new FileInputStream(keystorefile);
			keyStore.load(keyStoreStream, keyStorePassword.toCharArray());
			keyStoreStream.close();

			keyManagerFactory.init(keyStore, password_key.toCharArray());
			trustManagerFactory.init(keyStore);

			keyManagers = keyManagerFactory.getKeyManagers();
			trustManagers = trustManagerFactory.getTrustManagers();
			if (keyStore.size() <= 1) {
				Logger.appendDebug("Length of TrustManagers is %d, use NullX509TrustManager.", trustManagers.length);
				trustManagers = new TrustManager[1];
				trustManagers[0] = new NullX509TrustManager();
			}
		} catch (FileNotFoundException e) {
			Logger.appendError(e,
				"Failed loading keyStore <%s>", new Object[]{keystorefile});
			throw new TAException(
				e, "Failed loading keyStore <%s>", keystorefile);
		} catch (NoSuchAlgorithmException e) {
			Logger.appendError(e,
				"Failed loading keyStore.", new Object[]{e});
			throw new TAException(e,
				"Failed loading keyStore.", e);
		} catch (CertificateException e) {
			Logger.appendError(e,
				"Failed loading keyStore.", new Object[]{e});
			throw new TAException(e,
				"Failed loading keyStore.", e);
		} catch (IOException e) {
			Logger.appendError(e,
				"Failed loading keyStore.", new Object[]{e});
			throw new TAException(e,
				"Failed loading keyStore.", e);
		} catch (KeyStoreException e) {
			Logger.appendError(e,
				"Failed loading keyStore.", new Object[]{e});
			throw new TAException(e,
				"Failed loading keyStore.", e);
		} catch (UnrecoverableKeyException e) {
			Logger.appendError(e,
				"Failed loading keyStore.", new Object[]{e});
			throw new TAException(e,
				"Failed loading keyStore.", e);
		}
	}

	public Communication(String groupId, Configuration config, String password, Map<String, Object> map) throws TAException, ConfigurationException {
		connectCount = (int) map.get("allWaitingTimes");
		this.config = config;
		this.groupId = groupId;

		String hsmModel = this.config.getValue(MASTER_SECTION, "hsmModel");
		String host = this.config.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(hsmModel) && !Strings.isNull(host)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			loadMasterConfig(groupId, password);
		} else {
			List hsmParamList = parseHsmConfig(password, "EKMS");

			if (hsmParamList.size() > 0) {
				TACryptConst.IS_EKMS_HP_VERSION = true;
				initDrivers(hsmParamList);

				arguments = hsmParamList;

			} else {
				disconnectHsm(groupId, password);
			}
		}
	}

	public Communication(String groupId, Configuration config, Map<String, Object> map) throws TAException, ConfigurationException {
		connectCount = (int) map.get("allWaitingTimes");
		this.config = config;
		this.groupId = groupId;

		String password = null;
		String hsmModel = this.config.getValue(MASTER_SECTION, "hsmModel");
		String host = this.config.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(hsmModel) && !Strings.isNull(host)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			loadMasterConfig(groupId, password);
		} else {
			List hsmParamList = parseHsmConfig(password, "EKMS");
			if (hsmParamList.size() > 0) {
				TACryptConst.IS_EKMS_HP_VERSION = true;
				initDrivers(hsmParamList);

				arguments = hsmParamList;
			} else {
				disconnectHsm(groupId, password);
			}
		}
	}

	public Communication(String groupId, Configuration config) throws TAException, ConfigurationException {
		this.config = config;
		this.groupId = groupId;

		String password = null;
		String hsmModel = this.config.getValue(MASTER_SECTION, "hsmModel");
		String host = this.config.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(hsmModel) && !Strings.isNull(host)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			loadMasterConfig(groupId, password);
		} else {
			List hsmParamList = parseHsmConfig(password, "EKMS");
			if (hsmParamList.size() > 0) {
				TACryptConst.IS_EKMS_HP_VERSION = true;
				initDrivers(hsmParamList);

				arguments = hsmParamList;
			} else {
				disconnectHsm(groupId, password);
			}
		}
	}

	private void initDrivers(List<Map<String, Object>> hsmParamList) throws TAException {
		List<HsmDriver> hsms = new ArrayList<HsmDriver>();
		try {
			for (Map map : hsmParamList) {
				HsmDriver hsmDriver = createDriver((String) map.get("hsmModel"));
				hsmDriver.hsmNo = (String) map.get("hsmNo");
				if (Communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
					hsmDriver.fipsUserId = (String) map.get("fipsUserId");
					hsmDriver.fipsPinPwd = (String) map.get("fipsPinPwd");
				}
				initDriver(map, hsmDriver);
				hsms.add(hsmDriver);
			}
		} catch (TAException exp) {
			if (!hsms.isEmpty()) {
				for (HsmDriver hsm : hsms) {
					hsm.finalize();
				}
			}
			throw exp;
		}
		hsmDrivers = new HsmDriver[hsms.size()];
		hsms.toArray(hsmDrivers);
	}

	protected void initDriver(Map<String, Object> hsmParam, HsmDriver hsmDriver) throws TAException {
		try {
			if (workType == 2) {
				hsmDriver.addDeviceEventListener(deviceEventListener);
			}
            hsmDriver.init(hsmParam);
		} catch (TAException exp) {
			if (initType != 1) {
				if (TACryptConst.VERSION == 1) {
					if (TACryptConst.SF_ERROR_CODE_LIST.contains(exp.getErrorCode())) {
						Logger.appendError(
								ErrorCodes.getInstance(exp.getErrorCode()),
								"Init <%s> error,caused by <%s>",
								new Object[]{"host:" + hsmParam.get("host") + ",port:" + hsmParam.get("port"), exp});
						throw exp;
					} else {
						Logger.appendError(
								ErrorCodes.FRMERR_SOCKET_NODEVICE,
								"Init <%s> error,caused by <%s>",
								new Object[]{"host:" + hsmParam.get("host") + ",port:" + hsmParam.get("port"), exp});
						throw new TAException(
								exp,
								ErrorCodes.FRMERR_SOCKET_NODEVICE,
								"Init error  host:" + hsmParam.get("host") + ",port:" + hsmParam.get("port") + ".");
					}
				} else {
					Logger.appendError(
							ErrorCodes.FRMERR_SOCKET_NODEVICE,
							"Init <%s> error,caused by <%s>",
							new Object[]{"host:" + hsmParam.get("host") + ",port:" + hsmParam.get("port"), exp});
					throw new TAException(
							exp,
							ErrorCodes.FRMERR_SOCKET_NODEVICE,
							"Init error  host:" + hsmParam.get("host") + ",port:" + hsmParam.get("port") + ".");
				}
			} else {
				Logger.appendError(
						"hsm.init :<%s> error.", new Object[]{"host:" + hsmParam.get("host") + ",port:" + hsmParam.get("port") +
								",socketProtocol:" + hsmParam.get("socketProtocol")});
			}
		}
	}
	
}
