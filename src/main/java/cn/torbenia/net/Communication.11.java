package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Communication {

	protected final static int HOST_TYPE_COUNT = 2;

	/**
	 * Host lab key
	 */
	protected final static String HOST_KEY = "HOST";

	/**
	 * Master section key
	 */
	protected final static String MASTER_SECTION = "MASTER";

	protected HsmDriver[] hsmDrivers;
	//默认超时时间
	protected int retryTime = 6;
	private final String lockKey = "LOCK";
	/**
	 * Null trsut manager. <br>
	 * This class encapsulate one X509TrustManager class that checks the certificate with the platform default trust manager.
	 *
	 */
	protected static class NullX509TrustManager implements X509TrustManager {
		private final X509TrustManager defaultTrustManager = loadDefaultTrustManager();

		/**
		 * Passing a null KeyStore loads the platform default trust store, and the first
		 * X509TrustManager found is used. If there is none, or the factory fails,
		 * IllegalStateException is thrown while the manager is being constructed.
		 */
		private static X509TrustManager loadDefaultTrustManager() {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				factory.init((KeyStore) null);
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						return (X509TrustManager) tm;
					}
				}
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
			throw new IllegalStateException("No default X509TrustManager available");
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			defaultTrustManager.checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			defaultTrustManager.checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return defaultTrustManager.getAcceptedIssuers();
		}
	}

    /**
     * 发送KMS HTTP报文，失败时在超时前重试
     *
     * @param MessageHeader 消息头
     * @param MessageBody 消息体
     */
	public byte[] buffSwapForKMS_HTTP(StringBuffer MessageHeader, String MessageBody) throws TAException {
        // A null header or body returns null at once and nothing is sent.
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
                // The caller's StringBuffer is changed in place. On return it holds the last full
                // request that was sent, not the header that was passed in.
                MessageHeader.append("appId").append(":").append(hsmDrivers[hsmIndex].getKmsAppId()).append('\r').append('\n');
                // A validate type of "0" sends only the appId line, with no ak, algorithm or
                // signature lines.
                if(!"0".equals(hsmDrivers[hsmIndex].getKmsValidateType())){
                    MessageHeader.append("ak").append(":").append(hsmDrivers[hsmIndex].getKmsAk()).append('\r').append('\n');
                    // An algorithm name containing "hmac" in any case uses the
                    // signAlgorithm/signature header names and passes the SK as is. Any other name
                    // uses hmacAlgorithm/mac and first Base64-decodes the SK into a UTF-8 string.
                    if(hsmDrivers[hsmIndex].getKmsHmacAlgorithm().toLowerCase().contains("hmac")){
                        MessageHeader.append("signAlgorithm").append(":").append(hsmDrivers[hsmIndex].getKmsHmacAlgorithm()).append('\r').append('\n');
                        MessageHeader.append("signature").append(":");
                        // The signature encoding comes from a "format" line the caller may have
                        // put in the header. For example, "format: hex" gives "HEX". Only the
                        // first line starting with "format" counts, and with no such line the
                        // encoding is BASE64.
                        String[] temp = MessageHeader.toString().split(String.valueOf('\r')+String.valueOf('\n'));
                        String format ="BASE64";
                        for(String data :temp)
                        {
                            if(data.startsWith("format")){
                                format = data.replace("format:", "").trim().toUpperCase();
                                break;
                            }
                        }
                        // An empty SK still writes the signature line, ending in CRLF, but with an
                        // empty value. The HMAC is computed over the body only, not the headers.
                        MessageHeader.append(!"".equals(hsmDrivers[hsmIndex].getKmsSk())?MACUtils.getKmsHmac(MessageBody, hsmDrivers[hsmIndex].getKmsSk(),hsmDrivers[hsmIndex].getKmsHmacAlgorithm(),format):"").append('\r').append('\n');
                    }else{
                        MessageHeader.append("hmacAlgorithm").append(":").append(hsmDrivers[hsmIndex].getKmsHmacAlgorithm()).append('\r').append('\n');
                        MessageHeader.append("mac").append(":");
                        MessageHeader.append(!"".equals(hsmDrivers[hsmIndex].getKmsSk())?MACUtils.getKmsHmac(MessageBody, new String(Base64.decode(hsmDrivers[hsmIndex].getKmsSk()), StandardCharsets.UTF_8),hsmDrivers[hsmIndex].getKmsHmacAlgorithm()):"").append('\r').append('\n');
                    }
                }
                // The empty line ends the header block, so the body must be appended after it.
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
        // A reply shorter than 4 bytes is treated as a failure, the same as null. The formatter is
        // created only here, because the retry loop runs only on this path.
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
            // A device index is chosen again on every pass, so a retry may go to a different
            // device. A negative index means no device is available right now, and the loop keeps
            // trying until the timeout.
            hsmIndex = nextLinkIndex();
            if (hsmIndex < 0) {
                Logger.appendWarn(String.format("Length fo DeviceList <%d>, No Device Can Use, retrying again\u2026\u2026\u2026\u2026",
                        hsmDrivers.length));
                hsmReturn = null;
            } else {
                try {
                    Logger.appendWarn("Get an available device resource from DeviceList and try to send data.");
                    // This cuts the header back to the caller's original text before this device's
                    // authentication lines and the body are appended again.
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
        // This point is reached only with a non-null reply of at least 4 bytes.
        Logger.appendDebug("MessageLength[%d] return from HSM", hsmReturn.length);
        return hsmReturn;
    }
	/**
	 * The request is "AppSign|appName|hmac|body". The returned list holds the device reply at
	 * index 0 and the device's sign key bytes at index 1.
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
				// An empty sign key leaves the HMAC field empty, giving "AppSign|appName||body",
				// so the field count stays the same.
				buffer.append(AppSign).append("|").append(hsmDrivers[hsmIndex].getSignAppName()).append("|").append(!"".equals(hsmDrivers[hsmIndex].getSignSignKey())?MACUtils.getHmac(MessageBody, hsmDrivers[hsmIndex].getSignSignKey()):"").append("|").append(MessageBody);
				hsmReturn.add(0,hsmDrivers[hsmIndex].sendAndReceive(buffer.toString().getBytes()));
				// The key bytes use the platform default charset.
				hsmReturn.add(1,hsmDrivers[hsmIndex].getSignSignKey().getBytes());
			} catch (Exception ex) {
				// The device description is guarded against a null array or an out-of-range index,
				// so logging itself cannot throw here.
				Logger.appendError(ex,"Communicat with HSM<%d>[%s] Faild.",hsmIndex, hsmDrivers==null?"":hsmDrivers.length<=hsmIndex?"":hsmDrivers[hsmIndex].toString());
				hsmReturn = null;
			}
		}
		Date StartDate = new Date();
		Date now = null;
		SimpleDateFormat fmt = null;
		// Only the reply at index 0 decides success, and it needs at least 4 bytes.
		if (hsmReturn == null || hsmReturn.get(0).length < 4)
		{
			fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+fmt.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+fmt.format(new Date()));
		}
		while (hsmDrivers==null||hsmReturn == null || hsmReturn.get(0).length < 4)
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
					// A fresh list is built on each attempt, so entries from a failed device are
					// never mixed with a later device's reply.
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
	 * Holds one device's result. The name has the form "host:<host> port:<port>". currentHsm is
	 * set only by bufferSwapAllForSignServer and only on success.
	 */
	public class Ret{
		HsmDriver currentHsm;
		String name;
		byte[] hsmReturn;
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
		if (data == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", data.length);
		byte[] hsmReturn = null;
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
	 * There is a single attempt on the next available device, with no retry. An empty device list,
	 * no usable device, or a null reply each throw TAException.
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
	 * Any device going online or offline rebuilds the weighted picker, so later device choices
	 * reflect current device states.
	 */
	protected class DeviceStatusListener implements DeviceEventListener {
		public DeviceStatusListener() {
		}

		@Override
		public void deviceOffline(String vendor, int index) {
			refreshWeightedPicker();
		}

		@Override
		public void deviceOnline(String vendor, int index) {
			refreshWeightedPicker();
		}
	}
}
