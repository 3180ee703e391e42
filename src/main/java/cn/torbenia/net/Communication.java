package cn.torbenia.net;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.com.torbenia.security.jsse.GmJsseProvider;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.WeightRandom;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.ConfigurationException;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * 读入配置文件，结合设备管理器，程序处理需要手动处理设备的发现机制，驱动的加载。
 */
public class Communication {

    /**
     * Devices going online and going offline both trigger the same action: rebuilding the weighted
     * picker, so it reflects the current set of devices.
     */
    protected class DeviceStatusListener implements DeviceEventListener{

        public DeviceStatusListener() {}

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

    protected static final String workTypeKey = "workType";
    /** 默认的连接模式 */
    private static final int modeDefault = 0;
    /** 单机模式 */
    private static final int modeSingle = 1;

    /** host和slaver两大类 */
    protected static final int HOST_TYPE_COUNT = 2;

    /** 新配置的HOST */
    protected static final String HOST_KEY = "HOST";
    /** 区分master、slaver */
    protected static final String MASTER_SECTION = "MASTER";

    protected static final String SLAVER_ROLE = "SLAVER";

    /**
     * 配置文件中总共设置的链路的数量
     */
    protected static final String TOTAL_LINK_NUM_KEY = "totalLinkNum";
    protected int connectedCount = 0;

    public static ClusterConfig instance = null;

    /** 心跳间隔的值 */
    protected static final String heartBeatIntervalKey = "heartBeatInterval";
    protected int heartBeatInterval = 1;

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
    protected static final String msgHeadKey = "msgHead";
    protected static final String msgHeadLengthKey = "msgHeadLength";
    protected static final String msgTailKey = "msgTail";
    protected static final String msgTailLengthKey = "msgTailLength";

    /**
     * 配置编码方式
     */
    protected static final String encodeTypeKey = "encodeType";

    /**
     * socket 长连接URL
     */
    protected static final String urlPathKey = "UrlPath";

    /**
     * Keys of Socket protocol
     */
    protected static final String socketProtocolKey = "socketProtocol";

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
    /**
     * 6000 ms is a 6-second default wait.
     */
    protected static final int defaultTimeoutMs = 6000;
    protected static final int defaultBufferSize = 64;
    protected static final boolean enabledFlag = true;

    protected static final String argKeyManagersKey = "argKeyManagers";
    protected static final String argTrustManagersKey = "argTrustManagers";

    protected KeyManager keyManagers[] = null;
    protected TrustManager trustManagers[] = null;

    /**
     * Configuration Instance.
     */
    protected Configuration config;
    /**
     * Logger Instance.
     */
    private Logger logger;
    /**
     * An HSM driver list.
     */
    protected HsmDriver hsmDrivers[];
    protected KeyStore keyStore;
    protected KeyManagerFactory keyManagerFactory;
    protected TrustManagerFactory trustManagerFactory;

    private Integer currentIndex = 0;


    protected int workType = 0;

    public static final String checkDnsTimeKey = "checkDnsTime";
    protected int checkDnsTime = 60000;

    protected List<String> allHosts = null;

    protected List<String> activeHosts = null;

    public boolean ipChanged = false;

    protected  String groupId = null;

    public ConnectionHandler connectionHandler = null;

    public ConfigMonitor eventHandler = null;


    protected int retryTime = 6;
    protected static final String retryTimeKey = "retryTime";

    protected static final String initTypeKey = "initType";

    protected int initType = 0;

    public static final String ifCheckConfigModifyKey = "ifCheckConfigModify";

    public static final String checkConfigTimeKey = "checkConfigTime";

    protected int checkConfigTime = 10;
    public boolean ifCheckConfigModify = false;

    public String keyStorePath = "";

    public String keyStorePassword2 = "";

    public String keyStoreType = "";

    public long lastCheckTime = 0;

    protected static final String nameKey = "name";

    protected static boolean groupMode = false;

    protected Map<String, HsmDriver[]> groupDrivers = null;

    protected static final String groupKey = "GROUP";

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

    public static String keyStorePassword;

