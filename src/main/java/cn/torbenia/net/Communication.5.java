package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.ali.ConnectionAllocator;
import cn.torbenia.net.ali.HsmNode;
import cn.torbenia.net.ali.HsmNodeList;
import cn.torbenia.net.event.DeviceEventListener;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.ConfigurationException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class Communication {
	protected static final String workTypeKey = "workType";
	/** 集群中HOST 类型的个数, MASTER and SLAVER */
	protected static final int HOST_TYPE_COUNT = 2;
	protected static final String MASTER_SECTION = "MASTER";
	protected static final String TOTAL_LINK_NUM_KEY = "totalLinkNum";
	protected int connectedCount = 0;
	public static ClusterConfig instance = null;
	protected static final String HSM_MODEL_KEY = "hsmModel";
	protected Configuration config;

	protected HsmDriver[] hsmDrivers;

	protected int workType = 0;
	protected List<String> allHosts = null;
	protected List<String> activeHosts = null;
	public boolean ipChanged = false;

	protected final DeviceEventListener deviceEventListener = new DeviceStatusListener();

	class AcceptAllHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String s, SSLSession sslsession) {
			return true;
		}
	}

	protected class DeviceStatusListener implements DeviceEventListener {

		public DeviceStatusListener() {
		}

		@Override
		public void deviceOffline(String host, int port) {
			refreshWeightedPicker();
		}

		@Override
		public void deviceOnline(String host, int port) {
			refreshWeightedPicker();
		}

	}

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

	protected int retryTime = 6;

	protected int initType = 0;
	public static String hsmType = HsmDriver.HSMTYPE.NORMAL.name;
	private final String lockKey = "LOCK";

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

	private void loadMasterConfig(String hsmModel, String jarPath) throws TAException, ConfigurationException {
		Map<String, Object> argMap = buildArguments(jarPath, MASTER_SECTION);
		Map<String, Object> clusterInfo = getClusterConfig(argMap);
		initDevices(argMap, (String) clusterInfo.get("masterHosts"), (Boolean) clusterInfo.get("isUseMaster"),
				(List<HsmNodeList>) clusterInfo.get("hsmInfo"));
	}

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
					Map<String, Object> map = argMap;
					map.put("host", master);
					HsmDriver driver = createDriver((String) map.get(HSM_MODEL_KEY));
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
				for (String clusterStr : clusterStrList) {
					HsmNodeList hsmnodeList = new HsmNodeList();
					JSONObject _result = JSONObject.parseObject(clusterStr);
					JSONArray clusterLists = _result.getJSONArray("clusterList");
					if (clusterLists != null) {
						List<HsmNode> hsmNodes = clusterLists.toJavaList(HsmNode.class);
						// 去掉本客户端查询所用的那个连接
						if (connectSlaver) {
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
		ret.put("isUseMaster", connectSlaver);
		ret.put("hsmInfo", hsmNodeLists);
		return ret;
	}

	private void initDevices(Map<String, Object> argMap, String masterHosts, boolean isMaster,
			List<HsmNodeList> hsmNodeLists) throws TAException {
		List<HsmDriver> driverList = new ArrayList<HsmDriver>();
		try {
			if (hsmNodeLists.size() < 1) {
				Logger.appendError("No valid cluster information was obtained.");
				throw new TAException("No valid cluster information was obtained.");
			} else {
				Map<String, Object> map = argMap;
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
						if ((int)connectArray[j-1] > 0) {
							map.put("linkNum", (int)connectArray[j-1]);
							map.put("maxParallel", (int)connectArray[j-1]);
							map.put("host", node.getIp());
							allHosts.add(node.getIp());
							activeHosts.add(node.getIp());
							HsmDriver driver = createDriver((String) map.get(HSM_MODEL_KEY));
							driver.hsmName = i + "_" + j;

							if (hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
								driver.authUser = (String) map.get("fipsUserId");
								driver.authPassword = (String) map.get("fipsPinPwd");
							}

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
		if (instance == null) {
			instance = new ClusterConfig();
			instance.init(argMap);
			if (!isMaster) {
				instance.setMasterHosts(masterHosts);
			}
		}
	}

	public void connectHsm(String hsmModel, String jarPath) throws TAException, ConfigurationException {
		List<HsmDriver> driverList = new ArrayList<HsmDriver>();
		int maxReaderTimeout = 0;
		HsmDriver[] oldHsmDrivers = null;
		synchronized (hsmDrivers) {
			oldHsmDrivers = new HsmDriver[hsmDrivers.length];
			System.arraycopy(hsmDrivers, 0, oldHsmDrivers, 0, hsmDrivers.length);
		}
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

	public ArrayList<Ret> buffSwapToAllOrPrimary(byte[] bs) throws TAException {
		if (TACryptConst.IS_ALI_BASLIB_VERSION) {
			List<Object> hostPortList = collectHsmHandles();
			if (hostPortList.size() > 0) {
				ArrayList<Ret> retList = new ArrayList<Ret>();
				byte[] hsmBack = null;
				try {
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

	public ArrayList<Ret> buffSwapForSignServerToAllOrPrimary(String sHeader, String sBody) throws TAException {
		if (TACryptConst.IS_ALI_BASLIB_VERSION) {
			List<Object> hostPortList = collectHsmHandles();
			if (hostPortList.size() > 0) {
				ArrayList<Ret> retList = new ArrayList<Ret>();
				byte[] hsmBack = null;
				try {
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

	public ArrayList<byte[]> buffSwapForSignServer(String strDevNoKey, String sHeader, String sBody)
			throws TAException {
		if (Strings.isNull(sHeader) || Strings.isNull(sBody)) {
			return null;
		}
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
		if (result == null || result.get(0).length < 4) {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
			Logger.appendWarn("First BufferSwap Failed,Start Retry Now………………Start date is " + sdf.format(new Date()));
			Logger.appendError("First BufferSwap Failed,Start Retry Now………………Start date is "
					+ sdf.format(new Date()));
		}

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

}
