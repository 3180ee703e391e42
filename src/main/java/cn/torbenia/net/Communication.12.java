package cn.torbenia.net;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import javax.net.ssl.X509TrustManager;

/**
 * HsmDriver私有链接管理类<认为设备使用者自行完成锁操作>
 */
public class Communication {
    protected static class NullX509TrustManager implements X509TrustManager {
        public void checkClientTrusted(final X509Certificate[] chain, final String authType)
                throws CertificateException {
        }

        public void checkServerTrusted(final X509Certificate[] chain, final String authType)
                throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * 与硬件加密机互操作:交互数据,向所有配置文件中列出的加密机尝试交易
     */
    public ArrayList<byte[]> bufferSwap2All(final byte[] sLoadBuffer) {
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
        return (null == this.hsmDrivers ? new HsmDriver[0] : this.hsmDrivers);
    }

    protected static final String MASTER_SECTION = "MASTER";
    protected static final String HOST_KEY = "HOST";
    protected HsmDriver[] hsmDrivers;
    private final String lockKey = "LOCK";


}