    /**
     * Accepts a whole number followed by a millisecond unit, with optional surrounding spaces,
     * such as "500ms" or " 500 MS ".
     */
    protected static final String millisecondPattern = "^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$";
    /**
     * Accepts a whole number followed by a seconds unit, such as "30s" or "30 S".
     */
    protected static final String secondPattern = "^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$";
    /**
     * Accepts a bare whole number with no unit, such as "6000".
     */
    protected static final String numberPattern = "^(\\s)?[0-9]+(\\s+)?$";


    protected static final String ifHeartKey = "ifHeart";
    protected static final String yesValue = "yes";

    protected static final String weightKey = "weight";

    protected WeightRandom<String> hostWeights = null;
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

    protected static Map<String, Object> monitorConfig = null;

    /**
     * 监控平台通信配置
     */
    public static ReportMonitorThread reportMonitorThread = null;
    protected static final String ekmsKey = "EKMS";

    private int hsmCounter = 0;

    protected static final String hsmNoKey = "hsmNo";

    public static List<Map<String, Object>> arguments;

    protected TaGmJceProvider gmJceProvider;

    protected GmJsseProvider gmJsseProvider;

    /**
     * The starting value is the NORMAL type's name, and it is shared by every instance because the
     * field is static.
     */
    public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;


    protected static final String fipsUserIdKey = "fipsUserId";
    protected static final String fipsPinPwdKey = "fipsPinPwd";
    protected static final String hsmTypeKey = "hsmType";

    private final String lockKey  = "LOCK";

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
        // A new picker is created on every call, so weights from an earlier load are not carried
        // over. The weight check below reads whatever it holds after initHsmDrivers returns.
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
        // A null password skips creating the key store and the manager factories, so they keep
        // their previous values. Any non-null password, including an empty one, requires the JKS
        // store from SUN and the default-algorithm factories from SunJSSE.
        if (keyStorePassword == null){
            keyStorePassword = "";
        }else{
            try {
                keyStore = KeyStore.getInstance("JKS", "SUN");
                keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
            } catch (KeyStoreException ex) {
                // Each lookup failure is logged and then rethrown as TAException, so callers only
                // need to handle that one type.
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

        // dl is created empty and passed to initHsmDrivers along with the defaults.
        ArrayList dl = new ArrayList();
        Object self = null;

        // These locals are defaults handed to initHsmDrivers. The keyStorePassword passed here is
        // never null, because a null value was replaced by an empty string above.
        ArrayList returnList = initHsmDrivers(configPath, keyStorePassword, host, hsmNo, contextEnvironment, masterHosts, slaverHosts, keyStorePassword2, hsmModel, encodeType, msgHead, msgTail, urlPath, socketProtocol, cipherSuites, keyStoreFile, validateType, contextDuration, conTimeout, contextInterval, appId, accessKey, secretKey, dl);
        // Weighted mode is checked only after initHsmDrivers returns, so it sees whatever workType
        // that call leaves behind. Only in this mode is connWeightRandom built; in any other mode
        // it keeps its previous value, which is null on a fresh instance.
        if( workType == 2)
        {
            // If the host map is empty, the loop never runs, n stays 0, and the check below
            // throws.
            int n = 0;
            Map<Integer, String> networks = hostWeights.getHostNoAndWeight();
            Iterator<Map.Entry<Integer, String>> itor = networks.entrySet().iterator();
            int i = 0;
            // 取最后一个条目的键
            while (itor.hasNext()){
                // The iterator is not advanced until i reaches size - 1. From then on, every pass
                // consumes one entry, so n ends up holding the key of the final entry.
                if (i == networks.size() - 1){
                    Map.Entry<Integer,String> e = itor.next();
                    n = e.getKey();
                    continue;
                }
                i++;

            }
            // The final key is the value compared against 100 as the weight total. With weights
            // such as 30, 30 and 40 it must come out as exactly 100, or loading fails.
            if (n != 100){
                Logger.appendError("this workType = "  + 2  + " and " +  "the sum of the weights of all IPS must be 100.");
                throw new TAException("this workType = "  + 2  + " and " +  "the sum of the weights of all IPS must be 100.");
            }

            // The weighted connection picker is built from the same weight map that passed the
            // total check.
            Map<String, String> weightMap = hostWeights.getWeightMap();
            this.connWeightRandom = new WeightRandom(weightMap);
        }
        return returnList;
    }
}
