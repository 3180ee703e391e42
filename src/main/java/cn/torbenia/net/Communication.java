package cn.torbenia.net;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.com.torbenia.security.jsse.JsseProvider;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.CertUtils;
import cn.torbenia.kits.Forms;
import cn.torbenia.kits.Utils;
import cn.torbenia.kits.WeightRandom;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.DigestUtils;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.kits.kmshmac.DataConvertUtil;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.ali.ConnectionAllocator;
import cn.torbenia.net.ali.HsmNode;
import cn.torbenia.net.ali.HsmNodeList;
import cn.torbenia.net.event.DeviceEventListener;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.naming.ConfigurationException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 读入配置文件，结合设备管理器，程序处理需要手动处理设备的发现机制，驱动的加载。
 */
public class Communication {

    /**
     * Reacts to devices going online or offline.
     */
    /**
     * Listener for device online/offline events.
     */
    /**
     * 设备状态监听器
     */
    protected class DeviceStatusListener implements DeviceEventListener{

        public DeviceStatusListener() {}

        /**
         * Both callbacks ignore the address and port and rebuild connWeightRandom from the drivers
         * that report online at that moment. Drivers built in this class register the listener
         * only when workType is 2, the weighted mode that draws from that picker.
         */
        @Override
        public void deviceOffline(String address, int port) {
            refreshWeightedPicker();
        }

        @Override
        public void deviceOnline(String address, int port) {
            refreshWeightedPicker();
        }
    }

    /**
     * The %s fills one package segment. For example, formatting with "x" gives
     * "cn.torbenia.x.devices.Driver".
     */
    private static final String driverClassFormat = "cn.torbenia.%s.devices.Driver";

    protected static final String globalType = "GLOBAL";

    /** 工作模式的键名称 */  
    /**
     * 配置中获取连接方式
     */
    protected static final String workTypeKey = "workType";
    /** 默认的连接模式 */
    private static final int modeDefault = 0;
    /** 单机模式 */
    private static final int modeSingle = 1;

    /** host和slaver两大类 */
    /** 主备机的数量 */
    /** 集群中HOST 类型的个数, MASTER and SLAVER */
    protected static final int HOST_TYPE_COUNT = 2;

    /** 新配置的HOST */
    /** HSM主机配置键名 : HOST */
    /**
     * Host lab key
     */
    protected static final String HOST_KEY = "HOST";
    /** 区分master、slaver */
    /**
     * Master section key
     */
    protected static final String MASTER_SECTION = "MASTER";

    /**
     * The constructors read SLAVER.host under this name. When it and MASTER.hsmModel are both
     * non-empty, setup switches to cluster discovery through loadMasterConfig instead of the EKMS
     * or HOST/GROUP paths.
     */
    protected static final String SLAVER_ROLE = "SLAVER";

    /**
     * 配置文件中总共设置的链路的数量
     */
    protected static final String TOTAL_LINK_NUM_KEY = "totalLinkNum";
    /**
     * Total number of links for the whole cluster, read from totalLinkNum of the MASTER section by
     * buildArguments, which rejects zero or negative values. initDevices compares it with the
     * number of nodes the cluster reports and splits it across them with ConnectionAllocator.
     */
    protected int connectedCount = 0;

    /**
     * Created and initialised from the MASTER argument map by the first initDevices call in the
     * JVM. Later loads find it non-null and leave it unchanged, so its master hosts are recorded
     * at most once.
     */
    public static ClusterConfig instance = null;

    /** 心跳间隔的值 */
    /** 主机heartBeatInterval键值 */
    protected static final String heartBeatIntervalKey = "heartBeatInterval";
    /** 心跳包间隔 */
    // 心跳间隔
    protected int heartBeatInterval = 1;

    /**
     * Key under which buildArguments stores the configured model in the argument map.
     * getClusterConfig and initDevices read it back to choose the driver class for every queried
     * host and every node.
     */
    protected static final String HSM_MODEL_KEY = "hsmModel";
    /** 主机监听地址 */
    protected static final String hostKey = "host";
    /** 主机监听端口 */
    protected static final String portKey = "port";
    /** 发出请求的缓冲超时时间配置 */
    protected static final String timeoutKey = "timeout";

    /**
     * Keys of default connection parameters
     */
    protected static final String connTimeoutKey = "connTimeout";
    protected static final String readTimeoutKey = "readTimeout";
    protected static final String linkNumKey = "linkNum";
    protected static final String ifStaticLinkNumKey = "ifStaticLinkNum";
    protected static final String maxParallelKey = "maxParallel";
    /** 后台HSM 报文头键名 */
    protected static final String msgHeadKey = "msgHead";
    /** 后台HSM 报文头长度键名 */
    protected static final String msgHeadLengthKey = "msgHeadLength";
    /** 后台HSM 报文尾键名 */
    protected static final String msgTailKey = "msgTail";
    /** 后台HSM 报文尾长度键名 */
    protected static final String msgTailLengthKey = "msgTailLength";

    /**
     * 配置编码方式
     */
    /** 后台HSM 数据编码方式 */
    protected static final String encodeTypeKey = "encodeType";

    /**
     * socket 长连接URL
     */
    /** Hsm URL地址 */
    protected static final String urlPathKey = "UrlPath";

    /**
     * Keys of Socket protocol
     */
    protected static final String socketProtocolKey = "socketProtocol";

    /** TLS 安全协议 */
    protected static final String tlsProtocol = "TLS";
    protected static final String cipherSuitesKey = "cipherSuites";
    protected static final String keyStoreFileKey = "keystorefile";
    /**
     * 根证书信任列表路径
     */
    public static final String rootCertKey = "rootCert";
    /**
     * 证书撤销列表路径
     */
    public static final String crlKey = "crl";
    protected static final String tcpProtocol = "TCP";

    protected static final int defaultErrorCode = -10;
    protected static final int defaultTimeoutMs = 6000;
    protected static final int defaultBufferSize = 64;
    protected static final boolean enabledFlag = true;

    /**
     * Keys under which the key manager and trust manager arrays travel in each argument map to
     * connectWithConfig. The arrays are passed by reference, so all drivers built from one section
     * share the same array objects.
     */
    protected static final String argKeyManagersKey = "argKeyManagers";
    protected static final String argTrustManagersKey = "argTrustManagers";

    /** KeyManager，管理证书私钥等 */
    protected KeyManager keyManagers[] = null;
    /** TrustManager，管理证书 */
    protected TrustManager trustManagers[] = null;

    /**
     * Configuration Instance.
     */
    /** HSM 配置数据 */
    /**
     * 配置文件
     */
    /** 配置文件操作类 */
    protected Configuration config;
    /**
     * Logger Instance.
     */
    private Logger logger;
    /**
     * An HSM driver list.
     */
    /**
     * hsm相关变量
     */
    /**
     * hsmDrivers
     */
    protected HsmDriver hsmDrivers[];
    /** 
     * <br>TLS version 1.2 KeyStore for Key/Trust-Manager<br>
     */
    /** KeyStore操作类,与Key配合做证书处理 */
    protected KeyStore keyStore;
    /** 管理密钥的KeyManagerFactory */
    protected KeyManagerFactory keyManagerFactory;
    /** 管理证书的Certificate */
    protected TrustManagerFactory trustManagerFactory;

    /**
     * 当前取到的HsmDriver的游标
     */
    private Integer currentIndex = 0;


    /** HSM 工作类型 */
    /** 工作类型 */
    /**
     * 连接方式(1:主备 2:负载均衡 其他:轮询)，默认为0
     */
    protected int workType = 0;

    /**
     * The configured value is in seconds. Every loader multiplies it by 1000, so the default of 60
     * becomes the 60000 ms the field starts with, and buildArguments forwards it to the drivers
     * under CHECK_DNS_TIME.
     */
    public static final String checkDnsTimeKey = "checkDnsTime";
    /** 检查DNS间隔(毫秒) */
    protected int checkDnsTime = 60000;

    /**
     * Host entries exactly as configured, one per configured host, prefixed with the group name
     * and a dash in group mode. Each loader replaces the list, so it reflects only the latest
     * load.
     */
    protected List<String> allHosts = null;

    /**
     * One entry per address the DNS lookup returned, so a host name resolving to two IPs adds one
     * entry to allHosts but two here. Group mode uses the same name-dash prefix as allHosts.
     */
    protected List<String> activeHosts = null;

    /** 域名解析出的IP与配置的host不一致 */
    public boolean ipChanged = false;

    /**
     * 当前组名
     */
    protected  String groupId = null;

    public ConnectionHandler connectionHandler = null;

    public ConfigMonitor eventHandler = null;


    /**
     * Retry budget in seconds, measured from the moment the first attempt is judged failed.
     */
    //默认超时时间
    protected int retryTime = 6;
    protected static final String retryTimeKey = "retryTime";

    protected static final String initTypeKey = "initType";

    /** 初始化模式 0-初始化失败报错，1-初始化失败仅记录日志 */
    protected int initType = 0;

    public static final String ifCheckConfigModifyKey = "ifCheckConfigModify";

    /**
     * Configured in minutes. Loaders store checkConfigTime as minutes times 60000, so the default
     * 10 becomes 600000 ms, and they read it only when ifCheckConfigModify is exactly the
     * lower-case string true.
     */
    public static final String checkConfigTimeKey = "checkConfigTime";

    protected int checkConfigTime = 10;
    public boolean ifCheckConfigModify = false;

    public String keyStorePath = "";

    public String keyStorePassword2 = "";

    public String keyStoreType = "";

    public long lastCheckTime = 0;

    protected static final String nameKey = "name";

    /**
     * 开启分组模式的标识
     */
    protected boolean groupMode = false;

    /**
     * 分组模式下以GROUP.name为key,以其下的HsmDriver[]为value值
     *
     */
    protected Map<String, HsmDriver[]> groupDrivers = null;

    protected static final String groupKey = "GROUP";

    /**
     * Shared by every keystore branch, so each load overwrites it with the stream it opened last.
     * buildArguments also places the current value in the argument map under the key jks.
     */
    protected FileInputStream keyStoreStream = null;

    private final String  separator = "|";

    protected static final String sysNameKey = "sysname";
    protected static final String signKeyKey = "signkey";

    protected static final String appIdKey = "appId";
    protected static final String akKey = "ak";
    protected static final String skKey = "sk";
    /**
     * 认证方式
     */
    protected static final String validateTypeKey = "validateType";
    /**
     * 摘要算法
     */
    protected static final String hmacAlgorithmKey = "hmacAlgorithm";

    public static final String gmtlsSignPfxPathKey = "gmtlsSignPfxPath";
    public static final String gmtlsSignPfxPwdKey = "gmtlsSignPfxPwd";

    public static final String gmtlsEncPfxPathKey = "gmtlsEncPfxPath";
    public static final String gmtlsEncPfxPwdKey = "gmtlsEncPfxPwd";

    public static final String gmtlsCACertPathKey = "gmtlsCACertPath";

    /**
     * keyStore 相关变量
     */
    //私钥密码
    public static String keyStorePassword;

    /**
     * Timeout formats the loaders accept after upper-casing the value. Digits followed by MS are
     * milliseconds, so 250MS gives 250. Digits followed by S are seconds, so 2S gives 2000. Bare
     * digits are also seconds, so 3 gives 3000. A value matching none of the three leaves the
     * previous timeout unchanged. The loaders repeat these patterns as literals instead of
     * referencing these constants.
     */
    protected static final String millisecondPattern = "^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$";
    protected static final String secondPattern = "^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$";
    protected static final String numberPattern = "^(\\s)?[0-9]+(\\s+)?$";


    protected static final String ifHeartKey = "ifHeart";
    protected static final String yesValue = "yes";

    protected static final String weightKey = "weight";

    /**
     * Filled by initHsmDrivers with one entry per driver name and its section's weight.
     * loadDrivers checks the total against 100 in weighted mode and builds connWeightRandom from
     * it, and selectHostByWeight reads its ranges to map a uid hash to a driver.
     */
    protected WeightRandom<String> hostWeights = null;
    /**
     * Weighted picker that selectWeightedDriver draws from when workType is 2. Within this class
     * only loadDrivers creates it, and refreshWeightedPicker clears and refills it whenever a
     * driver reports going online or offline.
     */
    protected WeightRandom<String> connWeightRandom = null;

    /** 性能监控信息上报 */
    protected static final String monitorKey = "MONITOR";
    protected static final String ifMonitorKey = "ifMonitor";
    /** 监控管控平台部署监听的IP或域名 */
    protected static final String monitorHostKey = "monitorHost";
    /** 监控管控平台部署监听的端口 */
    protected static final String monitorPortKey = "monitorPort";
    /** 监控通信等待超时时间 */
    protected static final String monitorTimeoutKey = "monitorTimeout";
    /** 监控接口调用的协议 */
    protected static final String monitorSocketProtocolKey = "monitorSocketProtocol";
    /** 监控信息上报周期时间 */
    protected static final String monitorReportingCycleKey = "monitorReportingCycle";
    /** 管控平台分配给通信端的应用ID */
    protected static final String monitorAppIdKey = "monitorAppId";
    /** 管控平台分配给通信端的AK */
    protected static final String monitorAKKey = "monitorAK";
    /** 管控平台分配给通信端的SK */
    protected static final String monitorSKKey = "monitorSK";
    protected static final String monitorSignAlgorithmKey = "monitorSignAlgorithm";

    /** Should monitoring platform is sent*/
    public static boolean IS_START_MONITOR = TACryptConst.IS_START_MONITOR;

    /**
     * Static, so one map is shared by all instances and rebuilt by any load that has
     * MONITOR.ifMonitor set to true. The report thread receives the map that existed when it
     * started. A later rebuild replaces the field but does not reach that thread.
     */
    protected static Map<String, Object> monitorConfig = null;

    /**
     * 监控平台通信配置
     */
    public static ReportMonitorThread reportMonitorThread = null;

    /** 由monitorConfig创建并启动本JVM唯一的监控上报线程 */
    protected static synchronized void startReportMonitor() {
        // The null check under the class lock makes this a one-time start per JVM. Every later
        // load with monitoring on finds the thread already set and returns without starting
        // another.
        if (null == reportMonitorThread) {
            reportMonitorThread = new ReportMonitorThread(monitorConfig);
            reportMonitorThread.start();
        }
    }

    protected static final String ekmsKey = "EKMS";

    /** 当前HSM配置的连接数(linkNum) */
    private int hsmCounter = 0;

    protected static final String hsmNoKey = "hsmNo";

    /**
     * Static list of the per-address parameter maps produced by the EKMS path, stored only after
     * initDrivers succeeds. It has the shape that reloadConfig takes, and any instance that loads
     * through EKMS overwrites it.
     */
    public static List<Map<String, Object>> arguments;

    /**
     * Created on first need: when a GM protocol is configured, or when a keystore fails to load as
     * JKS. It is registered with Security only when the Ta_GmJce or Ta_GmJsse name is missing, and
     * the same instance is reused by later sections and loads.
     */
    protected TaGmJceProvider gmJceProvider;

    protected JsseProvider gmJsseProvider;

    /** 加密机类型 */
    public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;


    protected static final String fipsUserIdKey = "fipsUserId";
    protected static final String fipsPinPwdKey = "fipsPinPwd";
    protected static final String hsmTypeKey = "hsmType";

    /**
     * Monitor for the cursor updates in nextLinkIndex and selectGroupDriver. Being a string
     * literal it is interned, so every Communication instance locks the same object.
     */
    private final String lockKey  = "LOCK";

    /**
     * Taken from allWaitingTimes in the constructor map and copied onto each driver's
     * allWaitingTimes in initHsmDrivers. The constructors without that map leave it at 0.
     */
    protected int connectCount = 0;


    /**
     * 从配置文件加载驱动。
     *
     * @param configPath 配置文件路径
     * @param keyStorePassword 密钥库口令，为null时按空串处理
     * @throws TAException 加载驱动过程失败，抛出该异常，见message可查具体缘由。
     * @throws ConfigurationException 配置文件内容配置有误，缺失相关配置项等。
     */
    public ArrayList<HsmDriver> loadDrivers(String configPath,String keyStorePassword) throws TAException, ConfigurationException {
        // A new weight registry for this load, replacing any earlier one. initHsmDrivers adds
        // every driver name with its weight, and the weighted-mode check below reads the totals
        // back.
        hostWeights = WeightRandom.create();
        String host = null;
        Object arg = null;

        Object excludeCmdSections = null;
        Object appendConfig = null;

        Object excludeCmd = null;

        String hsmNo = "";
        String contextEnvironment = "";
        String[] masterHosts = new String[0];
        String[] slaverHosts = new String[0];
        String keyStorePassword2 = "";
        String hsmModel = "";
        String encodeType = "";
        String msgHead = "";
        String msgTail = "";
        String urlPath = "";
        String socketProtocol = "";
        String cipherSuites = "";
        String keyStoreFile = "";
        String validateType = "";
        int contextDuration = 8018;
        int conTimeout = 6000;
        int contextInterval = 6000;
        int linkNum = 1;
        Object sec2 = null;
        Object workTimeout = null;
        String  appId = null;
        String  accessKey = "";
        String  secretKey = "";
        Object or = null;
        // A null password means no client keystore. It becomes the empty string, which later makes
        // the TLSv1.2 branch build trust managers only. Any non-null value, the empty string
        // included, creates a SUN JKS keystore and SunJSSE factories here, and the keystore
        // branches of initHsmDrivers then load and initialise them.
        if (keyStorePassword == null){
            keyStorePassword = "";
        }else{
            try {
                keyStore = KeyStore.getInstance("JKS", "SUN");
                keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
            } catch (KeyStoreException ex) {
                Logger.appendError("When keyStore.getInstance Faild.", ex);
                throw new TAException("When keyStore.getInstance Faild.", ex);
            } catch (NoSuchProviderException ex) {
                Logger.appendError("When keyStore.getInstance get Provider Faild.", new Object[]{"SUN"});
                throw new TAException("When keyStore.getInstance get Provider Faild.", "SUN");
            } catch (NoSuchAlgorithmException ex) {
                Logger.appendError("When ManagerFactory.getInstance  DefaultAlgorithm Faild.", new Object[]{KeyManagerFactory.getDefaultAlgorithm()});
                throw new TAException("When ManagerFactory.getInstance DefaultAlgorithm Faild.", KeyManagerFactory.getDefaultAlgorithm());
            }
        }

        ArrayList dl = new ArrayList();
        Object self = null;

        // Arguments are matched by position, so these placeholders become the starting values
        // inside initHsmDrivers. The empty strings seed sysname, signKey, the credentials and the
        // GM paths. contextDuration becomes the default port 8018, and conTimeout and
        // contextInterval become the 6000 ms connect and read timeouts. configPath arrives as
        // driverType, the value createDriver later receives.
        ArrayList returnList = initHsmDrivers(configPath, keyStorePassword, host, hsmNo, contextEnvironment, masterHosts, slaverHosts, keyStorePassword2, hsmModel, encodeType, msgHead, msgTail, urlPath, socketProtocol, cipherSuites, keyStoreFile, validateType, contextDuration, conTimeout, contextInterval, appId, accessKey, secretKey, dl);
        // Weighted mode requires the configured weights to total exactly 100. The loop leaves the
        // iterator in place until i reaches the last position, then consumes every remaining
        // entry, so n ends as the key of the final entry. selectHostByWeight treats these keys as
        // ascending range bounds starting from 0, so that final key is the total. With no entries,
        // n stays 0 and the load fails.
        if( workType == 2)
        {
            int n = 0;
            Map<Integer, String> networks = hostWeights.getHostNoAndWeight();
            Iterator<Map.Entry<Integer, String>> itor = networks.entrySet().iterator();
            int i = 0;
            // 取最后一个条目的键
            while (itor.hasNext()){
                if (i == networks.size() - 1){
                    Map.Entry<Integer,String> e = itor.next();
                    n = e.getKey();
                    continue;
                }
                i++;

            }
            if (n != 100){
                Logger.appendError("this workType = "  + 2  + " and " +  "the sum of the weights of all IPS must be 100.");
                throw new TAException("this workType = "  + 2  + " and " +  "the sum of the weights of all IPS must be 100.");
            }

            // The picker is built from the registry's weight map. Weighted selection then draws a
            // driver name from it with next().
            Map<String, String> weightMap = hostWeights.getWeightMap();
            this.connWeightRandom = new WeightRandom(weightMap);
        }
        return returnList;
    }

  protected final static String MASTER_KEY = "MASTER";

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
  /* 接受所有证书信息 */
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

  /**
   * One listener instance, registered on every driver of a load when workType is 2, so a status
   * change on any device refreshes the single shared picker.
   */
  protected final DeviceEventListener deviceEventListener = new DeviceStatusListener();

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
    // Global settings are reread on every load, before any host section is processed, so a rebuild
    // also picks up changed GLOBAL values.
    workType = config.getValueInt("GLOBAL", workTypeKey, 0);
    //initType模式，0-启动正常报错，1-不准报错
    initType = config.getValueInt("GLOBAL", "initType", 0);
    //初始化为0，二次检查,如果不是1，则设置为0
    if(initType != 1) {
      // Any initType other than 1 becomes 0. With 0, a failed connectWithConfig aborts the whole
      // load. With 1, the failure is only logged and the unconnected driver is still kept in the
      // pool.
      initType = 0;
    }
    /*加密机 retryTime*/
    retryTime = config.getValueInt("GLOBAL", "retryTime", 6);
    /*检查DNS间隔*/
    checkDnsTime = config.getValueInt("GLOBAL", "checkDnsTime", 60) * 1000;
    // Both lists start empty here, so after the load they describe only the hosts found in this
    // configuration.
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
      // This code only raises the TACryptConst flag. A later load with ifMonitor off clears this
      // class's IS_START_MONITOR but leaves the TACryptConst flag as it was.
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
      
