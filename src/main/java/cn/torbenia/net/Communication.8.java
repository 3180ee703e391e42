package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Communication {

	protected static final String HOST = "HOST";
	protected static final String MASTER = "MASTER";
	protected static final String SLAVER = "SLAVER";
	/**
	 * Devices used by buffSwap and buffSwapForRuiHao, indexed by the value nextLinkIndex returns.
	 */
	protected HsmDriver[] hsmDrivers;
	/**
	 * Retry deadline in seconds, counted from the end of the first attempt. The buffSwap methods
	 * throw TAException with FRMERR_SOCKET_NODEVICE once it is exceeded.
	 */
	protected int retryTime = 6;
	/**
	 * Maps a group name to its devices for the group variants. When it is null or has no entry for
	 * the group, the first attempt is skipped and only the retry loop runs.
	 */
	protected Map<String, HsmDriver[]> groupDrivers = null;
	private final String LOCK = "LOCK";

	/** 使用平台默认证书校验的信任管理器 */
	protected static class TrustAllManager implements X509TrustManager {
		/**
		 * Every check delegates to the JVM default trust manager, so a chain the default manager
		 * rejects is rejected here as well.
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
			// getAcceptedIssuers cannot declare CertificateException, so a missing default manager
			// yields an empty array here instead.
			try {
				return defaultTrustManager().getAcceptedIssuers();
			} catch (CertificateException e) {
				return new X509Certificate[0];
			}
		}

		/**
		 * Builds a new TrustManagerFactory for the default algorithm on every call and returns its
		 * first X509TrustManager. Setup errors are wrapped as CertificateException so the checked
		 * type matches the interface methods.
		 */
		private static X509TrustManager defaultTrustManager() throws CertificateException {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the JVM default trust store.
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
		// Returns null without contacting any device when Strings.isNull reports either argument,
		// so callers must tell a null result apart from the timeout exception.
		if (Strings.isNull(byKmsHeadInfo) || Strings.isNull(byteToSend))
			return null;
		Object retObj = null;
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
				// Layout is head, then the appId bytes, then the payload. For example, a 10-byte
				// head, appId "ab" and a 5-byte payload give 17 bytes, with the appId at offset 10
				// and the payload at offset 12.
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
		// The retry deadline is measured from the moment the first attempt has finished, so time
		// spent in that attempt is not counted against retryTime.
		SimpleDateFormat df = null;
		// A response that is null or shorter than 4 bytes counts as a failure. df is created only
		// here, and the loop below runs only under the same condition, so df is always set inside
		// the loop.
		if (retObj == null || ((byte[]) retObj).length < 4) {
			df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
		}
		while (retObj == null || ((byte[]) retObj).length < 4) {
			Logger.appendWarn("Retry get usable device, date is " + df.format(new Date()));
			// Elapsed time is in seconds with a millisecond fraction. With retryTime 6, a pass
			// starting at 6.001 s throws, while one starting at exactly 6.000 s still retries.
			double flage = (new Date().getTime() - date.getTime()) / 1000.0;
			if (flage > retryTime) {
				Logger.appendWarn("Retry failed, Error Code = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getCode() + ", Error Msg = " + ErrorCodes.FRMERR_SOCKET_NODEVICE.getDescribe(), String.format("Timeout when select device."));
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."), new Object[0]);
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, String.format("Timeout when select device."));
			}
			// A new index is chosen on every pass, so a retry may reach a different device than
			// the first attempt did. A negative index means no device is usable; that pass only
			// rechecks the deadline and loops again.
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
					// Same layout as the first attempt, rebuilt with the appId of the newly chosen
					// device.
					System.arraycopy(byKmsHeadInfo, 0, byteToSends, 0, byKmsHeadInfo.length);
					System.arraycopy(byKmsKey, 0, byteToSends, byKmsHeadInfo.length, byKmsKey.length);
					System.arraycopy(byteToSend, 0, byteToSends, byKmsHeadInfo.length+byKmsKey.length, byteToSend.length);	
					retObj = hsmDrivers[nexLinkIndex].sendAndReceive(byteToSends);
					if (null != retObj && ((byte[]) retObj).length >= 4) {
						Logger.appendWarn("Retry succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is " + ((new Date().getTime() - date.getTime()) / 1000) + "s.");
						Logger.appendError("Retry succeed and end retry, now date is " + df.format(new Date()) + "  and cost time is " + ((new Date().getTime() - date.getTime()) / 1000) + "s.");
					}
				} catch (Exception e) {
					// Any exception from building or sending is logged and turned into a null
					// response, so the loop keeps retrying until the deadline.
					Logger.appendError(e, ErrorCodes.FRMERR_SOCKET_RETRY_FAIL, "Communicat with HSM<%d>[%s] Faild.", nexLinkIndex,
							(null == hsmDrivers ? "" : hsmDrivers.length <= nexLinkIndex ? "" : hsmDrivers[nexLinkIndex].toString()));
					retObj = null;
				}
			}
		}
		// This point is reached only with a response of at least 4 bytes; the only other way out
		// of the loop is the timeout exception.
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
		// Returns null without sending when Strings.isNull reports the header or the body.
		if (Strings.isNull(WebServiceIP) || Strings.isNull(WebServiceWebBody)) {
			return null;
		}
		Object retObject = null;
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

				// The request text is WebServiceIP|appId|ak|algorithm|hmac|body, with the appId
				// field left out when TACryptConst.IS_TENG_XUN_CLOUD_KMS is set. For example,
				// WebServiceIP "a|b|c|d", appId "K", ak "A", algorithm "SM3" and validate type "0"
				// give "a|b|c|d|K|A|SM3||body".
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

				String strKmsValidateType = groupDrivers.get(groupname)[index].getKmsValidateType();
				/** 非0时做HMAC验证 */
				if (!"0".equals(strKmsValidateType)) {

					/** 根据密钥算法来做HMAC */
					if (groupDrivers.get(groupname)[index].getKmsHmacAlgorithm().toLowerCase().contains("hmac")) {
						if (TACryptConst.IS_TENG_XUN_CLOUD_KMS) {/** 腾讯云KMS不需要转码 */
							byKmsHeadSb.append(!"".equals(groupDrivers.get(groupname)[index].getKmsSk())?
									MACUtils.getKmsHmac(WebServiceWebBody,
											groupDrivers.get(groupname)[index].getKmsSk(),
											groupDrivers.get(groupname)[index].getKmsHmacAlgorithm(), "BASE64"):"");
						} else {
							// The fourth '|'-separated field of WebServiceIP names the output
							// encoding passed to getKmsHmac, so the header must carry at least
							// four fields. With fewer fields, split leaves no index 3, the
							// resulting ArrayIndexOutOfBoundsException is logged by the catch
							// below, and the attempt counts as failed.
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
				// The separator is appended even when no HMAC was written, so the body always
				// follows an HMAC field, which may be empty.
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
			// The driver is selected again from the same group on each pass, so the request is
			// rebuilt with that driver's appId, AK, algorithm and SK.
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
		if (msgBuff == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", msgBuff.length);

		Object retObject = null;
		// Same flow as buffSwap, but devices come from groupDrivers for groupName and msgBuff is
		// sent unchanged.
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
		// Only a null msgBuff returns null; an empty array is still sent and goes through the
		// retry logic.
		if (msgBuff == null) {
			return null;
		}
		Logger.appendDebug("MessageLength[%d] send tp HSM", msgBuff.length);
		Object retObject = null;
		// A negative index or a null driver array skips the first attempt and leads straight to
		// the retry loop.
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
		if (retObject == null || ((byte[]) retObject).length < 4) {
			df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now\u2026\u2026\u2026\u2026Start date is " + df.format(new Date()));
		}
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
	

}
