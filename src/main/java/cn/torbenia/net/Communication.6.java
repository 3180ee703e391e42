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
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Communication {

    protected static final int SECTION_COUNT = 2;
    protected static final String HOST_SECTION = "HOST";
    protected static final String MASTER_SECTION = "MASTER";

    protected Configuration config;

    protected int totalLinkNum = 0;
    protected int heartBeatInterval = 1;

    protected KeyManager[] keyManagers = null;
    protected TrustManager[] trustManagers = null;

    protected KeyStore keyStore;
    protected KeyManagerFactory keyManagerFactory;
    protected TrustManagerFactory trustManagerFactory;

    protected int workType = 0;
    protected int checkDnsTime = 60000;
    protected List<String> allHosts = null;
    protected List<String> activeHosts = null;
    public boolean ipChanged = false;
    protected int retryTime = 6;
    protected int initType = 0;
    protected int checkConfigTime = 10;
    public boolean ifCheckConfigModify = false;
    protected FileInputStream keyStoreStream = null;
    public static String keyStorePassword = null;
    protected WeightRandom<String> hostWeights = null;
    protected WeightRandom<String> connWeightRandom = null;
    public static boolean IS_START_MONITOR = TACryptConst.IS_START_MONITOR;
    protected static Map<String, Object> monitorConfig = null;
    protected TaGmJceProvider gmJceProvider;
    protected JsseProvider gmJsseProvider;

    public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;

    protected static class NullX509TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Listener for device online/offline events.
     */
    protected class DeviceStatusListener implements DeviceEventListener {
        public DeviceStatusListener() {
        }

        @Override
        public void deviceOffline(String host, int port) {
            Communication.this.refreshDeviceStatus();
        }

        @Override
        public void deviceOnline(String host, int port) {
            Communication.this.refreshDeviceStatus();
        }
    }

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
        totalLinkNum = config.getValueInt(listenerOf, "totalLinkNum", 0);
        if (totalLinkNum <= 0) {
            Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of totalLinkNum = %d is invalid", totalLinkNum);
            throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of totalLinkNum = %d is invalid", totalLinkNum);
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
            if (MASTER_SECTION.equalsIgnoreCase(listenerOf) && (null == rv || rv.length() == 0)) {
                Logger.appendError("Invalid hsmModel = [" + revision + "] in " + listenerOf + ".");
                throw new TAException("Invalid hsmModel = [" + revision + "] in " + listenerOf + ".");
            }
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

        try {
            timeoutStr = config.getValue(listenerOf, "timeout");
            timeoutStr = timeoutStr.toUpperCase();
            if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutStr)) {
                connTimeout = readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("MS")));
            } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutStr)) {
                connTimeout = readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("S"))) * 1000;
            } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutStr)) {
                connTimeout = readTimeout = Integer.parseInt(timeoutStr) * 1000;
            }
        } catch (ConfigurationException e) {

        }
        try {
            timeoutStr = config.getValue(listenerOf, "connTimeout");
            timeoutStr = timeoutStr.toUpperCase();
            if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutStr)) {
                connTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("MS")));
            } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutStr)) {
                connTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("S"))) * 1000;
            } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutStr)) {
                connTimeout = Integer.parseInt(timeoutStr) * 1000;
            }
        } catch (ConfigurationException e) {

        }
        try {
            timeoutStr = config.getValue(listenerOf, "readTimeout");
            timeoutStr = timeoutStr.toUpperCase();
            if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$", timeoutStr)) {
                readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("MS")));
            } else if (Pattern.matches("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$", timeoutStr)) {
                readTimeout = Integer.parseInt(timeoutStr.substring(0, timeoutStr.indexOf("S"))) * 1000;
            } else if (Pattern.matches("^(\\s)?[0-9]+(\\s+)?$", timeoutStr)) {
                readTimeout = Integer.parseInt(timeoutStr) * 1000;
            }
        } catch (ConfigurationException e) {

        }


        socketProtocol = config.getValue(listenerOf, "socketProtocol", "TCP");
        if (socketProtocol == null) {
            socketProtocol = "TCP";
        }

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
                    trustManagers = new TrustManager[]{new CertChainTrustManager(cs, loadCrlList(crl))};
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
                trustManagers = new TrustManager[]{new CertChainTrustManager(cs, loadCrlList(crl))};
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
                trustManagers = new X509TrustManager[]{null != caCerts ? new CertChainTrustManager(caCerts, loadCrlList(crl)) : new CertChainTrustManager(loadCrlList(crl))};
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
                trustManagers = new TrustManager[]{new CertChainTrustManager(loadCrlList(crl))};
            } else {
                X509Certificate[] cs=null;
                cs = CertUtils.getCertChain(gmtlsCACertPath);
                if(null == cs || cs.length <=0){
                    Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
                    throw new TAException("An error occurred while parsing and validating the root certificate chain.");
                }
                trustManagers = new TrustManager[]{new CertChainTrustManager(cs, loadCrlList(crl))};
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


        arguments.put("totalLinkNum", totalLinkNum);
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

}
