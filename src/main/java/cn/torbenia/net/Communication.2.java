package cn.torbenia.net;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.com.torbenia.security.jsse.JsseProvider;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.CertUtils;
import cn.torbenia.kits.Utils;
import cn.torbenia.kits.WeightRandom;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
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

/**
 * 后台通讯
 */
public class Communication {
  
  /** 工作模式的键名称 */  
  protected final static String workTypeKey = "workType";
  protected final static int HOST_TYPE_COUNT = 2;
  /** HSM主机配置键名 : HOST */
  protected final static String HOST_KEY = "HOST";
  protected final static String MASTER_KEY = "MASTER";
  /** 主机heartBeatInterval键值 */
  protected final static String heartBeatIntervalKey = "heartBeatInterval";
  /** 心跳包间隔 */
  protected int heartBeatInterval = 1;
  /** 后台HSM 报文头键名 */
  protected final static String msgHeadKey = "msgHead";
  /** 后台HSM 报文头长度键名 */
  protected final static String msgHeadLengthKey = "msgHeadLength";
  /** 后台HSM 报文尾键名 */
  protected final static String msgTailKey = "msgTail";
  /** 后台HSM 报文尾长度键名 */
  protected final static String msgTailLengthKey = "msgTailLength";
  /** 后台HSM 数据编码方式 */
  protected final static String encodeTypeKey = "encodeType";
  /** Hsm URL地址 */
  protected final static String urlPathKey = "UrlPath";
  /** TLS 安全协议 */
  protected final static String tlsProtocol = "TLS";
  protected KeyManager[] keyManagers = null;
  protected TrustManager[] trustManagers = null;
  
  /** HSM 配置数据 */
  protected Configuration config;
 
  /** 
   * <br>TLS version 1.2 KeyStore for Key/Trust-Manager<br>
   */
  protected KeyStore keyStore;
  protected KeyManagerFactory keyManagerFactory;
  protected TrustManagerFactory trustManagerFactory;
  /** HSM 工作类型 */
  protected int workType = 0;
  /** 检查DNS间隔(毫秒) */
  protected int checkDnsTime = 60000;
  protected List<String> allHosts = null;
  protected List<String> activeHosts = null;
  public boolean ipChanged = false;
  protected int retryTime = 6;
  /** 初始化模式 0-初始化失败报错，1-初始化失败仅记录日志 */
  protected int initType = 0;
  protected int checkConfigTime = 10;
  public boolean ifCheckConfigModify = false;
  protected static boolean groupMode = false;
  protected Map<String, HsmDriver[]> groupDrivers = null;
  protected FileInputStream keyStoreInput = null;
  public static String keyStorePassword;
  protected WeightRandom<String> hsmWeights = null;
  public static boolean IS_START_MONITOR = TACryptConst.IS_START_MONITOR;
  protected static Map<String, Object> monitorConfig;
  protected TaGmJceProvider gmJceProvider;
  protected JsseProvider gmJsseProvider;
  /** 加密机类型 */
  public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;
  protected int connectCount = 0;