      // The cycle is stored in milliseconds: configured minutes times 60000, so the default 5
      // gives 300000. The timeout is also in milliseconds: configured seconds times 1000, so the
      // default 6 gives 6000. Host, port, credentials and protocol are passed through unchanged.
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
      startReportMonitor();
    }
    // Upper-cased so that the FIPS comparisons further down match however the value is written.
    // The field is static, so the last load of any instance decides it for all of them.
    hsmType = config.getValue("GLOBAL", "hsmType", HsmDriver.HSMTYPE.NORMAL.name)
        .toUpperCase();
    // Sections are numbered from 1 and read until the first number without an hsmModel, so a gap
    // ends the scan. For example, HOST1 and HOST3 without HOST2 loads only HOST1.
    int nHostId = 1;
    try {
    // Any TAException escaping the section loop is caught after it. There, every driver built so
    // far, including the finished group arrays, is finalized before the exception is rethrown.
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
        // A missing hsmModel is the normal end of the scan and returns what was built. In group
        // mode the returned list holds only the last group's drivers; the full result is in
        // groupDrivers.
        if (null == hsmModel) {
          return list;
        }
        
        // normalizeHsmModel maps the accepted aliases to a driver package name and returns the
        // empty string for anything else. An empty result is rejected here, with the section
        // number in the message.
        String normalizedModel = normalizeHsmModel(hsmModel);
        if (null == normalizedModel || normalizedModel.length() == 0) {
          if (groupMode) {
            Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in GROUP[%d] .", nHostId);
            throw new TAException("Invalid hsmModel = [" + hsmModel + "] in GROUP[%d] .", nHostId);
          }
          Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", nHostId);
          throw new TAException("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", nHostId);
        }
        // The switch compares the raw configured string, so only these exact spellings read
        // model-specific keys. Other accepted models keep whatever values the parameters already
        // hold, including values read by an earlier section.
        switch (hsmModel) {
          // These models take sysname and signkey, which reach the driver under the keys sysname
          // and signkey in its argument map.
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
          // KMS and MMPT read an access key pair plus validateType and hmacAlgorithm. When
          // TACryptConst.IS_TENG_XUN_CLOUD_KMS is set, appId is not read, and the argument map
          // omits it as well.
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
          // TASKMS reads only the key pair and hmacAlgorithm; validateType and appId keep their
          // earlier values.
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
          // These models read FIPS credentials with empty defaults. The credentials are mandatory
          // only when hsmType is FIPS; there, an empty user id or PIN aborts the load.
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
        // A ConfigurationException from any of the model keys is reported as an hsmModel failure
        // for this section number. The caught exception itself is not attached to the new one.
        Logger.appendError(e, "HOST[%d] Get configuration [hsmModel] Failed.", nHostId);
        throw new TAException("HOST[%d] Get configuration [hsmModel] Failed.", nHostId);
      }

      // Holds the section's configured weight, default 0, not a position. It is stored on each
      // driver as deviceIndex and added to the weight registry under the driver name.
      int deviceIndex;
      if (groupMode) {
        try {
          // A group lists several hosts separated by commas, with ports in a parallel comma list
          // that defaults to the single port 8018. The two counts are compared before any driver
          // is made.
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

        // A single-host section has one port, default 8018, shared by every address its host name
        // resolves to.
        port = config.getValueInt(HOST_KEY + nHostId, "port", 8018);
      }
      
      // timeout sets both the connect and read timeouts. These variables are method parameters
      // reused across the loop, so a section without the key inherits the previous section's
      // values, and the first section falls back to the 6000 ms defaults.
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
          // indexOf finds MS because the string was upper-cased. The trimmed digits before it are
          // milliseconds, so 2Ms gives 2.
          times = Integer.parseInt(timeout.substring(0, timeout.indexOf("MS")).trim());
          readTimeout = connTimeout = times;
          // 1S-100S
        } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeout)) {
          times = Integer.parseInt(timeout.substring(0, timeout.indexOf("S")).trim()) * 1000;
          readTimeout = connTimeout = times;
          // 10-1000
        } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeout)) {
          // Bare digits count as seconds, so 2000 gives 2000000 ms, not 2000 ms.
          times = Integer.parseInt(timeout.trim()) * 1000;
          readTimeout = connTimeout = times;
        }
      } catch (ConfigurationException e) {
        // 不作处理
      }
      
      times = -1;
      // Read after timeout, so connTimeout overrides only the connect side. For example,
      // timeout=5S with connTimeout=500MS gives 500 ms to connect and 5000 ms to read.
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
          times = Integer.parseInt(connTimeoutStr.substring(0, connTimeoutStr.indexOf("MS")).trim());
          connTimeout = times;
          // 1S-100S
        } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", connTimeoutStr)) {
          times = Integer.parseInt(connTimeoutStr.substring(0, connTimeoutStr.indexOf("S")).trim()) * 1000;
          connTimeout = times;
          // 10-1000
        } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", connTimeoutStr)) {
          times = Integer.parseInt(connTimeoutStr.trim()) * 1000;
          connTimeout = times;
        }
      } catch (ConfigurationException e) {
        //不处理
      }
      
      times = -1;
      // readTimeout likewise overrides only the read side and wins over timeout there; an
      // unmatched format leaves the earlier value.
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
          times = Integer.parseInt(readTimeoutStr.substring(0, readTimeoutStr.indexOf("MS")).trim());
          readTimeout = times;
          // 1S-100S
        } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", readTimeoutStr)) {
          times = Integer.parseInt(readTimeoutStr.substring(0, readTimeoutStr.indexOf("S")).trim()) * 1000;
          readTimeout = times;
          // 10-1000
        } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", readTimeoutStr)) {
          times = Integer.parseInt(readTimeoutStr.trim()) * 1000;
          readTimeout = times;
        }
      } catch (ConfigurationException e) {
        // 不作处理
      }
      
      // The default -10 marks an unset value and becomes 10 after the sign flip below. Any
      // configured negative value is flipped too, so -4 yields 4; only 0 is rejected.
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
      
      // maxParallel defaults to the link count, so a section with linkNum 8 and no maxParallel
      // allows 8 parallel requests.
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

      // Both GM protocols need the Ta_GmJce and Ta_GmJsse providers. They are registered only when
      // one of the names is missing from Security, and the instances held in the fields are
      // reused.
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

      // An empty or missing value becomes yes. Anything other than yes or no, compared without
      // case, aborts the load.
      if(ifHeart==null||"".equals(ifHeart))
        ifHeart="yes";
      else if(!("yes".equalsIgnoreCase(ifHeart)|| "no".equalsIgnoreCase(ifHeart))){
        Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER,
            "the value of ifHeart is Invalid",ifHeart);
        throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER,
          "the value of ifHeart is Invalid",ifHeart);
      }
      // Key and trust managers are rebuilt per section into the shared fields. A section whose
      // protocol matches none of these branches, such as TCP, leaves them as the previous section
      // set them, and its argument map receives those arrays.
      if ("TLSv1.2".equals(socketProtocol)) {
        // A non-empty password loads a client keystore from TLS.keystorefile. With the empty
        // password, only trust managers are built.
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
            keyStoreStream = new FileInputStream(keyStoreFile);
            // The file is first loaded into the JKS store created in loadDrivers. An IOException
            // is taken to mean another format: the file is reopened as a TPKCS12 store through the
            // GM providers, and the key manager factory switches to TX509, while the trust manager
            // factory stays on SunJSSE.
            try {
              keyStore.load(keyStoreStream, keyStorePwd.toCharArray());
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
              // The first stream is closed before the same file is reopened for the second
              // attempt, so the handle from the failed load is released.
              keyStoreStream.close();
              keyStoreStream = new FileInputStream(keyStoreFile);
              keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
              keyStore.load(keyStoreStream, keyStorePwd.toCharArray());
              keyManagerFactory = KeyManagerFactory.getInstance("TX509", gmJsseProvider);
            }
            keyManagerFactory.init(keyStore, keyStorePwd.toCharArray());
            trustManagerFactory.init(keyStore);
            
            keyManagers = keyManagerFactory.getKeyManagers();
            trustManagers = trustManagerFactory.getTrustManagers();
            
            // With no rootCert, the factory's trust managers are replaced by NullX509TrustManager.
            // With a rootCert, the chain read from that file and the optional CRL feed a
            // CrlX509TrustManager, and a file that yields no certificates aborts the load.
            if(Strings.isNull(rootCert)) {
                trustManagers = new TrustManager[] {
                    // null necessary
                    new NullX509TrustManager() };
            } else {
                X509Certificate[] x509Certs = null;
                x509Certs = CertUtils.getCertChain(rootCert);
                if(null != x509Certs && x509Certs.length > 0) {
                  CrlX509TrustManager trustManager = new CrlX509TrustManager(x509Certs, loadCrlList(crl));
                  trustManagers = new TrustManager[] {trustManager};
                } else {
                  Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                  throw new TAException("An error occurred while parsing and validating the root certificate chain.");
                }
            }
            keyStoreStream.close();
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
          } finally {
            // Runs on every exit from the try and closes whichever stream the shared field holds
            // at that point.
            if (null != keyStoreStream) {
              try {
                keyStoreStream.close();
              } catch (IOException ignored) {
              }
            }
          }
        } else {
          // Without a password there are no client keys. Trust comes from rootCert and the CRL
          // when rootCert is set, and from NullX509TrustManager otherwise.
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
                CrlX509TrustManager trustManager = new CrlX509TrustManager(x509Certs, loadCrlList(crl));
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

          // Only the sign PFX password is tested, and an empty one aborts before any file is read.
          if(Strings.isNull(gmtlsSignPfxPwd)) {
            Logger.appendError("GMSSL communication gmtlsSignPfxPath can'not be null.", signPfxPath, gmtlsSignPfxPwd);
            throw new TAException("GMSSL communication gmtlsSignPfxPath can'not be null.", signPfxPath, gmtlsSignPfxPwd);
          }
          
          gmtlsSignPfxPath = Utils.getAbsolutePath(signPfxPath);
          gmtlsEncPfxPath = Utils.getAbsolutePath(encPfxPath);
          gmtlsCaCertPath = Utils.getAbsolutePath(caCertPath);
          crl = Utils.getAbsolutePath(crl);
          
          X509Certificate[] x509Certs = null;
          // A CA path that yields no certificates aborts the load. With no CA path at all, the
          // trust manager below is built from the CRL alone.
          if(!Strings.isNull(gmtlsCaCertPath)) {
            x509Certs = CertUtils.getCertChain(gmtlsCaCertPath);
            if(null == x509Certs || x509Certs.length <= 0) {
              Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
              throw new TAException("An error occurred while parsing and validating the root certificate chain.");
            }
          }
          
          keyStore = KeyStore.getInstance("TPKCS12", Security.getProvider("Ta_GmJce"));
          
          // Load PKCS12 KeyStore.
          if(Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)) {
            // With only a sign PFX, that file is loaded directly with its own password. Otherwise
            // buildPfxStream merges both files into an in-memory store protected by the two
            // passwords joined; for example, sign password a1 and encryption password b2 give
            // a1b2.
            keyStoreStream = new FileInputStream(gmtlsSignPfxPath);
            keyStore.load(keyStoreStream, gmtlsSignPfxPwd.toCharArray());
            keyStoreStream.close();
          } else {
            // keyStorePassword must be set before buildPfxStream runs, because that method stores
            // the merged keystore with this static field. The load and the key manager below then
            // use the same value.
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

          // The key manager password follows the same choice as the load above: the sign password
          // for a single sign PFX, or the joined value for a merged store.
          keyManagerFactory = KeyManagerFactory.getInstance("TX509", Security.getProvider("Ta_GmJsse"));
          keyManagerFactory.init(keyStore, (Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)
              ? gmtlsSignPfxPwd : keyStorePassword).toCharArray());
          keyManagers = keyManagerFactory.getKeyManagers();
          
          trustManagers = new X509TrustManager[] { null != x509Certs ? 
                  new CrlX509TrustManager(x509Certs, loadCrlList(crl)) :
                    new CrlX509TrustManager(loadCrlList(crl)) };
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
            trustManagers = new TrustManager[] {new CrlX509TrustManager(loadCrlList(crl))};
        } else {
          X509Certificate[] x509Certs = null;
          x509Certs = CertUtils.getCertChain(gmtlsCaCertPath);
          if(null != x509Certs && x509Certs.length > 0) {
            trustManagers = new TrustManager[] { new CrlX509TrustManager(x509Certs, loadCrlList(crl))};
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
          keyStoreStream = new FileInputStream(keyStoreFile);
          
          try {
            keyStore.load(keyStoreStream, keyStorePwd.toCharArray());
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
            keyStoreStream = new FileInputStream(keyStoreFile);
            keyStore = KeyStore.getInstance("TPKCS12", gmJceProvider);
            keyStore.load(keyStoreStream, keyStorePwd.toCharArray());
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

          keyStoreStream.close();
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

      // Single-host sections: each address the host name resolves to becomes its own driver.
      // ipChanged turns true when a resolved address differs from the configured text, which
      // happens whenever a host name rather than a literal IP is configured.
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
          // host now holds the resolved address, so the driver connects to the IP. The next
          // address of the same name is compared with this IP rather than with the configured
          // name.
          host = ins.getHostAddress();
          activeHosts.add(host);
          
          HsmDriver hsm;
          // A driver class that cannot be created is logged and ends this section's address loop.
          // Drivers already added stay in the list, and the scan moves on to the next section.
          try {
            //加载后台HSM 信息
            hsm = createDriver(driverType);
            // Names take the form section_driver, for example 1_1. These are the names stored in
            // the weight registry and drawn by the weighted picker.
            hsm.hsmName = nHostId + "_" + driverIndex;
            hsm.deviceIndex = deviceIndex;
            hsm.allWaitingTimes = connectCount;
            hsm.initType = initType;
            hsm.heartBeatInterval = heartBeatInterval;
            driverIndex++;
            // Each resolved address is registered with the section's full weight. A name that
            // resolves to two IPs therefore adds its weight twice to the total that loadDrivers
            // checks against 100.
            hostWeights.add(hsm.hsmName, deviceIndex);
            // For TASKMS the device type is driverType; other models record the configured model
            // string.
            if (TACryptConst.HsmModel.TASKMS.name().equalsIgnoreCase(hsmModel)) {
              hsm.deviceType = driverType;
            } else {
              hsm.deviceType = hsmModel;
            }
            hsm.authUser = fipsUserId;
            hsm.authPassword = fipsPinPwd;
          } catch (TAException e1) {
            Logger.appendError(e1.getMessage());
            break;
          }

          // A null default, so an unset suite list reaches the driver as null.
          String cipherSuites = config.getValue(HOST_KEY + nHostId, "cipherSuites", null);
          // A configured msgHead string takes precedence; msgHeadLength, default 0, is used only
          // when that key is missing. msgTail follows the same rule. A TAException from a setter
          // skips this address without adding the driver.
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
          
          // Argument map read by connectWithConfig. The key and trust manager arrays are passed by
          // reference, so every driver of the section holds the same arrays.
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

            // The status listener is attached only in weighted mode, where online and offline
            // changes must refresh the picker.
            if(workType == 2) {
              hsm.setListener(deviceEventListener);
            }
            tmpArgs.put("initType", initType);
            tmpArgs.put("heartBeatInterval", heartBeatInterval);
            
            // Opens the links. With initType 1, a failure is logged below and the driver is still
            // appended to the list.
            hsm.connectWithConfig(tmpArgs);

            Logger.appendDebug("loadHSMinfo of hsm.init :<%s>", "host:" + host + ","
                + "port:" + port + "," + "socketProtocol:" + socketProtocol);
          } catch (TAException e5) {
            // With initType 0, the failure aborts the load. When VERSION is 1 and the error code
            // is in SF_ERROR_CODE_LIST, the caught exception is rethrown; every other case wraps
            // it as FRMERR_SOCKET_NODEVICE with the host and port in the message.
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
        // Checked after each section. The list accumulates across sections here, so this fails
        // only when no section so far has produced a driver.
        if (list.isEmpty()) {
          Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
          throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
        }
      } else {
        // Each group starts its own list, and its drivers end up only in groupDrivers under the
        // group name.
        list = new ArrayList<HsmDriver>();
        String cipherSuites = config.getValue("GROUP" + nHostId, "cipherSuites", null);
        // Hosts and ports pair by position, so the host list a,b needs a port list such as
        // 8018,8019; unequal counts abort the load.
        if (hosts.length != ports.length) {
          Logger.appendError("host's length must be equals port's length, but now host's length is "
              + hosts.length + " ,port's length is " + ports.length + ".");
          throw new TAException(
              "host's length must be equals port's length, but now host's length is " + hosts.length
                  + " ,port's length is " + ports.length + ".");
        }
        
        // Group name, default empty. It keys groupDrivers and prefixes the host entries.
        // disconnectHsm enters group mode only when every group sets it.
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
              // Names take the form section_hostPosition_driver, and the driver counter continues
              // across the group's hosts. With one address per host, group 2 gives 2_1_1 and
              // 2_2_2.
              hsm.hsmName = nHostId + "_" + (i + 1) + "_" + driverIndex;
              hsm.deviceIndex = deviceIndex;
              hsm.allWaitingTimes = connectCount;
              hsm.initType = initType;
              hsm.heartBeatInterval = heartBeatInterval;
              // The group name is also stored on the driver as extraInfo.
              hsm.extraInfo = name;
              driverIndex++;
              hostWeights.add(hsm.hsmName, deviceIndex);
              if (TACryptConst.HsmModel.TASKMS.name().equalsIgnoreCase(hsmModel)) {
                hsm.deviceType = driverType;
              } else {
                hsm.deviceType = hsmModel;
              }
              hsm.authUser = fipsUserId;
              hsm.authPassword = fipsPinPwd;
            } catch (TAException e1) {
              Logger.appendError(e1.getMessage());
              break;
            }
            
            try {
              /*配置后台HSM 报文头*/
              try {
                // Group drivers read message framing from the GROUP section, with the same
                // string-first, length-second rule as single hosts.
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

        // A repeated group name replaces the earlier group's array in the map.
        groupDrivers.put(name, hsmX);
      }
      nHostId++;
    }  
    } catch (TAException e) {
      // Cleanup before rethrowing. The current list and every finished group array are finalized,
      // and groupDrivers is dropped so that no half-built groups stay visible.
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

	/**
	 * 根据给定的吊销列表文件路径获取吊销列表对象
	 */
	protected static X509CRL loadCrlList(String crlPath) throws TAException {
		// A null path returns null, which leaves CrlX509TrustManager without a revocation list.
		// Any other path must name a readable X.509 CRL; every failure, a missing file included,
		// is logged and wrapped in a TAException.
		FileInputStream bis = null;
		X509CRL x509crl;
		try {
			if (null == crlPath) {
				return null;
			}
			bis = new FileInputStream(crlPath);
			// The platform X.509 certificate factory parses the file, and the result is cast to a
			// CRL.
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
		// Builds a new TPKCS12 store with at most two entries, SM2_SIGN and SM2_ENC, each taken
		// from the first alias of its source PFX, and returns the store serialised in memory.
		ByteArrayOutputStream bso = new ByteArrayOutputStream();
		FileInputStream fs = null;
		try {
			// The type is looked up without naming a provider, so a provider offering TPKCS12 must
			// already be registered. Each caller registers the GM providers earlier in its
			// GMSSL_DOUBLE handling.
			KeyStore outKeyStore = KeyStore.getInstance("TPKCS12");
			// Loading null initialises an empty store that entries can then be added to.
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
			fs.close();
			// The same originKeyStroe object is reloaded from the encryption file, which replaces
			// the sign entries read above.
			fs = new FileInputStream(encCertPath);
			originKeyStroe.load(fs, encCertPassword.toCharArray());
			enumAs = originKeyStroe.aliases();
			if (enumAs.hasMoreElements()) {
				aliasName = (String) enumAs.nextElement();
				Key key = originKeyStroe.getKey(aliasName, encCertPassword.toCharArray());
				Certificate[] cs = {originKeyStroe.getCertificate(aliasName)};
				outKeyStore.setKeyEntry("SM2_ENC", key, null, cs);
			}
			// The store is written with the static keyStorePassword, which callers set to the
			// joined sign and encryption passwords beforehand. The caller loads the bytes back
			// with that same value.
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

	/**
	 * 加载KeyStore
	 *
	 * @param keyStorePassword 证书库访问密码
	 * @param password_key     证书访问密码
	 */
	private void loadKeyStore(String keyStorePassword, String password_key) throws TAException, ConfigurationException {
		// Loads TLS.keystorefile into the existing keyStore with one password, unlocks the keys
		// with a second, and builds both manager arrays. Unlike the loaders, it uses the path as
		// configured, without Utils.getAbsolutePath, and has no TPKCS12 fallback. keyStore and
		// both factories must be created beforehand.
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

	/**
	 * Picks the load path. If MASTER.hsmModel and SLAVER.host are both set, cluster discovery is
	 * used. Otherwise EKMS sections are tried, and if there are none, the HOST and GROUP sections
	 * are loaded through disconnectHsm. The TACryptConst flags set along the way are static and
	 * record the chosen path for the whole JVM.
	 */
	public Communication(String groupId, Configuration config, String password, Map<String, Object> map) throws TAException, ConfigurationException {
		// allWaitingTimes must be present as an Integer; a missing key makes the unboxing throw a
		// NullPointerException.
		connectCount = (int) map.get("allWaitingTimes");
		this.config = config;
		this.groupId = groupId;

		String hsmModel = this.config.getValue(MASTER_SECTION, "hsmModel");
		String host = this.config.getValue(SLAVER_ROLE, "host");
		if (!Strings.isNull(hsmModel) && !Strings.isNull(host)) {
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
			// groupId lands in a loadMasterConfig parameter that is not used, and the password
			// reaches buildArguments as the TLS keystore password.
			loadMasterConfig(groupId, password);
		} else {
			// Returns one map per resolved EKMS address; an empty list means there is no EKMS1
			// section with an hsmModel.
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

	/**
	 * The same selection as above with a null password, so TLS sections get trust managers but no
	 * client keys.
	 */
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

	/**
	 * Like the previous constructor but without the map, so connectCount stays 0.
	 */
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

	/**
	 * Creates and connects one driver per map, in list order, naming each from hsmNo. If a
	 * connection fails fatally, every driver built so far is finalized and the exception
	 * propagates before hsmDrivers is touched, so the previous pool stays assigned.
	 */
	private void initDrivers(List<Map<String, Object>> hsmParamList) throws TAException {
		List<HsmDriver> hsms = new ArrayList<HsmDriver>();
		try {
			for (Map map : hsmParamList) {
				HsmDriver hsmDriver = createDriver((String) map.get("hsmModel"));
				hsmDriver.hsmName = (String) map.get("hsmNo");
				// FIPS credentials are copied onto the driver only when the static hsmType is
				// FIPS.
				if (Communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
					hsmDriver.authUser = (String) map.get("fipsUserId");
					hsmDriver.authPassword = (String) map.get("fipsPinPwd");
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
		// The pool is replaced in a single assignment once every driver has connected, or has
		// failed with initType 1 so that the failure was tolerated.
		hsmDrivers = new HsmDriver[hsms.size()];
		hsms.toArray(hsmDrivers);
	}

	/**
	 * Registers the weighted-mode listener, then connects. With initType 1, failures are only
	 * logged and the caller keeps the unconnected driver. With 0, the caught exception is rethrown
	 * or wrapped as FRMERR_SOCKET_NODEVICE, depending on VERSION and SF_ERROR_CODE_LIST.
	 */
	protected void initDriver(Map<String, Object> hsmParam, HsmDriver hsmDriver) throws TAException {
		try {
			if (workType == 2) {
				hsmDriver.setListener(deviceEventListener);
			}
            hsmDriver.connectWithConfig(hsmParam);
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

	
	/**
	 * Reads the numbered sections hostSection1, hostSection2 and so on into one parameter map per
	 * resolved address, without connecting anything. Global and monitor settings are refreshed
	 * first. The key and trust managers are built once and shared by every map.
	 */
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
		
		// TLS/GMSSL/HTTPS 的密钥与信任管理器只建一次，按第一台主机的协议
		String protocol = config.getValue(hostSection + 1, "socketProtocol", "TCP");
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
			// Reached only for a non-null password: a SUN JKS keystore and SunJSSE factories are
			// created for the keystore branches below.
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

		// The same global keys as initHsmDrivers, reread on each parse and written to the shared
		// fields.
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
		// Monitor values are read in the same units as in initHsmDrivers, and are also copied into
		// every per-address map below.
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
			startReportMonitor();
		}

		// Only section 1's protocol is considered here, so a later section with another protocol
		// still receives the managers built in this branch.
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
				// The file is first tried as JKS. An IOException triggers the TPKCS12 retry
				// through the GM providers, which reopens the file and switches the key manager
				// factory to TX509.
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
						trustManagers = new TrustManager[] { new CrlX509TrustManager(certificateChain, loadCrlList(crlFile)) };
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
					trustManagers = new TrustManager[] { new CrlX509TrustManager(certificateChain, loadCrlList(crlFile)) };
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
					// Unlike the other branches, a CA file that yields no certificates is only
					// logged here, and loading continues.
					certificateChain = CertUtils.getCertChain(gmtlsCACertPath);
					if (null == certificateChain || certificateChain.length <= 0)
						Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
				}
				
				// Registration happens inside this branch, just before TPKCS12 is looked up, so
				// the merged-store path through buildPfxStream finds a provider.
				if (null == Security.getProvider("Ta_GmJce") || null == Security.getProvider("Ta_GmJsse"))
				{
					if (null == gmJceProvider)
						gmJceProvider = new TaGmJceProvider();

					Security.addProvider(gmJceProvider);

					if (null == gmJsseProvider)
						gmJsseProvider = new JsseProvider();

					Security.addProvider(gmJsseProvider);
				}

				// The provider is fetched from Security by name, so it must be registered by this
				// point.
				keyStore = KeyStore.getInstance("TPKCS12", Security.getProvider("Ta_GmJce"));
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

				keyManagerFactory = KeyManagerFactory.getInstance("TX509", Security.getProvider("Ta_GmJsse"));
				keyManagerFactory.init(keyStore, (Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)
						? gmtlsSignPfxPwd : keyStorePassword).toCharArray());
				keyManagers = keyManagerFactory.getKeyManagers();
				trustManagers = new X509TrustManager[]
				{ null != certificateChain ? new CrlX509TrustManager(certificateChain, loadCrlList(crlFile)) : new CrlX509TrustManager(loadCrlList(crlFile)) };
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
				{ new CrlX509TrustManager(loadCrlList(crlFile)) };
			else
			{
				X509Certificate[] certificateChain = null;
				certificateChain = CertUtils.getCertChain(gmtlsCACertPath);
				if (null != certificateChain && certificateChain.length > 0)
				{
					trustManagers = new TrustManager[] { new CrlX509TrustManager(certificateChain, loadCrlList(crlFile)) };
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
			// Mutual HTTPS with the same JKS-then-TPKCS12 fallback. A store with at most one entry
			// replaces the factory's trust managers.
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
			// The scan stops at the first section whose hsmModel is null or empty, and a
			// ConfigurationException during the read aborts instead.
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
				
				// Only the exact model KMS reads credentials and FIPS values. These variables live
				// outside the loop, so a later section of another model carries the last KMS
				// section's credentials into its map.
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
			
			// hsmCounter is a field. The default -10 marks an unset value and becomes 10 after the
			// sign flip, a negative value is flipped, and 0 aborts.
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
			// The port defaults to 8018 for each section.
			port = config.getValueInt(hostSection + i, "port", 8018);

			// The timeouts are declared outside the loop, so a section without timeout keys
			// inherits the previous section's values, and the first section falls back to 6000 ms.
			// timeout is applied first; connTimeout and readTimeout then override their own side.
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
			
			// encodeType is narrowed to short before it enters the map.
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
			// One allHosts entry is added per configured host, then one map and one activeHosts
			// entry per resolved address.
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
				
				// hsmNo combines the model, section number and address number, so the second
				// address of section 1 gives KMS_1_2. initDrivers uses it as the driver name.
				hsmmap.put("hsmNo", hsmModel + "_" + i + "_" + t);
				
				t++;
				
				// The msgHead string is stored when configured; otherwise msgHeadLength is stored
				// as a short, default 0. The tail follows the same rule.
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

				// hsmCounter is copied into each map, so each map keeps its own section's link
				// count even though the field is reused.
				hsmmap.put("linkNum", hsmCounter);
				// Logger and TLS settings are copied as configured, without path resolution, for
				// the driver to interpret.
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

	/**
	 * Result of one device in a broadcast call. name reads host:<host> port:<port>, hsmReturn
	 * holds the reply or the one-byte marker {100} on failure, and currentHsm holds the driver
	 * when the caller sets it.
	 */
	public class Ret {
		HsmDriver currentHsm;
		String name;
		byte hsmReturn[];

		public HsmDriver getCurrentHsm() {
			return currentHsm;
		}

		public void setCurrentHsm(HsmDriver currentHsm) {
			this.currentHsm = currentHsm;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public byte[] getHsmReturn() {
			return hsmReturn;
		}

		public void setHsmReturn(byte[] hsmReturn) {
			this.hsmReturn = hsmReturn;
		}
	}

	/**
	 * Swaps in a pool built from argList. The current array is copied, initDrivers builds and
	 * assigns the new one, and then the old drivers are finalized and handed to a
	 * DriverReleaseThread along with their largest readTimeout. If initDrivers throws, the old
	 * pool stays assigned and nothing is released.
	 */
	public void reloadConfig(List<Map<String, Object>> argList) throws TAException {
		Logger.appendDebug("Start updating the config and reconstructing the Connection pool………………");
		Logger.appendError("Start updating the config and reconstructing the Connection pool………………"); 
		Logger.appendWarn("Start updating the config and reconstructing the Connection pool………………");
		List<HsmDriver> driverList = new ArrayList<HsmDriver>();
		int maxReaderTimeout = 0;

		HsmDriver[] oldHsmDrivers = null;

		synchronized (hsmDrivers) {
			oldHsmDrivers = new HsmDriver[hsmDrivers.length];
			System.arraycopy(hsmDrivers, 0, oldHsmDrivers, 0, hsmDrivers.length);
		}
		// 创建新的连接池
		initDrivers(argList);
		Logger.appendDebug("The new Connection pool has been created successfully, and the old Connection pool is being released………………"); 
		Logger.appendError("The new Connection pool has been created successfully, and the old Connection pool is being released………………"); 
		Logger.appendWarn("The new Connection pool has been created successfully, and the old Connection pool is being released………………");
		// 释放原有的连接池
		for (int i = 0; i < oldHsmDrivers.length; i++) {
			// Tracks the largest old readTimeout (for example, 3000 and 6000 give 6000), which the
			// release thread receives.
			if (maxReaderTimeout <= oldHsmDrivers[i].readTimeout) {
				maxReaderTimeout = oldHsmDrivers[i].readTimeout;
			}
			oldHsmDrivers[i].finalize();
			driverList.add(oldHsmDrivers[i]);
			oldHsmDrivers[i] = null;
		}

		// 启动定时线程，会等待原有连接池中的业务执行完成
		DriverReleaseThread thread = new DriverReleaseThread();
		thread.drivers = driverList;
		thread.maxReadTimeout = maxReaderTimeout;
		thread.start();

	}

	/**
	 * The first argument is not used; the second reaches buildArguments as the TLS password. One
	 * argument map from the MASTER section is used both to query the cluster and, in initDevices,
	 * to connect every node.
	 */
	private void loadMasterConfig(String hsmModel, String jarPath) throws TAException, ConfigurationException {
		Map<String, Object> argMap = buildArguments(jarPath, MASTER_SECTION);
		Map<String, Object> clusterInfo = getClusterConfig(argMap);
		initDevices(argMap, (String) clusterInfo.get("masterHosts"), (Boolean) clusterInfo.get("isUseMaster"),
				(List<HsmNodeList>) clusterInfo.get("hsmInfo"));
	}

	/**
	 * Queries every resolved address of each MASTER host through fetchClusterList. If any query
	 * throws, the replies gathered so far are kept and every SLAVER address is queried as well. An
	 * empty reply list afterwards fails the call.
	 */
	protected Map<String, Object> getClusterConfig(Map<String, Object> argMap) throws TAException {
		Map<String, Object> ret = new HashMap<String, Object>();
		List<String> clusterStrList = new ArrayList<String>();
		String masterHosts = "";
		try {
			masterHosts = config.getValue("MASTER", "host");
		} catch (ConfigurationException ex) {
			Logger.appendError("Get configuration [host] Failed.");
			throw new TAException("Get configuration [host] Failed.");
		}
		String[] masters = masterHosts.split(",");
		if (masters.length < 1) {
			Logger.appendError("[MASTER] HSM IP must be configured.");
			throw new TAException("[MASTER] HSM IP must be configured.");
		}
		String slaverHosts = "";
		try {
			slaverHosts = config.getValue("SLAVER", "host");
		} catch (ConfigurationException ex) {
			Logger.appendError("Get configuration [host] Failed.");
			throw new TAException("Get configuration [host] Failed.");
		}
		String[] slavers = slaverHosts.split(",");
		if (slavers.length < 1) {
			Logger.appendError("[SLAVER] HSM IP must be configured.");
			throw new TAException("[SLAVER] HSM IP must be configured.");
		}
		boolean connectSlaver = true;
		try {
			for (String master : masters) {
				InetAddress[] addressArray = null;
				try {
					addressArray = InetAddress.getAllByName(master);
				} catch (UnknownHostException ex1) {
					Logger.appendError("parse <%s>'s host<%s> Failed.", MASTER_SECTION, master);
					throw new TAException("parse <%s>'s host<%s> Failed.", MASTER_SECTION, master);
				}
				for (InetAddress address : addressArray) {
					String hostString = address.getHostAddress();
					if (!master.equals(hostString)) {
						ipChanged = true;
					}
					master = address.getHostAddress();
					// map is argMap itself, so each put of host changes the shared argument map;
					// after the loops it holds the last queried address.
					Map<String, Object> map = argMap;
					map.put("host", master);
					HsmDriver driver = createDriver((String) map.get(HSM_MODEL_KEY));
					// The query drivers get the configured total link count before
					// fetchClusterList runs.
					driver.totalLinkNum = this.connectedCount;
					if (hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
						driver.authUser = (String) map.get("fipsUserId");
						driver.authPassword = (String) map.get("fipsPinPwd");
					}
					clusterStrList.add(driver.fetchClusterList(map));
				}
			}
			Logger.appendError("Successfully obtained cluster information from the configured [MASTER] host. The specific cluster information is [" + clusterStrList.toString() + "].");
		} catch (TAException e) {
			// Setting connectSlaver to false records that the SLAVER hosts were used; the value is
			// returned as isUseMaster.
			Logger.appendError("Failed to obtain cluster information from the configured [MASTER] host. Now start to obtain cluster information from the configured [SLAVER] host.");
			connectSlaver = false;
			for (String slaver : slavers) {
				InetAddress[] addressArray = null;
				try {
					addressArray = InetAddress.getAllByName(slaver);
				} catch (UnknownHostException ex1) {
					Logger.appendError("parse <%s>'s host<%s> Failed.", "SLAVER", slaver);
					throw new TAException("parse <%s>'s host<%s> Failed.", "SLAVER", slaver);
				}
				for (InetAddress address : addressArray) {
					String hostString = address.getHostAddress();
					if (!slaver.equals(hostString)) {
						ipChanged = true;
					}
					slaver = address.getHostAddress();
					Map<String, Object> map = argMap;
					map.put("host", slaver);
					HsmDriver driver = createDriver((String) map.get(HSM_MODEL_KEY));
					driver.totalLinkNum = this.connectedCount;
					if (hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
						driver.authUser = (String) map.get("fipsUserId");
						driver.authPassword = (String) map.get("fipsPinPwd");
					}
					clusterStrList.add(driver.fetchClusterList(map));
				}
			}
			Logger.appendError("Successfully obtained cluster information from the configured [SLAVER] host. The specific cluster information is [" + clusterStrList.toString() + "].");
		}

		List<HsmNodeList> hsmNodeLists = new ArrayList<HsmNodeList>();// 存放所有集群信息

		// 获取集群状态
		if (clusterStrList.size() < 1) {
			Logger.appendError("No valid cluster information was obtained.");
			throw new TAException("No valid cluster information was obtained.");
		} else {
			try {
				// Each reply is JSON with a clusterList array of HsmNode. A reply without that
				// array still adds an HsmNodeList with no node list set. Any parsing problem
				// aborts with a generic TAException.
				for (String clusterStr : clusterStrList) {
					HsmNodeList hsmnodeList = new HsmNodeList();
					JSONObject _result = JSONObject.parseObject(clusterStr);
					JSONArray clusterLists = _result.getJSONArray("clusterList");
					if (clusterLists != null) {
						List<HsmNode> hsmNodes = clusterLists.toJavaList(HsmNode.class);
						// 去掉本客户端查询所用的那个连接
						if (connectSlaver) {
							// Each node whose IP equals a queried host's configured text loses one
							// from curConnect, never below 0. A host configured by name therefore
							// matches no node IP.
							for (String master : masters) {
								for (HsmNode node : hsmNodes) {
									if (master.equals(node.getIp()) && node.getCurConnect() > 0) {
										node.setCurConnect(node.getCurConnect() - 1);
									}
								}
							}
						} else {
							for (String slaver : slavers) {
								for (HsmNode node : hsmNodes) {
									if (slaver.equals(node.getIp()) && node.getCurConnect() > 0) {
										node.setCurConnect(node.getCurConnect() - 1);
									}
								}
							}
						}
						hsmnodeList.setNodeList(hsmNodes);
					}
					hsmNodeLists.add(hsmnodeList);
				}
			} catch (Exception ex) {
				Logger.appendError("Cluster information parsing exception.");
				throw new TAException(" Cluster information parsing exception.");
			}

		}
		// 添加返回值
		ret.put("masterHosts", masterHosts);
		// True when the MASTER hosts answered, false when the SLAVER hosts were used instead.
		ret.put("isUseMaster", connectSlaver);
		ret.put("hsmInfo", hsmNodeLists);
		return ret;
	}

	/**
	 * Creates one driver per cluster node that is allotted at least one link, connecting each
	 * through the shared argument map. On failure, all drivers made so far are finalized and the
	 * old hsmDrivers stays assigned.
	 */
	private void initDevices(Map<String, Object> argMap, String masterHosts, boolean isMaster,
			List<HsmNodeList> hsmNodeLists) throws TAException {
		List<HsmDriver> driverList = new ArrayList<HsmDriver>();
		try {
			if (hsmNodeLists.size() < 1) {
				Logger.appendError("No valid cluster information was obtained.");
				throw new TAException("No valid cluster information was obtained.");
			} else {
				Map<String, Object> map = argMap;
				// Counts nodes across all lists. Every node needs at least one link, so
				// totalLinkNum 4 with 5 nodes aborts.
				long totalLinkNum = 0L;
				for (HsmNodeList hsmNodeList : hsmNodeLists) {
					totalLinkNum += hsmNodeList.getNodeList().size();
				}

				if (connectedCount < totalLinkNum) {
					Logger.appendError("The configured [totalLinkNum ="+connectedCount+"] is less than the number of encrypted machines in the cluster["+totalLinkNum
					+ "], please ensure that it is greater than the number of encrypted machines.");
					throw new TAException("The configured [totalLinkNum =" + connectedCount
							+ "] is less than the number of encrypted machines in the cluster[" + totalLinkNum
							+ "], please ensure that it is greater than the number of encrypted machines.");
				}
				// Returns one long array per node list, in the same order, holding one link count
				// per node.
				List<long[]> connetctArrayList = ConnectionAllocator.allocate(connectedCount, hsmNodeLists);
				int i = 1;
				for (HsmNodeList hsmNodeList : hsmNodeLists) {
					long[] connectArray = connetctArrayList.get(i - 1);
					Logger.appendWarn("The obtained information of all HSM is <%s>, and the number of connections allocated to each HSM is <%s>",
							hsmNodeList.toString(), Arrays.toString(connectArray));
					Logger.appendDebug("The obtained information of all HSM is <%s>, and the number of connections allocated to each HSM is <%s>",
							hsmNodeList.toString(), Arrays.toString(connectArray));
					Logger.appendError("The obtained information of all HSM is <%s>, and the number of connections allocated to each HSM is <%s>",
							hsmNodeList.toString(), Arrays.toString(connectArray));
					int j = 1;
					for (HsmNode node : hsmNodeList.getNodeList()) {
						// Nodes allotted 0 links get no driver, but j still advances, so names
						// keep each node's position.
						if ((int)connectArray[j-1] > 0) {
							// The shared map is overwritten per node: linkNum and maxParallel both
							// take that node's allotment, so a node with 3 links allows 3 parallel
							// requests.
							map.put("linkNum", (int)connectArray[j-1]);
							map.put("maxParallel", (int)connectArray[j-1]);
							map.put("host", node.getIp());
							allHosts.add(node.getIp());
							activeHosts.add(node.getIp());
							HsmDriver driver = createDriver((String) map.get(HSM_MODEL_KEY));
							// Names take the form list_node; for example, 1_2 is the second node
							// of the first list.
							driver.hsmName = i + "_" + j;

							if (hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
								driver.authUser = (String) map.get("fipsUserId");
								driver.authPassword = (String) map.get("fipsPinPwd");
							}

							// Role 1 nodes connect with totalLinkNum 0 and are marked clusterMode
							// afterwards. collectHsmHandles later picks exactly the clusterMode
							// drivers.
							if (node.getRole() == 1) {
								driver.totalLinkNum = 0;
							}
							initDriver2(map, driver);
							if (node.getRole() == 1) {
								driver.setClusterMode(true);
							}
							driverList.add(driver);
						}
						j++;
					}
					i++;
				}
				if (driverList.isEmpty()) {
					Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
					throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
				}
			}

		} catch (TAException e) {
			if (!driverList.isEmpty()) {
				for (HsmDriver driver : driverList) {
					driver.finalize();
				}
			}
			throw e;
		}
		hsmDrivers = new HsmDriver[driverList.size()];
		driverList.toArray(hsmDrivers);
		// Only the first cluster load in the JVM creates ClusterConfig, and masterHosts is
		// recorded there only when the SLAVER hosts answered.
		if (instance == null) {
			instance = new ClusterConfig();
			instance.init(argMap);
			if (!isMaster) {
				instance.setMasterHosts(masterHosts);
			}
		}
	}

	/**
	 * Rebuilds the cluster pool like reloadConfig does, but through loadMasterConfig.
	 */
	public void connectHsm(String hsmModel, String jarPath) throws TAException, ConfigurationException {
		List<HsmDriver> driverList = new ArrayList<HsmDriver>();
		int maxReaderTimeout = 0;
		HsmDriver[] oldHsmDrivers = null;
		synchronized (hsmDrivers) {
			oldHsmDrivers = new HsmDriver[hsmDrivers.length];
			System.arraycopy(hsmDrivers, 0, oldHsmDrivers, 0, hsmDrivers.length);
		}
		// loadMasterConfig replaces hsmDrivers only when initDevices succeeds. A failure leaves
		// the old pool in place and skips the release below.
		loadMasterConfig(hsmModel, jarPath);
		// 释放原有的连接池
		for (int i = 0; i < oldHsmDrivers.length; i++) {
			if (maxReaderTimeout <= oldHsmDrivers[i].readTimeout) {
				maxReaderTimeout = oldHsmDrivers[i].readTimeout;
			}
			oldHsmDrivers[i].finalize();
			driverList.add(oldHsmDrivers[i]);
			oldHsmDrivers[i] = null;
		}

		// 启动定时线程，会等待原有连接池中的业务执行完成
		DriverReleaseThread thread = new DriverReleaseThread();
		thread.drivers = driverList;
		thread.maxReadTimeout = maxReaderTimeout;
		thread.start();
	}

	/**
	 * In cluster mode only the first clusterMode driver is used: its host goes to buffSwap(String,
	 * byte[]), and the one-element result holds the reply, or {100} on failure. Outside cluster
	 * mode, every driver is tried through bufferSwapAll.
	 */
	public ArrayList<Ret> buffSwapToAllOrPrimary(byte[] bs) throws TAException {
		if (TACryptConst.IS_ALI_BASLIB_VERSION) {
			List<Object> hostPortList = collectHsmHandles();
			if (hostPortList.size() > 0) {
				ArrayList<Ret> retList = new ArrayList<Ret>();
				byte[] hsmBack = null;
				try {
					// Index 0 of the handle list is the first clusterMode driver's host, and index
					// 1 is its port.
					hsmBack = buffSwap((String) hostPortList.get(0), bs);
					if (hsmBack == null) {
						Logger.appendError("message of hsmReturn is null");
						throw new TAException(ErrorCodes.FRMERR_MEM_NULL, "message of hsmReturn is null");
					}
					Ret tempRet = new Ret();
					tempRet.setName("host:" + (String) hostPortList.get(0) + " port:" + hostPortList.get(1));
					tempRet.setHsmReturn(hsmBack);
					retList.add(tempRet);
				} catch (Exception e) {
					Ret tempRet = new Ret();
					tempRet.setName("host:" + (String) hostPortList.get(0) + " port:" + hostPortList.get(1));
					byte[] errorCodeFir = new byte[1];
					errorCodeFir[0] = 100;
					tempRet.setHsmReturn(errorCodeFir);
					retList.add(tempRet);
					Logger.appendError(e, "buffSwapToAllOrPrimary to [host:" + (String) hostPortList.get(0) + " port:"
							+ hostPortList.get(1) + "] failed,caused by " + e.getMessage());
				}
				return retList;
			} else {
				Logger.appendError("No host was found when storing the key in this mode.");
				throw new TAException("No host was found when storing the key in this mode.");
			}
		} else {
			return bufferSwapAll(bs);
		}
	}

	/**
	 * In cluster mode the first clusterMode driver's host is used through buffSwap(String,
	 * byte[]). Otherwise buffSwap(byte[]) picks a driver with nextLinkIndex.
	 */
	public byte[] buffSwapToPrimary(byte[] bs) throws TAException {
		if (TACryptConst.IS_ALI_BASLIB_VERSION) {
			List<Object> hostPortList = collectHsmHandles();
			if (hostPortList.size() > 0) {
				byte[] hsmReturn = null;
				hsmReturn = buffSwap((String) hostPortList.get(0), bs);
				return hsmReturn;
			} else {
				Logger.appendError("No host was found when storing the key in this mode.");
				throw new TAException("No host was found when storing the key in this mode.");
			}
		} else {
			return buffSwap(bs);
		}
	}
	/**
	 * @return hostPortList:集群模式下每台加密机的 host、端口和驱动
	 */
	private List<Object> collectHsmHandles() {
		// Flat list holding three items per clusterMode driver, in pool order: host, port, driver.
		// Positions 0 to 2 therefore describe the first such driver, and an empty list means there
		// is none.
		List<Object> hostPortList = new ArrayList<Object>();
		for (HsmDriver driver : hsmDrivers) {
			if (driver.isClusterMode()) {
				hostPortList.add(driver.getHost());
				hostPortList.add(driver.getPort());
				hostPortList.add(driver);
			}
		}
		return hostPortList;
	}

	/**
	 * Cluster mode sends only to the first clusterMode driver and records that driver in the Ret.
	 * Outside cluster mode, every driver gets the message through bufferSwapAllForSignServer.
	 */
	public ArrayList<Ret> buffSwapForSignServerToAllOrPrimary(String sHeader, String sBody) throws TAException {
		if (TACryptConst.IS_ALI_BASLIB_VERSION) {
			List<Object> hostPortList = collectHsmHandles();
			if (hostPortList.size() > 0) {
				ArrayList<Ret> retList = new ArrayList<Ret>();
				byte[] hsmBack = null;
				try {
					// Element 0 of the returned pair is the reply; element 1 is the sign key.
					hsmBack = (buffSwapForSignServer((String) hostPortList.get(0), sHeader, sBody)).get(0);
					if (hsmBack == null) {
						Logger.appendError("message of hsmReturn is null");
						throw new TAException(ErrorCodes.FRMERR_MEM_NULL, "message of hsmReturn is null");
					}
					Ret tempRet = new Ret();
					tempRet.setName("host:" + (String) hostPortList.get(0) + " port:" + hostPortList.get(1));
					tempRet.setHsmReturn(hsmBack);
					tempRet.setCurrentHsm((HsmDriver) hostPortList.get(2));
					retList.add(tempRet);
				} catch (Exception e) {
					Ret tempRet = new Ret();
					tempRet.setName("host:" + (String) hostPortList.get(0) + " port:" + hostPortList.get(1));
					byte[] errorCodeFir = new byte[1];
					errorCodeFir[0] = 100;
					tempRet.setHsmReturn(errorCodeFir);
					retList.add(tempRet);
					Logger.appendError(e, "buffSwapForSignServerToAllOrPrimary to [host:" + (String) hostPortList.get(0)
							+ " port:" + hostPortList.get(1) + "] failed,caused by " + e.getMessage());
				}
				return retList;
			} else {
				Logger.appendError("No host was found when storing the key in this mode.");
				throw new TAException("No host was found when storing the key in this mode.");
			}
		} else {
			return bufferSwapAllForSignServer(sHeader, sBody);
		}
	}

	/**
	 * strDevNoKey is matched against driver hosts. The request is header|appName|mac|body, where
	 * mac is the HMAC of the body under the driver's sign key, or empty when that key is empty.
	 * The result pairs the reply with the sign key bytes.
	 */
	public ArrayList<byte[]> buffSwapForSignServer(String strDevNoKey, String sHeader, String sBody)
			throws TAException {
		if (Strings.isNull(sHeader) || Strings.isNull(sBody)) {
			return null;
		}
		// parseTimeout returns the first online driver whose host equals strDevNoKey, scanning
		// from currentIndex, or -1 if there is none.
		int devNo = parseTimeout(strDevNoKey);
		ArrayList<byte[]> result = new ArrayList<byte[]>();
		if (hsmDrivers != null && devNo >= 0 && devNo <= hsmDrivers.length) {
			try {
				StringBuffer signBody = new StringBuffer();
				signBody.append(sHeader).append("|").append(hsmDrivers[devNo].getSignAppName()).append("|")
						.append(!"".equals(hsmDrivers[devNo].getSignSignKey())
								? MACUtils.getHmac(sBody, hsmDrivers[devNo].getSignSignKey())
								: "")
						.append("|").append(sBody);
				result.add(0, hsmDrivers[devNo].sendAndReceive(signBody.toString().getBytes()));
				result.add(1, hsmDrivers[devNo].getSignSignKey().getBytes());
			} catch (Exception ex) {
				Logger.appendError(ex, "Communicat with HSM<%d>[%s] Faild.", devNo,
						hsmDrivers == null ? "" : (hsmDrivers.length <= devNo ? "" : hsmDrivers[devNo].toString()));
				result = null;
			}
		} else {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.",
							(hsmDrivers == null ? 0 : hsmDrivers.length), devNo));
			result = null;
		}
		Date startDate = new Date();
		SimpleDateFormat sdf = null;
		// A reply shorter than 4 bytes counts as a failure and starts the retry loop.
		if (result == null || result.get(0).length < 4) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now………………Start date is " + sdf.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now………………Start date is "
					+ sdf.format(new Date()));
		}

		// Each pass reselects by host and rebuilds the message. Once more than retryTime seconds
		// have passed since the first failure, FRMERR_SOCKET_NODEVICE is thrown.
		while (hsmDrivers == null || result == null || result.get(0).length < 4) {
			Logger.appendWarn("Retry get usable device, date is " + sdf.format(new Date()));
			if (((double) (new Date().getTime() - startDate.getTime()) / 1000) > retryTime) {
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode()
						+ ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
						String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						String.format("Timeout when select device."));
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						String.format("Timeout when select device."));
			}
			devNo = parseTimeout(strDevNoKey);
			if (devNo < 0) {
				Logger.appendWarn(
						String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again………………",
								(hsmDrivers == null ? 0 : hsmDrivers.length)));
				result = null;
				continue;
			}
			try {
				Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
				result = new ArrayList<byte[]>();
				StringBuffer signBody = new StringBuffer();
				signBody.append(sHeader).append("|").append(hsmDrivers[devNo].getSignAppName()).append("|")
						.append(!"".equals(hsmDrivers[devNo].getSignSignKey())
								? MACUtils.getHmac(sBody, hsmDrivers[devNo].getSignSignKey())
								: "")
						.append("|").append(sBody);
				result.add(0, hsmDrivers[devNo].sendAndReceive(signBody.toString().getBytes()));
				result.add(1, hsmDrivers[devNo].getSignSignKey().getBytes());
				if (null != result && result.get(0).length >= 4) {
					Logger.appendWarn("Retry succeed and end retry, now date is " + sdf.format(new Date())
							+ "  and cost time is " + ((new Date().getTime() - startDate.getTime()) / 1000l) + "s.");
					Logger.appendError("Retry succeed and end retry, now date is " + sdf.format(new Date())
							+ "  and cost time is " + ((new Date().getTime() - startDate.getTime()) / 1000l) + "s.");
				}
			} catch (Exception ex) {
				Logger.appendError(ex, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.",
						devNo, hsmDrivers == null ? "" : (hsmDrivers.length <= devNo ? "" : hsmDrivers[devNo]
								.toString()));
				result = null;
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", result.get(0).length);
		return result;
	}

	/**
	 * Same connect and error policy as initDriver, applied to cluster nodes.
	 */
	protected void initDriver2(Map<String, Object> argMap, HsmDriver driver) throws TAException {
		try {
			if (workType == 2) {
				driver.setListener(deviceEventListener);
			}
			driver.connectWithConfig(argMap);
		} catch (TAException e) {
			if (initType != 1) {
				if (TACryptConst.VERSION == 1) {
					if (TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
						Logger.appendError(ErrorCodes.getInstance(e.getErrorCode()), "Init <%s> error,caused by <%s>",
								"host:" + argMap.get("host") + ",port:" + argMap.get("port"), e);
						throw e;
					} else {
						Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init <%s> error,caused by <%s>",
								"host:" + argMap.get("host") + ",port:" + argMap.get("port"), e);
						throw new TAException(e, ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error  host:"
								+ argMap.get("host") + ",port:" + argMap.get("port") + ".");
					}
				} else {
					Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init <%s> error,caused by <%s>",
							"host:" + argMap.get("host") + ",port:" + argMap.get("port"), e);
					throw new TAException(e, ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error  host:"
							+ argMap.get("host") + ",port:" + argMap.get("port") + ".");
				}
			} else {
				Logger.appendError("hsm.init :<%s> error.", "host:" + argMap.get("host") + ",port:"
						+ argMap.get("port") + ",socketProtocol:" + argMap.get("socketProtocol"));
			}
		}
	}

    protected static final int SECTION_COUNT = 2;
    protected static final String HOST_SECTION = "HOST";

    /**
     * Reads one section (MASTER here) plus TLS into a single argument map, used both to query the
     * cluster and to connect every node. It also refreshes the shared global fields and the key
     * and trust managers, and rejects a totalLinkNum of 0 or less.
     */
    private Map<String, Object> buildArguments(String tlsPassword, String listenerOf) throws TAException, ConfigurationException {
        String gmtlsSignPfxPath = "", gmtlsSignPfxPwd = "", gmtlsEncPfxPath = "", gmtlsEncPfxPwd = "", gmtlsCACertPath = "", rootCert = null;
        int port = 8018;
        int connTimeout = 6000;
        int readTimeout = 6000;
        boolean ifNestedConSet = true;
        Map<String, Object> arguments = null;
        String crl = null;
        String keystorefile = null;
        String fipsUserId = "";
        String fipsPinPwd = "";
        // Null means no client keystore. Any other value creates a SUN JKS store and SunJSSE
        // factories for the keystore branches.
        if (tlsPassword == null) {
            tlsPassword = "";
        } else {
            try {
                keyStore = KeyStore.getInstance("JKS","SUN");
                keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(),"SunJSSE");
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(),"SunJSSE");

            } catch (KeyStoreException e) {
                Logger.appendError("When keyStore.getInstance Faild.", e);
                throw new TAException("When keyStore.getInstance Faild.", e);
            } catch (NoSuchProviderException e) {
                Logger.appendError("When keyStore.getInstance get Provider Faild.", "SUN");
                throw new TAException("When keyStore.getInstance get Provider Faild.", "SUN");
            } catch (NoSuchAlgorithmException e) {
                Logger.appendError("When ManagerFactory.getInstance  DefaultAlgorithm Faild.", KeyManagerFactory.getDefaultAlgorithm());
                throw new TAException("When ManagerFactory.getInstance DefaultAlgorithm Faild.", KeyManagerFactory.getDefaultAlgorithm());
            }
        }


        workType = config.getValueInt("GLOBAL", "workType", 0);

        initType = config.getValueInt("GLOBAL", "initType", 0);
        if (initType != 1) {
            initType = 0;
        }
        retryTime = config.getValueInt("GLOBAL", "retryTime", 6);
        checkDnsTime = config.getValueInt("GLOBAL", "checkDnsTime", 60) * 1000;
        allHosts = new ArrayList<String>();
        activeHosts = new ArrayList<String>();

        ifCheckConfigModify = config.getValue("GLOBAL", "ifCheckConfigModify", "false").equals("true");
        if (ifCheckConfigModify) {
            checkConfigTime = config.getValueInt("GLOBAL", "checkConfigTime", 10) * 60 * 1000;
        }
        heartBeatInterval = config.getValueInt("GLOBAL", "heartBeatInterval", 1);
        hsmType = config.getValue("GLOBAL", "hsmType", HsmDriver.HSMTYPE.NORMAL.name).toUpperCase();
        String revision;
        // totalLinkNum must be positive, and initDevices later requires it to cover every cluster
        // node.
        connectedCount = config.getValueInt(listenerOf, "totalLinkNum", 0);
        if (connectedCount <= 0) {
            Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of totalLinkNum = %d is invalid", connectedCount);
            throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of totalLinkNum = %d is invalid", connectedCount);
        }
        String sysname = "";
        String signkey = "";
        String appID = "";
        String ak = "";
        String sk = "";
        String validateType = "";
        String hmacAlgorithm = "";

        try {
            revision = config.getValue(listenerOf, "hsmModel");
            String rv = normalizeHsmModel(revision);
            // The model is validated only for the MASTER section; for other sections an unknown
            // model passes through.
            if (MASTER_SECTION.equalsIgnoreCase(listenerOf) && (null == rv || rv.length() == 0)) {
                Logger.appendError("Invalid hsmModel = [" + revision + "] in " + listenerOf + ".");
                throw new TAException("Invalid hsmModel = [" + revision + "] in " + listenerOf + ".");
            }
            // Exact spellings select the model-specific keys. There is no default case, so any
            // other model reads none of them.
            switch (revision) {
                case "SRJ1933":
                case "SHSM":
                case "SVSM":
                case "1933":
                    sysname = config.getValue(listenerOf, "sysname");
                    signkey = config.getValue(listenerOf, "signkey");

                    break;
                case "KMS":
                case "MMPT":
                    if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS){
                        appID = config.getValue(listenerOf, "appId");
                    }
                    ak = config.getValue(listenerOf, "ak");
                    sk = config.getValue(listenerOf, "sk");
                    validateType = config.getValue(listenerOf, "validateType");
                    hmacAlgorithm = config.getValue(listenerOf, "hmacAlgorithm");
                    break;
                case "TASKMS":
                    ak = config.getValue(listenerOf, "ak");
                    sk = config.getValue(listenerOf, "sk");
                    hmacAlgorithm = config.getValue(listenerOf, "hmacAlgorithm");
                    break;
                case "SJJ1507":
                case "GHSM":
                case "1507":
                case "1988":
                case "GVSM":
                    fipsUserId = config.getValue(listenerOf, "fipsUserId", "");
                    fipsPinPwd = config.getValue(listenerOf, "fipsPinPwd", "");
                    if(hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)){
                        if ((fipsUserId == null || fipsPinPwd == null) || (fipsUserId.length() == 0 || fipsPinPwd.length() == 0)) {
                            Logger.appendError("In this mode[" + hsmType + "], it‘s necessary to configure[fipsUserId] and [fipsPinPwd].");
                            throw new TAException("In this mode[" + hsmType + "], it‘s necessary to configure[fipsUserId] and [fipsPinPwd].");
                        }
                    }
                    break;
            }

        } catch (ConfigurationException e) {
            Logger.appendError(listenerOf + " Get configuration [hsmModel] Failed.");
            throw new TAException(listenerOf + " Get configuration [hsmModel] Failed.");
        }


        String ifHeart;
        String socketProtocol;
        String timeoutStr;


        port = config.getValueInt(listenerOf, "port", 8018);

        // Same precedence as the other loaders: timeout sets both sides, then connTimeout and
        // readTimeout override their own side. Absent keys keep 6000 ms.
        try {
            timeoutStr = config.getValue(listenerOf, "timeout");
            timeoutStr = timeoutStr.toUpperCase();
            if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutStr)) {
                connTimeout = readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("MS")).trim());
            } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutStr)) {
                connTimeout = readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("S")).trim()) * 1000;
            } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutStr)) {
                connTimeout = readTimeout = Integer.parseInt(timeoutStr.trim()) * 1000;
            }
        } catch (ConfigurationException e) {

        }
        try {
            timeoutStr = config.getValue(listenerOf, "connTimeout");
            timeoutStr = timeoutStr.toUpperCase();
            if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutStr)) {
                connTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("MS")).trim());
            } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutStr)) {
                connTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("S")).trim()) * 1000;
            } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutStr)) {
                connTimeout = Integer.parseInt(timeoutStr.trim()) * 1000;
            }
        } catch (ConfigurationException e) {

        }
        try {
            timeoutStr = config.getValue(listenerOf, "readTimeout");
            timeoutStr = timeoutStr.toUpperCase();
            if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutStr)) {
                readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("MS")).trim());
            } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutStr)) {
                readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("S")).trim()) * 1000;
            } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutStr)) {
                readTimeout = Integer.parseInt(timeoutStr.trim()) * 1000;
            }
        } catch (ConfigurationException e) {

        }


        socketProtocol = config.getValue(listenerOf, "socketProtocol", "TCP");
        if (socketProtocol == null) {
            socketProtocol = "TCP";
        }

        // Registers the GM providers before any GM branch below needs them.
        if (socketProtocol.equals(TSocket.PROTOCOL.GMSSL.name()) || socketProtocol.equals(TSocket.PROTOCOL.GMSSL_DOUBLE.name)) {
            if (null == Security.getProvider("Ta_GmJce") || null == Security.getProvider("Ta_GmJsse")) {
                if (null == gmJceProvider) {
                    gmJceProvider = new TaGmJceProvider();
                }
                Security.addProvider(gmJceProvider);
                if (null == gmJsseProvider) {
                    gmJsseProvider = new JsseProvider();
                }
                Security.addProvider(gmJsseProvider);
            }
        }

        ifHeart = config.getValue(listenerOf, "ifHeart", "yes");
        if (ifHeart == null || "".equals(ifHeart)) {
            ifHeart = "yes";
        } else if (!"yes".equalsIgnoreCase(ifHeart) && !"no".equalsIgnoreCase(ifHeart)) {
            Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of ifHeart is Invalid", ifHeart);
            throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of ifHeart is Invalid", ifHeart);
        }
        // A non-empty password loads a client keystore with the JKS-then-TPKCS12 fallback, and
        // rootCert decides between CrlX509TrustManager and NullX509TrustManager.
        if ("TLSv1.2".equals(socketProtocol) && !"".equals(tlsPassword)) {

            keystorefile = config.getValue("TLS", "keystorefile");
            String rootCertFileNameOfTLS = config.getValue("TLS", "rootCert", "");
            String crlFullPath = config.getValue("TLS", "crl", "");

            if (keystorefile == null) {
                Logger.appendError("TLS communication keyStoreFile can'not be null", keystorefile);
                throw new TAException("TLS communication keyStoreFile can'not be null", keystorefile);
            }
            try {
                keystorefile = Utils.getAbsolutePath(keystorefile);
                rootCert = Utils.getAbsolutePath(rootCertFileNameOfTLS);
                crl = Utils.getAbsolutePath(crlFullPath);
                keyStoreStream = new FileInputStream(keystorefile);
                try {
                    keyStore.load(keyStoreStream, tlsPassword.toCharArray());
                } catch (IOException e) {
                    // not a JKS store: retry as a GM PKCS12 store
                    if (null == Security.getProvider("Ta_GmJce") || null == Security.getProvider("Ta_GmJsse")) {
                        if (null == gmJceProvider) {
                            gmJceProvider = new TaGmJceProvider();
                        }
                        Security.addProvider(gmJceProvider);
                        if (null == gmJsseProvider) {
                            gmJsseProvider = new JsseProvider();
                        }
                        Security.addProvider(gmJsseProvider);
                    }
                    keyStoreStream = new FileInputStream(keystorefile);
                    keyStore = KeyStore.getInstance("TPKCS12",gmJceProvider);
                    keyStore.load(keyStoreStream, tlsPassword.toCharArray());
                    keyManagerFactory = KeyManagerFactory.getInstance("TX509",gmJsseProvider);
                }
                keyManagerFactory.init(keyStore, tlsPassword.toCharArray());
                trustManagerFactory.init(keyStore);
                keyManagers = keyManagerFactory.getKeyManagers();
                trustManagers = trustManagerFactory.getTrustManagers();
                if (Strings.isNull(rootCert)) {
                    trustManagers = new TrustManager[]{new NullX509TrustManager()};
                } else {
                    X509Certificate[] cs=null;
                    cs = CertUtils.getCertChain(rootCert);
                    if(null == cs || cs.length <=0){
                        Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                        throw new TAException("An error occurred while parsing and validating the root certificate chain.");
                    }
                    trustManagers = new TrustManager[]{new CrlX509TrustManager(cs, loadCrlList(crl))};
                }
                keyStoreStream.close();
            } catch (FileNotFoundException e) {
                Logger.appendError("load KeyStoreFile Faild.<%s>", keystorefile);
                throw new TAException("load KeyStoreFile Faild.<%s>", keystorefile);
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
                Logger.appendError("When TLSsocket at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
                throw new TAException("When TLSsocket at KeyStore.load() KeyManagerFactory.init() Faild.", e);
            }
        } else if ("TLSv1.2".equals(socketProtocol)) {
            Logger.appendDebug("Create null keyManagers & trustList for null password");
            rootCert = config.getValue("TLS", "rootCert", "");
            crl = config.getValue("TLS", "crl", "");
            keyManagers = null;
            if (Strings.isNull(rootCert)) {
                trustManagers = new TrustManager[]{new NullX509TrustManager()};
            } else {
                rootCert = Utils.getAbsolutePath(rootCert);
                crl = Utils.getAbsolutePath(crl);
                X509Certificate[] cs=null;
                cs = CertUtils.getCertChain(rootCert);
                if(null == cs || cs.length <=0){
                    Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                    throw new TAException("An error occurred while parsing and validating the root certificate chain.");
                }
                trustManagers = new TrustManager[]{new CrlX509TrustManager(cs, loadCrlList(crl))};
            }
        } else if (TSocket.PROTOCOL.GMSSL_DOUBLE.name.equals(socketProtocol)) {
            try {
                String gmtlsSignPfxPathFileName = config.getValue("TLS", "gmtlsSignPfxPath", "");
                gmtlsSignPfxPwd = config.getValue("TLS", "gmtlsSignPfxPwd", "");
                String gmtlsEncPfxPathFileName = config.getValue("TLS", "gmtlsEncPfxPath", "");
                gmtlsEncPfxPwd = config.getValue("TLS", "gmtlsEncPfxPwd", "");
                String gmtlsCACertPathFileName = config.getValue("TLS", "gmtlsCACertPath", "");
                String crlPath = config.getValue("TLS", "crl", "");
                if (Strings.isNull(gmtlsSignPfxPwd)) {
                    Logger.appendError("GMSSL communication gmtlsSignPfxPath can'not be null.", gmtlsSignPfxPathFileName, gmtlsSignPfxPwd);
                    throw new TAException("GMSSL communication gmtlsSignPfxPath can'not be null.", gmtlsSignPfxPathFileName, gmtlsSignPfxPwd);
                }
                gmtlsSignPfxPath = Utils.getAbsolutePath(gmtlsSignPfxPathFileName);
                gmtlsEncPfxPath = Utils.getAbsolutePath(gmtlsEncPfxPathFileName);
                gmtlsCACertPath = Utils.getAbsolutePath(gmtlsCACertPathFileName);
                crl = Utils.getAbsolutePath(crlPath);

                X509Certificate[] caCerts = null;
                if(!Strings.isNull(gmtlsCACertPath)){
                    caCerts = CertUtils.getCertChain(gmtlsCACertPath);
                    if(null == caCerts || caCerts.length <=0){
                        Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                    }
                }

                // Here the store type comes from the gmJceProvider field, which the registration
                // above fills for GM protocols.
                keyStore = KeyStore.getInstance("TPKCS12",gmJceProvider);
                if (Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)) {
                    keyStoreStream = new FileInputStream(gmtlsSignPfxPath);
                    keyStore.load(keyStoreStream, gmtlsSignPfxPwd.toCharArray());
                    keyStoreStream.close();
                } else {
                    if (Strings.isNull(gmtlsEncPfxPwd)) {
                        keyStorePassword = gmtlsSignPfxPwd;
                    } else {
                        keyStorePassword = gmtlsSignPfxPwd + gmtlsEncPfxPwd;
                    }
                    ByteArrayOutputStream os = buildPfxStream(gmtlsSignPfxPath, gmtlsSignPfxPwd, gmtlsEncPfxPath, gmtlsEncPfxPwd);
                    InputStream keyIs = new ByteArrayInputStream(os.toByteArray());
                    keyStore.load(keyIs, keyStorePassword.toCharArray());
                    os.close();
                    keyIs.close();
                }
                keyManagerFactory =  KeyManagerFactory.getInstance("TX509",gmJsseProvider);
                keyManagerFactory.init(keyStore, tlsPassword.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
                trustManagers = new X509TrustManager[]{null != caCerts ? new CrlX509TrustManager(caCerts, loadCrlList(crl)) : new CrlX509TrustManager(loadCrlList(crl))};
            } catch (FileNotFoundException e) {
                Logger.appendError("load KeyStoreFile Faild.<%s>", keystorefile);
                throw new TAException("load KeyStoreFile Faild.<%s>", keystorefile);
            } catch (CertificateException e) {
                Logger.appendError("keyStore.load Faild.", e);
                throw new TAException("keyStore.load Faild.", e);
            } catch (NoSuchAlgorithmException e) {
                Logger.appendError("When GMSSLSsocket at KeyStore.load() or KeyManagerFactory.init() Faild.", e);
                throw new TAException("When GMSSLsocket at KeyStore.load() KeyManagerFactory.init() Faild.", e);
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
        } else if (TSocket.PROTOCOL.GMSSL.name.equals(socketProtocol)) {

            String gmtlsCACertPathFileName = config.getValue("TLS", "gmtlsCACertPath", "");
            String crlPath = config.getValue("TLS", "crl", "");
            gmtlsCACertPath = Utils.getAbsolutePath(gmtlsCACertPathFileName);
            crl = Utils.getAbsolutePath(crlPath);
            keyManagers = null;
            if (Strings.isNull(gmtlsCACertPath)) {
                trustManagers = new TrustManager[]{new CrlX509TrustManager(loadCrlList(crl))};
            } else {
                X509Certificate[] cs=null;
                cs = CertUtils.getCertChain(gmtlsCACertPath);
                if(null == cs || cs.length <=0){
                    Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                    throw new TAException("An error occurred while parsing and validating the root certificate chain.");
                }
                trustManagers = new TrustManager[]{new CrlX509TrustManager(cs, loadCrlList(crl))};
            }
        }else if (TSocket.PROTOCOL.HTTPS.name.equals(socketProtocol)) {
            keyManagers = null;
            trustManagers = new TrustManager[]{new NullX509TrustManager()};
        } else if (TSocket.PROTOCOL.HTTPS_DOUBLE.name.equals(socketProtocol)) {
            keystorefile = config.getValue("TLS", "keystorefile");
            String crlPath = config.getValue("TLS", "crl", "");
            if (keystorefile == null) {
                Logger.appendError("TLS communication keyStoreFile can'not be null", keystorefile);
                throw new TAException("TLS communication keyStoreFile can'not be null", keystorefile);
            }
            try {
                keystorefile = Utils.getAbsolutePath(keystorefile);
                crl = Utils.getAbsolutePath(crlPath);
                keyStoreStream = new FileInputStream(keystorefile);
                try {
                    keyStore.load(keyStoreStream, tlsPassword.toCharArray());
                } catch (IOException e) {
                    // not a JKS store: retry as a GM PKCS12 store
                    if (null == Security.getProvider("Ta_GmJce") || null == Security.getProvider("Ta_GmJsse")) {
                        if (null == gmJceProvider) {
                            gmJceProvider = new TaGmJceProvider();
                        }
                        Security.addProvider(gmJceProvider);
                        if (null == gmJsseProvider) {
                            gmJsseProvider = new JsseProvider();
                        }
                        Security.addProvider(gmJsseProvider);
                    }
                    keyStoreStream = new FileInputStream(keystorefile);
                    keyStore = KeyStore.getInstance("TPKCS12",gmJceProvider);
                    keyStore.load(keyStoreStream, tlsPassword.toCharArray());
                    keyManagerFactory = KeyManagerFactory.getInstance("TX509",gmJsseProvider);
                }
                keyManagerFactory.init(keyStore, tlsPassword.toCharArray());
                trustManagerFactory.init(keyStore);
                keyManagers = keyManagerFactory.getKeyManagers();
                trustManagers = trustManagerFactory.getTrustManagers();
                if (keyStore.size() <= 1) {
                    Logger.appendDebug("Length of TrustManagers is %d, use NullX509TrustManager.", trustManagers.length);
                    trustManagers = new TrustManager[]{new NullX509TrustManager()};
                }
                keyStoreStream.close();
            } catch (FileNotFoundException e) {
                Logger.appendError("Load KeyStoreFile Faild.<%s>", keystorefile);
                throw new TAException("Load KeyStoreFile Faild.<%s>", keystorefile);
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

        final String cipherSuites = config.getValue(listenerOf, "cipherSuites", null);
        final short encodeType = (short) config.getValueInt(listenerOf, "encodeType", 0);
        // Besides the connection keys, the map carries shared objects (configuration, weight
        // pickers, keystore, factories, providers, host lists) and global settings under
        // upper-case keys, so one map describes the whole client setup.
        arguments = new HashMap<String, Object>();
        arguments.put("encodeType", encodeType);
        try {
            String msgHead = config.getValue(listenerOf, "msgHead");
            arguments.put("msgHead", msgHead);
        } catch (ConfigurationException e) {
            arguments.put("msgHeadLength", (short) config.getValueInt(listenerOf, "msgHeadLength", 0));
        }
        try {
            String msgTail = config.getValue(listenerOf, "msgTail");
            arguments.put("msgTail", msgTail);
        } catch (ConfigurationException e) {
            arguments.put("msgTailLength", (short) config.getValueInt(listenerOf, "msgTailLength", 0));
        }
        arguments.put("port", port);
        arguments.put("hsmModel", revision);
        arguments.put("ifHeart", ifHeart);
        arguments.put("socketProtocol", socketProtocol);
        arguments.put("cipherSuites", cipherSuites);
        arguments.put("connTimeout", connTimeout);
        arguments.put("readTimeout", readTimeout);
        // linkNum and maxParallel are not set here; initDevices puts them into this map per node
        // before each connect.
        arguments.put("ifStaticLinkNum", ifNestedConSet);

        arguments.put("argKeyManagers", keyManagers);
        arguments.put("argTrustManagers", trustManagers);


        arguments.put("sysname", sysname);
        arguments.put("signkey", signkey);
        if(!TACryptConst.IS_TENG_XUN_CLOUD_KMS){
            arguments.put("appId", appID);
        }
        arguments.put("ak", ak);
        arguments.put("sk", sk);
        arguments.put("validateType", validateType);
        arguments.put("hmacAlgorithm", hmacAlgorithm);

        arguments.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
        arguments.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
        arguments.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
        arguments.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
        arguments.put("gmtlsCACertPath", gmtlsCACertPath);


        // The configured total; the query drivers also receive it through their totalLinkNum
        // field.
        arguments.put("totalLinkNum", connectedCount);
        arguments.put("hsmType", hsmType);
        arguments.put("fipsUserId", fipsUserId);
        arguments.put("fipsPinPwd", fipsPinPwd);
        //启动时候的 类型
        arguments.put("initType", initType);
        arguments.put("heartBeatInterval", heartBeatInterval);
        //组件配置文件
        arguments.put("conf", config);
        arguments.put("weightRandom", hostWeights);
        arguments.put("weightRandomNormal", connWeightRandom);
        arguments.put("JKSKeyStore", keyStore);
        arguments.put("kmf", keyManagerFactory);
        arguments.put("workType", workType);
        //重连次数
        arguments.put("RETRY_TIME", retryTime);
        //dns 检测时长
        arguments.put("CHECK_DNS_TIME", checkDnsTime);
        //ip 集群
        arguments.put("DNS_LIST", allHosts);
        //解析好的ip列表
        arguments.put("IP_LIST", activeHosts);
        //是否检测属性文件发生修改
        arguments.put("IF_CHECK_CONFIG_MODIFY",ifCheckConfigModify);
        //检测属性文件发生修改时间
        arguments.put("CHECK_CONFIG_TIME",checkConfigTime);
        //是否开启监控
        arguments.put("IS_START_MONITOR",IS_START_MONITOR);
        //监控配置
        arguments.put("monitorArgument",monitorConfig);
        //硬模类型
        arguments.put("HSM_TYPE",hsmType);
        arguments.put("IS_CHECK_DNS_TIME",ipChanged);
        arguments.put("taGmJceProvider",gmJceProvider);
        arguments.put("taGmJsseProvider",gmJsseProvider);
        arguments.put("jks",keyStoreStream);
        arguments.put("KeyManagers",keyManagers);
        arguments.put("TrustManagers",trustManagers);
        arguments.put("keystorefile",keystorefile);
        arguments.put("rootCert",rootCert);
        arguments.put("crl", crl);
        return arguments;
    }

	/**
	 * 不校验主机名
	 */
	class NullHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	}

	/**
	 * Stores the logger and loads with a null password, so TLS sections get trust managers but no
	 * client keys.
	 */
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
	/**
	 * logBanner is passed where the other constructors pass the keystore password, so it reaches
	 * buildArguments, parseHsmConfig or loadDrivers as that password.
	 */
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
	/**
	 * Same as above without a logger; logBanner again serves as the keystore password.
	 */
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

	/**
	 * 使用根证书和吊销列表校验服务端证书
	 */
	protected static class CrlX509TrustManager extends X509ExtendedTrustManager
			implements X509TrustManager {
		/**
		 * Both the roots and the CRL are optional: a null CRL skips the revocation checks, and
		 * null roots skip the chain checks.
		 */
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

		/**
		 * Only this Socket variant of checkServerTrusted performs checks; the other overrides
		 * return without checking.
		 */
		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType,
				Socket socket) throws CertificateException {
			// With a CRL, every root and every chain certificate must be absent from it.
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
			// With roots, every chain certificate must be within its validity dates and signed by
			// a root whose subject DN matches its issuer DN. The number that pass must equal the
			// chain length, so an intermediate not issued by a configured root fails the whole
			// chain.
			if (null != rootCerts) {
				try {
					int passed = 0;
					for (X509Certificate cert : chain) {
						cert.checkValidity();
						// DNs are split on commas and each part is trimmed; only DNs with the same
						// number of parts are compared.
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
								// Sorting the bytes makes the comparison independent of order:
								// issuer CN=A, O=B matches subject O=B, CN=A. The comparison is of
								// the characters used, not of the parts themselves.
								Arrays.sort(issuerBytes);
								Arrays.sort(subjectBytes);
								if (Arrays.equals(issuerBytes, subjectBytes)) {
									// The first matching root must verify the signature through a
									// new TaGmJceProvider. A failure throws rather than moving on
									// to another root.
									cert.verify(root.getPublicKey(), new TaGmJceProvider());
									passed++;
									break;
								}
							}
						}
					}
					// For example, in a chain of 2 where only the leaf matches a root, passed is 1
					// and the check fails.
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

	/**
	 * Resets the round-robin cursor and leaves the rebuild to HsmPoolManager, with an empty
	 * password.
	 */
	public synchronized void reconfigure(String group, Configuration config,
			Logger logger) throws TAException, ConfigurationException {
		this.config = config;
		this.logger = logger;
		currentIndex = 0;
		groupId = group;
		HsmPoolManager.updateSocketPool(this, this.config, groupId, "");
	}

	/**
	 * Uses the two-argument reconfigure, which passes keyStorePassword2 as the password.
	 */
	public void reconfigureWithCurrentSettings() throws TAException,
			ConfigurationException {
		this.reconfigure(groupId, config);
	}

	/**
	 * Counts consecutive numbered sections where HOST<i> or GROUP<i> has an hsmModel, decides on
	 * group mode, then builds the pool through loadDrivers.
	 */
	public void disconnectHsm(String group, String logBanner) throws TAException, ConfigurationException{
			int len = 0, i = 1;
			int groupLen = 0;
			groupMode = false;
			while (true) {
				String modelKey = config.getValue(HOST_KEY + i, "hsmModel");
				String groupModelKey = config.getValue(
						"GROUP" + i, "hsmModel");
				// The scan ends at the first number where neither section has a model.
				if (null != modelKey || null != groupModelKey) {
					String groupName = config.getValue(
							"GROUP" + i,
							"name", "");
					// A non-empty GROUP<i>.name turns on group mode and counts as a named group.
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
			// Group names are all or none: with 3 sections and only 2 named, the load aborts.
			if (groupMode && groupLen != len) {
				Logger.appendError(
						"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP.",
						new Object[] {"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP."});
				throw new TAException(
						"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP.",
						"If the groupName configuration item is set for a GROUP in the config, it is required for each GROUP.");
			}
			if (groupMode) {
				// A fresh map sized by the section count. loadDrivers fills it, and hsmDrivers is
				// left as it was.
				groupDrivers = new HashMap<String, HsmDriver[]>(len);
				loadDrivers(group, logBanner);
			} else {
				// The returned list becomes the single pool.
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
		// Snapshots whichever pool is in use: the group map when it has entries, and the flat
		// array otherwise.
		Logger.appendError("Start updating the config and reconstructing the Connection pool\u2026\u2026\u2026\u2026");
		Logger.appendWarn("Start updating the config and reconstructing the Connection pool\u2026\u2026\u2026\u2026");
		HsmDriver[] oldHsmDrivers = null;
		Map<String, HsmDriver[]> oldGroupDrivers = null;
		List<HsmDriver> releaseDrivers = new ArrayList<HsmDriver>();
		int maxReadTimeout = 0;
		// The snapshot holds the same array objects. disconnectHsm stores new arrays in a new map,
		// so clearing the old arrays later leaves the new pool untouched.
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
					// Old drivers are finalized, collected for the release thread and cleared from
					// the snapshot; the release thread gets their largest readTimeout.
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
		ts.maxReadTimeout = maxReadTimeout;
		ts.start();
	}

	public synchronized void reconfigure(String group, Configuration config)
			throws TAException, ConfigurationException {
		this.config = config;
		currentIndex = 0;
		groupId = group;
		HsmPoolManager.updateSocketPool(this, this.config, groupId, keyStorePassword2);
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


	/**
	 * Finalizes every driver of whichever pool is in use, sets that pool reference to null and
	 * starts a release thread for them. After this, the selection methods see a null pool.
	 */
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
		ts.maxReadTimeout = maxReadTimeout;
		ts.start();
	}

	public String[] getDeviceSerial() {
		String[] serials = new String[hsmDrivers.length];
		for (int i = 0; i < serials.length; i++) {
			serials[i] = hsmDrivers[i].getSerial();
		}
		return serials;
	}

	/**
	 * Loads cn.torbenia.<model>.devices.Driver by reflection, with <model> taken from
	 * normalizeHsmModel; for example, SHSM gives cn.torbenia.SRJ1933.devices.Driver. The class
	 * needs a public no-argument constructor. A missing class maps to FRMERR_DEVMODEL_INVALID, and
	 * creation failures map to FRMERR_FAILED.
	 */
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

	/**
	 * The checks run top to bottom, so a string containing both 1310 and 1933 maps to SJJ1310.
	 * Anything unmatched gives the empty string, which callers treat as invalid.
	 */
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
			// TASKMS variants, matched without case, keep their configured spelling, so the
			// package name follows it.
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

	/**
	 * Scans the whole pool once, starting at currentIndex, and returns the first online driver
	 * whose host equals expIp, ignoring case. Every driver passed over, online or not, gets
	 * restartMonitor. Returns -1 when nothing matches.
	 */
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
			// On an exception, the shared cursor moves to one before the position reached, and -1
			// is returned.
			if (index > 0) {
				currentIndex = index - 1;
			}
			return -1;
		}
	}

	/**
	 * Returns the index when that driver is online; otherwise it restarts the driver's monitor and
	 * returns -1.
	 */
	private int checkDriver(int index) {
		if (hsmDrivers[index].isOnline())
			return index;
		hsmDrivers[index].restartMonitor();
		return -1;
	}

	/**
	 * currentIndex is one cursor shared by every group and by the flat pool. It is reset to 0 when
	 * it is past the end of this group.
	 */
	private int selectGroupDriver(String groupName) {
		int index = currentIndex;
		try {
			HsmDriver drivers[] = groupDrivers.get(groupName);
			if (workType == 2) {
				index = selectWeightedDriver(drivers);
				return index;
			} else {
				// With workType 1 the cursor is never moved, so each call uses the first online
				// driver from the cursor: the primary first, and backups only while it is offline.
				if (index >= drivers.length) index = 0;
				for (int i = 0; i < drivers.length; i++) {
					if (drivers[index].isOnline()) {
						// 并发优化，把需要保护的内容放到同步物内
						synchronized (lockKey) {
							// Round robin with three online drivers and the cursor at 0: this call
							// returns 0 and moves the cursor to 1, the next returns 1, then 2,
							// then 0 again.
							switch (workType) {
								case 1:
									// 主备方式
									break;
								default:
									// 轮询方式
									currentIndex = (index + 1) % drivers.length;
									// The cursor skips offline drivers and stops if it comes back
									// around to the chosen index.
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

	/**
	 * The same selection as selectGroupDriver, over hsmDrivers: a weighted draw for workType 2, a
	 * fixed primary for 1, and round robin otherwise. Offline drivers passed over get
	 * restartMonitor. -1 means no driver is online or an exception occurred.
	 */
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
						synchronized (lockKey) {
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
		// Draws one name from connWeightRandom, then scans from position 0 for an online driver
		// with that name. Returns -1 when that driver is offline or absent; an exception, for
		// instance from a null picker, also yields -1.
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
	private static final int MAX_RETRY_TIMES = 6;

	/**
	 * 更新缓存的可用的设备连接池,以实现负载均衡算法
	 */
	private void refreshWeightedPicker() {
		// Refilled under the picker's lock with only the online drivers and their weights, so an
		// offline driver cannot be drawn until a later online event adds it back.
		synchronized (connWeightRandom) {
			connWeightRandom.clear();
			// In group mode, drivers of every group go into the one picker.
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

	protected static final String HOST = "HOST";
	protected static final String MASTER = "MASTER";
	protected static final String SLAVER = "SLAVER";
	private final String LOCK = "LOCK";

	/** 使用平台默认证书校验的信任管理器 */
	protected static class DefaultX509TrustManager implements X509TrustManager {
		/**
		 * Delegates every call to the JVM's default X509 trust manager, obtained afresh on each
		 * call.
		 */
		@Override
		public void checkClientTrusted(X509Certificate[] certificates, String s) throws CertificateException {
			defaultTrustManager().checkClientTrusted(certificates, s);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] certificates, String s) throws CertificateException {
			defaultTrustManager().checkServerTrusted(certificates, s);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			try {
				return defaultTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				return new X509Certificate[0];
			}
		}

		private static X509TrustManager defaultTrustManager() throws CertificateException {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// Initialising with a null KeyStore makes the factory use the platform's default
				// trust store.
				tmf.init((KeyStore) null);
				for (TrustManager tm : tmf.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
			throw new CertificateException("No X509TrustManager available");
		}
	}

	/**
	 * 将报文头、设备的KMS应用标识与待发送数据拼接后与HSM进行数据交换<br>
	 * 返回数据为空或长度不足4字节时，在超时时间内选择其他设备重试
	 * 
	 * @param byKmsHeadInfo
	 *            报文头
	 * @param byteToSend
	 *            待发送数据
	 * @return 金库返回的数据
	 * @throws TAException 
	 * 
	 */
	public byte[] buffSwapForRuiHao(byte[] byKmsHeadInfo, byte[] byteToSend) throws TAException {
		if (Strings.isNull(byKmsHeadInfo) || Strings.isNull(byteToSend))
			return null;
		Object retObj = null;
		// The frame is the head bytes, then the driver's KMS appId as UTF-8, then the payload. An
		// 8-byte head, 6-byte appId and 20-byte body give 34 bytes, with the appId at offsets 8 to
		// 13.
		int index = nextLinkIndex();
		if (hsmDrivers == null || index < 0 || index > hsmDrivers.length) {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.", (null == hsmDrivers ? 0
							: hsmDrivers.length), index), new Object[0]);
		} else {
			try {
				//1.报文头
				String strKmsValidateType = hsmDrivers[index].getKmsValidateType();
				String strKmsKey = hsmDrivers[index].getKmsAppId();
				byte[] byKmsKey = strKmsKey.getBytes(StandardCharsets.UTF_8);
				
				//2.将所有部分组合
				byte[] byteToSends = new byte[byKmsHeadInfo.length + byteToSend.length+byKmsKey.length];
				System.arraycopy(byKmsHeadInfo, 0, byteToSends, 0, byKmsHeadInfo.length);
				System.arraycopy(byKmsKey, 0, byteToSends, byKmsHeadInfo.length, byKmsKey.length);
				System.arraycopy(byteToSend, 0, byteToSends, byKmsHeadInfo.length+byKmsKey.length, byteToSend.length);			
				retObj = hsmDrivers[index].sendAndReceive(byteToSends);	
			} catch (Exception e) {
				Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.", new Object[] { index,
						(null == hsmDrivers ? "" : hsmDrivers.length <= index ? "" : hsmDrivers[index].toString()) });
			}
		}
		
		/**
		 * 此处验证返回包，并进入请求重试操作
		 */
		Date date = new Date();
		SimpleDateFormat df = null;
		// A missing reply, or one under 4 bytes, starts the retry; the timing starts when this
		// first attempt is judged failed.
		if (retObj == null || ((byte[]) retObj).length < 4) {
			df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
		}
		// Each pass reselects with nextLinkIndex and rebuilds the frame with that driver's appId,
		// until a reply of at least 4 bytes arrives or more than retryTime seconds have passed.
		while (retObj == null || ((byte[]) retObj).length < 4) {
			Logger.appendWarn("Retry get usable device, date is " + df.format(new Date()));
			double flage = (new Date().getTime() - date.getTime()) / 1000.0;
			if (flage > retryTime) {
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(), String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."), new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			int nexLinkIndex = nextLinkIndex();
			if (nexLinkIndex < 0) {
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
						(null == hsmDrivers ? 0 : hsmDrivers.length)));
				retObj = null;
				continue;
			} else {
				try {
					Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
					String strKmsValidateType = hsmDrivers[nexLinkIndex].getKmsValidateType();
					String strKmsKey = hsmDrivers[nexLinkIndex].getKmsAppId();
					byte[] byKmsKey = strKmsKey.getBytes();
					//2.将所有部分组合
					byte[] byteToSends = new byte[byKmsHeadInfo.length + byteToSend.length+byKmsKey.length];
					System.arraycopy(byKmsHeadInfo, 0, byteToSends, 0, byKmsHeadInfo.length);
					System.arraycopy(byKmsKey, 0, byteToSends, byKmsHeadInfo.length, byKmsKey.length);
					System.arraycopy(byteToSend, 0, byteToSends, byKmsHeadInfo.length+byKmsKey.length, byteToSend.length);	
					retObj = hsmDrivers[nexLinkIndex].sendAndReceive(byteToSends);
					if (null != retObj && ((byte[]) retObj).length >= 4) {
						Logger.appendWarn("Retry succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is " + ((new Date().getTime() - date.getTime()) / 1000) + "s.");
						Logger.appendError("Retry succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is " + ((new Date().getTime() - date.getTime()) / 1000) + "s.");
					}
				} catch (Exception e) {
					Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.", nexLinkIndex,
							(null == hsmDrivers ? "" : hsmDrivers.length <= nexLinkIndex ? "" : hsmDrivers[nexLinkIndex].toString()));
					retObj = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", ((byte[]) retObj).length);
		return (byte[]) retObj;
	}
	/**
	 * Description: 与kms进行直接数据交换<br>
	 * @param groupname 组名称
	 * @param WebServiceIP 报文头信息，以|分隔
	 * @param WebServiceWebBody 报文体
	 * @return byte[]
	 * @throws TAException
	 */
	public byte[] buffSwapForGroupKMS(String groupname, String WebServiceIP,String WebServiceWebBody)
			throws TAException {
		// The request is WebServiceIP|appId|ak|algorithm|mac|body, using the selected group
		// driver's credentials. appId and its separator are left out when IS_TENG_XUN_CLOUD_KMS is
		// set.
		if (Strings.isNull(WebServiceIP) || Strings.isNull(WebServiceWebBody)) {
			return null;
		}
		Object retObject = null;
		// An unknown group, or one with no online driver, yields -1, which goes straight to the
		// retry loop.
		int index = selectGroupDriver(groupname);
		if ((groupDrivers == null) || (groupDrivers.get(groupname) == null) || (index < 0)
				|| (index > groupDrivers.get(groupname).length)) {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>,groupName is <%s>, getDeviceNo returned <%d>\uff0cstart retry\u2026\u2026\u2026\u2026.",
							(null == groupDrivers || null == groupDrivers.get(groupname) ? 0 : groupDrivers.get(groupname).length), groupname, index),
					new Object[0]);
		} else {
			try {
				String strKmsKeyId = "";// 密钥ID
				String strKmsAk = "";// KMS AK
				String strHmacAlgorithm = "";

				StringBuffer byKmsHeadSb = new StringBuffer();
				byKmsHeadSb.append(WebServiceIP).append("|");
				if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
					strKmsKeyId = groupDrivers.get(groupname)[index].getKmsAppId();
					byKmsHeadSb.append(strKmsKeyId).append("|");
				} 
				strKmsAk = groupDrivers.get(groupname)[index].getKmsAk();
				byKmsHeadSb.append(strKmsAk).append("|");

				strHmacAlgorithm = groupDrivers.get(groupname)[index].getKmsHmacAlgorithm();
				byKmsHeadSb.append(strHmacAlgorithm).append("|");

				// validateType 0 leaves the mac empty but keeps the separators around it.
				String strKmsValidateType = groupDrivers.get(groupname)[index].getKmsValidateType();
				/** 非0时做HMAC验证 */
				if (!"0".equals(strKmsValidateType)) {

					/** 根据密钥算法来做HMAC */
					if (groupDrivers.get(groupname)[index].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						// For algorithms whose name contains hmac, the secret is used as
						// configured. When the flag is set, BASE64 is passed as the final
						// argument.
						if (TACryptConst.IS_TENG_XUN_CLOUD_KMS) {/** 腾讯云KMS不需要转码 */
							byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[index].getKmsSk())?
									MACUtils.getKmsHmac(WebServiceWebBody,
											groupDrivers.get(groupname)[index].getKmsSk(),
											groupDrivers.get(groupname)[index].getKmsHmacAlgorithm(), "BASE64"):"");
						} else {
							// Otherwise the fourth |-separated field of WebServiceIP is passed as
							// that argument, so the header needs at least four fields; a|b|c|HEX
							// passes HEX.
							String encode = WebServiceIP.split("\\|")[3];
							byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[index].getKmsSk())?
									MACUtils.getKmsHmac(WebServiceWebBody,
											groupDrivers.get(groupname)[index].getKmsSk(),
											groupDrivers.get(groupname)[index].getKmsHmacAlgorithm(), encode):"");
						}
					} else {
						// 将密钥由base64解码为原始字符后计算HMAC
						byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[index].getKmsSk())?MACUtils.getKmsHmac(WebServiceWebBody,
								new String(Base64.decode(groupDrivers.get(groupname)[index].getKmsSk()),
										StandardCharsets.UTF_8)
				, groupDrivers.get(groupname)[index].getKmsHmacAlgorithm()):"");
					}
				}
				// The body follows the last separator, after the mac field.
				byKmsHeadSb.append("|").append(WebServiceWebBody);
				byte[] byteToSend = byKmsHeadSb.toString().getBytes();
				retObject = groupDrivers.get(groupname)[index].sendAndReceive(byteToSend);

			} catch (Exception e) {
				Logger.appendError(e, "Communicate with HSM<%d>[groupName is <%s>: %s] Faild.", new Object[] { index, groupname,
						(null == groupDrivers ? ""
								: groupDrivers.get(groupname).length <= index ? ""
										: groupDrivers.get(groupname)[index]) });
			}
		}

		/**
		 * 此处验证返回包，并进入请求重试操作
		 */
		Date date = new Date();
		SimpleDateFormat df = null;
		if (retObject == null || ((byte[]) retObject).length < 4) {
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
		}
		while (retObject == null || ((byte[]) retObject).length < 4) {
			Logger.appendWarn("Retry get usable device, date is " + df.format(new Date()));
			double flage = (new Date().getTime() - date.getTime()) / 1000.0;
			if (flage > retryTime) {
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode()
						+ ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
						String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."), new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			int nexLinkIndex = selectGroupDriver(groupname);
			if (nexLinkIndex < 0) {
				Logger.appendWarn(String.format(
						"Length fo DeviceList <%d>, groupName is <%s>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
						(null == groupDrivers || null == groupDrivers.get(groupname) ? 0 : groupDrivers.get(groupname).length), groupname));
				retObject = null;
				continue;
			} else {
				try {
					Logger
							.appendWarn("Get an available device resource from DeviceList and try to send data.");

					String strKmsKeyId = "";// 密钥ID
					String strKmsAk = "";// KMS AK
					String strHmacAlgorithm = "";
					StringBuffer byKmsHeadSb = new StringBuffer();
					byKmsHeadSb.append(WebServiceIP).append("|");
					if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
						strKmsKeyId = groupDrivers.get(groupname)[nexLinkIndex].getKmsAppId();
						byKmsHeadSb.append(strKmsKeyId).append("|");
					} 
					strKmsAk = groupDrivers.get(groupname)[nexLinkIndex].getKmsAk();
					byKmsHeadSb.append(strKmsAk).append("|");

					strHmacAlgorithm = groupDrivers.get(groupname)[nexLinkIndex].getKmsHmacAlgorithm();
					byKmsHeadSb.append(strHmacAlgorithm).append("|");

					/** 根据密钥算法来做HMAC */
					if (groupDrivers.get(groupname)[nexLinkIndex].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						if (TACryptConst.IS_TENG_XUN_CLOUD_KMS) {/** 腾讯云KMS不需要转码 */
							byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[nexLinkIndex].getKmsSk())?
									MACUtils.getKmsHmac(WebServiceWebBody,
											groupDrivers.get(groupname)[nexLinkIndex].getKmsSk(),
											groupDrivers.get(groupname)[nexLinkIndex].getKmsHmacAlgorithm(), "BASE64"):"");
						} else {
							String encode = WebServiceIP.split("\\|")[3];
							byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[nexLinkIndex].getKmsSk())?
									MACUtils.getKmsHmac(WebServiceWebBody,
											groupDrivers.get(groupname)[nexLinkIndex].getKmsSk(),
											groupDrivers.get(groupname)[nexLinkIndex].getKmsHmacAlgorithm(), encode):"");
						}
					} else {
						// 将密钥由base64解码为原始字符后计算HMAC
						byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[nexLinkIndex].getKmsSk())?
								MACUtils.getKmsHmac(WebServiceWebBody,
								new String(Base64.decode(groupDrivers.get(groupname)[nexLinkIndex].getKmsSk()),
										StandardCharsets.UTF_8)
				, groupDrivers.get(groupname)[nexLinkIndex].getKmsHmacAlgorithm()):"");
					}
					byKmsHeadSb.append("|").append(WebServiceWebBody);
					byte[] byteToSend = byKmsHeadSb.toString().getBytes();
					retObject = groupDrivers.get(groupname)[nexLinkIndex].sendAndReceive(byteToSend);
					if (null != retObject && ((byte[]) retObject).length >= 4) {
						Logger.appendError("Retry send to " + groupname + " group HSM succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is "
								+ ((new Date().getTime() - date.getTime()) / 1000) + "s.");
						Logger.appendWarn("Retry send to " + groupname + " group HSM succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is "
								+ ((new Date().getTime() - date.getTime()) / 1000) + "s.");
					}
				} catch (Exception e) {
					Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicate with HSM<%d>[%s] Faild.",
							nexLinkIndex, (null == groupDrivers ? ""
									: groupDrivers.get(groupname).length <= nexLinkIndex ? ""
											: groupDrivers.get(groupname)[nexLinkIndex]));
					retObject = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", ((byte[]) retObject).length);
		return (byte[]) retObject;
	}
	/**
	 * Description: 与指定组名的HSM通信<br>
	 * @param groupName 组名称
	 * @param msgBuff HSM指令
	 * @return byte[]
	 * @throws TAException
	 */
	public byte[] buffSwapForGroupHSM(String groupName, byte[] msgBuff) throws TAException {
		// Sends msgBuff unchanged to a driver of the named group, with the same timed retry as
		// buffSwap.
		if (msgBuff == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", msgBuff.length);

		Object retObject = null;
		// selectGroupDriver returns -1 for an unknown group name, and the call then goes to the
		// retry loop.
		int index = selectGroupDriver(groupName);
		if (groupDrivers == null || groupDrivers.get(groupName) == null || index < 0
				|| index > groupDrivers.get(groupName).length) {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format(
							"Length fo DeviceList <%d>,groupName is <%s>, getDeviceNo returned <%d>\uff0cstart retry\u2026\u2026\u2026\u2026.",
							(null == groupDrivers || null == groupDrivers.get(groupName) ? 0 : groupDrivers.get(groupName).length), groupName, index),
					new Object[0]);
		} else {
			try {
				retObject = groupDrivers.get(groupName)[index].sendAndReceive(msgBuff);
			} catch (Exception e) {
				Logger.appendError(e, "Communicate with HSM<%d>[groupName is <%s>: %s] Faild.", new Object[] { index, groupName,
						(null == groupDrivers ? ""
								: groupDrivers.get(groupName).length <= index ? ""
										: groupDrivers.get(groupName)[index]) });
			}
		}

		/**
		 * 此处验证返回包，并进入请求重试操作
		 */
		Date date = new Date();
		SimpleDateFormat df = null;
		if (retObject == null || ((byte[]) retObject).length < 4) {
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
		}
		while (retObject == null || ((byte[]) retObject).length < 4) {
			Logger.appendWarn(
					"Retry get usable device, groupName is " + groupName + ", date is " + df.format(new Date()));
			double flage = (new Date().getTime() - date.getTime()) / 1000.0;
			if (flage > retryTime) {
				Logger.appendWarn(
						"Retry send to " + groupName + " group failed, Error Code = "
								+ ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = "
								+ ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
						String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."), new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			int nexLinkIndex = selectGroupDriver(groupName);
			if (nexLinkIndex < 0) {
				Logger.appendWarn(String.format(
						"Length fo DeviceList <%d>, groupName is <%s>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
						(null == groupDrivers || null == groupDrivers.get(groupName) ? 0 : groupDrivers.get(groupName).length), groupName));
				retObject = null;
				continue;
			} else {
				try {
					Logger.appendWarn(
							"Get an available device resource from " + groupName + " DeviceList and try to send data.");
					retObject = groupDrivers.get(groupName)[nexLinkIndex].sendAndReceive(msgBuff);
					if (null != retObject && ((byte[]) retObject).length >= 4) {
						Logger.appendError("Retry send to " + groupName + " group HSM succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is "
								+ ((new Date().getTime() - date.getTime()) / 1000) + "s.");
						Logger.appendWarn("Retry send to " + groupName + " group HSM succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is "
								+ ((new Date().getTime() - date.getTime()) / 1000) + "s.");
					}
				} catch (Exception e) {
					Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicate with HSM<%d>[%s] Faild.",
							nexLinkIndex, (null == groupDrivers ? ""
									: groupDrivers.get(groupName).length <= nexLinkIndex ? ""
											: groupDrivers.get(groupName)[nexLinkIndex]));
					retObject = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", ((byte[]) retObject).length);
		return (byte[]) retObject;
	}

	/**
	 * 与HSM进行数据交换
	 * 
	 * @param msgBuff
	 *            待发送数据
	 * @return 金库返回数据
	 * @throws TAException 
	 */
	public byte[] buffSwap(byte[] msgBuff) throws TAException {
		// Picks a driver with nextLinkIndex and sends msgBuff unchanged.
		if (msgBuff == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", msgBuff.length);
		Object retObject = null;
		int index = nextLinkIndex();
		if (hsmDrivers == null || index < 0 || index > hsmDrivers.length) {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.", (null == hsmDrivers ? 0
							: hsmDrivers.length), index), new Object[0]);
		} else {
			try {
				retObject = hsmDrivers[index].sendAndReceive(msgBuff);
			} catch (Exception e) {
				Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.", new Object[] { index,
						(null == hsmDrivers ? "" : hsmDrivers.length <= index ? "" : hsmDrivers[index].toString()) });
			}
		}
		
		/**
		 * 此处验证返回包，并进入请求重试操作
		 */
		Date date = new Date();
		SimpleDateFormat df = null;
		// A null reply, an exception or a reply under 4 bytes counts as a failure.
		if (retObject == null || ((byte[]) retObject).length < 4) {
			df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
		}
		// The budget counts from the first failure. With retryTime 6, a new attempt can still
		// start at 5.9 s and then runs to its own read timeout before the check repeats.
		while (retObject == null || ((byte[]) retObject).length < 4) {
			Logger.appendWarn("Retry get usable device, date is " + df.format(new Date()));
			double flage = (new Date().getTime() - date.getTime()) / 1000.0;
			if (flage > retryTime) {
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(), String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."), new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			int nexLinkIndex = nextLinkIndex();
			if (nexLinkIndex < 0) {
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
						(null == hsmDrivers ? 0 : hsmDrivers.length)));
				retObject = null;
				continue;
			} else {
				try {
					Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
					retObject = hsmDrivers[nexLinkIndex].sendAndReceive(msgBuff);
					if (null != retObject && ((byte[]) retObject).length >= 4) {
						Logger.appendWarn("Retry succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is " + ((new Date().getTime() - date.getTime()) / 1000) + "s.");
						Logger.appendError("Retry succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is " + ((new Date().getTime() - date.getTime()) / 1000) + "s.");
					}
				} catch (Exception e) {
					Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.", nexLinkIndex,
							(null == hsmDrivers ? "" : hsmDrivers.length <= nexLinkIndex ? "" : hsmDrivers[nexLinkIndex].toString()));
					retObject = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", ((byte[]) retObject).length);
		return (byte[]) retObject;
	}

	
	/*
	 * 以负载均衡的方式选择设备发送，并返回主机地址与HSM执行结果
	 */
	public Map<String,Object> buffSwapWithHost(byte[] sendMsg) throws TAException{
		//按入参数据向HSM发送数据,并返回HSM执行结果
		if (sendMsg == null) return null;
		// Same selection and retry as buffSwap(byte[]), and additionally returns the host of the
		// driver that answered.
		Logger.appendDebug("MessageLength[%d] send tp HSM", sendMsg.length);
		
		int deviceNo = nextLinkIndex();
		HsmDriver drv = null;
		
		byte[] result = null;
		if ((hsmDrivers != null) 
				&& (deviceNo>=0)
				&& (deviceNo<=hsmDrivers.length)){
			try{
				drv = hsmDrivers[deviceNo];
				result = drv.sendAndReceive(sendMsg);
			}catch (Exception e) {
				Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.", 
						deviceNo,
						hsmDrivers==null?"" : hsmDrivers.length <= deviceNo ? "" : hsmDrivers[deviceNo].toString());
				result = null;
			}
		} else {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.", 
					hsmDrivers==null ? 0 : hsmDrivers.length, 
					deviceNo));
		}
		
		// 重试机制，接收超时异常后，重新调用getDeviceNo获取一个设备句柄，然后重新发送
		
		Date date = new Date();
		SimpleDateFormat sdf = null;
		if(result==null || result.length<4){
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now…………Start date is "+sdf.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now…………Start date is "+sdf.format(new Date()));
		}
		
		while(result == null || result.length < 4){
			Logger.appendWarn("Retry get usable device, date is " + sdf.format(new Date()));

			// Integer division gives whole seconds: with retryTime 6, 6.9 s gives 6, so retries
			// continue until 7 s have passed.
			long cost = (new Date().getTime() - date.getTime())/1000;
			if((cost > retryTime)){
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(), String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			
			deviceNo = nextLinkIndex();
			if(deviceNo < 0){
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use" + ", retrying again…………", 
						hsmDrivers == null ? 0 : hsmDrivers.length));
				continue;
			}
			
			try{
				Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
				drv = hsmDrivers[deviceNo];
				result = drv.sendAndReceive(sendMsg);
				if(null != result && result.length >=4){
					Logger.appendWarn("Retry succeed and end retry, now date is " + sdf.format(new Date()) + "  and cost time is " + (new Date().getTime() - date.getTime())/1000 + "s.");
					Logger.appendError("Retry succeed and end retry, now date is " + sdf.format(new Date()) + "  and cost time is " + (new Date().getTime() - date.getTime())/1000 + "s.");
				}
			}catch (Exception e) {
				Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, 
						"Communicat with HSM<%d>[%s] Faild.", 
						deviceNo,
						hsmDrivers==null?"" : hsmDrivers.length <= deviceNo ? "" : hsmDrivers[deviceNo].toString());
				result = null;
			}
			
		}
		
		Logger.appendDebug("MessageLength[%d] return from HSM", result.length);

		// deviceNo is the index used for the last attempt, which is the one that answered.
		Map<String,Object> resultInfo = new HashMap<>();
		resultInfo.put("host", hsmDrivers[deviceNo].getHost());
		resultInfo.put("result", result);
		return resultInfo;
	}
	
	public Map<String,Object> buffSwapWithUid(byte[] sendMsg, Map<String, String> options) throws TAException {
		//按入参数据向HSM发送数据,并返回HSM执行结果
		if (sendMsg == null) return null;	
		
		//入参含uid时,按uid的sha256摘要最后1位十六进制数选择设备
		if (options == null || options.get("uid") == null) {
			// 入参中没涵盖uid 正常调用逻辑
			Map<String,Object> map = new HashMap<>();
			
			// Without a uid, the plain buffSwap result is returned with no host entry.
			map.put("result", buffSwap(sendMsg));
			
			return map;
		}
		
		String uid = options.get("uid");
		// uid is a hex string, and its bytes are digested with SHA256.
		byte[] digest = DataConvertUtil.getDigest(Forms.hexStringToByte(uid), "SHA256");
		String[] hexChars = Forms.byteToHexString(digest).split("");
		// The last hex digit of the digest, 0 to 15, picks the starting driver.
		int uid_hash = Integer.parseInt(hexChars[hexChars.length - 1], 16);
		int addClass = 0;
		// With deviceNo 0, nextHostIndex returns the hash modulo the pool size: digit b (11) with
		// 4 drivers gives 3. A hash of 0 takes the other branch and gives 1 when there are two or
		// more drivers.
		int deviceNo = nextHostIndex(addClass,uid_hash);
		String host = hsmDrivers[deviceNo].getHost();
		try {
			Map<String,Object> map = new HashMap<>();
			map.put("host", host);
			// buffSwap(String, byte[]) matches by host and retries that host for up to retryTime
			// seconds before throwing.
			map.put("result", buffSwap(host,sendMsg));
			return map;
		} catch (Exception e) {// 如果对应机器故障则自动发给其它服务机
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendError("send to " + host + " failed, try to send other hsm, now date is "+sdf.format(new Date())+".");
			int tryTimes  = 0;
			int deviceNoNew = deviceNo;
			Map<String,Object> map = new HashMap<>();
			// Fallback: in the first round, if the first-choice driver is online it is tried once
			// more; otherwise, and in every later round, the next driver in pool order is tried.
			// After length - 1 failed alternates the last error is thrown, so 3 drivers allow at
			// most 2 alternates.
			for(int i=0;i<hsmDrivers.length;i++) {
				//再次尝试
				while (true) {
					if (i == 0 && hsmDrivers[deviceNo].isOnline()) {
						try {
							Logger.appendError("the " + host + " health is true, retry to send " + host + " again, now date is "+sdf.format(new Date())+".");
							byte[] result =  buffSwap(host,sendMsg);
							map.put("host", host);
							map.put("result", result);
							Logger.appendError("retry to send " + host + " again succeed, now date is "+sdf.format(new Date())+".");
							return map;
						} catch (TAException e1) {
							break;
						}
					}else {
						tryTimes ++;
						deviceNoNew = nextHostIndex(deviceNoNew,0);
						host = hsmDrivers[deviceNoNew].getHost();
						try {
							byte[] result =  buffSwap(host,sendMsg);
							map.put("host", host);
							map.put("result", result);
							Logger.appendError("send to new host " + host + " succeed, now date is "+sdf.format(new Date())+".");
							return map;
						} catch (Exception e1) {
							if (tryTimes == hsmDrivers.length - 1) {
								Logger.appendError(e1, "send to new host "+host+" failed, now date is "+sdf.format(new Date())+".");
								throw new TAException(e1,"send to new host "+host+" failed, now date is "+sdf.format(new Date())+".");
							}
							break;
						}
					}
				}
				
			}
			Logger.appendError("send to host "+host+" failed, now date is "+sdf.format(new Date())+".");
			throw new TAException("send to host "+host+" failed, now date is "+sdf.format(new Date())+".");
		}
	}
	
	/**
	 * Sends header|appId|ak|algorithm|mac|body to the driver whose host equals host, and retries
	 * only drivers with that host.
	 */
	public byte[] buffSwapForKms(String host,String xRequestHeader,String body) throws TAException{
		//按入参数据向指定主机对应的HSM发送数据,并返回HSM执行结果
		if (Strings.isNull(xRequestHeader) || Strings.isNull(body))
			return null;
			
		int deviceNo = parseTimeout(host);
		HsmDriver drv = null;
		byte[] result = null;
		if ((hsmDrivers != null) 
				&& (deviceNo>=0)
				&& (deviceNo<=hsmDrivers.length)){
			try{
				drv = hsmDrivers[deviceNo];
				
				StringBuffer newRequestHeaderBuf = new StringBuffer();
				
				newRequestHeaderBuf.append(xRequestHeader).append("|").
					append(hsmDrivers[deviceNo].getKmsAppId()).append("|").
					append(hsmDrivers[deviceNo].getKmsAk()).append("|").
					append(hsmDrivers[deviceNo].getKmsHmacAlgorithm()).append("|");
				
				/*
				 * 根据配置如果为0则不附加签名;
				 * 算法名含hmac时请求头第4段(requestid)参与计算,否则sk需先做Base64解码
				 */
				if (!"0".equals(hsmDrivers[deviceNo].getKmsValidateType())){
					if (hsmDrivers[deviceNo].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						// For hmac algorithms, the header's fourth |-separated field (index 3)
						// goes into the HMAC. A header with fewer fields throws, and that attempt
						// counts as failed.
						String requestid = xRequestHeader.split("\\|")[3];
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,hsmDrivers[deviceNo].getKmsSk(), hsmDrivers[deviceNo].getKmsHmacAlgorithm(),requestid));
					}else {
						// Other algorithms decode the secret from Base64 and use the decoded text
						// as the HMAC key.
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,new String(Base64.decode(hsmDrivers[deviceNo].getKmsSk()), StandardCharsets.UTF_8), hsmDrivers[deviceNo].getKmsHmacAlgorithm()));
					}
				}
				newRequestHeaderBuf.append("|").append(body);
				result = drv.sendAndReceive(newRequestHeaderBuf.toString().getBytes());
			}catch (Exception e) {
				Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.", 
						deviceNo,
						hsmDrivers==null?"" : hsmDrivers.length <= deviceNo ? "" : hsmDrivers[deviceNo].toString());
				result = null;
			}
		} else {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.", 
					hsmDrivers==null ? 0 : hsmDrivers.length, 
					deviceNo));
		}
		
		// 重试机制，接收超时异常后，重新调用getDeviceNo获取一个设备句柄，然后重新发送
		
		Date date = new Date();
		SimpleDateFormat sdf = null;
		if(result==null || result.length<4){
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now…………Start date is "+sdf.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now…………Start date is "+sdf.format(new Date()));
		}
		
		while(result == null || result.length < 4){
			Logger.appendWarn("Retry get usable device, date is " + sdf.format(new Date()));
			
			double cost = (new Date().getTime() - date.getTime())/1000.0;
			
			if((cost > retryTime)){
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(), String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));	
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			
			deviceNo = parseTimeout(host);
			if(deviceNo < 0){
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use" + ", retrying again…………", 
						hsmDrivers == null ? 0 : hsmDrivers.length));
				continue;
			}
			
			try{
				Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
				StringBuffer newRequestHeaderBuf = new StringBuffer();
				newRequestHeaderBuf.append(xRequestHeader).append("|").
					append(hsmDrivers[deviceNo].getKmsAppId()).append("|").
					append(hsmDrivers[deviceNo].getKmsAk()).append("|").
					append(hsmDrivers[deviceNo].getKmsHmacAlgorithm()).append("|");
				
				/*
				 * 根据配置如果为0则不附加签名;
				 * 算法名含hmac时请求头第4段(requestid)参与计算,否则sk需先做Base64解码
				 */
				if (!"0".equals(hsmDrivers[deviceNo].getKmsValidateType())){
					if (hsmDrivers[deviceNo].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						String requestid = xRequestHeader.split("\\|")[3];
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,hsmDrivers[deviceNo].getKmsSk(), hsmDrivers[deviceNo].getKmsHmacAlgorithm(),requestid));
					}else {
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,new String(Base64.decode(hsmDrivers[deviceNo].getKmsSk()), StandardCharsets.UTF_8), hsmDrivers[deviceNo].getKmsHmacAlgorithm()));
					}
				}
				newRequestHeaderBuf.append("|").append(body);
				result = hsmDrivers[deviceNo].sendAndReceive(newRequestHeaderBuf.toString().getBytes());
				if(null != result && result.length >=4){
					Logger.appendWarn("Retry succeed and end retry, now date is " + sdf.format(new Date()) + "  and cost time is " + (new Date().getTime() - date.getTime())/1000 + "s.");
					Logger.appendError("Retry succeed and end retry, now date is " + sdf.format(new Date()) + "  and cost time is " + (new Date().getTime() - date.getTime())/1000 + "s.");
				}
			}catch (Exception e) {
				Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, 
						"Communicat with HSM<%d>[%s] Faild.", 
						deviceNo,
						hsmDrivers==null?"" : hsmDrivers.length <= deviceNo ? "" : hsmDrivers[deviceNo].toString());
				result = null;
			}
			
		}
		
		Logger.appendDebug("MessageLength[%d] return from HSM", result.length);
		return result;
	}
	
	/**
	 * Picks a driver by uid hash and weight ranges, sends through buffSwapForKms(host, ...), and
	 * on any failure falls back along the pool.
	 */
	public byte[] buffSwapWithUidForGsbankKms(String xRequestHeader,String body,String uid) throws TAException{
		/*
		 * 按uid的SM3摘要与权重选择设备发送,失败后自动发给其它服务机
		 */
		if (uid == null || uid.length() == 0) {
			Logger.appendError("the uid must be set not null.");
			throw new TAException("the uid must be set not null.");
		}
		byte[] digest = DataConvertUtil.getDigest(uid.getBytes(), "SM3");
		// The last three hex digits of the SM3 digest, taken modulo 100, give a value from 0 to
		// 99; digits 07b are 123 and give 23.
		int uid_hash = Integer.parseInt(Forms.byteToHexString(digest).substring(Forms.byteToHexString(digest).length()-3, 
				Forms.byteToHexString(digest).length()), 16)%100;
		// selectHostByWeight maps that number into the configured weight ranges.
		int deviceNo = selectHostByWeight(uid_hash);
		String host = hsmDrivers[deviceNo].getHost();
		try {
			// An offline target is treated as a failure right away, so the fallback below handles
			// it.
			if (!hsmDrivers[deviceNo].isOnline()) {
				Logger.appendError(host + " is not health, try to send other hsm.");
				throw new TAException(host + " is not health, try to send other hsm.");
			}
			return buffSwapForKms(host,xRequestHeader,body);
		} catch (Exception e) {// 如果对应机器故障则自动发给其它服务机
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			if (hsmDrivers[deviceNo].isOnline()) {
				Logger.appendError("send to " + host + " failed, try to send other hsm, now date is "+sdf.format(new Date())+".");
			}else {
				Logger.appendError(host+" is not health, try to send other hsm, now date is "+sdf.format(new Date())+".");
			}
			
			int tryTimes  = 0;
			int deviceNoNew = deviceNo;
			byte[] result = null;
			for(int i=0;i<hsmDrivers.length;i++) {
				//再次尝试
				while (true) {
					// Unlike buffSwapWithUid, every round first retries the first-choice driver
					// while it is online; alternates in pool order are tried only when it is
					// offline.
					if (hsmDrivers[deviceNo].isOnline()) {
						try {
							Logger.appendError("the " + host + " health is true, retry to send " + host + " again, now date is "+sdf.format(new Date())+".");
							result =  buffSwapForKms(host,xRequestHeader,body);
							Logger.appendError("retry to send " + host + " again succeed, now date is "+sdf.format(new Date())+".");
							return result;
						} catch (TAException e1) {
							break;
						}
					}else {
						tryTimes ++;
						deviceNoNew = nextHostIndex(deviceNoNew,0);
						host = hsmDrivers[deviceNoNew].getHost();
						try {
							result =  buffSwapForKms(host,xRequestHeader,body);
							Logger.appendError("send to new host " + host + " succeed, now date is "+sdf.format(new Date())+".");
							return result;
						} catch (Exception e1) {
							if (tryTimes == hsmDrivers.length - 1) {
								Logger.appendError(e1, "send to new host "+host+" failed, now date is "+sdf.format(new Date())+".");
								throw new TAException(e1,"send to new host "+host+" failed, now date is "+sdf.format(new Date())+".");
							}
							break;
						}									
					}
				}
					
			}
			// Reached when every round ended without a return or a throw; the result is then null.
			return result;
		}
	}
	//按权重区间获取设备序号
	private int selectHostByWeight(int ipno) {
		// Range bounds are 0 followed by the registry keys in the map's iteration order, with the
		// names alongside. Keys 30 and 100 for 1_1 and 2_1 send 0 to 29 to 1_1 and 30 to 100 to
		// 2_1; the last range includes its upper bound.
		Map<Integer, String> map = hostWeights.getHostNoAndWeight();
		Set<Map.Entry<Integer, String>> set = map.entrySet();
		List<String> weights = new ArrayList<>();
		List<Integer> weightNo = new ArrayList<>();
		int defaultLess = 0;
		weightNo.add(defaultLess);
		for(Map.Entry<Integer, String> entry : set){
			weightNo.add(entry.getKey());
			weights.add(entry.getValue());
		}
		int no = 0;
		// With a single weight entry, or a name not found in the pool, index 0 is returned.
		if (weights.size() != 1) {
			for(int i = 0;i< weightNo.size() - 1;i++) {
				if (ipno >= weightNo.get(i) && (i == weightNo.size() - 2? ipno <= weightNo.get(i+1):ipno < weightNo.get(i+1))){
					for(int k=0;k < hsmDrivers.length;k++) {
						if (weights.get(i).equals(hsmDrivers[k].hsmName)) {
							no = k;
							break;
						}
					}
				}
			}
		}
			
		return no;
	}
	/**
	 * With deviceNo 0 and a non-zero usdIndex, the result is usdIndex modulo the pool size;
	 * otherwise it is the position after deviceNo, wrapping to 0. For a pool of 3: (0,7) gives 1,
	 * (1,0) gives 2, and (2,0) gives 0.
	 */
	private int nextHostIndex(int deviceNo,int usdIndex) {
		if (deviceNo == 0 && usdIndex != 0) {
			return usdIndex % hsmDrivers.length;
		}else {
			return deviceNo >= hsmDrivers.length - 1 ? 0: deviceNo + 1;
		}
	}
	/*
	 * 同buffSwapForKms，以负载均衡方式选择设备，返回执行结果及所用设备的sk
	 */
	public List<Object> buffSwapForKmsEx(String xRequestHeader,String body) throws TAException{
		//按入参数据向HSM发送数据,并返回HSM执行结果
		if (Strings.isNull(xRequestHeader) || Strings.isNull(body))
			return null;
		
		// The result list is [reply bytes, secret of the driver that answered]. Each retry clears
		// it before adding the new pair.
		List<Object> resultList = new ArrayList<>();
		
		int deviceNo = nextLinkIndex();
		HsmDriver drv = null;
		byte[] result = null;
		if ((hsmDrivers != null) 
				&& (deviceNo>=0)
				&& (deviceNo<=hsmDrivers.length)){
			try{
				drv = hsmDrivers[deviceNo];
				
				StringBuffer newRequestHeaderBuf = new StringBuffer();
				
				newRequestHeaderBuf.append(xRequestHeader).append("|").
					append(hsmDrivers[deviceNo].getKmsAppId()).append("|").
					append(hsmDrivers[deviceNo].getKmsAk()).append("|").
					append(hsmDrivers[deviceNo].getKmsHmacAlgorithm()).append("|");
				
				/*
				 * 根据配置如果为0则不附加签名;
				 * 算法名含hmac时请求头第4段(requestid)参与计算,否则sk需先做Base64解码
				 */
				if (!"0".equals(hsmDrivers[deviceNo].getKmsValidateType())){
					if (hsmDrivers[deviceNo].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						String requestid = xRequestHeader.split("\\|")[3];
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,hsmDrivers[deviceNo].getKmsSk(), hsmDrivers[deviceNo].getKmsHmacAlgorithm(),requestid));
					}else {
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,new String(Base64.decode(hsmDrivers[deviceNo].getKmsSk()), StandardCharsets.UTF_8), hsmDrivers[deviceNo].getKmsHmacAlgorithm()));
					}
				}
				newRequestHeaderBuf.append("|").append(body);
				result = drv.sendAndReceive(newRequestHeaderBuf.toString().getBytes());
				// The pair is added even for a short reply; the retry loop below then replaces it.
				resultList.add(result);
				resultList.add(hsmDrivers[deviceNo].getKmsSk());
			}catch (Exception e) {
				Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.", 
						deviceNo,
						hsmDrivers==null?"" : hsmDrivers.length <= deviceNo ? "" : hsmDrivers[deviceNo].toString());
				result = null;
			}
		} else {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.", 
					hsmDrivers==null ? 0 : hsmDrivers.length, 
					deviceNo));
		}
		
		// 重试机制，接收超时异常后，重新调用getDeviceNo获取一个设备句柄，然后重新发送
		
		Date date = new Date();
		SimpleDateFormat sdf = null;
		if(result==null || result.length<4){
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now…………Start date is "+sdf.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now…………Start date is "+sdf.format(new Date()));
		}
		
		while(result == null || result.length < 4){
			Logger.appendWarn("Retry get usable device, date is " + sdf.format(new Date()));
			
			double cost = (new Date().getTime() - date.getTime())/1000.0;
			
			if((cost > retryTime)){
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(), String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));	
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			
			deviceNo = nextLinkIndex();
			if(deviceNo < 0){
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use" + ", retrying again…………", 
						hsmDrivers == null ? 0 : hsmDrivers.length));
				continue;
			}
			
			try{
				Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
				StringBuffer newRequestHeaderBuf = new StringBuffer();
				newRequestHeaderBuf.append(xRequestHeader).append("|").
					append(hsmDrivers[deviceNo].getKmsAppId()).append("|").
					append(hsmDrivers[deviceNo].getKmsAk()).append("|").
					append(hsmDrivers[deviceNo].getKmsHmacAlgorithm()).append("|");
				
				/*
				 * 根据配置如果为0则不附加签名;
				 * 算法名含hmac时请求头第4段(requestid)参与计算,否则sk需先做Base64解码
				 */
				if (!"0".equals(hsmDrivers[deviceNo].getKmsValidateType())){
					if (hsmDrivers[deviceNo].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						String requestid = xRequestHeader.split("\\|")[3];
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,hsmDrivers[deviceNo].getKmsSk(), hsmDrivers[deviceNo].getKmsHmacAlgorithm(),requestid));
					}else {
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,new String(Base64.decode(hsmDrivers[deviceNo].getKmsSk()), StandardCharsets.UTF_8), hsmDrivers[deviceNo].getKmsHmacAlgorithm()));
					}
				}
				newRequestHeaderBuf.append("|").append(body);
				result = hsmDrivers[deviceNo].sendAndReceive(newRequestHeaderBuf.toString().getBytes());
				resultList.clear();
				resultList.add(result);
				resultList.add(hsmDrivers[deviceNo].getKmsSk());
				if(null != result && result.length >=4){
					Logger.appendWarn("Retry succeed and end retry, now date is " + sdf.format(new Date()) + "  and cost time is " + (new Date().getTime() - date.getTime())/1000 + "s.");
					Logger.appendError("Retry succeed and end retry, now date is " + sdf.format(new Date()) + "  and cost time is " + (new Date().getTime() - date.getTime())/1000 + "s.");
				}
			}catch (Exception e) {
				Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, 
						"Communicat with HSM<%d>[%s] Faild.", 
						deviceNo,
						hsmDrivers==null?"" : hsmDrivers.length <= deviceNo ? "" : hsmDrivers[deviceNo].toString());
				result = null;
			}
			
		}
		
		Logger.appendDebug("MessageLength[%d] return from HSM", result.length);
		return resultList;
	}	

	/* KMS报文交换：在kmsData后拼接AppId、AK、HMAC算法及签名（由SK、HMAC算法和bsData计算），最后附上bsData发送 */
	public byte[] buffSwapForKms(final String kmsData, final String bsData) throws TAException {
		// With validateType 0 the mac is omitted but the separators stay, so data x and body y,
		// with appId A, ak K and algorithm M, give x|A|K|M||y.
		if (Strings.isNull(kmsData) || Strings.isNull(bsData))
			return null;

		int instNum = nextLinkIndex();

		byte[] recvBuf = null;

		if (instNum >= 0 && hsmDrivers != null && instNum <= hsmDrivers.length) {
			try {
				StringBuffer sb = new StringBuffer();
				sb.append(kmsData).append("|")
						.append(hsmDrivers[instNum].getKmsAppId()).append("|")
						.append(hsmDrivers[instNum].getKmsAk()).append("|")
						.append(hsmDrivers[instNum].getKmsHmacAlgorithm())
						.append("|");
				// The hmac branch needs kmsData to have at least four |-separated fields, and
				// passes the one at index 3.
				if (!"0".equals(hsmDrivers[instNum].getKmsValidateType())) {
					if (hsmDrivers[instNum].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						String processorId = kmsData.split("\\|")[3];
						sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(bsData,hsmDrivers[instNum].getKmsSk(),hsmDrivers[instNum].getKmsHmacAlgorithm(),processorId) : "");
					}
					else {
						sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(bsData,	new String(Base64.decode(hsmDrivers[instNum].getKmsSk()),StandardCharsets.UTF_8),hsmDrivers[instNum].getKmsHmacAlgorithm()) : "");
					}
				}
				sb.append("|").append(bsData);

				recvBuf = hsmDrivers[instNum].sendAndReceive(sb.toString().getBytes());
			} catch (Exception e) {
				Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.",
					new Object[] { instNum,
						hsmDrivers == null ? "" : hsmDrivers.length <= instNum ? "" : hsmDrivers[instNum].toString() });
				recvBuf = null;
			}
		} else {
			Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
				String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.",
					hsmDrivers == null ? 0 : hsmDrivers.length, instNum), new Object[0]);
			recvBuf = null;
		}
		
		//如果第一次获取信息失败，重试获取
		Date startdate = new Date();
		SimpleDateFormat format =null;
		if (recvBuf == null || recvBuf.length < 4) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+format.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+format.format(new Date()));
		}
		
		// Each pass reselects a driver and rebuilds the frame with that driver's credentials.
		while ((recvBuf == null || recvBuf.length < 4)) {//如果重试一次没成功就接着重试，直到成功或超时
			Logger.appendWarn("Retry get usable device, date is "+format.format(new Date()));
			if(((new Date().getTime() - startdate.getTime())/1000.0) > retryTime){//超时
				Logger.appendWarn(
						"Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode()
						+ ", Error Msg = "
						+ ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
					String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Timeout when select device."), new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Timeout when select device."));
			}
			instNum = nextLinkIndex();
			if (instNum < 0) {
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026", hsmDrivers == null ? 0 : hsmDrivers.length));
				recvBuf = null;
			} else {
				try {
					Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");                    
					StringBuffer sb = new StringBuffer();
					sb.append(kmsData).append("|").append(hsmDrivers[instNum].getKmsAppId()).append("|").append(hsmDrivers[instNum].getKmsAk()).append("|").append(hsmDrivers[instNum].getKmsHmacAlgorithm()).append("|");
					if (!"0".equals(hsmDrivers[instNum].getKmsValidateType())) {
						if (hsmDrivers[instNum].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
							String processorId = kmsData.split("\\|")[3];
							sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(bsData, hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm(),processorId) : "");
						}
						else {
							sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(bsData,	new String(Base64.decode(hsmDrivers[instNum].getKmsSk()), StandardCharsets.UTF_8), hsmDrivers[instNum].getKmsHmacAlgorithm()) : "");
						}
					}
					sb.append("|").append(bsData);

					recvBuf = hsmDrivers[instNum].sendAndReceive(sb.toString().getBytes());
					// 重试成功，记录日志
					if(null!=recvBuf && recvBuf.length>= 4 ){
						Logger.appendWarn("Retry succeed and end retry, now date is "+format.format( new Date())+"  and cost time is "+(((new Date().getTime() - startdate.getTime())/1000)) +"s.");
						Logger.appendError("Retry succeed and end retry, now date is "+format.format( new Date())+"  and cost time is "+(((new Date().getTime() - startdate.getTime())/1000)) +"s.");
					}
				} catch (Exception e) {
					Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL,
						"Communicat with HSM<%d>[%s] Faild.", instNum,
						hsmDrivers == null ? "" : hsmDrivers.length <= instNum ? "" : hsmDrivers[instNum].toString());
					recvBuf = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", recvBuf.length);

		return recvBuf;
	}

	/**
	 * 
	 * @param header
	 * @param dataToSend
	 * @return 服务返回的数据
	 */
	public ArrayList<Ret> bufferSwapAllForEkms(final String header, final String dataToSend) {
		// Sends to every online driver in pool order, each with its own credentials. Offline
		// drivers and failures yield the marker {100}, so the result holds one entry per driver.
		ArrayList<Ret> list = new ArrayList<Ret>();
		byte[] hsmReturn;
		for (int i = 0; i < hsmDrivers.length; i++) {
			hsmReturn = null;
			if (hsmDrivers[i].isOnline()) {
				try {
					StringBuffer buffer = new StringBuffer();
					buffer.append(header).append("|")
							.append(hsmDrivers[i].getKmsAppId()).append("|")
							.append(hsmDrivers[i].getKmsAk()).append("|")
							.append(hsmDrivers[i].getKmsHmacAlgorithm())
							.append("|");
					if (!"0".equals(hsmDrivers[i].getKmsValidateType())) {
						if (hsmDrivers[i].getKmsHmacAlgorithm().toLowerCase()
								.contains("hmac")) {
							String processorId = header.split("\\|")[3];
							buffer.append(!"".equals(hsmDrivers[i].getKmsSk()) ? MACUtils
									.getKmsHmac(
											dataToSend,
											hsmDrivers[i].getKmsSk(),
											hsmDrivers[i].getKmsHmacAlgorithm(),
											processorId)
									: "");
						} else {
							buffer.append(!"".equals(hsmDrivers[i].getKmsSk()) ? MACUtils
									.getKmsHmac(
											dataToSend,
											new String(Base64
													.decode(hsmDrivers[i]
															.getKmsSk()),
													StandardCharsets.UTF_8),
											hsmDrivers[i]
													.getKmsHmacAlgorithm())
									: "");
						}
					}
					buffer.append("|").append(dataToSend);
					hsmReturn = hsmDrivers[i].sendAndReceive(buffer.toString()
							.getBytes());
					if (hsmReturn == null) {
						Logger.appendError("message of hsmReturn is null");
						throw new TAException(ErrorCodes.FRMERR_MEM_NULL,
								"message of hsmReturn is null");
					}
					Ret ret = new Ret();
					ret.setName("host:" + "" + hsmDrivers[i].getHost()
							+ " port:" + hsmDrivers[i].getPort());
					ret.setHsmReturn(hsmReturn);
					ret.setCurrentHsm(hsmDrivers[i]);
					list.add(ret);
				} catch (Exception e) {
					Ret ret = new Ret();
					ret.setName("host:" + "" + hsmDrivers[i].getHost()
							+ " port:" + hsmDrivers[i].getPort());
					hsmReturn = new byte[4];
					ret.setHsmReturn(new byte[] { 100 });
					list.add(ret);
					Logger.appendError(e, "bufferSwapAllForEkms to [" + "host:"
							+ "" + hsmDrivers[i].getHost() + " port:"
							+ hsmDrivers[i].getPort() + "] failed,caused by "
							+ e.getMessage(), new Object[0]);
				}
			} else {
				Ret ret = new Ret();
				ret.setName("host:" + "" + hsmDrivers[i].getHost() + " port:"
						+ hsmDrivers[i].getPort());
				ret.setHsmReturn(new byte[] { 100 });
				list.add(ret);
			}
		}
		return list;
	}
	
	 /**
     * TASKMS报文交换
     *  发送数据，socket 网络请求
     *
     * @param bsData 待签名源串
     * @param properties 待签名信息
     * @return 服务返回的数据
     * @throws TAException
     */
    public byte[] buffSwapTCPFor_TASKMS(final String bsData, Map<String, String> properties) throws TAException {
        // Only drivers whose device type contains taskms are sent to. Any other selected driver
        // sends nothing, and the call falls into the retry loop.
        if (Strings.isNull(bsData))
            return null;

        int instNum = nextLinkIndex();

        byte[] recvBuf = null;

        if (instNum >= 0 && hsmDrivers != null && instNum <= hsmDrivers.length) {
            try {
            	if(hsmDrivers[instNum].getDeviceType().contains("taskms")){
            		
                	/*
                	 * 获取签名所需要传入的参数
                	 */
            		String ts = System.currentTimeMillis()+"";
            		
                	
                	/*
					报文格式 ：
					  Action "|" Version "|" TimeStamp "|" AccessKeyId "|" SigMeth "|" SignatureVersion "|" Signature "|" Format "|" 签名源串
            		*/
            		StringBuffer sb = new StringBuffer();
                	 // Frame: Action|Version|timestamp|ak|HMAC-<ALG>|SignatureVersion|signature,
                	 // then |Format for two device types, then |bsData. The timestamp is the
                	 // current time in milliseconds.
                	 sb.append(properties.get("Action")).append("|")
                	 .append(properties.get("Version")).append("|")
                	 .append(ts).append("|")
                	 .append(hsmDrivers[instNum].getKmsAk()).append("|");
                	
                	// Without both an algorithm and a secret, the method and signature fields are
                	// left empty.
                	if(hsmDrivers[instNum].getKmsHmacAlgorithm()!=null&&hsmDrivers[instNum].getKmsHmacAlgorithm().length()>0&&hsmDrivers[instNum].getKmsSk()!=null&&hsmDrivers[instNum].getKmsSk().length()>0){//如果HMAC或SK为空则该参数设置为空
                		sb.append("HMAC-").append(hsmDrivers[instNum].getKmsHmacAlgorithm().toUpperCase());
                	}
                	sb.append("|").append(properties.get("SignatureVersion")).append("|");
                	
                	
                	if(hsmDrivers[instNum].getKmsHmacAlgorithm()!=null&&hsmDrivers[instNum].getKmsHmacAlgorithm().length()>0&&hsmDrivers[instNum].getKmsSk()!=null&&hsmDrivers[instNum].getKmsSk().length()>0){//参数不为空才计算签名
                    	StringBuffer buffer = new StringBuffer();
                    	// The signed string joins the same fields with & and appends the
                    	// lower-case digest of bsData under the configured algorithm, e.g.
                    	// Enc&1&<ts>&<ak>&HMAC-SM3&1&<hex digest>.
                    	buffer.append(properties.get("Action")).append("&")
                    	.append(properties.get("Version")).append("&")
                    	.append(ts).append("&")
                    	.append(hsmDrivers[instNum].getKmsAk()).append("&")
                    	.append("HMAC-"+hsmDrivers[instNum].getKmsHmacAlgorithm().toUpperCase()).append("&")
                    	.append(properties.get("SignatureVersion")).append("&");
                    	String hashEd = DigestUtils.basicDigest(bsData.getBytes(),hsmDrivers[instNum].getKmsHmacAlgorithm());
                    	buffer.append(hashEd.toLowerCase());
                    	// For taskmsencanddec and taskmskeymanager, the Format property (or an
                    	// empty string when absent) is an extra argument to the HMAC, and it is
                    	// also appended to the frame.
                    	if(hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmsencanddec")||hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmskeymanager")){//加解密接口以及密钥管理接口需传入format
                    		String format = properties.get("Format");
                    		sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(buffer.toString(), hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm(), format==null?"":format) : "");
                    	}
                    	else{
                    		sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(buffer.toString(), hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm()) : "");
                    	}
                	}
                	
                	

                	if(hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmsencanddec")||hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmskeymanager")){//加解密及密钥管理接口报文中附加format
						sb.append("|").append(properties.get("Format"));
					}
					sb.append("|").append(bsData);                  
                    
                    recvBuf = hsmDrivers[instNum].sendAndReceive(sb.toString().getBytes());
            	}
            } catch (Exception e) {
                Logger.appendError(e, "Communicat with HSM<%d>[%s] Faild.", new Object[]{instNum,
                        hsmDrivers[instNum].toString()});
                recvBuf = null;
            }
        } else{
            Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
                    String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.", hsmDrivers == null ? 0 : hsmDrivers.length, instNum), new Object[0]);
            recvBuf = null;
        }
        
        //如果第一次获取信息失败，重试获取
        Date startdate = new Date();
        SimpleDateFormat format =null;
        if (recvBuf == null || recvBuf.length < 4) {
        	format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        	 Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+format.format(new Date()));
        	 Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+format.format(new Date()));
        }
        while ((recvBuf == null || recvBuf.length < 4)) {//如果重试一次没成功就接着重试，直到成功或超时
        	Logger.appendWarn("Retry get usable device, date is "+format.format(new Date()));
        	if(((new Date().getTime() - startdate.getTime())/1000.0) > retryTime){//超时
                Logger.appendWarn("Retry failed, Error Code = "
                                + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = "
                                + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
                        String.format("Timeout when select device."));
                Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
                        String.format("Timeout when select device."), new Object[0]);
                throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
                        String.format("Timeout when select device."));
            }
        	instNum = nextLinkIndex();
            if (instNum < 0) {
            	
            	Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026", hsmDrivers.length));
            	recvBuf = null;
            } else {
                try {
                	if(hsmDrivers[instNum].getDeviceType().contains("taskms")){
                        Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");                    
                    	/*
                    	 * 获取签名所需要传入的参数
                    	 */
                		String ts = System.currentTimeMillis()+"";
                		
                    	
                    	/*
    					报文格式 ：
    					  Action "|" Version "|" TimeStamp "|" AccessKeyId "|" SigMeth "|" SignatureVersion "|" Signature "|" Format "|" 签名源串
                		 */
                        StringBuffer sb = new StringBuffer();
                    	 sb.append(properties.get("Action")).append("|")
                    	 .append(properties.get("Version")).append("|")
                    	 .append(ts).append("|")
                    	 .append(hsmDrivers[instNum].getKmsAk()).append("|");
                    	if(hsmDrivers[instNum].getKmsHmacAlgorithm()!=null&&hsmDrivers[instNum].getKmsHmacAlgorithm().length()>0&&hsmDrivers[instNum].getKmsSk()!=null&&hsmDrivers[instNum].getKmsSk().length()>0){//如果HMAC或SK为空则该参数设置为空
                    		sb.append("HMAC-").append(hsmDrivers[instNum].getKmsHmacAlgorithm().toUpperCase());
                    	}
                    	sb.append("|").append(properties.get("SignatureVersion")).append("|");
                    	
                    	if(hsmDrivers[instNum].getKmsHmacAlgorithm()!=null&&hsmDrivers[instNum].getKmsHmacAlgorithm().length()>0&&hsmDrivers[instNum].getKmsSk()!=null&&hsmDrivers[instNum].getKmsSk().length()>0){//参数不为空才计算签名
                        	StringBuffer buffer = new StringBuffer();
                        	buffer.append(properties.get("Action")).append("&")
                        	.append(properties.get("Version")).append("&")
                        	.append(ts).append("&")
                        	.append(hsmDrivers[instNum].getKmsAk()).append("&")
                        	.append("HMAC-"+hsmDrivers[instNum].getKmsHmacAlgorithm().toUpperCase()).append("&")
                        	.append(properties.get("SignatureVersion")).append("&");
                        	String hashEd = DigestUtils.basicDigest(bsData.getBytes(),hsmDrivers[instNum].getKmsHmacAlgorithm());
                        	buffer.append(hashEd.toLowerCase());
                        	if(hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmsencanddec")||hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmskeymanager")){//加解密接口以及密钥管理接口需传入format
                        		String formatParam = properties.get("Format");
                        		sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(buffer.toString(), hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm(), formatParam==null?"":formatParam) : "");
                        	}
                        	else{
                        		sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(buffer.toString(), hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm()) : "");
                        	}
                    	}
                    	
                    	

                    	if(hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmsencanddec")||hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmskeymanager")){//加解密及密钥管理接口报文中附加format
    						sb.append("|").append(properties.get("Format"));
    					}
    					sb.append("|").append(bsData);
                        recvBuf = hsmDrivers[instNum].sendAndReceive(sb.toString().getBytes());
                        // 重试成功，记录日志
                        if(null!=recvBuf&&recvBuf.length>= 4 ){
                            Logger.appendWarn("Retry succeed and end retry, now date is "+format.format( new Date())+"  and cost time is "+(((new Date().getTime() - startdate.getTime())/1000)) +"s.");
                            Logger.appendError("Retry succeed and end retry, now date is "+format.format( new Date())+"  and cost time is "+(((new Date().getTime() - startdate.getTime())/1000)) +"s.");
                        }
                	}
                } catch (Exception e) {
                    Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL,
                            "Communicat with HSM<%d>[%s] Faild.", instNum,
                            hsmDrivers[instNum].toString());
                    recvBuf = null;
                }
            }
        }
        
        Logger.appendDebug("MessageLength[%d] return from HSM", recvBuf.length);

        return recvBuf;
    }

    /**
     * 发送KMS HTTP报文，失败时在超时前重试
     *
     * @param MessageHeader 消息头
     * @param MessageBody 消息体
     */
	public byte[] buffSwapForKMS_HTTP(StringBuffer MessageHeader, String MessageBody) throws TAException {
        // MessageHeader is the caller's buffer and is appended to in place: appId first; then,
        // when validateType is not 0, ak plus either signAlgorithm and signature or hmacAlgorithm
        // and mac, each as a name:value line; then a blank line and the body.
        if (Strings.isNull(MessageHeader) || Strings.isNull(MessageBody)) {
            return null;
        }
        // 重试前恢复原始消息头
        int headerLength = MessageHeader.length();
        int hsmIndex = nextLinkIndex();
        byte[] hsmReturn = null;
        if (hsmDrivers == null || hsmIndex < 0 || hsmIndex > hsmDrivers.length) {
            Logger.appendError(
                    ErrorCodes.FRMERR_SOCKET_NODEVICE,
                    String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.",
                            hsmDrivers == null ? 0 : hsmDrivers.length,
                            hsmIndex));
            hsmReturn = null;
        } else {
            try {
                MessageHeader.append("appId").append(":").append(hsmDrivers[hsmIndex].getKmsAppId()).append('\r').append('\n');
                if(!"0".equals(hsmDrivers[hsmIndex].getKmsValidateType())){
                    MessageHeader.append("ak").append(":").append(hsmDrivers[hsmIndex].getKmsAk()).append('\r').append('\n');
                    if(hsmDrivers[hsmIndex].getKmsHmacAlgorithm().toLowerCase().contains("hmac")){
                        MessageHeader.append("signAlgorithm").append(":").append(hsmDrivers[hsmIndex].getKmsHmacAlgorithm()).append('\r').append('\n');
                        MessageHeader.append("signature").append(":");
                        // The format comes from an existing format: line in the header,
                        // upper-cased, so format:hex gives HEX; BASE64 is used when there is no
                        // such line.
                        String[] temp = MessageHeader.toString().split(String.valueOf('\r')+String.valueOf('\n'));
                        String format ="BASE64";
                        for(String data :temp)
                        {
                            if(data.startsWith("format")){
                                format = data.replace("format:", "").trim().toUpperCase();
                                break;
                            }
                        }
                        MessageHeader.append(!"".equals(hsmDrivers[hsmIndex].getKmsSk())?MACUtils.getKmsHmac(MessageBody, hsmDrivers[hsmIndex].getKmsSk(),hsmDrivers[hsmIndex].getKmsHmacAlgorithm(),format):"").append('\r').append('\n');
                    }else{
                        MessageHeader.append("hmacAlgorithm").append(":").append(hsmDrivers[hsmIndex].getKmsHmacAlgorithm()).append('\r').append('\n');
                        MessageHeader.append("mac").append(":");
                        MessageHeader.append(!"".equals(hsmDrivers[hsmIndex].getKmsSk())?MACUtils.getKmsHmac(MessageBody, new String(Base64.decode(hsmDrivers[hsmIndex].getKmsSk()), StandardCharsets.UTF_8),hsmDrivers[hsmIndex].getKmsHmacAlgorithm()):"").append('\r').append('\n');
                    }
                }
                // The blank line separates the header lines from the body.
                MessageHeader.append('\r').append('\n');
                MessageHeader.append(MessageBody);
                hsmReturn = hsmDrivers[hsmIndex].sendAndReceive(MessageHeader.toString().getBytes());
            } catch (Exception ex) {
                Logger.appendError(ex,"Communicat with HSM<%d>[%s] Faild.",hsmIndex, hsmDrivers[hsmIndex].toString());
                hsmReturn = null;
            }
        }

        /**
         * 第一次下发失败重发
         */
        /**
         * Retry 开始时间
         */
        Date StartDate = new Date();
        Date now = null;
        /**
         * 日期格式定义
         */
        SimpleDateFormat fmt = null;
        if (hsmReturn == null || hsmReturn.length < 4) {
            //如果发送失败保存当前日志
            fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            Logger.appendWarn("First BufferSwap Failed," +
                    "Start Retry Now\u2026\u2026\u2026\u2026" +
                    "Start date is " + fmt.format(new Date()));
            Logger.appendError("First BufferSwap Failed," +
                    "Start Retry Now\u2026\u2026\u2026\u2026" +
                    "Start date is " + fmt.format(new Date()));
        }
        while (hsmReturn == null || hsmReturn.length < 4) {
            Logger.appendWarn("Retry get usable device, date is " +
                    fmt.format(new Date()));
            /**
             * 判断是否超时后退出当前循环
             */
            if (((new Date().getTime() - StartDate.getTime()) / 1000.0) > retryTime) {
                Logger.appendWarn("Retry failed, Error Code = " +
                                ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() +
                                ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
                        String.format("Timeout when select device."));

                Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
                        String.format("Timeout when select device."));
                throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
                        String.format("Timeout when select device."));
            }
            hsmIndex = nextLinkIndex();
            if (hsmIndex < 0) {
                Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
                        hsmDrivers.length));
                hsmReturn = null;
            } else {
                try {
                    Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
                    // Truncating to the saved length drops the fields the previous attempt
                    // appended. The first attempt does not truncate, so on entry the buffer must
                    // hold only the header, and after return it holds the last complete message.
                    MessageHeader.setLength(headerLength);
                    MessageHeader.append("appId").append(":").append(hsmDrivers[hsmIndex].getKmsAppId()).append('\r').append('\n');
                    if(!"0".equals(hsmDrivers[hsmIndex].getKmsValidateType())){
                        MessageHeader.append("ak").append(":").append(hsmDrivers[hsmIndex].getKmsAk()).append('\r').append('\n');
                        if(hsmDrivers[hsmIndex].getKmsHmacAlgorithm().toLowerCase().contains("hmac")){
                            MessageHeader.append("signAlgorithm").append(":").append(hsmDrivers[hsmIndex].getKmsHmacAlgorithm()).append('\r').append('\n');
                            MessageHeader.append("signature").append(":");
                            String[] temp = MessageHeader.toString().split(String.valueOf('\r')+String.valueOf('\n'));
                            String format ="BASE64";
                            for(String data :temp)
                            {
                                if(data.startsWith("format")){
                                    format = data.replace("format:", "").trim().toUpperCase();
                                    break;
                                }
                            }
                            MessageHeader.append(!"".equals(hsmDrivers[hsmIndex].getKmsSk())?MACUtils.getKmsHmac(MessageBody, hsmDrivers[hsmIndex].getKmsSk(),hsmDrivers[hsmIndex].getKmsHmacAlgorithm(),format):"").append('\r').append('\n');
                        }else{
                            MessageHeader.append("hmacAlgorithm").append(":").append(hsmDrivers[hsmIndex].getKmsHmacAlgorithm()).append('\r').append('\n');
                            MessageHeader.append("mac").append(":");
                            MessageHeader.append(!"".equals(hsmDrivers[hsmIndex].getKmsSk())?MACUtils.getKmsHmac(MessageBody, new String(Base64.decode(hsmDrivers[hsmIndex].getKmsSk()), StandardCharsets.UTF_8),hsmDrivers[hsmIndex].getKmsHmacAlgorithm()):"").append('\r').append('\n');
                        }
                    }
                    MessageHeader.append('\r').append('\n');
                    MessageHeader.append(MessageBody);
                    hsmReturn = hsmDrivers[hsmIndex].sendAndReceive(
                            MessageHeader.toString().getBytes());
                    /**
                     * 检验报文是否合约
                     */
                    if (null != hsmReturn && hsmReturn.length >= 4) {
                        Logger.appendWarn("Retry succeed and end retry, now date is " +
                                fmt.format(new Date()) + "  and cost time is " +
                                (((new Date().getTime() - StartDate.getTime())) / 1000) + "s.");
                        Logger.appendError("Retry succeed and end retry, now date is " +
                                fmt.format(new Date()) + "  and cost time is " +
                                (((new Date().getTime() - StartDate.getTime())) / 1000) + "s.");
                    }
                } catch (Exception ex) {
                    Logger.appendError(ex,
                            ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.",
                            hsmIndex, hsmDrivers[hsmIndex].toString());
                    hsmReturn = null;
                }
            }
        }
        Logger.appendDebug("MessageLength[%d] return from HSM", hsmReturn.length);
        return hsmReturn;
    }
	/**
	 * Same framing as the host-based variant, but the driver is chosen by nextLinkIndex.
	 */
	public ArrayList<byte[]> buffSwapForSignServer(String AppSign,String MessageBody) throws TAException
	{
		if (Strings.isNull(AppSign) || Strings.isNull(MessageBody)) {
			return null;
		}
		int hsmIndex = nextLinkIndex();
		ArrayList<byte[]> hsmReturn = null;
		if (hsmDrivers == null || hsmIndex < 0 || hsmIndex > hsmDrivers.length) {
			Logger.appendError(
					ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.",
							hsmDrivers == null ? 0 : hsmDrivers.length,
							hsmIndex));
			hsmReturn = null;
		} else {
			try {
				hsmReturn=new ArrayList<byte[]>();
                final StringBuffer buffer = new StringBuffer();
				buffer.append(AppSign).append("|").append(hsmDrivers[hsmIndex].getSignAppName()).append("|").append(!"".equals(hsmDrivers[hsmIndex].getSignSignKey())?MACUtils.getHmac(MessageBody, hsmDrivers[hsmIndex].getSignSignKey()):"").append("|").append(MessageBody);
				hsmReturn.add(0,hsmDrivers[hsmIndex].sendAndReceive(buffer.toString().getBytes()));
				hsmReturn.add(1,hsmDrivers[hsmIndex].getSignSignKey().getBytes());
			} catch (Exception ex) {
				Logger.appendError(ex,"Communicat with HSM<%d>[%s] Faild.",hsmIndex, hsmDrivers==null?"":hsmDrivers.length<=hsmIndex?"":hsmDrivers[hsmIndex].toString());
				hsmReturn = null;
			}
		}
		Date StartDate = new Date();
		Date now = null;
		SimpleDateFormat fmt = null;
		if (hsmReturn == null || hsmReturn.get(0) == null || hsmReturn.get(0).length < 4)
		{
			fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+fmt.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+fmt.format(new Date()));
		}
		// The loop also runs while hsmDrivers is null, until the budget ends.
		while (hsmDrivers==null||hsmReturn == null || hsmReturn.get(0) == null || hsmReturn.get(0).length < 4)
		{
			Logger.appendWarn("Retry get usable device, date is " +fmt.format(new Date()));
			if(((new Date().getTime()-StartDate.getTime())/ 1000.0)>retryTime)
			{
				Logger.appendWarn("Retry failed, Error Code = " +
						ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() +
						", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
						String.format("Timeout when select device."));

				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						String.format("Timeout when select device."));
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						String.format("Timeout when select device."));
			}
			hsmIndex = nextLinkIndex();
			if (hsmIndex < 0) {
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
						hsmDrivers==null?0: hsmDrivers.length));
				hsmReturn = null;
			} else {
				try {
					Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
					hsmReturn=new ArrayList<byte[]>();
					final StringBuffer buffer = new StringBuffer();
					buffer.append(AppSign).append("|").append(hsmDrivers[hsmIndex].getSignAppName()).append("|").append(!"".equals(hsmDrivers[hsmIndex].getSignSignKey())?MACUtils.getHmac(MessageBody, hsmDrivers[hsmIndex].getSignSignKey()):"").append("|").append(MessageBody);
					hsmReturn.add(0,hsmDrivers[hsmIndex].sendAndReceive(buffer.toString().getBytes()));
					hsmReturn.add(1,hsmDrivers[hsmIndex].getSignSignKey().getBytes());

					if (null != hsmReturn && hsmReturn.get(0).length >= 4) {
						Logger.appendWarn("Retry succeed and end retry, now date is " +
								fmt.format(new Date()) + "  and cost time is " +
								(((new Date().getTime() - StartDate.getTime())) / 1000) + "s.");
						Logger.appendError("Retry succeed and end retry, now date is " +
								fmt.format(new Date()) + "  and cost time is " +
								(((new Date().getTime() - StartDate.getTime())) / 1000) + "s.");
					}
				} catch (Exception ex) {
					Logger.appendError(ex,
							ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.",
							hsmIndex, hsmDrivers==null?"":hsmDrivers.length<=hsmIndex?"":hsmDrivers[hsmIndex].toString());
					hsmReturn = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", hsmReturn.get(0).length);
		return hsmReturn;
	}
	/**
	 * Send data to all the online HSM of the sign service and get results. <br>
	 * A device that is offline or fails to answer gets the result {100}.
	 *
	 * @param AppSign     The application sign
	 * @param MessageBody The message body
	 * @return The results of all the devices
	 */
	public ArrayList<Ret> bufferSwapAllForSignServer(String AppSign,String MessageBody) {
		ArrayList<Ret> hsmReturnAll = new ArrayList<Communication.Ret>();
		for (int i = 0; i < hsmDrivers.length; i++) {
			byte[] hsmReturn = null;
			if (hsmDrivers[i].isOnline()) {
				try {
					final StringBuffer buffer = new StringBuffer();
					buffer.append(AppSign).append("|").append(hsmDrivers[i].getSignAppName()).append("|").append(!"".equals(hsmDrivers[i].getSignSignKey())?MACUtils.getHmac(MessageBody, hsmDrivers[i].getSignSignKey()):"").append("|").append(MessageBody);
					hsmReturn = hsmDrivers[i].sendAndReceive(buffer.toString().getBytes());
					if(hsmReturn==null)
					{
						Logger.appendError("message of hsmReturn is null");
						throw new TAException(ErrorCodes.FRMERR_MEM_NULL,"message of hsmReturn is null");
					}else {
						Ret r = new Ret();
						r.setName("host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort());
						r.setHsmReturn(hsmReturn);
						r.setCurrentHsm(hsmDrivers[i]);
						hsmReturnAll.add(r);
					}
				} catch (Exception e) {
					Ret r = new Ret();
					r.setName("host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort());
					hsmReturn = new byte[4];
					//此处将返回码设置为100
					r.setHsmReturn(new byte[] {(byte)100});
					hsmReturnAll.add(r);
					Logger.appendError(e, "bufferSwapAllForSignServer to [host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort()+"] failed,caused by "+e.getMessage());
				}
			}else
			{
				Ret r = new Ret();
				r.setName("host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort());
				r.setHsmReturn(new byte[] {(byte)100});
				hsmReturnAll.add(r);
			}
		}
		return hsmReturnAll;
	}
	/**
	 * Send data to the HSM and get results. <br>
	 * This method would first judge whether the device is available,
	 * select one device from the device pool, and send data to the
	 * HSM to get the data from it. When the connection is failure,
	 * then would try to send the message again until the configuration
	 * timeout.
	 *
	 * @param busId     Id used to select the device
	 * @param data      The byte array of data that need to write to the HSM
	 * @return byte[] The response data
	 * @throws TAException The Exception wrap all the exception in this call.
	 */
	public byte[] buffSwap(String busId, byte[] data) throws TAException {
		// busId is matched against driver hosts, ignoring case, by parseTimeout, so retries stay
		// on drivers with that host.
		if (data == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", data.length);
		byte[] hsmReturn = null;
		int hsmIndex = this.parseTimeout(busId);
		if (hsmDrivers == null || hsmIndex < 0 || hsmIndex > hsmDrivers.length) {
			Logger.appendError(
					ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, getDeviceNo returned <%d>.",
							hsmDrivers == null ? 0 : hsmDrivers.length,
							hsmIndex));
			hsmReturn = null;
		} else {
			try {
				hsmReturn = hsmDrivers[hsmIndex].sendAndReceive(data);
			} catch (Exception ex) {
				Logger.appendError(ex,"Communicat with HSM<%d>[%s] Faild.",hsmIndex, hsmDrivers==null?"":hsmDrivers.length<=hsmIndex?"":hsmDrivers[hsmIndex].toString());
				hsmReturn = null;
			}
		}

		/**
		 * 第一次下发失败重发
		 */
		/**
		 * Retry 开始时间
		 */
		Date StartDate = new Date();
		Date now = null;
		/**
		 * 日期格式定义
		 */
		SimpleDateFormat fmt = null;
		if (hsmReturn == null || hsmReturn.length < 4)
		{
			//如果发送失败保存当前日志
			fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed," +
					"Start Retry Now\u2026\u2026\u2026\u2026" +
					"Start date is "+fmt.format(new Date()));
			Logger.appendError("First BufferSwap Failed," +
					"Start Retry Now\u2026\u2026\u2026\u2026" +
					"Start date is "+fmt.format(new Date()));
		}
		while (hsmReturn == null || hsmReturn.length < 4)
		{
			Logger.appendWarn("Retry get usable device, date is " +
					fmt.format(new Date()));
			/**
			 * 判断是否超时后退出当前循环
			 */
			if(((new Date().getTime()-StartDate.getTime())/ 1000.0)>retryTime)
			{
				Logger.appendWarn("Retry failed, Error Code = " +
						ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() +
						", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(),
						String.format("Timeout when select device."));

				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						String.format("Timeout when select device."));
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
						String.format("Timeout when select device."));
			}
			hsmIndex = parseTimeout(busId);
			if (hsmIndex < 0) {
				Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
						hsmDrivers==null?0: hsmDrivers.length));
				hsmReturn = null;
			} else {
				try {
					Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
					hsmReturn = hsmDrivers[hsmIndex].sendAndReceive(data);

					/**
					 * 检验报文是否合约
					 */
					if (null != hsmReturn && hsmReturn.length >= 4) {
						Logger.appendWarn("Retry succeed and end retry, now date is " +
								fmt.format(new Date()) + "  and cost time is " +
								(((new Date().getTime()-StartDate.getTime()))/1000) + "s.");
						Logger.appendError("Retry succeed and end retry, now date is " +
								fmt.format(new Date()) + "  and cost time is " +
								(((new Date().getTime()-StartDate.getTime()))/1000) + "s.");
					}
				} catch (Exception ex) {
					Logger.appendError(ex,
							ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.",
							hsmIndex, hsmDrivers==null?"":hsmDrivers.length<=hsmIndex?"":hsmDrivers[hsmIndex].toString());
					hsmReturn = null;
				}
			}
		}
		Logger.appendDebug("MessageLength[%d] return from HSM", hsmReturn.length);
		return hsmReturn;
	}
	/**
	 * Send data to thespecific HSM and get results. <br>
	 *
	 * When the connection is failure, then would throw exception.
	 *
	 * @param data      The byte array of data that need to write to the HSM
	 * @param hostNumber Host index start from 1
	 * @return byte[] The response data
	 * @throws TAException The Exception wrap all the exception in this call.
	 */
	public byte[] buffSwap(int hostNumber, byte[] data) throws TAException {
		// No retry here: a failed send returns null.
		if (data == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", data.length);
		byte[] hsmReturn = null;
		// hostNumber is 1-based, so 1 checks hsmDrivers[0]. An offline driver makes this throw
		// FRMERR_SOCKET_NODEVICE.
		int hsmIndex = this.checkDriver(hostNumber - 1);
		if (hsmDrivers == null || hsmIndex < 0 || hsmIndex > hsmDrivers.length) {
			Logger.appendError(
					ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, hostNo <%d> abnormal <%d>.",
							hsmDrivers == null ? 0 : hsmDrivers.length, hostNumber, hsmIndex));
			throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, hostNo <%d> abnormal <%d>.",
							hsmDrivers == null ? 0 : hsmDrivers.length, hostNumber, hsmIndex));
		} else {
			try {
				hsmReturn = hsmDrivers[hsmIndex].sendAndReceive(data);
			} catch (Exception ex) {
				Logger.appendError(ex,"Communicat with HSM<%d>[%s] Faild.",hsmIndex, hsmDrivers==null?"":hsmDrivers.length<=hsmIndex?"":hsmDrivers[hsmIndex].toString());
				hsmReturn = null;
			}
		}
		return hsmReturn;
	}
	/**
	 * One driver chosen by nextLinkIndex receives the input through httpPost. There is no retry,
	 * and a null answer throws.
	 */
	public String executeSignService(String input) throws TAException {
		if (input == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp SignService", input.length());

		if (hsmDrivers == null || hsmDrivers.length == 0)
		{
			Logger.appendError("loadSignServices Faild.");
			throw new TAException("loadSignServices Faild.");
		}

		int hsmIndex = this.nextLinkIndex();
		if (hsmIndex < 0) {
			Logger.appendError(
					ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, No Device Can Use.",
							hsmDrivers.length));
			throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE,
					String.format("Length fo DeviceList <%d>, No Device Can Use.",
							hsmDrivers.length));
		}
		String hsmReturn = null;
		hsmReturn = hsmDrivers[hsmIndex].httpPost(input);

		if (hsmReturn == null) {
			Logger.appendError("Execute With signService Faild");
			throw new TAException("Execute With signService Faild");
		}
		return hsmReturn;
	}

	/**
	 * Send data to all the online HSM and get results. <br>
	 * A device that is offline or fails to answer gets the result {100}.
	 *
	 * @param data The byte array of data that need to write to the HSM
	 * @return The results of all the devices
	 */
	public ArrayList<Ret> bufferSwapAll(byte[] data) {
		if (data == null) {
			return null;
		}
		ArrayList<Ret> hsmReturnAll = new ArrayList<Communication.Ret>();
		for (int i = 0; i < hsmDrivers.length; i++) {
			byte[] hsmReturn = null;
			if (hsmDrivers[i].isOnline()) {
				try {
					hsmReturn = hsmDrivers[i].sendAndReceive(data);
					if(hsmReturn==null)
					{
						Logger.appendError("message of hsmReturn is null");
						throw new TAException(ErrorCodes.FRMERR_MEM_NULL,"message of hsmReturn is null");
					}else {
						Ret r = new Ret();
						r.setName("host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort());
						r.setHsmReturn(hsmReturn);
						hsmReturnAll.add(r);
					}
				} catch (Exception e) {
					Ret r = new Ret();
					r.setName("host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort());
					hsmReturn = new byte[4];
					//此处将返回码设置为100
					r.setHsmReturn(new byte[] {(byte)100});
					hsmReturnAll.add(r);
					Logger.appendError(e, "bufferSwapAll to [host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort()+"] failed,caused by "+e.getMessage());
				}
			}else
			{
				Ret r = new Ret();
				r.setName("host:"+hsmDrivers[i].getHost()+" port:"+hsmDrivers[i].getPort());
				r.setHsmReturn(new byte[] {(byte)100});
				hsmReturnAll.add(r);
			}
		}
		return hsmReturnAll;
	}

    /**
     * 与硬件加密机互操作:交互数据,向所有配置文件中列出的加密机尝试交易
     */
    public ArrayList<byte[]> bufferSwap2All(final byte[] sLoadBuffer) {
        // Results line up with pool order; offline drivers, failures and null replies give null
        // entries.
        if (null == sLoadBuffer) {
            return null;
        }

        final ArrayList<byte[]> vResLoadBuffer = new ArrayList<>();
        // 给所有的当前可用服务IP地址返回一个报文,返回报文的IP和端口号都与发送congfig的顺序一致<返回数据的ArrayList>
        for (int i = 0; i < this.hsmDrivers.length; i++) {
            byte[] sResLoadBuffer = null;
            if (this.hsmDrivers[i].isOnline()) {
                try {
                    sResLoadBuffer = this.hsmDrivers[i].sendAndReceive(sLoadBuffer);
                } catch (final Exception e) {
                    vResLoadBuffer.add(null);
                    Logger.appendError(e,
                            "bufferSwap2All to [host:" + ("") + this.hsmDrivers[i].getHost() + " port:"
                                    + this.hsmDrivers[i].getPort() + "] failed,caused by " + e.getMessage());
                    continue;
                }
                if (sResLoadBuffer == null) {
                    vResLoadBuffer.add(null);
                } else {
                    vResLoadBuffer.add(sResLoadBuffer);
                }
            } else {
                vResLoadBuffer.add(null);
            }
        }

        return vResLoadBuffer;
    }

    /**
     * session.hsmNO records the pool index so that closeSession returns the session to the same
     * position. closeSession reads the current hsmDrivers, so after a rebuild in between, that
     * index refers to the new array.
     */
    public Session openSession() throws TAException {
        int index = this.nextLinkIndex();
        // 返回负数时，无可用设备。
        if (index < 0) {
            Logger.appendError(ErrorCodes.FRMERR_DEVMODEL_INVALID,
                    String.format("Length fo DeviceList <%d>, No Device Can Use.", this.hsmDrivers.length));
            throw new TAException(ErrorCodes.FRMERR_DEVMODEL_INVALID,
                    String.format("Length fo DeviceList <%d>, No Device Can Use.", this.hsmDrivers.length));
        }
        Logger.appendDebug("Got DeviceNo=<%d>", index);
        final Session session = hsmDrivers[index].openSession();
        session.hsmNO = index;
        return session;
    }

    public void closeSession(final Session session) {
        this.hsmDrivers[session.hsmNO].closeSession(session);
    }

    /**
     * 获得当前链接的HSM设备客户端链接配置参数
     *
     * @return
     */
    public HsmDriver[] getHsms() {
        // Returns the live array rather than a copy, or an empty array when there is no pool.
        return (null == this.hsmDrivers ? new HsmDriver[0] : this.hsmDrivers);
    }
}
