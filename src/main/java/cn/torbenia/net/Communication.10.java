package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.DigestUtils;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Communication {
	final protected static String MASTER_SECTION = "MASTER";
	final protected static String HOST_KEY = "HOST";
	/**
	 * Retry budget in seconds, measured from the moment the first attempt is judged failed.
	 */
	protected int retryTime = 6;//s
	protected HsmDriver[]	hsmDrivers;
	private final String lockKey = "LOCK";

	/* KMS报文交换：在kmsData后拼接AppId、AK、HMAC算法及签名（由SK、HMAC算法和bsData计算），最后附上bsData发送 */
	public byte[] buffSwapForKms(final String kmsData, final String bsData) throws TAException {
		// Null input returns null before any device is picked or any retry starts.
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
				// Validation type "0" sends no signature, but the separator added afterwards is
				// still written, so the field count stays kmsData|AppId|AK|Alg|Signature|bsData.
				if (!"0".equals(hsmDrivers[instNum].getKmsValidateType())) {
					// Algorithm names containing "hmac" use SK as given plus processorId; others
					// use SK Base64-decoded into UTF-8 text. An empty SK gives an empty signature
					// field.
					if (hsmDrivers[instNum].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						// processorId is the fourth '|'-separated field of kmsData (index 3); with
						// fewer fields this throws, the attempt is logged and retried, and the
						// call ends in the timeout exception.
						String processorId = kmsData.split("\\|")[3];
						sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(bsData,hsmDrivers[instNum].getKmsSk(),hsmDrivers[instNum].getKmsHmacAlgorithm(),processorId) : "");
					}
					else {
						sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(bsData,	new String(Base64.decode(hsmDrivers[instNum].getKmsSk()),StandardCharsets.UTF_8),hsmDrivers[instNum].getKmsHmacAlgorithm()) : "");
					}
				}
				sb.append("|").append(bsData);

				// getBytes() encodes with the platform default charset.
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
		// Replies shorter than 4 bytes count as failures, the same as null.
		if (recvBuf == null || recvBuf.length < 4) {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+format.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is "+format.format(new Date()));
		}
		
		// Each pass picks a fresh device through nextLinkIndex; the loop ends only with a reply of
		// at least 4 bytes or with the timeout exception.
		while ((recvBuf == null || recvBuf.length < 4)) {//如果重试一次没成功就接着重试，直到成功或超时
			// format is never null here: it is set exactly when recvBuf fails the same check that
			// guards this loop.
			Logger.appendWarn("Retry get usable device, date is "+format.format(new Date()));
			// Checked before each attempt, so at least one retry always runs; with retryTime 6 the
			// call gives up once more than 6.0 seconds have passed since startdate.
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
					// Same message layout and signing as the first attempt; keep both builders in
					// step.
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
		// Reached only after success, so recvBuf is non-null and at least 4 bytes long here.
		Logger.appendDebug("MessageLength[%d] return from HSM", recvBuf.length);

		return recvBuf;
	}
    
    /**
     * Every check is handed to the JVM default X509 trust manager, built from the default
     * algorithm and the default trust store (null KeyStore) on each call.
     */
    protected static class NullX509TrustManager implements X509TrustManager {
        private X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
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

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        /**
         * Returns an empty array instead of throwing when no default trust manager can be
         * obtained.
         */
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }

/**
 * One device's result from bufferSwapAllForEkms; currentHsm is set only when that device answered.
 */
public class Ret {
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
	 * 
	 * @param header
	 * @param dataToSend
	 * @return 服务返回的数据
	 */
	public ArrayList<Ret> bufferSwapAllForEkms(final String header, final String dataToSend) {
		ArrayList<Ret> list = new ArrayList<Ret>();
		byte[] hsmReturn;
		// One Ret per driver, in driver order; device failures never escape this method, they
		// become entries in the list.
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
							// header needs at least four '|'-separated fields; otherwise this
							// device is recorded as failed.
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
					// A null reply is turned into an exception so it ends up in the same failure
					// entry as any other error.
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
					// A single byte 100 marks a failed or offline device; such entries also have
					// currentHsm left null.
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
        if (Strings.isNull(bsData))
            return null;

        int instNum = nextLinkIndex();

        byte[] recvBuf = null;

        if (instNum >= 0 && hsmDrivers != null && instNum <= hsmDrivers.length) {
            try {
            	// Devices whose type does not contain "taskms" send nothing and leave recvBuf
            	// null, so the call goes on to the retry loop.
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
                	 sb.append(properties.get("Action")).append("|")
                	 .append(properties.get("Version")).append("|")
                	 .append(ts).append("|")
                	 .append(hsmDrivers[instNum].getKmsAk()).append("|");
                	
                	// An empty algorithm or SK leaves SigMeth and Signature empty while keeping
                	// their separators. For example, algorithm "sha256" gives SigMeth
                	// "HMAC-SHA256".
                	if(hsmDrivers[instNum].getKmsHmacAlgorithm()!=null&&hsmDrivers[instNum].getKmsHmacAlgorithm().length()>0&&hsmDrivers[instNum].getKmsSk()!=null&&hsmDrivers[instNum].getKmsSk().length()>0){//如果HMAC或SK为空则该参数设置为空
                		sb.append("HMAC-").append(hsmDrivers[instNum].getKmsHmacAlgorithm().toUpperCase());
                	}
                	sb.append("|").append(properties.get("SignatureVersion")).append("|");
                	
                	
                	if(hsmDrivers[instNum].getKmsHmacAlgorithm()!=null&&hsmDrivers[instNum].getKmsHmacAlgorithm().length()>0&&hsmDrivers[instNum].getKmsSk()!=null&&hsmDrivers[instNum].getKmsSk().length()>0){//参数不为空才计算签名
                    	StringBuffer buffer = new StringBuffer();
                    	// Signed string is Action&Version&ts&AK&HMAC-ALG&SignatureVersion&
                    	// followed by the lowercased digest of bsData, computed with the
                    	// configured algorithm name.
                    	buffer.append(properties.get("Action")).append("&")
                    	.append(properties.get("Version")).append("&")
                    	.append(ts).append("&")
                    	.append(hsmDrivers[instNum].getKmsAk()).append("&")
                    	.append("HMAC-"+hsmDrivers[instNum].getKmsHmacAlgorithm().toUpperCase()).append("&")
                    	.append(properties.get("SignatureVersion")).append("&");
                    	String hashEd = DigestUtils.basicDigest(bsData.getBytes(),hsmDrivers[instNum].getKmsHmacAlgorithm());
                    	buffer.append(hashEd.toLowerCase());
                    	// Only these two types (compared case-insensitively) pass Format into the
                    	// HMAC; a missing Format is signed as "".
                    	if(hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmsencanddec")||hsmDrivers[instNum].getDeviceType().equalsIgnoreCase("taskmskeymanager")){//加解密接口以及密钥管理接口需传入format
                    		String format = properties.get("Format");
                    		sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(buffer.toString(), hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm(), format==null?"":format) : "");
                    	}
                    	else{
                    		sb.append(!"".equals(hsmDrivers[instNum].getKmsSk()) ? MACUtils.getKmsHmac(buffer.toString(), hsmDrivers[instNum].getKmsSk(), hsmDrivers[instNum].getKmsHmacAlgorithm()) : "");
                    	}
                	}
                	
                	

                	// The same two types get an extra Format field between Signature and bsData,
                	// so their messages have one more field than the others.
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
                	// Same layout and signing as the first attempt; keep both builders in step.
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

}
