package cn.torbenia.net;
import cn.torbenia.common.ErrorCodes;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.Forms;
import cn.torbenia.kits.WeightRandom;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.kits.kmshmac.DataConvertUtil;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.event.DeviceEventListener;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

public class Communication {
	
	protected static final String workTypeKey = "workType";
	protected static final String HOST_KEY = "HOST";
	protected static final String MASTER_SECTION = "MASTER";
	
	protected HsmDriver[] hsmDrivers;
	protected int retryTime = 6;	//获取设备发生异常时的重试最大时间
	protected WeightRandom<String> hostWeights = null; //host的权重
	
	private final String lockKey = "LOCK";
	
	class AcceptAllHostnameVerifier implements HostnameVerifier {
		 
	    @Override
		public boolean verify(String s, SSLSession sslsession) {
	        return true;
	    }
	}   
	
	protected static class  NullX509TrustManager  implements  X509TrustManager {

		public void checkClientTrusted(java.security.cert.X509Certificate[] arg0, String arg1)
				throws CertificateException {

		}

		public void checkServerTrusted(java.security.cert.X509Certificate[] arg0, String arg1)
				throws CertificateException {
		
		}

		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
	 }
	
	protected class DeviceStatusListener implements DeviceEventListener {

		public DeviceStatusListener() {
		}

		@Override
		public void deviceOffline(String hsmName, int hsmNo) {
			refreshWeightedPicker();
		}

		@Override
		public void deviceOnline(String hsmName, int hsmNo) {
			refreshWeightedPicker();
		}
		
	}
	
	/*
	 * 以负载均衡的方式选择设备发送，并返回主机地址与HSM执行结果
	 */
	public Map<String,Object> buffSwapWithHost(byte[] sendMsg) throws TAException{
		//按入参数据向HSM发送数据,并返回HSM执行结果
		if (sendMsg == null) return null;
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

			long cost = (new Date().getTime() - date.getTime())/1000;
			if((cost > 6)){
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
			
			map.put("result", buffSwap(sendMsg));
			
			return map;
		}
		
		String uid = options.get("uid");
		byte[] digest = DataConvertUtil.getDigest(Forms.hexStringToByte(uid), "SHA256");
		String[] hexChars = Forms.byteToHexString(digest).split("");
		int uid_hash = Integer.parseInt(hexChars[hexChars.length - 1], 16);
		int addClass = 0;
		int deviceNo = nextHostIndex(addClass,uid_hash);
		String host = hsmDrivers[deviceNo].getHost();
		try {
			Map<String,Object> map = new HashMap<>();
			map.put("host", host);
			map.put("result", buffSwap(host,sendMsg));
			return map;
		} catch (Exception e) {// 如果对应机器故障则自动发给其它服务机
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendError("send to " + host + " failed, try to send other hsm, now date is "+sdf.format(new Date())+".");
			int tryTimes  = 0;
			int deviceNoNew = deviceNo;
			Map<String,Object> map = new HashMap<>();
			for(int i=0;i<hsmDrivers.length;i++) {
				//再次尝试
				while (true) {
					if (hsmDrivers[deviceNo].isOnline()) {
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
			return map;
		}
	}
	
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
						String requestid = xRequestHeader.split("\\|")[3];
						newRequestHeaderBuf.append("".equals(hsmDrivers[deviceNo].getKmsSk()) ? "" : MACUtils.getKmsHmac(body,hsmDrivers[deviceNo].getKmsSk(), hsmDrivers[deviceNo].getKmsHmacAlgorithm(),requestid));
					}else {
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
	
	public byte[] buffSwapWithUidForGsbankKms(String xRequestHeader,String body,String uid) throws TAException{
		/*
		 * 按uid的SM3摘要与权重选择设备发送,失败后自动发给其它服务机
		 */
		if (uid == null || uid.length() == 0) {
			Logger.appendError("the uid must be set not null.");
			throw new TAException("the uid must be set not null.");
		}
		byte[] digest = DataConvertUtil.getDigest(uid.getBytes(), "SM3");
		int uid_hash = Integer.parseInt(Forms.byteToHexString(digest).substring(Forms.byteToHexString(digest).length()-3, 
				Forms.byteToHexString(digest).length()), 16)%100;
		int deviceNo = selectHostByWeight(uid_hash);
		String host = hsmDrivers[deviceNo].getHost();
		try {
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
			return result;
		}
	}
	//按权重区间获取设备序号
	private int selectHostByWeight(int ipno) {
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
}
