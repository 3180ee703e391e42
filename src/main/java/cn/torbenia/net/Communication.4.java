package cn.torbenia.net;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.com.torbenia.security.jsse.JsseProvider;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.CertUtils;
import cn.torbenia.kits.Utils;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.naming.ConfigurationException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Communication
{
	protected static final String MASTER_SECTION = "MASTER";
	
	protected static final String HOST_KEY = "HOST";
	
	protected static final String workTypeKey = "workType";
	
	/** 主备机的数量 */
	protected static final int HOST_TYPE_COUNT = 2;
	
	// 心跳间隔
	protected int heartBeatInterval=1;
	
	protected static final String urlPathKey = "UrlPath";
	
	/** KeyManager，管理证书私钥等 */
	protected KeyManager keyManagers[] = null;
	
	/** TrustManager，管理证书 */
	protected TrustManager trustManagers[] = null;
	
	/** 配置文件操作类 */
	protected Configuration config;
	
	/** KeyStore操作类,与Key配合做证书处理 */
	protected KeyStore keyStore;
	
	/** 管理密钥的KeyManagerFactory */
	protected KeyManagerFactory keyManagerFactory;
	
	/** 管理证书的Certificate */
	protected TrustManagerFactory trustManagerFactory;
	
	/** 工作类型 */
	protected int workType = 0; 
	
	protected int checkDnsTime = 60 * 1000;
	
	protected List<String> allHosts = null;
	
	protected List<String> activeHosts = null;
	
	/** 域名解析出的IP与配置的host不一致 */
	public boolean ipChanged = false;
	
	protected int retryTime = 6;
	
	protected int initType = 0;
	
	protected int checkConfigTime = 10;
	
	public boolean ifCheckConfigModify = false;
	
	protected FileInputStream keyStoreStream = null;
	
	//私钥密码
	public static String keyStorePassword;
	
	public static boolean IS_START_MONITOR = TACryptConst.IS_START_MONITOR;
	
	protected static Map<String, Object> monitorConfig;
	
	class AcceptAllHostnameVerifier implements HostnameVerifier
	{
		/** 接受所有主机名设备 */
		@Override
		public boolean verify(String hostname, SSLSession session)
		{
			return true;
		}
	}
	
	/* 接受所有证书信息 */
	protected static class NullX509TrustManager implements X509TrustManager
	{
		@Override
		public void checkClientTrusted(X509Certificate cert[], String authType) throws CertificateException { }

		@Override
		public void checkServerTrusted(X509Certificate cert[], String authType) throws CertificateException { }

		@Override
		public X509Certificate[] getAcceptedIssuers()
		{
			return null;
		}
	}
	
	public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;

	protected class DeviceStatusListener implements DeviceEventListener
	{
		public DeviceStatusListener() {}

		/** 监听设备下线,重新刷新权重表 */
		@Override
		public void deviceOffline(String deviceId,int hsmNo)
		{
			refreshWeightedPicker();
		}

		/** 监听设备上线,重新刷新权重表 */
		@Override
		public void deviceOnline(String deviceId,int hsmNo)
		{
			refreshWeightedPicker();
		}
	}
	
	/** 当前HSM配置的连接数(linkNum) */
	private int hsmCounter = 0;

	protected TaGmJceProvider gmJceProvider;

	protected JsseProvider gmJsseProvider;
	
	@SuppressWarnings("unchecked")
	protected List<Map<String, Object>> parseHsmConfig(String password, String hostSection)throws TAException, ConfigurationException
	{
		List<Map<String, Object>> result = new ArrayList<>();
		String sysname = "";
		/** kms 集群终端编号 */
		String appId = "";
		/** kms 集群接入密钥的公钥 */
		String ak = "";
		/** kms 集群接入密钥的私钥 */
		String sk = "";
		/** kms 集群接入密钥的有效性校验方式 */
		String validateType = "";
		/** kms 集群接入密钥的MAC算法 */
		String hmacAlgorithm = "";
		
		// socket通信协议，默认TCP
		String socketProtocol = null;

		// HSM IP
		String host = null;
		String hsmModel = null;

		int port = 8018;
		int connTimeout = 6000;
		int readTimeout = 6000;
		
		String signkey = "";
		
		String ifHeart = null;
		String cipherSuites = null;
		
		short encodeType = 1;
		
		String protocol = null;
		// GMTLS参数
		String gmtlsSignPfxPath = "";
		String gmtlsSignPfxPwd = "";
		String gmtlsEncPfxPath = "";
		String gmtlsEncPfxPwd = "";
		String gmtlsCACertPath = "";
		String gmtlsKeyStoreFile = null;
		
		//FIPS
		String fipsUserId = "";
		String fipsPinPwd = "";
		boolean ifStaticLinkNum = Boolean.TRUE;
		
		// TLS开始检查TLS所需文件及路径
		if (null == password)
			password = "";
		else
		{
			try
			{
				keyStore = KeyStore.getInstance("JKS", "SUN");

				keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
				trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
			}
			catch (KeyStoreException e)
			{
				Logger.appendError("When keyStore.getInstance Faild.", e);
				throw new TAException("When keyStore.getInstance Faild.", e);
			}
			catch (NoSuchProviderException e)
			{
				Logger.appendError("When keyStore.getInstance get Provider Faild.", "SUN");
				throw new TAException("When keyStore.getInstance get Provider Faild.", "SUN");
			}
			catch (NoSuchAlgorithmException e)
			{
				Logger.appendError("When ManagerFactory.getInstance  DefaultAlgorithm Faild.", KeyManagerFactory.getDefaultAlgorithm());
				throw new TAException("When ManagerFactory.getInstance DefaultAlgorithm Faild.", KeyManagerFactory.getDefaultAlgorithm());
			}
		}

		workType = config.getValueInt("GLOBAL", workTypeKey, 0);
		
		initType= config.getValueInt("GLOBAL", "initType", 0);
		if(initType !=1)
		{
			initType=0;
		}
		retryTime = config.getValueInt("GLOBAL", "retryTime", 6);
		
		checkDnsTime = config.getValueInt("GLOBAL", "checkDnsTime", 60) * 1000; //秒转毫秒
		
		allHosts = new ArrayList<>();
		
		activeHosts = new ArrayList<>();
		
		ifCheckConfigModify = config.getValue("GLOBAL", "ifCheckConfigModify", "false").equals("true")?true:false;
		
		if(ifCheckConfigModify)
		{
			checkConfigTime = config.getValueInt("GLOBAL", "checkConfigTime", 10) * 60 * 1000;
		}
		// 心跳间隔
		heartBeatInterval = config.getValueInt("GLOBAL", "heartBeatInterval", 1);
		
		hsmType = config.getValue("GLOBAL", "hsmType", HsmDriver.HSMTYPE.NORMAL.name).toUpperCase();
		
		// 监控信息配置
		int monitorReportingCycle = 5;
		int monitorPort = 8018;
		int monitorTimeout = 6;
		String monitorHost = "";
		String monitorAppId = "";
		String monitorAK = "";
		String monitorSK = "";
		String monitorSignAlgorithm = "";
		String monitorSocketProtocol = "";
		IS_START_MONITOR = config.getValue("MONITOR", "ifMonitor", "false").equals("true") ? true : false;
		if (IS_START_MONITOR)
		{
			TACryptConst.IS_START_MONITOR = IS_START_MONITOR;
			monitorConfig = new HashMap<>();
			monitorReportingCycle = config.getValueInt("MONITOR", "monitorReportingCycle", 5) * 60 * 1000; //分钟转毫秒
			monitorTimeout = config.getValueInt("MONITOR", "monitorTimeout", 6) * 1000; //秒转毫秒
			monitorHost = config.getValue("MONITOR", "monitorHost");
			monitorPort = config.getValueInt("MONITOR", "monitorPort", 8018);
			monitorAppId = config.getValue("MONITOR", "monitorAppId");
			monitorAK = config.getValue("MONITOR", "monitorAK");
			monitorSK = config.getValue("MONITOR", "monitorSK");
			monitorSignAlgorithm = config.getValue("MONITOR", "monitorSignAlgorithm");
			monitorSocketProtocol = config.getValue("MONITOR", "monitorSocketProtocol", TSocket.PROTOCOL.HTTP.name);
			monitorConfig.put("ifMonitor", IS_START_MONITOR);
			monitorConfig.put("monitorReportingCycle", monitorReportingCycle);
			monitorConfig.put("monitorTimeout", monitorTimeout);
			monitorConfig.put("monitorHost", monitorHost);
			monitorConfig.put("monitorPort", monitorPort);
			monitorConfig.put("monitorAppId", monitorAppId);
			monitorConfig.put("monitorAK", monitorAK);
			monitorConfig.put("monitorSK", monitorSK);
			monitorConfig.put("monitorSignAlgorithm", monitorSignAlgorithm);
			monitorConfig.put("monitorSocketProtocol", monitorSocketProtocol);
		}

		if ("TLSv1.2".equals(protocol) && !"".equals(password))
		{
			String keyStoreFile = config.getValue("TLS", "keystorefile");

			String rootCert = config.getValue("TLS", "rootCert", "");
			String crl = config.getValue("TLS", "crl", "");
			
			if (null == keyStoreFile)
			{
				Logger.appendError("TLS communication keyStoreFile can'not be null", keyStoreFile);
				throw new TAException("TLS communication keyStoreFile can'not be null", keyStoreFile);
			}

			try
			{
				keyStoreFile = Utils.getAbsolutePath(keyStoreFile);
				
				String rootCertFile = Utils.getAbsolutePath(rootCert);
				String crlFile = Utils.getAbsolutePath(crl);
				
				keyStoreStream = new FileInputStream(keyStoreFile);
				try
				{
					keyStore.load(keyStoreStream, password.toCharArray());
				}
				catch (java.io.IOException e)
				{
					if (null == Security.getProvider("Ta_GmJce") || null == Security.getProvider("Ta_GmJsse"))
					{
						if (null == gmJceProvider)
							gmJceProvider = new TaGmJceProvider();

						Security.addProvider(gmJceProvider);

						if (null == gmJsseProvider)
							gmJsseProvider = new JsseProvider();

						Security.addProvider(gmJsseProvider);
					}

					keyStoreStream = new FileInputStream(keyStoreFile);
					keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
					keyStore.load(keyStoreStream, password.toCharArray());
					keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
				}
				
				keyManagerFactory.init(keyStore, password.toCharArray());
				trustManagerFactory.init(keyStore);
				
				keyManagers = keyManagerFactory.getKeyManagers();
				trustManagers = trustManagerFactory.getTrustManagers();
				
				//RootCert根证书存在， 使用自定义的校验证书
				if(!Strings.isNull(rootCertFile))
				{
					X509Certificate[] certificateChain = null;
					certificateChain = CertUtils.getCertChain(rootCertFile);
					if (null != certificateChain && certificateChain.length > 0)
					{
						trustManagers = new TrustManager[] { new CertChainTrustManager(certificateChain, loadCrlList(crlFile)) };
					}
					else
					{
						Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
						throw new TAException("An error occurred while parsing and validating the root certificate chain.");
					}
				}
				else
				{
					//没有指定Root证书链文件，对Server端证书不做校验
					trustManagers = new TrustManager[] { new NullX509TrustManager() };
				}
				
				keyStoreStream.close();
			}
			catch (FileNotFoundException e)
			{
				Logger.appendError("load KeyStoreFile Faild.<%s>", keyStoreFile);
				throw new TAException("load KeyStoreFile Faild.<%s>", keyStoreFile);
			}
			catch (KeyStoreException e)
			{
				Logger.appendError("Key/Trust ManagerFactory.init Faild.<%s>", e);
				throw new TAException("Key/Trust ManagerFactory.init Faild.<%s>", e);
			}
			catch (CertificateException e)
			{
				Logger.appendError("keyStore.load Faild.<%s>", e);
				throw new TAException("keyStore.load Faild.<%s>", e);
			}
			catch (UnrecoverableKeyException e)
			{
				Logger.appendError("KeyManagerFactory.init Faild.<%s>", e);
				throw new TAException("KeyManagerFactory.init Faild.<%s>", e);
			}
			catch (IOException e)
			{
				Logger.appendError("FileInputStream reader Faild.<%s>", e);
				throw new TAException("FileInputStream reader Faild.<%s>", e);
			}
			catch (NoSuchAlgorithmException e)
			{
				Logger.appendError("When TLSsocket at KeyStore.load() or KeyManagerFactory.init() Faild.<%s>", e);
				throw new TAException("When TLSsocket at KeyStore.load() KeyManagerFactory.init() Faild.<%s>", e);
			}
		}
		else if ("TLSv1.2".equals(protocol))
		{
			Logger.appendDebug("Create null keyManagers & trustList for null password");
			
			String rootCert = config.getValue("TLS", "rootCert", "");
			String crl = config.getValue("TLS", "crl", "");
			
			keyManagers = null;
			if (Strings.isNull(rootCert))
			{
				trustManagers = new TrustManager[] { new NullX509TrustManager() };
			}
			else
			{
				String rootCertFile = Utils.getAbsolutePath(rootCert);
				String crlFile = Utils.getAbsolutePath(crl);
				
				X509Certificate[] certificateChain = null;
				certificateChain = CertUtils.getCertChain(rootCertFile);
				if (null != certificateChain && certificateChain.length > 0)
				{
					trustManagers = new TrustManager[] { new CertChainTrustManager(certificateChain, loadCrlList(crlFile)) };
				}
				else
				{
					Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
					throw new TAException("An error occurred while parsing and validating the root certificate chain.");
				}
			}
		}
		else if (TSocket.PROTOCOL.GMSSL_DOUBLE.name.equals(protocol))
		{

			try
			{
				String gmtlsSignPfxPathTmp = config.getValue("TLS", "gmtlsSignPfxPath", "");
				gmtlsSignPfxPwd = config.getValue("TLS", "gmtlsSignPfxPwd", "");
				
				String gmtlsEncPfxPathTmp = config.getValue("TLS", "gmtlsEncPfxPath", "");
				gmtlsEncPfxPwd = config.getValue("TLS", "gmtlsEncPfxPwd", "");
				
				String gmtlsCACertPathTmp = config.getValue("TLS", "gmtlsCACertPath", "");
				String crl = config.getValue("TLS", "crl", "");
				
				if (Strings.isNull(gmtlsSignPfxPwd))
				{
					Logger.appendError("GMSSL communication gmtlsSignPfxPath can'not be null.", gmtlsSignPfxPathTmp, gmtlsSignPfxPwd);
					throw new TAException("GMSSL communication gmtlsSignPfxPath can'not be null.", gmtlsSignPfxPathTmp, gmtlsSignPfxPwd);
				}
				
				gmtlsSignPfxPath = Utils.getAbsolutePath(gmtlsSignPfxPathTmp);
				gmtlsEncPfxPath = Utils.getAbsolutePath(gmtlsEncPfxPathTmp);
				gmtlsCACertPath = Utils.getAbsolutePath(gmtlsCACertPathTmp);
				String crlFile = Utils.getAbsolutePath(crl);
				
				X509Certificate[] certificateChain = null; // 信任证书链
				
				if (!Strings.isNull(gmtlsCACertPath))
				{
					certificateChain = CertUtils.getCertChain(gmtlsCACertPath);
					if (null == certificateChain || certificateChain.length <= 0)
						Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
				}
				
				keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
				if (Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath))
				{
					keyStoreStream = new FileInputStream(gmtlsSignPfxPath);
					keyStore.load(keyStoreStream, gmtlsSignPfxPwd.toCharArray());
					keyStoreStream.close();
				}
				else
				{
					// 私钥密码
					if (Strings.isNull(gmtlsEncPfxPwd))
						keyStorePassword = gmtlsSignPfxPwd;
					else
						keyStorePassword = gmtlsSignPfxPwd + gmtlsEncPfxPwd;
					ByteArrayOutputStream pfx = buildPfxStream(gmtlsSignPfxPath, gmtlsSignPfxPwd, gmtlsEncPfxPath, gmtlsEncPfxPwd);
					ByteArrayInputStream bis = new ByteArrayInputStream(pfx.toByteArray());
					keyStore.load(bis, keyStorePassword.toCharArray());
					pfx.close();
					bis.close();
				}

				keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
				keyManagerFactory.init(keyStore, password.toCharArray());
				keyManagers = keyManagerFactory.getKeyManagers();
				trustManagers = new X509TrustManager[]
				{ null != certificateChain ? new CertChainTrustManager(certificateChain, loadCrlList(crlFile)) : new CertChainTrustManager(loadCrlList(crlFile)) };
			}
			catch (FileNotFoundException e)
			{
				Logger.appendError("load KeyStoreFile Faild.<%s>", gmtlsKeyStoreFile);
				throw new TAException("load KeyStoreFile Faild.<%s>", gmtlsKeyStoreFile);
			}
			catch (CertificateException e)
			{
				Logger.appendError("keyStore.load Faild.", e);
				throw new TAException("keyStore.load Faild.", e);
			}
			catch (NoSuchAlgorithmException e)
			{
				Logger.appendError("When GMSSLSsocket at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
				throw new TAException("When GMSSLsocket at KeyStore.load() KeyManagerFactory.init() Faild.", e);
			}
			catch (UnrecoverableKeyException e)
			{
				Logger.appendError("KeyManagerFactory.init Faild.", e);
				throw new TAException("KeyManagerFactory.init Faild.", e);
			}
			catch (IOException e)
			{
				Logger.appendError("FileInputStream reader Faild.", e);
				throw new TAException("FileInputStream reader Faild.", e);
			}
			catch (KeyStoreException e)
			{
				Logger.appendError("KeyStore operation Faild.", e);
				throw new TAException("KeyStore operation Faild.", e);
			}
		}
		else if (TSocket.PROTOCOL.GMSSL.name.equals(protocol))
		{
			String gmtlsCACertPathTmp = config.getValue("TLS", "gmtlsCACertPath", "");
			String crl = config.getValue("TLS", "crl", "");
			
			gmtlsCACertPath = Utils.getAbsolutePath(gmtlsCACertPathTmp);
			String crlFile = Utils.getAbsolutePath(crl);

			keyManagers = null;
			
			if (Strings.isNull(gmtlsCACertPath))
				trustManagers = new TrustManager[]
				{ new CertChainTrustManager(loadCrlList(crlFile)) };
			else
			{
				X509Certificate[] certificateChain = null;
				certificateChain = CertUtils.getCertChain(gmtlsCACertPath);
				if (null != certificateChain && certificateChain.length > 0)
				{
					trustManagers = new TrustManager[] { new CertChainTrustManager(certificateChain, loadCrlList(crlFile)) };
				}
				else
				{
					Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
					throw new TAException("An error occurred while parsing and validating the root certificate chain.");
				}
			}
		}
		else if(TSocket.PROTOCOL.HTTPS.name.equals(protocol))
		{
			keyManagers = null;
			trustManagers = new TrustManager[] { new NullX509TrustManager() };
		}
		//双向https
		else if(TSocket.PROTOCOL.HTTPS_DOUBLE.name.equals(protocol))
		{
			String keyStoreFile = config.getValue("TLS", "keystorefile");

			String crl = config.getValue("TLS", "crl", "");
			
			if (null == keyStoreFile)
			{
				Logger.appendError("TLS communication keyStoreFile can'not be null", keyStoreFile);
				throw new TAException("TLS communication keyStoreFile can'not be null", keyStoreFile);
			}
			
			try
			{
				keyStoreFile = Utils.getAbsolutePath(keyStoreFile);
				@SuppressWarnings("unused")
				String crlFile = Utils.getAbsolutePath(crl);
				keyStoreStream = new FileInputStream(keyStoreFile);
				try
				{
					keyStore.load(keyStoreStream, password.toCharArray());
				}
				catch (java.io.IOException e)
				{
					if (null == Security.getProvider("Ta_GmJce") || null == Security.getProvider("Ta_GmJsse"))
					{
						if (null == gmJceProvider)
							gmJceProvider = new TaGmJceProvider();

						Security.addProvider(gmJceProvider);

						if (null == gmJsseProvider)
							gmJsseProvider = new JsseProvider();

						Security.addProvider(gmJsseProvider);
					}

					keyStoreStream = new FileInputStream(keyStoreFile);
					keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
					keyStore.load(keyStoreStream, password.toCharArray());
					keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
				}

				keyManagerFactory.init(keyStore, password.toCharArray());
				trustManagerFactory.init(keyStore);

				keyManagers = keyManagerFactory.getKeyManagers();
				
				trustManagers = trustManagerFactory.getTrustManagers();

				//密钥库中最多只有一个条目时，不校验Server端的证书
				if(keyStore.size()<=1){
					Logger.appendDebug("Length of TrustManagers is %d, use NullX509TrustManager.", trustManagers.length);
					trustManagers = new TrustManager[] { new NullX509TrustManager() };
				}

				keyStoreStream.close();
			}
			catch (FileNotFoundException e)
			{
				Logger.appendError("Load KeyStoreFile Faild.<%s>", keyStoreFile);
				throw new TAException("Load KeyStoreFile Faild.<%s>", keyStoreFile);
			}
			catch (KeyStoreException e)
			{
				Logger.appendError("Key/Trust ManagerFactory.init Faild.", e);
				throw new TAException("Key/Trust ManagerFactory.init Faild.", e);
			}
			catch (CertificateException e)
			{
				Logger.appendError("keyStore.load Faild.", e);
				throw new TAException("keyStore.load Faild.", e);
			}
			catch (UnrecoverableKeyException e)
			{
				Logger.appendError("KeyManagerFactory.init Faild.", e);
				throw new TAException("KeyManagerFactory.init Faild.", e);
			}
			catch (IOException e)
			{
				Logger.appendError("FileInputStream reader Faild.", e);
				throw new TAException("FileInputStream reader Faild.", e);
			}catch (NoSuchAlgorithmException e)
			{
				Logger.appendError("When HTTPS-DOUBLE at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
				throw new TAException("When HTTPS-DOUBLE at KeyStore.load() KeyManagerFactory.init() Faild.", e);
			}
		
		}
		
		// 依次读取 hostSection1、hostSection2 ... 直到 hsmModel 为空
		for (int i = 1; ; i++)
		{
			try
			{
				hsmModel = config.getValue(hostSection + i, "hsmModel");
				if (hsmModel == null || hsmModel.length() == 0)
					break;
			}catch (ConfigurationException e)
			{
				Logger.appendError(hostSection + " Get configuration [hsmModel] Failed.");
				throw new TAException(hostSection + " Get configuration [hsmModel] Failed.");
			}
			
			try
			{
				String modelTmp = normalizeHsmModel(hsmModel);
				if (null == modelTmp || modelTmp.length() == 0)
				{
					Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in " + hostSection + "[%d] .", i);
					throw new TAException("Invalid hsmModel = [" + hsmModel + "] in " + hostSection + "[%d] .", i);
				}
				
				if("KMS".equals(hsmModel))
				{
					if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS)
					{
						appId = config.getValue(hostSection + i, "appId");
					}
					ak = config.getValue(hostSection + i, "ak");
					sk = config.getValue(hostSection + i, "sk");
					validateType = config.getValue(hostSection + i, "validateType");
					hmacAlgorithm = config.getValue(hostSection + i, "hmacAlgorithm");

					fipsUserId = config.getValue(hostSection + i, "fipsUserId", "");
					fipsPinPwd = config.getValue(hostSection + i, "fipsPinPwd", "");

					if (hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)
							&& (null == fipsUserId || null == fipsPinPwd || 0 == fipsUserId.length() || 0 == fipsPinPwd.length())) {

						Logger.appendError("In this mode[" + hsmType + "], it‘s necessary to configure[fipsUserId] and [fipsPinPwd].");
						throw new TAException("In this mode[" + hsmType + "], it‘s necessary to configure[fipsUserId] and [fipsPinPwd].");
					}
				}
			}
			catch (ConfigurationException e)
			{
				Logger.appendError(hostSection + " Get configuration [hsmModel] Failed.");
				throw new TAException(hostSection + " Get configuration [hsmModel] Failed.");
			}

			try
			{
				host = config.getValue(hostSection + i, "host");
			}
			catch (ConfigurationException e)
			{
				Logger.appendError("Get configuration [host] Failed.");
				throw new TAException("Get configuration [host] Failed.");
			}
			
			hsmCounter = config.getValueInt(hostSection + i, "linkNum", -10);

			// 静态连接数
			ifStaticLinkNum = true;
			
			if (hsmCounter == 0)
			{
				Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,"the value of linkNum = %d is invalid", hsmCounter);
				throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", hsmCounter);
			}
			
			// linkNum 取绝对值
			if (hsmCounter < 0)
				hsmCounter *= -1;
			port = config.getValueInt(hostSection + i, "port", 8018);

			String timeoutValue = null;
			// timeout 同时设置连接与读取超时,可写作 n MS、n S 或纯数字(秒)
		    // 若另有 connTimeout/readTimeout 配置,则以其为准
			try
			{
				timeoutValue = config.getValue(hostSection + i, "timeout").toUpperCase();

				if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutValue))
				{
					readTimeout = Integer.parseInt(timeoutValue.substring(0, timeoutValue.indexOf("MS")).trim());
					connTimeout = readTimeout;
				}
				else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutValue))
				{
					readTimeout = Integer.parseInt(timeoutValue.substring(0, timeoutValue.indexOf("S")).trim()) * 1000;
					connTimeout = readTimeout;
				}
				else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutValue))
				{
					readTimeout = Integer.parseInt(timeoutValue.trim());

					readTimeout = readTimeout * 1000;
					connTimeout = readTimeout;
				}
			}
			catch (ConfigurationException e)
			{
				// 找不到此配置项,也没有关系,仍然使用默认值,
			}

			try
			{
				timeoutValue = config.getValue(hostSection + i, "connTimeout").toUpperCase();

				if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutValue))
				{
					connTimeout = Integer.parseInt(timeoutValue.substring(0, timeoutValue.indexOf("MS")).trim());
				}
				else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutValue))
				{
					connTimeout = Integer.parseInt(timeoutValue.substring(0, timeoutValue.indexOf("S")).trim()) * 1000;
				}
				else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutValue))
				{
					connTimeout = Integer.parseInt(timeoutValue.trim());
					connTimeout = connTimeout * 1000;
				}
			}
			catch (ConfigurationException e)
			{
				// 找不到此配置项,也没有关系,仍然使用默认值,
			}

			try
			{
				timeoutValue = config.getValue(hostSection + i, "readTimeout").toUpperCase();

				if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutValue))
				{
					readTimeout = Integer.parseInt(timeoutValue.substring(0, timeoutValue.indexOf("MS")).trim());
				}
				else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutValue))
				{
					readTimeout = Integer.parseInt(timeoutValue.substring(0, timeoutValue.indexOf("S")).trim()) * 1000;
				}
				else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutValue))
				{
					readTimeout = Integer.parseInt(timeoutValue.trim());
					readTimeout = readTimeout * 1000;
				}
			}
			catch (ConfigurationException e)
			{
				// 找不到此配置项,也没有关系,仍然使用默认值,
			}

			socketProtocol = config.getValue(hostSection + i, "socketProtocol", "TCP");

			if (null == socketProtocol)
				socketProtocol = "TCP";
			
			ifHeart = config.getValue(hostSection + i, "ifHeart", "yes");

			if (null == ifHeart || "".equals(ifHeart))
				ifHeart = "yes";
			
			if (!"yes".equalsIgnoreCase(ifHeart) && !"no".equalsIgnoreCase(ifHeart))
			{
				Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of ifHeart is Invalid", ifHeart);
				throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of ifHeart is Invalid", ifHeart);
			}

			cipherSuites = config.getValue(hostSection + i, "cipherSuites", null);
			
			encodeType = (short) config.getValueInt(hostSection + i, "encodeType", 0);
			
			InetAddress[] netAddr=null;
			
			try
			{
				netAddr = InetAddress.getAllByName(host);
			}catch (UnknownHostException e)
			{
				Logger.appendError("parse KMS[%d]'s host<%s> Failed.", i,host);
				throw new TAException("parse KMS[%d]'s host<%s> Failed.", i,host);
			}
			allHosts.add(host);
			// 域名解析出的每个IP各生成一份配置
			int t=1;
			for (InetAddress curIP :netAddr)
			{
				if(!host.equals(curIP.getHostAddress()))
				{
					ipChanged = true;
				}
			
				host = curIP.getHostAddress();
			
				activeHosts.add(host);
			
				Map<String, Object> hsmmap = new HashMap<>();
			
				hsmmap.put("encodeType", encodeType);
				
				hsmmap.put("initType", initType);
				
				hsmmap.put("hsmNo", hsmModel + "_" + i + "_" + t);
				
				t++;
				
				try
				{
					hsmmap.put("msgHead", config.getValue(hostSection + i, "msgHead"));
				}
				catch (ConfigurationException e)
				{
					hsmmap.put("msgHeadLength", (short) config.getValueInt(hostSection + i, "msgHeadLength", 0));
				}
				
				try
				{
					hsmmap.put("msgTail", config.getValue(hostSection + i, "msgTail"));
				}
				catch (ConfigurationException e)
				{
					hsmmap.put("msgTailLength", (short) config.getValueInt(hostSection + i, "msgTailLength", 0));
				}
				
				hsmmap.put("host", host);
				hsmmap.put("port", port);
				hsmmap.put("hsmModel", hsmModel);
				hsmmap.put("ifHeart", ifHeart);
				hsmmap.put("socketProtocol", socketProtocol);
				
				hsmmap.put("cipherSuites", cipherSuites);
				
				hsmmap.put("connTimeout", connTimeout);
				hsmmap.put("readTimeout", readTimeout);
				
				// 静态连接数
				hsmmap.put("ifStaticLinkNum", ifStaticLinkNum);
				
				hsmmap.put("argKeyManagers", keyManagers);
				hsmmap.put("argTrustManagers", trustManagers);
				hsmmap.put("sysname", sysname);
				hsmmap.put("signkey", signkey);
				if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS)
				{
					hsmmap.put("appId", appId);
				}
				hsmmap.put("ak", ak);
				hsmmap.put("sk", sk);
				hsmmap.put("validateType", validateType);
				hsmmap.put("hmacAlgorithm", hmacAlgorithm);

				hsmmap.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
				hsmmap.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
				hsmmap.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
				hsmmap.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
				hsmmap.put("gmtlsCACertPath", gmtlsCACertPath);

				hsmmap.put("linkNum", hsmCounter);
				hsmmap.put("logsw", config.getValue("LOGGER", "logsw", ""));
				hsmmap.put("logPath", config.getValue("LOGGER", "logPath", ""));			
				hsmmap.put("keystorefile", config.getValue("TLS", "keystorefile", ""));
				hsmmap.put("rootCert", config.getValue("TLS", "rootCert", ""));
				hsmmap.put("crl", config.getValue("TLS", "crl", ""));
				hsmmap.put("retryTime", retryTime);
				hsmmap.put("heartBeatInterval", heartBeatInterval);
				//设置监控配置
				if (IS_START_MONITOR)
				{
					hsmmap.put("ifMonitor", IS_START_MONITOR);
					hsmmap.put("monitorReportingCycle", monitorReportingCycle);
					hsmmap.put("monitorTimeout", monitorTimeout);
					hsmmap.put("monitorHost", monitorHost);
					hsmmap.put("monitorPort", monitorPort);
					hsmmap.put("monitorAppId", monitorAppId);
					hsmmap.put("monitorAK", monitorAK);
					hsmmap.put("monitorSK", monitorSK);
					hsmmap.put("monitorSignAlgorithm", monitorSignAlgorithm);
					hsmmap.put("monitorSocketProtocol", monitorSocketProtocol);
				}
				
				hsmmap.put("hsmType", hsmType);
				hsmmap.put("fipsUserId", fipsUserId);
				hsmmap.put("fipsPinPwd", fipsPinPwd);

				result.add(hsmmap);
			}
		}
		
		return result;
	}
}