  /**
   * Class which will be used to handle HTTPS connection with HSM host.
   * 
   */
  class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * @see javax.net.ssl.HostnameVerifier#verify(java.lang.String,
     *      javax.net.ssl.SSLSession)
     */
    @Override
    public boolean verify(String arg0, SSLSession arg1) {
      return true;
    }
  }

  /**
   * A null necessary for Https connection. TrustManagers that trust all
   * certificates
   */
  protected static class NullX509TrustManager implements X509TrustManager {
    /** {@inheritDoc} */
    @Override
    public void checkClientTrusted(X509Certificate[] cert, String type) throws CertificateException {
    }

    /** {@inheritDoc} */
    @Override
    public void checkServerTrusted(X509Certificate[] cert, String type) throws CertificateException {
    }

    /** {@inheritDoc} */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return null;
    }
  }

  protected final DeviceEventListener deviceEventListener = new DeviceStatusListener();

  /**
   * Reacts to devices going online or offline.
   */
  protected class DeviceStatusListener implements DeviceEventListener {
    public DeviceStatusListener() {
    }

    @Override
    public void deviceOffline(String host, int port) {
      Communication.this.onDeviceStatusChanged();
    }

    @Override
    public void deviceOnline(String host, int port) {
      Communication.this.onDeviceStatusChanged();
    }
  }

  /** 
   * Loads the HSM drivers. Drivers are connected to the HSM host using the
   * initialization of connections.
   * <br>
   * @param driverType
   * @param keyStorePwd
   * @param host
   * @param sysname 
   * @param signKey 
   * @param hosts 
   * @param ports 
   * @param appId 
   * @param ak 
   * @param sk 
   * @param validateType 
   * @param hmacAlgorithm 
   * @param gmtlsSignPfxPath 
   * @param gmtlsSignPfxPwd 
   * @param gmtlsEncPfxPath 
   * @param gmtlsEncPfxPwd 
   * @param gmtlsCaCertPath 
   * @param port
   * @param connTimeout 
   * @param readTimeout 
   * @param keyStoreFile 
   * @param fipsUserId 
   * @param fipsPinPwd 
   * @param list
   * <br>
   * @return
   * @throws ConfigurationException
   *           ,if an error occurs while loading one or more HSM drivers.
   */
  private ArrayList<HsmDriver> initHsmDrivers(String driverType, String keyStorePwd, String host, 
      String sysname, String signKey, String[] hosts, String[] ports, String appId, 
      String ak, String sk, String validateType, String hmacAlgorithm, 
      String gmtlsSignPfxPath, String gmtlsSignPfxPwd, String gmtlsEncPfxPath, String gmtlsEncPfxPwd, 
      String gmtlsCaCertPath, int port, int connTimeout, 
      int readTimeout, String keyStoreFile, String fipsUserId, String fipsPinPwd, 
      ArrayList<HsmDriver> list) throws ConfigurationException, TAException {
    workType = config.getValueInt("GLOBAL", workTypeKey, 0);
    //initType模式，0-启动正常报错，1-不准报错
    initType = config.getValueInt("GLOBAL", "initType", 0);
    //初始化为0，二次检查,如果不是1，则设置为0
    if(initType != 1) {
      initType = 0;
    }
    /*加密机 retryTime*/
    retryTime = config.getValueInt("GLOBAL", "retryTime", 6);
    /*检查DNS间隔*/
    checkDnsTime = config.getValueInt("GLOBAL", "checkDnsTime", 60) * 1000;
    allHosts = new ArrayList<String>();
    activeHosts = new ArrayList<String>();
    /*检查配置是否有改变*/
    ifCheckConfigModify = config.getValue("GLOBAL", "ifCheckConfigModify", "false").equals("true");
    /*检查配置的时间间隔*/
    if(ifCheckConfigModify) {
      checkConfigTime = config.getValueInt("GLOBAL", "checkConfigTime", 10) * 60 * 1000;
    }
    /*心跳包间隔*/
    heartBeatInterval = config.getValueInt("GLOBAL", heartBeatIntervalKey, 1);
    
    // 是否启动监控客户端模块 默认不启动(false)
    IS_START_MONITOR = config.getValue("MONITOR", "ifMonitor", "false").equals("true");
    
    // 监控客户端配置读取
    if (IS_START_MONITOR) {
      TACryptConst.IS_START_MONITOR = IS_START_MONITOR;
      monitorConfig = new HashMap<String, Object>();
      // 监控客户端报送周期
      int monitorReportingCycle = config.getValueInt("MONITOR", "monitorReportingCycle", 5) * 60
          * 1000;
      // 监控客户端超时机制
      int monitorTimeOut = config.getValueInt("MONITOR", "monitorTimeout", 6) * 1000;
      // 监控服务地址
      String monitorHost = config.getValue("MONITOR", "monitorHost");
      // 监控服务端口
      int monitorPort = config.getValueInt("MONITOR", "monitorPort", 8018);
      // 鉴权APPID
      String monitorAppId = config.getValue("MONITOR", "monitorAppId");
      // 鉴权AK
      String monitorAK = config.getValue("MONITOR", "monitorAK");
      // 鉴权SK
      String monitorSK = config.getValue("MONITOR", "monitorSK");
      // 签名算法
      String monitorSignAlgorithm = config.getValue("MONITOR", "monitorSignAlgorithm");
      // 连接方式(默认HTTP方式)
      String monitorSocketProtocol = config.getValue("MONITOR", "monitorSocketProtocol",
          TSocket.PROTOCOL.HTTP.name);
      
      monitorConfig.put("ifMonitor", IS_START_MONITOR);
      monitorConfig.put("monitorReportingCycle", monitorReportingCycle);
      monitorConfig.put("monitorTimeout", monitorTimeOut);
      monitorConfig.put("monitorHost", monitorHost);
      monitorConfig.put("monitorPort", monitorPort);
      monitorConfig.put("monitorAppId", monitorAppId);
      monitorConfig.put("monitorAK", monitorAK);
      monitorConfig.put("monitorSK", monitorSK);
      monitorConfig.put("monitorSignAlgorithm", monitorSignAlgorithm);
      monitorConfig.put("monitorSocketProtocol", monitorSocketProtocol);
    }
    hsmType = config.getValue("GLOBAL", "hsmType", HsmDriver.HSMTYPE.NORMAL.name)
        .toUpperCase();
    int nHostId = 1;
    try {
    while (true) {
      // 同一HOST/GROUP下驱动的序号
      int driverIndex = 1;
      String hsmModel;
      try {
        if (groupMode) {
          hsmModel = config.getValue("GROUP" + nHostId, "hsmModel");
        } else {
          hsmModel = config.getValue(HOST_KEY + nHostId, "hsmModel");
        }
        if (null == hsmModel) {
          return list;
        }
        
        String normalizedModel = normalizeHsmModel(hsmModel);
        if (null == normalizedModel || normalizedModel.length() == 0) {
          if (groupMode) {
            Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in GROUP[%d] .", nHostId);
            throw new TAException("Invalid hsmModel = [" + hsmModel + "] in GROUP[%d] .", nHostId);
          }
          Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", nHostId);
          throw new TAException("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", nHostId);
        }
        switch (hsmModel) {
          case "SRJ1933":
          case "SHSM":
          case "SVSM":
          case "1933":
            if (groupMode) {
              sysname = config.getValue("GROUP" + nHostId, "sysname");
              signKey = config.getValue("GROUP" + nHostId, "signkey");
            } else {
              sysname = config.getValue(HOST_KEY + nHostId, "sysname");
              signKey = config.getValue(HOST_KEY + nHostId, "signkey");
            }
            break;
          case "MMPT":
          case "KMS":
            if (groupMode) {
              if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
                appId = config.getValue("GROUP" + nHostId, "appId");
              }
              ak = config.getValue("GROUP" + nHostId, "ak");
              sk = config.getValue("GROUP" + nHostId, "sk");
              validateType = config.getValue("GROUP" + nHostId, "validateType");
              hmacAlgorithm = config.getValue("GROUP" + nHostId, "hmacAlgorithm");
            } else {
              if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
                appId = config.getValue(HOST_KEY + nHostId, "appId");
              }
              ak = config.getValue(HOST_KEY + nHostId, "ak");
              sk = config.getValue(HOST_KEY + nHostId, "sk");
              validateType = config.getValue(HOST_KEY + nHostId, "validateType");
              hmacAlgorithm = config.getValue(HOST_KEY + nHostId, "hmacAlgorithm");
            }
            break;
          case "TASKMS":
            if (groupMode) {
              ak = config.getValue("GROUP" + nHostId, "ak");
              sk = config.getValue("GROUP" + nHostId, "sk");
              hmacAlgorithm = config.getValue("GROUP" + nHostId, "hmacAlgorithm");
            } else {
              ak = config.getValue(HOST_KEY + nHostId, "ak");
              sk = config.getValue(HOST_KEY + nHostId, "sk");
              hmacAlgorithm = config.getValue(HOST_KEY + nHostId, "hmacAlgorithm");
            }
            break;
          case "SJJ1507":
          case "GHSM":
          case "GVSM":
          case "1507":
          case "1988":
            if (groupMode) {
              fipsUserId = config.getValue("GROUP" + nHostId, "fipsUserId", "");
              fipsPinPwd = config.getValue("GROUP" + nHostId, "fipsPinPwd", "");
            } else {
              fipsUserId = config.getValue(HOST_KEY + nHostId, "fipsUserId", "");
              fipsPinPwd = config.getValue(HOST_KEY + nHostId, "fipsPinPwd", "");
            }
            if(hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)
                && (null == fipsUserId || null == fipsPinPwd || 0 == fipsUserId.length() || 0 == fipsPinPwd.length())) {
              Logger.appendError("In this mode[" + hsmType + "], it\u2018s necessary to configure[fipsUserId] and [fipsPinPwd].");
              throw new TAException("In this mode[" + hsmType + "], it\u2018s necessary to configure[fipsUserId] and [fipsPinPwd].");
            }
            break;
          default:
            break;
        }
      } catch (ConfigurationException e) {
        Logger.appendError(e, "HOST[%d] Get configuration [hsmModel] Failed.", nHostId);
        throw new TAException("HOST[%d] Get configuration [hsmModel] Failed.", nHostId);
      }

      int deviceIndex;
      if (groupMode) {
        try {
          hosts = config.getValue("GROUP" + nHostId, "host").split(",");
          deviceIndex = config.getValueInt("GROUP" + nHostId, "weight", 0);
        } catch (ConfigurationException e) {
          Logger.appendError("Get configuration [host] Failed.");
          throw new TAException("Get configuration [host] Failed.");
        }
        ports = config.getValue("GROUP" + nHostId, "port", "8018").split(",");
      } else {
        try {
          host = config.getValue(HOST_KEY + nHostId, "host");
          deviceIndex = config.getValueInt(HOST_KEY + nHostId, "weight", 0);
        } catch (ConfigurationException e) {
          Logger.appendError("Get configuration [host] Failed.");
          throw new TAException("Get configuration [host] Failed.");
        }

        port = config.getValueInt(HOST_KEY + nHostId, "port", 8018);
      }
      
      int times = -1;
      try {
        /*配置一次的超时时间，单位兼容MS、S
         * 如值为:2Ms,2S,2000
        */
        String timeout = null;
        if (groupMode) {
          timeout = config.getValue("GROUP" + nHostId, "timeout").toUpperCase();
        } else {
          timeout = config.getValue(HOST_KEY + nHostId, "timeout").toUpperCase();
        }
        // 10MS-100MS
        if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeout)) {
          times = Integer.parseInt(timeout.substring(0, timeout.indexOf("MS")));
          readTimeout = connTimeout = times;
          // 1S-100S
        } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeout)) {
          times = Integer.parseInt(timeout.substring(0, timeout.indexOf("S"))) * 1000;
          readTimeout = connTimeout = times;
          // 10-1000
        } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeout)) {
          times = Integer.parseInt(timeout) * 1000;
          readTimeout = connTimeout = times;
        }
      } catch (ConfigurationException e) {
        // 不作处理
      }
      
      times = -1;
      try {
        /*配置SOCKET连接超时时间,单位兼容MS、S*/
        String connTimeoutStr = null;
        if (groupMode) {
          connTimeoutStr = config.getValue("GROUP" + nHostId, "connTimeout")
              .toUpperCase();
        } else {
          connTimeoutStr = config.getValue(HOST_KEY + nHostId, "connTimeout")
              .toUpperCase();
        }
        // 10MS-100MS
        if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", connTimeoutStr)) {
          times = Integer.parseInt(connTimeoutStr.substring(0, connTimeoutStr.indexOf("MS")));
          connTimeout = times;
          // 1S-100S
        } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", connTimeoutStr)) {
          times = Integer.parseInt(connTimeoutStr.substring(0, connTimeoutStr.indexOf("S"))) * 1000;
          connTimeout = times;
          // 10-1000
        } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", connTimeoutStr)) {
          times = Integer.parseInt(connTimeoutStr) * 1000;
          connTimeout = times;
        }
      } catch (ConfigurationException e) {
        //不处理
      }
      
      times = -1;
      try {
        /*配置readTimeout 超时时间,参数设置，单位兼容MS、S
         * 如值可以:2Ms,2S,2000
         */
        String readTimeoutStr = null;
        if (groupMode) {
          readTimeoutStr = config.getValue("GROUP" + nHostId, "readTimeout").toUpperCase();
        } else {
          readTimeoutStr = config.getValue(HOST_KEY + nHostId, "readTimeout").toUpperCase();
        }
        // 10MS-100MS
        if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", readTimeoutStr)) {
          times = Integer.parseInt(readTimeoutStr.substring(0, readTimeoutStr.indexOf("MS")));
          readTimeout = times;
          // 1S-100S
        } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", readTimeoutStr)) {
          times = Integer.parseInt(readTimeoutStr.substring(0, readTimeoutStr.indexOf("S"))) * 1000;
          readTimeout = times;
          // 10-1000
        } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", readTimeoutStr)) {
          times = Integer.parseInt(readTimeoutStr) * 1000;
          readTimeout = times;
        }
      } catch (ConfigurationException e) {
        // 不作处理
      }
      
      int linkNum = -10;
      if (groupMode) {
        linkNum = config.getValueInt("GROUP" + nHostId, "linkNum", -10);
      } else {
        linkNum = config.getValueInt(HOST_KEY + nHostId, "linkNum", -10);
      }
      boolean ifStaticLinkNum = true;

      // 如果为0抛出异常
      if (linkNum == 0) {
        Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid",
            linkNum);
        throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
            "the value of linkNum = %d is invalid", linkNum);
      } else if (linkNum < 0) {
        linkNum *= -1;
      }
      
      int maxParallel = 0;
      String socketProtocol;
      if (groupMode) {
        maxParallel = config.getValueInt("GROUP" + nHostId, "maxParallel",
            linkNum == 0 ? 64 : linkNum);
        socketProtocol = config.getValue("GROUP" + nHostId, "socketProtocol", "TCP");
      } else {
        maxParallel = config
            .getValueInt(HOST_KEY + nHostId, "maxParallel", linkNum == 0 ? 64 : linkNum);
        socketProtocol = config.getValue(HOST_KEY + nHostId, "socketProtocol", "TCP");
      }

      if (null == socketProtocol) {
        socketProtocol = "TCP";
      }

      if ((socketProtocol.equals(TSocket.PROTOCOL.GMSSL.name())
          || socketProtocol.equals(TSocket.PROTOCOL.GMSSL_DOUBLE.name))
          && (null == Security.getProvider("Ta_GmJce")
          || null == Security.getProvider("Ta_GmJsse"))) {
        if (null == gmJceProvider) {
          gmJceProvider = new TaGmJceProvider();
        }
        Security.addProvider(gmJceProvider);
        if (null == gmJsseProvider) {
          gmJsseProvider = new JsseProvider();
        }
        Security.addProvider(gmJsseProvider);
      }

      String ifHeart;
      if (groupMode) {
        ifHeart= config.getValue("GROUP" + nHostId, "ifHeart", "yes");
      }
        else {
        ifHeart= config.getValue(HOST_KEY + nHostId, "ifHeart","yes");
      }

      if(ifHeart==null||"".equals(ifHeart))
        ifHeart="yes";
      else if(!("yes".equalsIgnoreCase(ifHeart)|| "no".equalsIgnoreCase(ifHeart))){
        Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,
            "the value of ifHeart is Invalid",ifHeart);
        throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
          "the value of ifHeart is Invalid",ifHeart);
      }
      if ("TLSv1.2".equals(socketProtocol)) {
        if (!"".equals(keyStorePwd)) {
          keyStoreFile = config.getValue("TLS", "keystorefile");
          String rootCert = config.getValue("TLS", "rootCert", "");
          String crl = config.getValue("TLS", "crl", "");
          
          if (null == keyStoreFile) {
            Logger.appendError("TLS communication keyStoreFile can'not be null", keyStoreFile);
            throw new TAException("TLS communication keyStoreFile can'not be null", keyStoreFile);
          }
          
          try {
            keyStoreFile = Utils.getAbsolutePath(keyStoreFile);
            rootCert = Utils.getAbsolutePath(rootCert);
            crl = Utils.getAbsolutePath(crl);
            keyStoreInput = new FileInputStream(keyStoreFile);
            try {
              keyStore.load(keyStoreInput, keyStorePwd.toCharArray());
            } catch (IOException e) {
              if(null == Security.getProvider("Ta_GmJce") 
                  || null == Security.getProvider("Ta_GmJsse")) {
                if (null == gmJceProvider) {
                  gmJceProvider = new TaGmJceProvider();
                }
                Security.addProvider(gmJceProvider);
                if (null == gmJsseProvider) {
                  gmJsseProvider = new JsseProvider();
                }
                Security.addProvider(gmJsseProvider);
              }
              keyStoreInput = new FileInputStream(keyStoreFile);
              keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
              keyStore.load(keyStoreInput, keyStorePwd.toCharArray());
              keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
            }
            keyManagerFactory.init(keyStore, keyStorePwd.toCharArray());
            trustManagerFactory.init(keyStore);
            
            keyManagers = keyManagerFactory.getKeyManagers();
            trustManagers = trustManagerFactory.getTrustManagers();
            
            if(Strings.isNull(rootCert)) {
                trustManagers = new TrustManager[] {
                    // null necessary
                    new NullX509TrustManager() };
            } else {
                X509Certificate[] x509Certs = null;
                x509Certs = CertUtils.getCertChain(rootCert);
                if(null != x509Certs && x509Certs.length > 0) {
                  JSSETrustManager trustManager = new JSSETrustManager(x509Certs, loadCrlList(crl));
                  trustManagers = new TrustManager[] {trustManager};
                } else {
                  Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                  throw new TAException("An error occurred while parsing and validating the root certificate chain.");
                }
            }
            keyStoreInput.close();
          } catch (FileNotFoundException e) {
            Logger.appendError("load KeyStoreFile Faild.<%s>", keyStoreFile);
            throw new TAException("load KeyStoreFile Faild.<%s>", keyStoreFile);
          } catch (KeyStoreException e) {
            Logger.appendError("Key/Trust ManagerFactory.init Faild.", e);
            throw new TAException("Key/Trust ManagerFactory.init Faild.>", e);
          } catch (CertificateException e) {
            Logger.appendError("keyStore.load Faild.", e);
            throw new TAException("keyStore.load Faild.", e);
          } catch (UnrecoverableKeyException e) {
            Logger.appendError("KeyManagerFactory.init Faild.", e);
            throw new TAException("KeyManagerFactory.init Faild.", e);
          } catch (IOException e) {
            Logger.appendError("FileInputStream reader Faild.", e);
            throw new TAException("FileInputStream reader Faild.", e);
          } catch (NoSuchAlgorithmException e) {
            Logger.appendError("When TLSsocket at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
            throw new TAException("When TLSsocket at KeyStore.load() KeyManagerFactory.init() Faild.", e);
          }
        } else {
          Logger.appendDebug("Create null keyManagers & trustList for null password");
          String rootCert = "";
          String crl = "";
          rootCert = config.getValue("TLS", "rootCert", "");
          crl = config.getValue("TLS", "crl", "");
          
          keyManagers = null;
          if(Strings.isNull(rootCert)) {
              trustManagers = new TrustManager[] {
                  // null necessary
                  new NullX509TrustManager() };
          } else {
              rootCert = Utils.getAbsolutePath(rootCert);
              crl = Utils.getAbsolutePath(crl);
              
              X509Certificate[] x509Certs = null;
              x509Certs = CertUtils.getCertChain(rootCert);
              if(null != x509Certs && x509Certs.length > 0) {
                JSSETrustManager trustManager = new JSSETrustManager(x509Certs, loadCrlList(crl));
                trustManagers = new TrustManager[] {trustManager};
              } else {
                Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                throw new TAException("An error occurred while parsing and validating the root certificate chain.");
              }
          }
        }
      } else if(TSocket.PROTOCOL.GMSSL_DOUBLE.name.equals(socketProtocol)) {
        try {
          String signPfxPath = config.getValue("TLS", "gmtlsSignPfxPath", "");
          gmtlsSignPfxPwd = config.getValue("TLS", "gmtlsSignPfxPwd", "");
          String encPfxPath = config.getValue("TLS", "gmtlsEncPfxPath", "");
          gmtlsEncPfxPwd = config.getValue("TLS", "gmtlsEncPfxPwd", "");
          String caCertPath = config.getValue("TLS", "gmtlsCACertPath", "");
          String crl = config.getValue("TLS", "crl", "");

          if(Strings.isNull(gmtlsSignPfxPwd)) {
            Logger.appendError("GMSSL communication gmtlsSignPfxPath can'not be null.", signPfxPath, gmtlsSignPfxPwd);
            throw new TAException("GMSSL communication gmtlsSignPfxPath can'not be null.", signPfxPath, gmtlsSignPfxPwd);
          }
          
          gmtlsSignPfxPath = Utils.getAbsolutePath(signPfxPath);
          gmtlsEncPfxPath = Utils.getAbsolutePath(encPfxPath);
          gmtlsCaCertPath = Utils.getAbsolutePath(caCertPath);
          crl = Utils.getAbsolutePath(crl);
          
          X509Certificate[] x509Certs = null;
          if(!Strings.isNull(gmtlsCaCertPath)) {
            x509Certs = CertUtils.getCertChain(gmtlsCaCertPath);
            if(null == x509Certs || x509Certs.length <= 0) {
              Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
            }
          }
          
          keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
          
          // Load PKCS12 KeyStore.
          if(Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)) {
            keyStoreInput = new FileInputStream(gmtlsSignPfxPath);
            keyStore.load(keyStoreInput, gmtlsSignPfxPwd.toCharArray());
            keyStoreInput.close();
          } else {
            if(Strings.isNull(gmtlsEncPfxPwd)) {
              keyStorePassword = gmtlsSignPfxPwd;
            } else {
              keyStorePassword = gmtlsSignPfxPwd + gmtlsEncPfxPwd;
            }
            
            ByteArrayOutputStream outStream = buildPfxStream(gmtlsSignPfxPath, gmtlsSignPfxPwd, 
                gmtlsEncPfxPath, gmtlsEncPfxPwd);
            InputStream inputStream = new ByteArrayInputStream(outStream.toByteArray());
            keyStore.load(inputStream, keyStorePassword.toCharArray());
            
            outStream.close();
            inputStream.close();
          }

          keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
          keyManagerFactory.init(keyStore, keyStorePwd.toCharArray());
          keyManagers = keyManagerFactory.getKeyManagers();
          
          trustManagers = new X509TrustManager[] { null != x509Certs ? 
                  new JSSETrustManager(x509Certs, loadCrlList(crl)) :
                    new JSSETrustManager(loadCrlList(crl)) };
        } catch (FileNotFoundException e) {
          Logger.appendError("load KeyStoreFile Faild.<%s>", keyStoreFile);
          throw new TAException("load KeyStoreFile Faild.<%s>", keyStoreFile);
        } catch (CertificateException e) {
          Logger.appendError("keyStore.load Faild.", e);
          throw new TAException("keyStore.load Faild.", e);
        } catch (NoSuchAlgorithmException e) {
          Logger.appendError(
              "When GMSSLSsocket at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
          throw new TAException(
              "When GMSSLsocket at KeyStore.load() KeyManagerFactory.init() Faild.", e);
        } catch (UnrecoverableKeyException e) {
          Logger.appendError("KeyManagerFactory.init Faild.", e);
          throw new TAException("KeyManagerFactory.init Faild.", e);
        } catch (IOException e) {
          Logger.appendError("FileInputStream reader Faild.", e);
          throw new TAException("FileInputStream reader Faild.", e);
        } catch (KeyStoreException e) {
          Logger.appendError("KeyStore operation Faild.", e);
          throw new TAException("KeyStore operation Faild.", e);
        }
      } else if(TSocket.PROTOCOL.GMSSL.name.equals(socketProtocol)) {
        String caCertPath = config.getValue("TLS", "gmtlsCACertPath", "");
        String crl = config.getValue("TLS", "crl", "");

        gmtlsCaCertPath = Utils.getAbsolutePath(caCertPath);
        crl = Utils.getAbsolutePath(crl);
        
        keyManagers = null;
        if(Strings.isNull(gmtlsCaCertPath)) {
            trustManagers = new TrustManager[] {new JSSETrustManager(loadCrlList(crl))};
        } else {
          X509Certificate[] x509Certs = null;
          x509Certs = CertUtils.getCertChain(gmtlsCaCertPath);
          if(null != x509Certs && x509Certs.length > 0) {
            trustManagers = new TrustManager[] { new JSSETrustManager(x509Certs, loadCrlList(crl))};
          } else {
            Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
            throw new TAException("An error occurred while parsing and validating the root certificate chain.");
          }
        }
      } else if(TSocket.PROTOCOL.HTTPS.name.equals(socketProtocol)) {
        keyManagers = null;
        trustManagers = new TrustManager[] {
            // null necessary
            new NullX509TrustManager() };
      } else if(TSocket.PROTOCOL.HTTPS_DOUBLE.name.equals(socketProtocol)) {
        String crl = "";
        keyStoreFile = config.getValue("TLS", "keystorefile");
        crl = config.getValue("TLS", "crl", "");
        
        if (null == keyStoreFile) {
          Logger.appendError("TLS communication keyStoreFile can'not be null", keyStoreFile);
          throw new TAException("TLS communication keyStoreFile can'not be null", keyStoreFile);
        }
        
        try {
          keyStoreFile = Utils.getAbsolutePath(keyStoreFile);
          crl = Utils.getAbsolutePath(crl);
          keyStoreInput = new FileInputStream(keyStoreFile);
          
          try {
            keyStore.load(keyStoreInput, keyStorePwd.toCharArray());
          } catch (IOException e) {
            if(null == Security.getProvider("Ta_GmJce") 
                || null == Security.getProvider("Ta_GmJsse")) {
              if (null == gmJceProvider) {
                gmJceProvider = new TaGmJceProvider();
              }
              Security.addProvider(gmJceProvider);
              if (null == gmJsseProvider) {
                gmJsseProvider = new JsseProvider();
              }
              Security.addProvider(gmJsseProvider);
            }
            keyStoreInput = new FileInputStream(keyStoreFile);
            keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
            keyStore.load(keyStoreInput, keyStorePwd.toCharArray());
            keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
          }
          keyManagerFactory.init(keyStore, keyStorePwd.toCharArray());
          trustManagerFactory.init(keyStore);
          
          keyManagers = keyManagerFactory.getKeyManagers();
          trustManagers = trustManagerFactory.getTrustManagers();
          
          if (keyStore.size() <= 1) {
            Logger.appendDebug("Length of TrustManagers is %d, use NullX509TrustManager.", trustManagers.length);
            trustManagers = new TrustManager[] {
              // null necessary
              new NullX509TrustManager()
            };
          }

          keyStoreInput.close();
        } catch (FileNotFoundException e) {
          Logger.appendError("Load KeyStoreFile Faild.<%s>", keyStoreFile);
          throw new TAException("Load KeyStoreFile Faild.<%s>", keyStoreFile);
        } catch (KeyStoreException e) {
          Logger.appendError("Key/Trust ManagerFactory.init Faild.", e);
          throw new TAException("Key/Trust ManagerFactory.init Faild.", e);
        } catch (CertificateException e) {
          Logger.appendError("keyStore.load Faild.", e);
          throw new TAException("keyStore.load Faild.", e);
        } catch (UnrecoverableKeyException e) {
          Logger.appendError("KeyManagerFactory.init Faild.", e);
          throw new TAException("KeyManagerFactory.init Faild.", e);
        } catch (IOException e) {
          Logger.appendError("FileInputStream reader Faild.", e);
          throw new TAException("FileInputStream reader Faild.", e);
        } catch (NoSuchAlgorithmException e) {
          Logger.appendError("When HTTPS-DOUBLE at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
          throw new TAException("When HTTPS-DOUBLE at KeyStore.load() KeyManagerFactory.init() Faild.", e);
        }
      }

      if (!groupMode) {
        InetAddress[] addrss = null;
        
        try {
          addrss = InetAddress.getAllByName(host);
        } catch (UnknownHostException e) {
          Logger.appendError("parse HOST[%d]'s host<%s> Failed.", nHostId, host);
          throw new TAException("parse HOST[%d]'s host<%s> Failed.", nHostId, host);
        }

        allHosts.add(host);
        for (InetAddress ins : addrss) {
          if (!host.equals(ins.getHostAddress())) {
            ipChanged = true;
          }
          host = ins.getHostAddress();
          activeHosts.add(host);
          
          HsmDriver hsm;
          try {
            //加载后台HSM 信息
            hsm = createDriver(driverType);
            hsm.hsmName = nHostId + "_" + driverIndex;
            hsm.deviceIndex = deviceIndex;
            hsm.allWaitingTimes = connectCount;
            hsm.initType = initType;
            hsm.heartBeatInterval = heartBeatInterval;
            driverIndex++;
            hsmWeights.add(hsm.hsmName, deviceIndex);
            if (TACryptConst.HsmModel.TASKMS.name().equalsIgnoreCase(hsmModel)) {
              hsm.m_hsmModel = driverType;
            } else {
              hsm.m_hsmModel = hsmModel;
            }
            hsm.m_fipsUserId = fipsUserId;
            hsm.m_fipsPinPwd = fipsPinPwd;
          } catch (TAException e1) {
            Logger.appendError(e1.getMessage());
            break;
          }

          String cipherSuites = config.getValue(HOST_KEY + nHostId, "cipherSuites", null);
          try {
            /*配置后台HSM 报文头*/
            try {
              hsm.setMsgHeadString(config.getValue(HOST_KEY + nHostId, msgHeadKey));
            } catch (ConfigurationException e2) {
              //未配置则按数值
              int msgHeadLength = config.getValueInt(HOST_KEY + nHostId, msgHeadLengthKey, 0);
              hsm.setMsgHeadLength(msgHeadLength);
            }
            /*配置后台HSM 报文尾*/
            try {
              hsm.setMsgTailString(config.getValue(HOST_KEY + nHostId, msgTailKey));
            } catch (ConfigurationException e3) {
              //未配置则按数值
              int msgTailLenth = config.getValueInt(HOST_KEY + nHostId, msgTailLengthKey, 0);
              hsm.setMsgTailLength(msgTailLenth);
            }
            /*配置后台HSM 加解密方式*/
            int encodeType = config.getValueInt(HOST_KEY + nHostId, encodeTypeKey, 0);
            hsm.setEncodeType(encodeType);
          } catch (TAException e4) {
            Logger.appendError(e4, "Connect with Device[%s:%d] Failed.", host, port);
            continue;
          }
          
          Map<String, Object> tmpArgs = new HashMap<String, Object>();
          try {
            tmpArgs.put("host", host);
            tmpArgs.put("port", port);
            tmpArgs.put("hsmModel", hsmModel);
            tmpArgs.put("ifHeart", ifHeart);
            tmpArgs.put("socketProtocol", socketProtocol);
            tmpArgs.put("cipherSuites", cipherSuites);
            tmpArgs.put("connTimeout", connTimeout);
            tmpArgs.put("readTimeout", readTimeout);
            tmpArgs.put("ifStaticLinkNum", ifStaticLinkNum);
            tmpArgs.put("linkNum", linkNum);
            tmpArgs.put("maxParallel", maxParallel);
            tmpArgs.put("argKeyManagers", keyManagers);
            tmpArgs.put("argTrustManagers", trustManagers);
            tmpArgs.put("sysname", sysname);
            tmpArgs.put("signkey", signKey);
            if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
              tmpArgs.put("appId", appId);
            }
            tmpArgs.put("ak", ak);
            tmpArgs.put("sk", sk);
            tmpArgs.put("validateType", validateType);
            tmpArgs.put("hmacAlgorithm", hmacAlgorithm);
            tmpArgs.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
            tmpArgs.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
            tmpArgs.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
            tmpArgs.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
            tmpArgs.put("gmtlsCACertPath", gmtlsCaCertPath);
            tmpArgs.put("hsmType", hsmType);

            if(workType == 2) {
              hsm.setListener(deviceEventListener);
            }
            tmpArgs.put("initType", initType);
            tmpArgs.put("heartBeatInterval", heartBeatInterval);
            
            hsm.connectWithConfig(tmpArgs);

            Logger.appendDebug("loadHSMinfo of hsm.init :<%s>", "host:" + host + ","
                + "port:" + port + "," + "socketProtocol:" + socketProtocol);
          } catch (TAException e5) {
            if(initType != 1) {
              if(TACryptConst.VERSION == 1) {
                if(TACryptConst.SF_ERROR_CODE_LIST.contains(e5.getErrorCode())) {
                  Logger.appendError(ErrorCodes.getInstance(e5.getErrorCode()), "Init <%s> error,caused by <%s>",
                      "host:" + host + "," + "port:" + port, e5);
                  throw e5;
                } else {
                  Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init <%s> error,caused by <%s>",
                      "host:" + host + "," + "port:" + port, e5);
                  throw new TAException(e5, ErrorCodes.FRMERR_SOCKET_NODEVICE,
                      "Init error " + " host:" + host + "," + "port:" + port + ".");
                }
              }
              else {
                Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init <%s> error,caused by <%s>",
                    "host:" + host + "," + "port:" + port, e5);
                throw new TAException(e5, ErrorCodes.FRMERR_SOCKET_NODEVICE,
                    "Init error " + " host:" + host + "," + "port:" + port + ".");
              }
            } else {
              Logger.appendError("hsm.init :<%s> error.", "host:" + host + "," 
                  + "port:" + port + "," + "socketProtocol:" + socketProtocol);
            }
          }
          list.add(hsm);
        }
        if (list.isEmpty()) {
          Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
          throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
        }
      } else {
        list = new ArrayList<HsmDriver>();
        String cipherSuites = config.getValue("GROUP" + nHostId, "cipherSuites", null);
        if (hosts.length != ports.length) {
          Logger.appendError("host's length must be equals port's length, but now host's length is "
              + hosts.length + " ,port's length is " + ports.length + ".");
          throw new TAException(
              "host's length must be equals port's length, but now host's length is " + hosts.length
                  + " ,port's length is " + ports.length + ".");
        }
        
        String name = config.getValue("GROUP" + nHostId, "name", "");
        for (int i = 0; i < hosts.length; i++) {
          host = hosts[i];
          port = Integer.parseInt(ports[i]);
          
          InetAddress[] addrss = null;
          try {
            addrss = InetAddress.getAllByName(host);
          } catch (UnknownHostException e) {
            Logger.appendError("parse HOST[%d]'s host<%s> Failed.", nHostId, host);
            throw new TAException("parse HOST[%d]'s host<%s> Failed.", nHostId, host);
          }

          allHosts.add(name + "-" + host);
          for (InetAddress ins : addrss) {
            if (!host.equals(ins.getHostAddress())) {
              ipChanged = true;
            }
            host = ins.getHostAddress();
            activeHosts.add(name + "-" + host);

            HsmDriver hsm;
            try {
              hsm = createDriver(driverType);
              hsm.hsmName = nHostId + "_" + (i + 1) + "_" + driverIndex;
              hsm.deviceIndex = deviceIndex;
              hsm.allWaitingTimes = connectCount;
              hsm.initType = initType;
              hsm.heartBeatInterval = heartBeatInterval;
              hsm.extraInfo = name;
              driverIndex++;
              hsmWeights.add(hsm.hsmName, deviceIndex);
              if (TACryptConst.HsmModel.TASKMS.name().equalsIgnoreCase(hsmModel)) {
                hsm.m_hsmModel = driverType;
              } else {
                hsm.m_hsmModel = hsmModel;
              }
              hsm.m_fipsUserId = fipsUserId;
              hsm.m_fipsPinPwd = fipsPinPwd;
            } catch (TAException e1) {
              Logger.appendError(e1.getMessage());
              break;
            }
            
            try {
              /*配置后台HSM 报文头*/
              try {
                hsm.setMsgHeadString(config.getValue("GROUP" + nHostId, msgHeadKey));
              } catch (ConfigurationException e2) {
                //未配置则按数值
                int msgHeadLength = config
                    .getValueInt("GROUP" + nHostId, msgHeadLengthKey, 0);
                hsm.setMsgHeadLength(msgHeadLength);
              }
              /*配置后台HSM 报文尾*/
              try {
                hsm.setMsgTailString(config.getValue("GROUP" + nHostId, msgTailKey));
              } catch (ConfigurationException e3) {
                //未配置则按数值
                int msgTailLenth = config
                    .getValueInt("GROUP" + nHostId, msgTailLengthKey, 0);
                hsm.setMsgTailLength(msgTailLenth);
              }
              /*配置后台HSM 加解密方式*/
              int encodeType = config.getValueInt("GROUP" + nHostId, encodeTypeKey, 0);
              hsm.setEncodeType(encodeType);
            } catch (TAException e4) {
              Logger.appendError(e4, "Connect with Device[%s:%d] Failed.", host, port);
              continue;
            }
            
            Map<String, Object> tmpArgs = new HashMap<String, Object>();
            try {
              tmpArgs.put("host", host);
              tmpArgs.put("port", port);
              tmpArgs.put("hsmModel", hsmModel);
              tmpArgs.put("ifHeart", ifHeart);
              tmpArgs.put("socketProtocol", socketProtocol);
              tmpArgs.put("cipherSuites", cipherSuites);
              tmpArgs.put("connTimeout", connTimeout);
              tmpArgs.put("readTimeout", readTimeout);
              tmpArgs.put("ifStaticLinkNum", ifStaticLinkNum);
              tmpArgs.put("linkNum", linkNum);
              tmpArgs.put("maxParallel", maxParallel);
              tmpArgs.put("argKeyManagers", keyManagers);
              tmpArgs.put("argTrustManagers", trustManagers);
              tmpArgs.put("sysname", sysname);
              tmpArgs.put("signkey", signKey);
              if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
                tmpArgs.put("appId", appId);
              }
              tmpArgs.put("ak", ak);
              tmpArgs.put("sk", sk);
              tmpArgs.put("validateType", validateType);
              tmpArgs.put("hmacAlgorithm", hmacAlgorithm);
              tmpArgs.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
              tmpArgs.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
              tmpArgs.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
              tmpArgs.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
              tmpArgs.put("gmtlsCACertPath", gmtlsCaCertPath);
              tmpArgs.put("hsmType", hsmType);

              if(workType == 2) {
                hsm.setListener(deviceEventListener);
              }
              
              tmpArgs.put("initType", initType);
              tmpArgs.put("heartBeatInterval", heartBeatInterval);

              hsm.connectWithConfig(tmpArgs);

            Logger.appendDebug("loadHSMinfo of hsm.init :<%s>", "host:" + host + ","
                + "port:" + port + "," + "socketProtocol:" + socketProtocol);
          } catch (TAException e5) {
            if(initType != 1) {
              if(TACryptConst.VERSION == 1) {
                if(TACryptConst.SF_ERROR_CODE_LIST.contains(e5.getErrorCode())) {
                  Logger.appendError(ErrorCodes.getInstance(e5.getErrorCode()), "Init <%s> error,caused by <%s>",
                      "host:" + host + "," + "port:" + port, e5);
                  throw e5;
                } else {
                  Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init <%s> error,caused by <%s>",
                      "host:" + host + "," + "port:" + port, e5);
                  throw new TAException(e5, ErrorCodes.FRMERR_SOCKET_NODEVICE,
                      "Init error " + " host:" + host + "," + "port:" + port + ".");
                }
              }
              else {
                Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init <%s> error,caused by <%s>",
                    "host:" + host + "," + "port:" + port, e5);
                throw new TAException(e5, ErrorCodes.FRMERR_SOCKET_NODEVICE,
                    "Init error " + " host:" + host + "," + "port:" + port + ".");
              }
            } else {
              Logger.appendError("hsm.init :<%s> error.", "host:" + host + "," 
                  + "port:" + port + "," + "socketProtocol:" + socketProtocol);
            }
            }
            list.add(hsm);
          }
        }
        if (list.isEmpty()) {
          // Init error,no device can use.
          Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
          throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
        }
        
        HsmDriver[] hsmX = new HsmDriver[list.size()];
        list.toArray(hsmX);

        groupDrivers.put(name, hsmX);
      }
      nHostId++;
    }  
    } catch (TAException e) {
      if(!list.isEmpty()) {
        for(HsmDriver driver : list) {
          driver.finalize();
        }
      }
      if(null != groupDrivers && groupDrivers.size() > 0) {
        for(Map.Entry<String, HsmDriver[]> drivers : groupDrivers.entrySet()) {
          HsmDriver[] hsmDriver = drivers.getValue();
          for(HsmDriver driver : hsmDriver) {
            driver.finalize();
          }
        }
        groupDrivers = null;
      }
      throw e;
    }
  }

}
