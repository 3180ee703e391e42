/*
 * Builds and hot-updates the HSM driver pools held by a Communication object from a Configuration.
 * updateSocketPool picks one of three paths: EKMS HP, master/slave cluster, or plain HOST/GROUP
 * sections. Each path starts from loadHsmConfig, which turns config sections into configured
 * HsmDriver objects and returns them, with shared settings, in a string-keyed map. Reloaded
 * drivers are matched to live ones by counting buildHsmKey values. diffHsmDrivers connects the
 * truly new drivers, and exchangeLinkNumAndTimeout resizes, renames or drops matched old ones in
 * place. releaseHsmDrivers finalizes dropped drivers and hands them to a delayed release thread.
 */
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
import cn.torbenia.kits.string.Strings;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.ali.ConnectionAllocator;
import cn.torbenia.net.ali.HsmNode;
import cn.torbenia.net.ali.HsmNodeList;
import cn.torbenia.net.event.DeviceEventListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.naming.ConfigurationException;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds only static methods and no state of its own. Everything it builds is either returned in
 * HashMaps keyed by string constants or written into the passed Communication and its static
 * fields. Callers must read those maps with the exact key names and value types put here, for
 * example "allHsms" as an ArrayList<HsmDriver>, "result" as an HsmDriver[] and "unDealOldHsms" as
 * a List<HsmDriver>.
 */
public class HsmPoolManager {

	/**
	 * description:update the socketPool including the socket
	 * <p>
	 *
	 * @param communication
	 * @param configuration
	 * @param cacheType
	 * @param password
	 * @throws TAException
	 */
	public static void updateSocketPool(Communication communication, Configuration configuration, String cacheType,
			String password) throws TAException {
		// Every failure is logged and rethrown wrapped in one TAException, including cast or null
		// errors from the untyped maps, so callers see a single exception type.
		try {
			String deviceType = null;
			String deviceHost = null;
			boolean masterSlaveFlag = false;
			boolean isEkmsHpVersion = false;
			Map<String, Object> argumentTemp = new HashMap<>();

			// Master/slave mode is chosen when neither MASTER.hsmModel nor SLAVER.host is null or
			// empty by Strings.isNull. In that case the EKMS load below is skipped and
			// isEkmsHpVersion stays false, so the EKMS branch can only run when master/slave mode
			// is off.
			deviceType = configuration.getValue("MASTER", "hsmModel");
			deviceHost = configuration.getValue("SLAVER", "host");
			if (!(Strings.isNull(deviceType) || Strings.isNull(deviceHost))) {
				masterSlaveFlag = true;
			} else {
				// Reads EKMS1, EKMS2, ... sections. The returned map is reused by updateEkmsHsm,
				// so these sections are parsed only once. When EKMS1 yields no hsmModel, the
				// section loop stops at once and IS_EKMS_HP_VERSION comes back false.
				argumentTemp = loadHsmConfig(configuration, cacheType, password, "EKMS", communication.deviceEventListener,
						communication.connectCount);
				isEkmsHpVersion = (boolean) argumentTemp.get("IS_EKMS_HP_VERSION");
			}
			if (isEkmsHpVersion) {
				updateEkmsHsm(communication, configuration, cacheType, password, argumentTemp);
			} else if (masterSlaveFlag) {
				updateMasterHsm(communication, configuration, cacheType, password);
			} else {
				// Plain mode reads HOST1..N or GROUP1..N sections. The pre-scan inside
				// loadHsmConfig chooses between them and reports its choice as IS_USE_GROUP_NAME.
				Map<String, Object> hsmParameters = loadHsmConfig(configuration, cacheType, password, "HOST",
						communication.deviceEventListener, communication.connectCount);
				if (hsmParameters.size() > 0) {
					// Group mode keeps drivers per group name in communication.groupDrivers, while
					// list mode keeps one flat communication.hsmDrivers array, so the two need
					// different merge routines.
					boolean IsExistHostGroupName = (boolean) hsmParameters.get("IS_USE_GROUP_NAME");
					if (IsExistHostGroupName) {
						Map<String, HsmDriver[]> groupHsms = (Map<String, HsmDriver[]>) hsmParameters.get("groupHsms");
						updateGroupHsms(communication, hsmParameters, groupHsms);
					} else {
						ArrayList<HsmDriver> hsms = (ArrayList<HsmDriver>) hsmParameters.get("allHsms");
						HsmDriver[] oldHsms = communication.hsmDrivers;
						// diffHsmDrivers returns an empty map when no drivers were loaded. Neither
						// key is then present, and the live array is left as it was.
						Map<String, Object> mapTemp = diffHsmDrivers(communication, oldHsms, hsmParameters, hsms);
						if (null != mapTemp.get("result")) {
							communication.hsmDrivers = (HsmDriver[]) mapTemp.get("result");
							Logger.appendWarn("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers)
									+ "].");
							Logger.appendDebug("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers)
									+ "].");
							Logger.appendError("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers)
									+ "].");
						}
						// Dropped drivers are released only after the merged array has been
						// published above, so they are already out of communication.hsmDrivers
						// when they are finalized.
						if (null != mapTemp.get("unDealOldHsms")) {
							releaseHsmDrivers((List<HsmDriver>) mapTemp.get("unDealOldHsms"));
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.appendError(e, "updateSocketPoolUtil error, caused by[" + e.getMessage() + "].");
			throw new TAException(e, "updateSocketPoolUtil error, caused by[" + e.getMessage() + "].");
		}
	}

	/**
	 * update group hsms
	 * <p>
	 * description:when HsmPool have been initialized, and we don't restart
	 * the application and we update the config without changing the number of hsms
	 * without changing the configuration of existing hsms. For example, timeout
	 * link num,the update are still effective without restart.the
	 * difference between groupHsms and non-groupHsms are the former are stored
	 * into Map and the latter are stored into List.
	 * </p>
	 *
	 * @param communication
	 * @param configMap     This is a new argument map.
	 * @param newGroupHsms  This is a new group hsm list.
	 * @throws TAException
	 */
	private static void updateGroupHsms(Communication communication, Map<String, Object> configMap,
			Map<String, HsmDriver[]> newGroupHsms) throws TAException {
		// Works in three passes over group names. Groups only in the new config are connected from
		// scratch. Groups in both are diffed driver by driver with diffHsmDrivers. Groups only in
		// the old config get every driver marked with link count zero so they are released. The
		// rebuilt map replaces communication.groupDrivers in one assignment, and all releases
		// happen at the very end.
		List<HsmDriver> unDealOldHsms = new ArrayList<>();
		Map<String, HsmDriver[]> groupHsms = new HashMap<>();
		// allGroup1 collects the new group names and allGroup2 the old ones. The contains checks
		// keep each name once.
		ArrayList<String> allGroup1 = new ArrayList<>();
		ArrayList<String> allGroup2 = new ArrayList<>();
		for (Map.Entry<String, HsmDriver[]> entry : newGroupHsms.entrySet()) {
			if (!allGroup1.contains(entry.getKey())) {
				allGroup1.add(entry.getKey());
			}
			// Old names are gathered inside the loop over new entries, so allGroup2 is filled only
			// when the new map holds at least one group.
			for (Map.Entry<String, HsmDriver[]> entry1 : communication.groupDrivers.entrySet()) {
				if (!allGroup2.contains(entry1.getKey())) {
					allGroup2.add(entry1.getKey());
				}
			}
		}
		// meaning this groupName is added:
		for (String newGroupName : allGroup1) {
			if (!allGroup2.contains(newGroupName)) {
				// The array is sized to the group's driver count, and the index advances only
				// after a successful reconnect.
				HsmDriver[] hsms = new HsmDriver[newGroupHsms.get(newGroupName).length];
				int i = 0;
				for (HsmDriver hsm : newGroupHsms.get(newGroupName)) {
					try {
						hsm.reconnect();
						hsms[i++] = hsm;
					} catch (Exception e) {
						// initType 0 makes a connect failure fatal. Every driver connected so far
						// in this call is finalized before rethrowing: earlier new groups in
						// groupHsms and this group's finished slots. New groups are handled before
						// unchanged ones, so at this point groupHsms holds only freshly connected
						// drivers and the live communication.groupDrivers is untouched.
						if (0 == hsm.initType) {
							if (groupHsms != null && groupHsms.size() > 0) {
								for (Map.Entry<String, HsmDriver[]> hsmEntry : groupHsms.entrySet()) {
									HsmDriver[] tempHsms = hsmEntry.getValue();
									for (HsmDriver tempHsm : tempHsms) {
										tempHsm.finalize();
									}
								}
							}
							for (HsmDriver doneHsm : hsms) {
								if (null != doneHsm) {
									doneHsm.finalize();
								}
							}
							throw e;
						}
					}
				}
				groupHsms.put(newGroupName, hsms);
			}

		}
		// meaning this groupName haven't been changed:
		for (Map.Entry<String, HsmDriver[]> entry : newGroupHsms.entrySet()) {
			// Pairs each new group with the old group of the same name. The new drivers are copied
			// into an ArrayList because diffHsmDrivers takes that type. The diffed array becomes
			// the group's entry, and the drivers it dropped are collected for one release at the
			// end.
			for (Map.Entry<String, HsmDriver[]> entry1 : communication.groupDrivers.entrySet()) {
				if (entry.getKey().equals(entry1.getKey())) {
					ArrayList<HsmDriver> hsms = new ArrayList<>();
					for (HsmDriver hsm : entry.getValue()) {
						hsms.add(hsm);
					}
					Map<String, Object> mapTemp = diffHsmDrivers(communication, entry1.getValue(), configMap, hsms);
					if (null != mapTemp.get("result")) {
						HsmDriver[] hsms1 = (HsmDriver[]) mapTemp.get("result");
						groupHsms.put(entry.getKey(), hsms1);
					}
					if (null != mapTemp.get("unDealOldHsms")) {
						unDealOldHsms.addAll((List<HsmDriver>) mapTemp.get("unDealOldHsms"));
					}
				}
			}
		}
		// meaning this oldGroupName had been deleted:
		for (String oldGroupName : allGroup2) {
			if (!allGroup1.contains(oldGroupName)) {
				int i = 0;
				// Every old driver gets "0-connTimeout-readTimeout-name", the format
				// exchangeLinkNumAndTimeout parses. The leading 0 moves the whole group into
				// unDealOldHsms. The old array is also passed as newAdd, but only the
				// unDealOldHsms part of the result is used.
				List<String> argumentList = new ArrayList<>(
						Collections.nCopies(communication.groupDrivers.get(oldGroupName).length, ""));
				for (HsmDriver oldHsm : communication.groupDrivers.get(oldGroupName)) {
					argumentList.set(i, "0" + "-" + oldHsm.connTimeout + "-" + oldHsm.readTimeout + "-" + oldHsm.hsmName);
					i++;
				}
				Map<String, Object> mapTemp1 = mergeHsmDrivers(communication.groupDrivers.get(oldGroupName), configMap,
						communication.groupDrivers.get(oldGroupName), argumentList);
				if (null != mapTemp1.get("unDealOldHsms")) {
					unDealOldHsms.addAll((List<HsmDriver>) mapTemp1.get("unDealOldHsms"));
				}
			}
		}
		// The rebuilt map is published before releasing, so released drivers are no longer
		// reachable through communication.groupDrivers.
		communication.groupDrivers = groupHsms;
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, HsmDriver[]> entry : communication.groupDrivers.entrySet()) {
			sb.append("[groupName = ").append(entry.getKey()).append(",hsms = [").append(Arrays.toString(entry.getValue()))
					.append("]]");
		}
		Logger.appendWarn("The updated result group hsm info is {" + sb.toString() + "}.");
		Logger.appendDebug("The updated result group hsm info is {" + sb.toString() + "}.");
		Logger.appendError("The updated result group hsm info is {" + sb.toString() + "}.");
		releaseHsmDrivers(unDealOldHsms);
	}

	/**
	 * master/slaver mode update hsms
	 * <p>
	 * description:when HsmPool have been initialized, and we don't restart
	 * the application and we update the config without changing the number of hsms
	 * without changing the configuration of existing hsms. For example, timeout
	 * link num,the update are still effective without restart.
	 * </p>
	 *
	 * @param communication
	 * @param configuration the configuration.
	 * @param cacheType     Encrypt machine type.
	 * @param password      the keystore password.
	 * @throws TAException
	 * @throws ConfigurationException
	 */
	private static void updateMasterHsm(Communication communication, Configuration configuration, String cacheType,
			String password) throws TAException, ConfigurationException {
		// For MASTER, loadHsmConfig reads the single MASTER section once and returns its drivers.
		// Only the first driver is used below, as a template.
		Map<String, Object> hsmInfoMap = loadHsmConfig(configuration, cacheType, password, "MASTER",
				communication.deviceEventListener, communication.connectCount);
		ArrayList<HsmDriver> hsms = (ArrayList<HsmDriver>) hsmInfoMap.get("allHsms");
		// Copies the template driver's settings into the loaded map. buildHsmDrivers later hands
		// this same map to applyConfig for every cluster node, so all node drivers share the
		// MASTER section's protocol, timeouts, credentials, TLS managers and message framing.
		hsmInfoMap.put("initType", hsms.get(0).initType);
		hsmInfoMap.put("port", hsms.get(0).port);
		hsmInfoMap.put("sysname", hsms.get(0).signAppName);
		hsmInfoMap.put("signkey", hsms.get(0).signSignKey);
		hsmInfoMap.put("appId", hsms.get(0).kmsAppId);
		hsmInfoMap.put("ak", hsms.get(0).kmsAk);
		hsmInfoMap.put("sk", hsms.get(0).kmsSk);
		hsmInfoMap.put("validateType", hsms.get(0).kmsValidateType);
		hsmInfoMap.put("hmacAlgorithm", hsms.get(0).kmsHmacAlgorithm);
		hsmInfoMap.put("ifHeart", hsms.get(0).heartbeatEnabled);
		hsmInfoMap.put("socketProtocol", hsms.get(0).socketProtocol);
		hsmInfoMap.put("cipherSuites", hsms.get(0).cipherSuites);
		hsmInfoMap.put("connTimeout", hsms.get(0).connTimeout);
		hsmInfoMap.put("readTimeout", hsms.get(0).readTimeout);
		hsmInfoMap.put("ifStaticLinkNum", hsms.get(0).staticLinkNum);
		hsmInfoMap.put("maxParallel", hsms.get(0).maxParallel);
		hsmInfoMap.put("argKeyManagers", hsms.get(0).keyManagers);
		hsmInfoMap.put("argTrustManagers", hsms.get(0).trustManagers);
		hsmInfoMap.put("encodeType", hsms.get(0).encodeType);
		hsmInfoMap.put("msgHead", hsms.get(0).msgHead);
		hsmInfoMap.put("msgHeadLength", hsms.get(0).msgHeadLength);
		hsmInfoMap.put("msgTail", hsms.get(0).msgTail);
		hsmInfoMap.put("msgTailLength", hsms.get(0).msgTailLength);
		hsmInfoMap.put("fipsUserId", hsms.get(0).authUser);
		hsmInfoMap.put("fipsPinPwd", hsms.get(0).authPassword);
		// getClusterConfig turns the map into the current cluster view. Its masterHosts,
		// isUseMaster and list of HsmNodeList groups are read below with those casts.
		Map<String, Object> clusterConfigMap = communication.getClusterConfig(hsmInfoMap);
		String masterHost = (String) clusterConfigMap.get("masterHosts");
		boolean isUseMaster = (boolean) clusterConfigMap.get("isUseMaster");
		List<HsmNodeList> hsmNodeListList = (List<HsmNodeList>) clusterConfigMap.get("hsmInfo");
		HsmNodeList hsmNodeList = new HsmNodeList();
		List<HsmNode> nodes = new ArrayList<HsmNode>();
		for (HsmNodeList hsmNodeList2 : hsmNodeListList) {
			nodes.addAll(hsmNodeList2.getNodeList());
		}
		hsmNodeList.setNodeList(nodes);
		String newNodeString = hsmInfoMap.get("totalLinkNum") + "-" + Utils.createLinkString(hsmNodeList);
		// Sorts communication.activeHosts in place, so the shared list's order changes as a side
		// effect of this comparison.
		Collections.sort(communication.activeHosts);
		StringBuffer sb = new StringBuffer();
		sb.append(communication.connectedCount).append("-");
		for (int f = 0; f < communication.activeHosts.size(); f++) {
			if (f == communication.activeHosts.size() - 1) {
				sb.append(communication.activeHosts.get(f));
			} else {
				sb.append(communication.activeHosts.get(f)).append("-");
			}
		}
		if (!newNodeString.equals(sb.toString())) {
			// buildHsmDrivers overwrites host, linkNum and maxParallel in hsmInfoMap while it
			// builds, and with dealAddOrDelHsm true it also returns a ClusterConfig. The fresh
			// DNS_LIST and IP_LIST replace the loaded ones, so diffHsmDrivers stores them as
			// allHosts and activeHosts. The next signature comparison then uses the rebuilt host
			// list.
			Map<String, Object> newhsmInfo = buildHsmDrivers(hsmInfoMap, masterHost, isUseMaster, hsmNodeListList, true);
			ArrayList<HsmDriver> newhsms = (ArrayList<HsmDriver>) newhsmInfo.get("allHsms");
			hsmInfoMap.replace("DNS_LIST", newhsmInfo.get("DNS_LIST"));
			hsmInfoMap.replace("IP_LIST", newhsmInfo.get("IP_LIST"));
			Map<String, Object> mapTemp = diffHsmDrivers(communication, communication.hsmDrivers, hsmInfoMap, newhsms);
			if (null != mapTemp.get("result")) {
				communication.hsmDrivers = (HsmDriver[]) mapTemp.get("result");
				Logger.appendWarn("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers) + "].");
				Logger.appendDebug("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers) + "].");
				Logger.appendError("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers) + "].");
			}
			if (null != mapTemp.get("unDealOldHsms")) {
				releaseHsmDrivers((List<HsmDriver>) mapTemp.get("unDealOldHsms"));
			}
			// connectedCount is updated only after the diff and release succeeded, so a rebuild
			// that throws leaves it at its old value.
			communication.connectedCount = (int) hsmInfoMap.get("totalLinkNum");
			// The first rebuild installs the ClusterConfig from buildHsmDrivers as
			// Communication.instance. Later rebuilds keep that instance and only pass it the new
			// map and, when the master is not used, the master hosts.
			if (null == Communication.instance) {
				Communication.instance = (ClusterConfig) newhsmInfo.get("dealAddOrDelHsmThread");
			} else {
				Communication.instance.setHsmInfoArguments(hsmInfoMap);
				if (!isUseMaster) {
					Communication.instance.setMasterHosts(masterHost);
				}
			}
			TACryptConst.IS_ALI_BASLIB_VERSION = true;
		}
	}

	/**
	 * EKMS HP VERSION mode update hsms
	 * <p>
	 * description:when HsmPool have been initialized, and we don't restart
	 * the application and we update the config without changing the number of hsms
	 * without changing the configuration of existing hsms. For example, timeout
	 * link num,the update are still effective without restart.
	 * </p>
	 *
	 * @param communication
	 * @param configuration the configuration.
	 * @param cacheType     Encrypt machine type.
	 * @param password      the keystore password.
	 * @param hsmParameters This is a new argument map.
	 * @throws TAException
	 * @throws ConfigurationException
	 */
	private static void updateEkmsHsm(Communication communication, Configuration configuration, String cacheType,
			String password, Map<String, Object> hsmParameters) throws TAException, ConfigurationException {
		// Swaps in the diffed drivers the same way as plain mode. It then builds one argument map
		// per loaded driver, from hsms rather than the merged array. Each map joins the driver's
		// own fields with the shared TLS, logging, retry and monitor settings from hsmParameters.
		// The list is published as Communication.arguments, and the EKMS flag is set last.
		boolean isStartMonitor = (boolean) hsmParameters.get("IS_START_MONITOR");
		List<Map<String, Object>> ekmsArguments = new ArrayList<Map<String, Object>>();
		ArrayList<HsmDriver> hsms = (ArrayList<HsmDriver>) hsmParameters.get("allHsms");
		HsmDriver[] oldHsms = communication.hsmDrivers;
		Map<String, Object> mapTemp = diffHsmDrivers(communication, oldHsms, hsmParameters, hsms);
		HsmDriver[] hsms1 = (HsmDriver[]) mapTemp.get("result");

		if (null != hsms1) {
			communication.hsmDrivers = hsms1;
			Logger.appendWarn("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers) + "].");
			Logger.appendDebug("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers) + "].");
			Logger.appendError("The updated result hsm info is [" + Arrays.toString(communication.hsmDrivers) + "].");
		}
		if (null != mapTemp.get("unDealOldHsms")) {
			releaseHsmDrivers((List<HsmDriver>) mapTemp.get("unDealOldHsms"));
		}
		for (HsmDriver hsm : hsms) {
			Map<String, Object> arguments = new HashMap<>();
			arguments.put("encodeType", hsm.encodeType);
			arguments.put("hsmNo", hsm.hsmName);
			arguments.put("msgHead", hsm.msgHead);
			arguments.put("msgHeadLength", hsm.msgHeadLength);
			arguments.put("msgTail", hsm.msgTail);
			arguments.put("msgTailLength", hsm.msgTailLength);

			arguments.put("host", hsm.getHost());
			arguments.put("port", hsm.port);
			arguments.put("hsmModel", hsm.deviceType);

			arguments.put("ifHeart", hsm.heartbeatEnabled);
			arguments.put("socketProtocol", hsm.socketProtocol);
			arguments.put("cipherSuites", hsm.cipherSuites);
			arguments.put("connTimeout", hsm.connTimeout);
			arguments.put("readTimeout", hsm.readTimeout);

			arguments.put("ifStaticLinkNum", hsm.staticLinkNum);
			arguments.put("argKeyManagers", hsm.keyManagers);
			arguments.put("argTrustManagers", hsm.trustManagers);
			arguments.put("initType", hsm.initType);
			arguments.put("sysname", hsm.signAppName);
			arguments.put("signkey", hsm.signSignKey);
			// appId is left out entirely while a TACryptConst cloud-KMS flag is set, matching
			// loadHsmConfig, which does not read appId in that mode.
			if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
				arguments.put("appId", hsm.kmsAppId);
			}
			arguments.put("ak", hsm.kmsAk);
			arguments.put("sk", hsm.kmsSk);
			arguments.put("validateType", hsm.kmsValidateType);
			arguments.put("hmacAlgorithm", hsm.kmsHmacAlgorithm);
			arguments.put("gmtlsSignPfxPath", hsmParameters.get("gmtlsSignPfxPath"));
			arguments.put("gmtlsEncPfxPwd", hsmParameters.get("gmtlsEncPfxPwd"));
			arguments.put("gmtlsEncPfxPath", hsmParameters.get("gmtlsEncPfxPath"));
			arguments.put("gmtlsSignPfxPwd", hsmParameters.get("gmtlsSignPfxPwd"));
			arguments.put("gmtlsCACertPath", hsmParameters.get("gmtlsCACertPath"));
			arguments.put("linkNum", hsm.linkNum);
			arguments.put("logsw", configuration.getValue("LOGGER", "logsw", ""));
			arguments.put("logPath", configuration.getValue("LOGGER", "logPath", ""));
			arguments.put("keystorefile", hsmParameters.get("keystorefile"));
			arguments.put("rootCert", hsmParameters.get("rootCert"));
			arguments.put("crl", hsmParameters.get("crl"));
			arguments.put("retryTime", hsmParameters.get("retryTime"));
			arguments.put("heartBeatInterval", hsmParameters.get("heartBeatInterval"));
			// monitorArgument is non-null exactly when IS_START_MONITOR is true, because
			// loadHsmConfig derives both from the same MONITOR.ifMonitor setting.
			if (isStartMonitor) {
				Map<String, Object> monitorConfig = (Map<String, Object>) hsmParameters.get("monitorArgument");
				arguments.put("ifMonitor", monitorConfig.get("ifMonitor"));
				arguments.put("monitorReportingCycle", monitorConfig.get("monitorReportingCycle"));
				arguments.put("monitorTimeout", monitorConfig.get("monitorTimeout"));
				arguments.put("monitorHost", monitorConfig.get("monitorHost"));
				arguments.put("monitorPort", monitorConfig.get("monitorPort"));
				arguments.put("monitorAppId", monitorConfig.get("monitorAppId"));
				arguments.put("monitorAK", monitorConfig.get("monitorAK"));
				arguments.put("monitorSK", monitorConfig.get("monitorSK"));
				arguments.put("monitorSignAlgorithm", monitorConfig.get("monitorSignAlgorithm"));
				arguments.put("monitorSocketProtocol", monitorConfig.get("monitorSocketProtocol"));
			}
			arguments.put("hsmType", hsmParameters.get("HSM_TYPE"));
			arguments.put("fipsUserId", hsm.authUser);
			arguments.put("fipsPinPwd", hsm.authPassword);

			ekmsArguments.add(arguments);
		}
		TACryptConst.IS_EKMS_HP_VERSION = true;
		Communication.arguments = ekmsArguments;
	}

	/**
	 * description:Compare the old and new hsmDriver
	 * <p>
	 * To calculate the old and the new which needs to empty old hsms,merge
	 * hsm,create
	 * new hsms.Here we should consider some cases including:
	 * 1.hsms.size()<=0;
	 * 2.protocol changed
	 * </p>
	 *
	 * @param communication
	 * @param oldHsms
	 * @param hsmParameters
	 * @param hsms
	 * @return
	 * @throws TAException
	 */
	public static Map<String, Object> diffHsmDrivers(Communication communication, HsmDriver[] oldHsms,
			Map<String, Object> hsmParameters, ArrayList<HsmDriver> hsms) throws TAException {
		// Returns an empty map and changes nothing on communication when hsms is empty. Otherwise
		// oldHsms must hold at least one driver, since element 0 of both sides is read to compare
		// socket protocols.
		Map<String, Object> resultMap = new HashMap<>();
		if (hsms.size() > 0) {
			ArrayList<HsmDriver> newDelHsms = new ArrayList<>();
			ArrayList<HsmDriver> newAddHsms = new ArrayList<>();
			Map<String, Object> mergeResult;

			// With the same protocol, drivers are matched by buildHsmKey so unchanged ones keep
			// their open socket pools. With a changed protocol no old socket is reused: every new
			// driver is connected and every old one is marked with link count 0.
			if (oldHsms[0].socketProtocol.equals(hsms.get(0).socketProtocol)) {
				// count how many drivers share each key, for the old and the new drivers
				Map<String, Integer> oldHsmMap = countHsmKeys(oldHsms, null);
				Map<String, Integer> newHsmMap = countHsmKeys(null, hsms);

				// computeHsmChanges returns new drivers to connect under "add" and old drivers to
				// drop under "del", chosen by comparing per-key counts.
				Map<String, ArrayList<HsmDriver>> mapTemp = computeHsmChanges(hsms, oldHsms, oldHsmMap, newHsmMap);
				newDelHsms.addAll(mapTemp.get("del"));
				newAddHsms.addAll(mapTemp.get("add"));
				if (TACryptConst.HsmModel.SJJ1310.name().equals(Communication.normalizeHsmModel(hsms.get(0).deviceType))) {

				} else if (TACryptConst.HsmModel.SJJ1507.name().equals(Communication.normalizeHsmModel(hsms.get(0).deviceType))) {

				} else if (TACryptConst.HsmModel.SRJ1933.name().equals(Communication.normalizeHsmModel(hsms.get(0).deviceType))) {

				} else if (TACryptConst.HsmModel.KMS.name().equals(Communication.normalizeHsmModel(hsms.get(0).deviceType))) {

				} else if (Communication.normalizeHsmModel(hsms.get(0).deviceType).toLowerCase()
						.contains(TACryptConst.HsmModel.TASKMS.name().toLowerCase())) {

				} else if (Communication.normalizeHsmModel(hsms.get(0).deviceType).toLowerCase()
						.contains(TACryptConst.HsmModel.MMPT.name().toLowerCase())) {

				}
				// Each added driver is stored in its slot before reconnect. On a fatal failure
				// (initType 0) the loop below therefore finalizes the failing driver along with
				// the earlier ones, and skips the later slots, which are still null. With initType
				// 1 a failed reconnect is ignored and the driver stays in the array.
				HsmDriver[] newAdd = new HsmDriver[newAddHsms.size()];
				for (int i = 0; i < newAddHsms.size(); i++) {
					try {
						newAdd[i] = newAddHsms.get(i);
						newAdd[i].reconnect();
					} catch (Exception e) {
						if (0 == newAdd[i].initType) {
							for (HsmDriver hsm : newAdd) {
								if (null != hsm)
									hsm.finalize();
							}
							throw e;
						}
					}
				}

				// argumentList holds one "linkNum-connTimeout-readTimeout-hsmName" string per old
				// driver, indexed like oldHsms. A leading 0 drops that driver; a positive value
				// keeps it with that link count, timeouts and name. The first pass writes drop
				// entries for old drivers paired with a deleted driver on the same host. The
				// second pass writes keep entries from matching new drivers and runs later, so it
				// can overwrite a first-pass entry.
				List<String> argumentList = new ArrayList<>(Collections.nCopies(oldHsms.length, ""));
				// isHostSame and isHostSame1 record keys already paired while counts differ, so a
				// key whose count changed by d is paired at most d times in each pass. hsmNameOld
				// and hsmNameNew stop one driver from being paired twice within a pass.
				List<String> isHostSame = new ArrayList<>();
				List<String> isHostSame1 = new ArrayList<>();
				ArrayList<String> hsmNameOld = new ArrayList<>();
				ArrayList<String> hsmNameNew = new ArrayList<>();

				// Worked case: old A1 and A2 share a key, and the new config has one driver A1'
				// with it. computeHsmChanges deletes A2 (|2-1| = 1 > 0). Here A2 pairs with itself
				// and gets "0-..."; isHostSame now holds the key once, so A1 fails 1 > 1 and stays
				// unset. In the second pass A1 pairs with A1' and takes its link count. A2 then
				// fails the count test, so A2 is released and A1 kept.
				for (int i = oldHsms.length - 1; i >= 0; i--) {
					for (int j = newDelHsms.size() - 1; j >= 0; j--) {
						if (oldHsms[i].getHost().equals(newDelHsms.get(j).getHost())) {
							// both keys are counted, but with different numbers
							if (null != newHsmMap.get(buildHsmKey(newDelHsms.get(j)))
									&& null != oldHsmMap.get(buildHsmKey(oldHsms[i]))
									&& oldHsmMap.get(buildHsmKey(oldHsms[i])).intValue() != newHsmMap
											.get(buildHsmKey(newDelHsms.get(j))).intValue()) {
								int sum = (oldHsmMap.get(buildHsmKey(oldHsms[i])) == null)
										? 0
										: oldHsmMap.get(buildHsmKey(oldHsms[i]));
								int sum1 = (newHsmMap.get(buildHsmKey(oldHsms[i])) == null)
										? 0
										: newHsmMap.get(buildHsmKey(oldHsms[i]));
								// judge if the number of connections changed
								if ((Math.abs(sum - sum1)) > countOccurrences(isHostSame,
										buildHsmKey(newDelHsms.get(j)))
										&& !hsmNameOld.contains(oldHsms[i].hsmName)
										&& !hsmNameNew.contains(newDelHsms.get(j).hsmName)) {
									isHostSame.add(buildHsmKey(newDelHsms.get(j)));
									argumentList
											.set(i, 0 + "-" + newDelHsms.get(j).connTimeout + "-"
													+ newDelHsms.get(j).readTimeout + "-" + newDelHsms.get(j).hsmName);
									hsmNameOld.add(oldHsms[i].hsmName);
									hsmNameNew.add(newDelHsms.get(j).hsmName);
								}
								// otherwise match drivers with identical keys
							} else if (buildHsmKey(oldHsms[i]).equals(buildHsmKey(newDelHsms.get(j)))
									&& !hsmNameOld.contains(oldHsms[i].hsmName)
									&& !hsmNameNew.contains(newDelHsms.get(j).hsmName)) {
								argumentList.set(i, 0 + "-" + newDelHsms.get(j).connTimeout + "-"
										+ newDelHsms.get(j).readTimeout + "-" + newDelHsms.get(j).hsmName);
								hsmNameOld.add(oldHsms[i].hsmName);
								hsmNameNew.add(newDelHsms.get(j).hsmName);
							}
						}
					}
				}
				// The name guards are cleared so the keep pass can pair drivers regardless of
				// first-pass pairings.
				hsmNameOld.clear();
				hsmNameNew.clear();
				for (int i = 0; i < oldHsms.length; i++) {
					for (HsmDriver newHsm : hsms) {
						// Keep pass: each old driver takes link count, timeouts and name from a
						// new driver on the same host. For example, an old driver with link 5
						// paired with a new driver of link 8, name 1_2 and 6000 ms timeouts gets
						// "8-6000-6000-1_2". That later grows its pool to 8 connections and
						// renames it 1_2.
						if (oldHsms[i].getHost().equals(newHsm.getHost())) {
							if (null != oldHsmMap.get(buildHsmKey(oldHsms[i]))
									&& null != newHsmMap.get(buildHsmKey(newHsm))
									&& oldHsmMap.get(buildHsmKey(oldHsms[i])).intValue() != newHsmMap
											.get(buildHsmKey(newHsm)).intValue()) {
								int n1 = (oldHsmMap.get(buildHsmKey(oldHsms[i])) == null) ? 0
										: oldHsmMap.get(buildHsmKey(oldHsms[i]));
								int n2 = (newHsmMap.get(buildHsmKey(oldHsms[i])) == null) ? 0
										: newHsmMap.get(buildHsmKey(oldHsms[i]));
								if ((Math.abs(n1 - n2)) > countOccurrences(isHostSame1, buildHsmKey(newHsm))
										&& !hsmNameOld.contains(oldHsms[i].hsmName)
										&& !hsmNameNew.contains(newHsm.hsmName)) {
									isHostSame1.add(buildHsmKey(newHsm));
									argumentList.set(i, newHsm.linkNum + "-" + newHsm.connTimeout + "-"
											+ newHsm.readTimeout + "-" + newHsm.hsmName);
									hsmNameOld.add(oldHsms[i].hsmName);
									hsmNameNew.add(newHsm.hsmName);
								}
							} else if (buildHsmKey(oldHsms[i]).equals(buildHsmKey(newHsm))
									&& !hsmNameOld.contains(oldHsms[i].hsmName)
									&& !hsmNameNew.contains(newHsm.hsmName)) {
								argumentList.set(i, newHsm.linkNum + "-" + newHsm.connTimeout + "-" + newHsm.readTimeout
										+ "-" + newHsm.hsmName);
								hsmNameOld.add(oldHsms[i].hsmName);
								hsmNameNew.add(newHsm.hsmName);
							}
						}
					}
				}
				// mergeHsmDrivers applies argumentList to the old drivers and appends newAdd after
				// the kept ones.
				mergeResult = mergeHsmDrivers(oldHsms, hsmParameters, newAdd, argumentList);
			} else {
				newAddHsms.addAll(hsms);
				for (HsmDriver oldHsm : oldHsms) {
					newDelHsms.add(oldHsm);
				}
				HsmDriver[] newAdd = new HsmDriver[newAddHsms.size()];
				for (int i = 0; i < newAddHsms.size(); i++) {
					try {
						newAdd[i] = newAddHsms.get(i);
						newAdd[i].reconnect();
					} catch (Exception e) {
						if (0 == newAdd[i].initType) {
							for (HsmDriver hsm : newAdd) {
								if (null != hsm) {
									hsm.finalize();
								}
							}
							throw e;
						}
					}
				}
				List<String> argumentList = new ArrayList<>(Collections.nCopies(oldHsms.length, ""));
				// newDelHsms was filled from oldHsms in the same order, so index i in both refers
				// to the same driver, and every entry starts with 0.
				for (int i = newDelHsms.size() - 1; i >= 0; i--) {
					argumentList.set(i,
							0 + "-" + newDelHsms.get(i).connTimeout + "-" + newDelHsms.get(i).readTimeout
									+ "-" + newDelHsms.get(i).hsmName);
				}
				mergeResult = mergeHsmDrivers(oldHsms, hsmParameters, newAdd, argumentList);
			}
			// Shared settings are copied onto communication only after the merge succeeded. In
			// group mode this runs once per diffed group, each time with the same map.
			resultMap.put("result", mergeResult.get("result"));
			resultMap.put("unDealOldHsms", mergeResult.get("unDealOldHsms"));
			communication.config = (Configuration) hsmParameters.get("conf");
			communication.hostWeights = (WeightRandom) hsmParameters.get("weightRandom");
			communication.connWeightRandom = (WeightRandom) hsmParameters.get("weightRandomNormal");
			communication.keyStore = (KeyStore) hsmParameters.get("JKSKeyStore");
			communication.keyManagerFactory = (KeyManagerFactory) hsmParameters.get("kmf");
			communication.workType = (int) hsmParameters.get("workType");
			communication.initType = (int) hsmParameters.get("initType");
			communication.retryTime = (int) hsmParameters.get("RETRY_TIME");
			communication.checkDnsTime = (int) hsmParameters.get("CHECK_DNS_TIME");
			// DNS_LIST and IP_LIST become allHosts and activeHosts. updateMasterHsm builds its
			// current signature from activeHosts.
			communication.allHosts = (List<String>) hsmParameters.get("DNS_LIST");
			communication.activeHosts = (List<String>) hsmParameters.get("IP_LIST");
			communication.ifCheckConfigModify = (boolean) hsmParameters.get("IF_CHECK_CONFIG_MODIFY");
			communication.checkConfigTime = (int) hsmParameters.get("CHECK_CONFIG_TIME");
			communication.heartBeatInterval = (int) hsmParameters.get("heartBeatInterval");
			Communication.IS_START_MONITOR = (boolean) hsmParameters.get("IS_START_MONITOR");
			Communication.monitorConfig = (Map<String, Object>) hsmParameters.get("monitorArgument");
			Communication.hsmType = (String) hsmParameters.get("HSM_TYPE");
			communication.ipChanged = (boolean) hsmParameters.get("IS_CHECK_DNS_TIME");
			communication.gmJceProvider = (TaGmJceProvider) hsmParameters.get("taGmJceProvider");
			communication.gmJsseProvider = (JsseProvider) hsmParameters.get("taGmJsseProvider");
			communication.keyStoreStream = (FileInputStream) hsmParameters.get("jks");
			communication.keyManagers = (KeyManager[]) hsmParameters.get("KeyManagers");
			communication.trustManagers = (TrustManager[]) hsmParameters.get("TrustManagers");
		}
		return resultMap;
	}

	/**
	 * description:applies the link number and timeout arguments to the old
	 * drivers and appends the newly added drivers.
	 *
	 * @param oldHsms
	 * @param argument
	 * @param newAdd
	 * @param hsmInfoArguments
	 * @return
	 * @throws TAException
	 */
	private static Map<String, Object> mergeHsmDrivers(HsmDriver[] oldHsms, Map<String, Object> argument,
													   HsmDriver[] newAdd, List<String> hsmInfoArguments) throws TAException {
		// exchangeLinkNumAndTimeout changes the old drivers in place. It returns the drivers that
		// stay, plus those whose entry starts with 0 as unDealOldHsms.
		Map<String, Object> exchangeAndTimeoutResult = exchangeLinkNumAndTimeout(oldHsms, hsmInfoArguments);
		HsmDriver[] oldHsms2 = (HsmDriver[]) exchangeAndTimeoutResult.get("result");
		List<HsmDriver> unDealOldHsms = (List<HsmDriver>) exchangeAndTimeoutResult.get("unDealOldHsms");
		Map<String, Object> result = new HashMap<>();
		HsmDriver[] hsmTemp = new HsmDriver[oldHsms2.length + newAdd.length];
		int i = 0;
		// Kept drivers take the global initType and heartBeatInterval from the argument map; both
		// keys must be present because they are cast to int. Kept drivers come first and new ones
		// after, so 3 kept and 2 new give a 5-element array.
		for (HsmDriver hsm : oldHsms2) {
			if ((int) argument.get("initType") != hsm.initType) {
				hsm.initType = (int) argument.get("initType");
			}
			if ((int) argument.get("heartBeatInterval") != hsm.heartBeatInterval) {
				hsm.heartBeatInterval = (int) argument.get("heartBeatInterval");
			}
			hsmTemp[i++] = hsm;
		}
		for (HsmDriver hsm : newAdd) {
			hsmTemp[i++] = hsm;
		}
		result.put("result", hsmTemp);
		result.put("unDealOldHsms", unDealOldHsms);
		return result;
	}

	/**
	 * @param hsms 需要释放的hsm列表
	 *             描述：置空部分将需要置空的HsmDriver置空;
	 *             开启线程延时一段时间后删除
	 */
	public static void releaseHsmDrivers(List<HsmDriver> hsms) {
		// Each driver is finalized at once. The longest readTimeout among them becomes the delay
		// handed to DriverReleaseThread, so readTimeouts 3000 and 6000 give 6000. An empty list
		// starts no thread.
		int waitTime = 0;
		if (hsms.size() > 0) {
			for (HsmDriver e : hsms) {
				if (waitTime < e.readTimeout) {
					waitTime = e.readTimeout;
				}
				e.finalize();
			}
			/* 开启新的线程，当所有的数据全部释放之后将该hsm置空删除 */
			DriverReleaseThread obiectRampDown = new DriverReleaseThread();
			obiectRampDown.drivers = hsms;
			obiectRampDown.maxReadTimeout = waitTime;
			obiectRampDown.start();
		}
	}

	/**
	 * 描述：计算HsmDriver数组（为空时使用列表）中每个hsm键出现的次数
	 * <p>
	 *
	 * @param oldHsms
	 * @param hsms
	 * @return
	 */
	public static Map<String, Integer> countHsmKeys(HsmDriver[] oldHsms, List<HsmDriver> hsms) {
		// Counts drivers per buildHsmKey. The array is used whenever it is non-null, and hsms is
		// read only when oldHsms is null. Three drivers, two of them with equal host, port and
		// settings, give {keyA=2, keyB=1}.
		ArrayList<String> hostList = new ArrayList<>();
		if (null != oldHsms) {
			for (HsmDriver hsm : oldHsms) {
				hostList.add(buildHsmKey(hsm));
			}
		} else {
			for (HsmDriver hsm : hsms) {
				hostList.add(buildHsmKey(hsm));
			}
		}
		Map<String, Integer> map = new HashMap<>();
		for (String element : hostList) {
			if (map.get(element) == null) {
				map.put(element, 1);
			} else {
				int count = map.get(element);
				map.remove(element);
				map.put(element, count + 1);
			}
		}
		return map;
	}

	/**
	 * 计算新发现的hsm和减少的hsm
	 * <p>
	 *
	 * @param hsms
	 * @param oldHsms
	 * @param oldHsmMap
	 * @param newHsmMap
	 * @return
	 */
	public static Map<String, ArrayList<HsmDriver>> computeHsmChanges(ArrayList<HsmDriver> hsms, HsmDriver[] oldHsms,
																	  Map<String, Integer> oldHsmMap, Map<String, Integer> newHsmMap) {
		// Both lists are turned into key lists once, so the count checks below can use
		// countOccurrences on them.
		ArrayList<HsmDriver> startNewHsms = new ArrayList<>();
		List<String> bigAdd = new ArrayList<>();
		ArrayList<HsmDriver> smallDel = new ArrayList<>();

		List<String> newKmsSymmetricKeySplices = new ArrayList<>();
		for (HsmDriver hsm : hsms) {
			newKmsSymmetricKeySplices.add(buildHsmKey(hsm));
		}
		List<String> oldKmsSymmetricKeySplices = new ArrayList<>();
		for (HsmDriver hsm : oldHsms) {
			oldKmsSymmetricKeySplices.add(buildHsmKey(hsm));
		}
		// Adding walks the new drivers from the last. A key unknown to the old set is always
		// added. A known key whose count changed is added while newCount minus oldCount exceeds
		// the times it was already added. With old count 1 and new count 3, the last two of the
		// three new drivers are added; a count that fell adds none.
		for (int i = newKmsSymmetricKeySplices.size() - 1; i >= 0; i--) {
			if (!oldKmsSymmetricKeySplices.contains(buildHsmKey(hsms.get(i)))) {
				bigAdd.add(buildHsmKey(hsms.get(i)));
				startNewHsms.add(hsms.get(i));
			} else {
				if (oldHsmMap.get(buildHsmKey(hsms.get(i))).intValue() != newHsmMap.get(buildHsmKey(hsms.get(i)))
						.intValue()) {
					if ((countOccurrences(newKmsSymmetricKeySplices, buildHsmKey(hsms.get(i)))
							- countOccurrences(oldKmsSymmetricKeySplices, buildHsmKey(hsms.get(i)))) > countOccurrences(
							bigAdd, buildHsmKey(hsms.get(i)))) {
						bigAdd.add(buildHsmKey(hsms.get(i)));
						startNewHsms.add(hsms.get(i));
					}
				}
			}
		}
		List<String> bigDeleteSymmetricKeySplices = new ArrayList<>();
		// Deletion walks the old drivers from the last. A key missing from the new set is always
		// deleted. Otherwise, when counts differ, an old driver is deleted while |old - new|
		// exceeds that key's deletions plus additions so far. Including additions keeps a grown
		// key from losing drivers: old 1 and new 3 give 2, not above 0 + 2. Old 3 and new 1 delete
		// two drivers (2 > 0, 2 > 1, then 2 > 2 fails).
		for (int i = oldKmsSymmetricKeySplices.size() - 1; i >= 0; i--) {
			if (!newKmsSymmetricKeySplices.contains(buildHsmKey(oldHsms[i]))) {
				bigDeleteSymmetricKeySplices.add(buildHsmKey(oldHsms[i]));
				smallDel.add(oldHsms[i]);
			} else {
				/* 计算新旧主机Map中相同主机的连接数目的差值 */
				if (oldHsmMap.get(buildHsmKey(oldHsms[i])).intValue() != newHsmMap.get(buildHsmKey(oldHsms[i]))
						.intValue()) {
					int n1 = (oldHsmMap.get(buildHsmKey(oldHsms[i])) == null) ? 0
							: oldHsmMap.get(buildHsmKey(oldHsms[i]));
					int n2 = (newHsmMap.get(buildHsmKey(oldHsms[i])) == null) ? 0
							: newHsmMap.get(buildHsmKey(oldHsms[i]));
					if ((Math.abs(n1 - n2)) > (countOccurrences(bigDeleteSymmetricKeySplices, buildHsmKey(oldHsms[i]))
							+ countOccurrences(bigAdd, buildHsmKey(oldHsms[i])))) {
						/* 当旧MAP与新MAP计算差值后的结果大于删除Splices与新增Splices中该片段的数目之和，则将其删除 */
						bigDeleteSymmetricKeySplices.add(buildHsmKey(oldHsms[i]));
						smallDel.add(oldHsms[i]);
					}
				}
			}
		}
		Map<String, ArrayList<HsmDriver>> result = new HashMap<>();
		result.put("add", startNewHsms);
		result.put("del", smallDel);
		return result;
	}

	/**
	 * 描述：构建一个包含机器型号、组名、host、port、msgHead/msgTail及其长度，以及按机器型号附加的认证参数的作为Key的字符串。
	 * <p>
	 *
	 * @param hsmDriver
	 * @return
	 */
	private static String buildHsmKey(HsmDriver hsmDriver) {
		// The key covers model, extraInfo (set to the group name in group mode, so equal hosts in
		// different groups differ), host and port. It also covers message framing lengths and
		// bytes as hex, plus the credentials each model carries. A change to any of them makes
		// computeHsmChanges treat the driver as new and the old one as deleted.
		StringBuffer sb = new StringBuffer();
		sb.append(Communication.normalizeHsmModel(hsmDriver.deviceType)).append("-").append(hsmDriver.extraInfo)
				.append("-").append(hsmDriver.getHost()).append("-").append(hsmDriver.port);
		sb.append("-").append(hsmDriver.msgHeadLength).append("-").append(hsmDriver.msgTailLength);
		if (null != hsmDriver.msgHead) {
			sb.append("-").append(Forms.byteToHexString(hsmDriver.msgHead));
		}
		if (null != hsmDriver.msgTail) {
			sb.append("-").append(Forms.byteToHexString(hsmDriver.msgTail));
		}
		if (TACryptConst.HsmModel.SJJ1310.name().equals(Communication.normalizeHsmModel(hsmDriver.deviceType))) {

		} else if (TACryptConst.HsmModel.SJJ1507.name().equals(Communication.normalizeHsmModel(hsmDriver.deviceType))) {
			sb.append("-").append(hsmDriver.authUser).append("-").append(hsmDriver.authPassword);
		} else if (TACryptConst.HsmModel.SRJ1933.name().equals(Communication.normalizeHsmModel(hsmDriver.deviceType))) {
			sb.append("-").append(hsmDriver.signAppName).append("-").append(hsmDriver.signSignKey);
		} else if (TACryptConst.HsmModel.KMS.name().equals(Communication.normalizeHsmModel(hsmDriver.deviceType))) {
			sb.append("-").append(hsmDriver.kmsAppId).append("-").append(hsmDriver.kmsAk).append("-")
					.append(hsmDriver.kmsSk).append("-").append(hsmDriver.kmsHmacAlgorithm);
		} else if (Communication.normalizeHsmModel(hsmDriver.deviceType).toLowerCase()
				.contains(TACryptConst.HsmModel.TASKMS.name().toLowerCase())) {
			sb.append("-").append(hsmDriver.kmsAk).append("-").append(hsmDriver.kmsSk).append("-")
					.append(hsmDriver.kmsHmacAlgorithm);
		} else if (Communication.normalizeHsmModel(hsmDriver.deviceType).toLowerCase()
				.contains(TACryptConst.HsmModel.MMPT.name().toLowerCase())) {
			sb.append("-").append(hsmDriver.kmsAppId).append("-").append(hsmDriver.kmsAk).append("-")
					.append(hsmDriver.kmsSk).append("-").append(hsmDriver.kmsHmacAlgorithm);
		}

		/**
		 * 对拆分后的字段进行排序,使返回的键保持一致
		 */
		String[] strings = sb.toString().split("-");
		List<String> list = new ArrayList<>();
		for (String string : strings) {
			list.add(string);
		}
		Collections.sort(list);
		return list.toString();
	}

	/**
	 * 描述：用于计算一个list中制定值的个数
	 * <p>
	 *
	 * @param list
	 * @param target
	 * @return
	 */
	public static int countOccurrences(List<String> list, String target) {
		// Builds a full frequency map on each call and returns the target's count, or 0 when it is
		// absent. The cost is linear in the list size per call, and the diff loops call it
		// repeatedly.
		Map<String, Integer> map = new HashMap<>();
		for (String element : list) {
			if (map.get(element) == null) {
				map.put(element, 1);
			} else {
				int count = map.get(element);
				map.remove(element);
				map.put(element, count + 1);
			}
		}

		Integer count = map.get(target);
		return count == null ? 0 : count;
	}

	/**
	 * description:exchange link number and timeout
	 * <p>
	 *
	 * @param oldHsms
	 * @param hsmInfoArguments
	 * @return
	 * @throws TAException
	 */
	public static Map<String, Object> exchangeLinkNumAndTimeout(HsmDriver[] oldHsms, List<String> hsmInfoArguments)
			throws TAException {
		try {
			int j = 0;
			List<HsmDriver> unDealOldHsms = new ArrayList<>();
			// Entry i of hsmInfoArguments drives oldHsms[i], and a null array counts as length 0.
			// A non-empty list of a different length is rejected before any driver is touched.
			int driveLength = null == oldHsms ? 0 : oldHsms.length;
			if ((hsmInfoArguments.size() > 0) && (driveLength != hsmInfoArguments.size())) {
				Logger.appendError(
						"The number of connections passed in is not equal to the number of encrypted machines. Please pass in the same number of connections as the number of encrypted machines.");
				throw new TAException("The number of connections passed in is not equal to the number of encrypted machines. Please pass in the same number of connections as the number of encrypted machines.");
			}
			// padrBlock counts entries whose first token is 0, so the result array is sized to the
			// drivers that stay. Four drivers with one "0-..." entry give a 3-slot array.
			int padrBlock = 0;
			for (String str : hsmInfoArguments) {
				int num = Integer.valueOf(Integer.parseInt(str.split("-")[0]));
				if (num == 0) {
					padrBlock++;
				}
			}
			HsmDriver[] oldHsms2 = new HsmDriver[driveLength - padrBlock];
			for (int i = 0; i < driveLength; i++) {
				// The tokens are linkNum, connTimeout, readTimeout and hsmName. Names built in
				// this class, such as 1_2 or 2_1_3, contain no "-", so token 3 is the whole name.
				Integer linkNum = Integer.parseInt(hsmInfoArguments.get(i).split("-")[0]);
				if (linkNum > 0) {
					Integer connTimeout = Integer.parseInt(hsmInfoArguments.get(i).split("-")[1]);
					Integer readTimeout = Integer.parseInt(hsmInfoArguments.get(i).split("-")[2]);
					String hsmName = hsmInfoArguments.get(i).split("-")[3];
					// A kept driver takes its name from the new config, and its monitor thread is
					// renamed to match.
					oldHsms[i].hsmName = hsmName;
					oldHsms[i].monitorThread.setName("monitorThread-" + oldHsms[i].deviceType + "-" + hsmName);
					// New timeouts go to the driver and to each pooled socket's SO_TIMEOUT, so
					// open sockets use the new read timeout on their next read.
					if ((oldHsms[i].connTimeout != connTimeout) || (oldHsms[i].readTimeout != readTimeout)) {
						int oldConnTimeout = oldHsms[i].connTimeout;
						int oldReadTimeout = oldHsms[i].readTimeout;
						oldHsms[i].setConnAndReadTimeout(connTimeout, readTimeout);
						if (null != oldHsms[i].socketPool && oldHsms[i].socketPool.size() > 0) {
							for (TSocket ts : oldHsms[i].socketPool) {
								ts.socket.setSoTimeout(readTimeout);
							}
						}
						Logger.appendError("Update device[" + oldHsms[i].getHost() + "]timeout. Old connTimeout is["
								+ oldConnTimeout + "], Old readTimeout is[" + oldReadTimeout + "], and new [connTimeout] is["
								+ connTimeout + "],new [readTimeout] is[" + readTimeout + "].");
						Logger.appendWarn("Update device[" + oldHsms[i].getHost() + "]timeout. Old connTimeout is["
								+ oldConnTimeout + "], Old readTimeout is[" + oldReadTimeout + "], and new [connTimeout] is["
								+ connTimeout + "],new [readTimeout] is[" + readTimeout + "].");
						Logger.appendDebug("Update device[" + oldHsms[i].getHost() + "]timeout. Old connTimeout is["
								+ oldConnTimeout + "], Old readTimeout is[" + oldReadTimeout + "], and new [connTimeout] is["
								+ connTimeout + "],new [readTimeout] is[" + readTimeout + "].");
					}
				}
				// Equal link counts keep the driver unchanged. A larger or smaller positive count
				// resizes socketPool and updates the link and parallel counts before keeping it. A
				// count of 0 renames the monitor thread with an old-...-delete marker and moves
				// the driver to unDealOldHsms, leaving it out of the result.
				if (oldHsms[i].linkNum == linkNum) {
					oldHsms2[j++] = oldHsms[i];
					Logger.appendError("The number of new and old connections[" + oldHsms[i].getHost() + "] is equal["
							+ linkNum + "]and does not need to be modified.");
					Logger.appendWarn("The number of new and old connections[" + oldHsms[i].getHost() + "] is equal["
							+ linkNum + "]and does not need to be modified.");
					Logger.appendDebug("The number of new and old connections[" + oldHsms[i].getHost() + "] is equal["
							+ linkNum + "]and does not need to be modified.");
				} else if (oldHsms[i].linkNum < linkNum) {
					int oldLinkNum = oldHsms[i].linkNum;
					oldHsms[i].socketPool.resize(linkNum);
					oldHsms[i].setLinkNumAndParallel(linkNum);
					oldHsms2[j++] = oldHsms[i];
					Logger.appendError("About to add the connection[" + oldHsms[i].getHost()
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
					Logger.appendWarn("About to add the connection[" + oldHsms[i].getHost()
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
					Logger.appendDebug("About to add the connection[" + oldHsms[i].getHost()
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
				} else if (linkNum == 0) {
					int oldLinkNum = oldHsms[i].linkNum;
					String strTemp = oldHsms[i].getHost();
					oldHsms[i].monitorThread.setName("old-" + oldHsms[i].monitorThread.getName() + "-delete");
					unDealOldHsms.add(oldHsms[i]);
					Logger.appendError("About to delete all the connection[" + strTemp
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
					Logger.appendWarn("About to delete all the connection[" + strTemp
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
					Logger.appendDebug("About to delete all the connection[" + strTemp
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
				} else {
					int oldLinkNum = oldHsms[i].linkNum;
					oldHsms[i].socketPool.resize(linkNum);
					oldHsms[i].setLinkNumAndParallel(linkNum);
					oldHsms2[j++] = oldHsms[i];
					Logger.appendError("About to delete the connection[" + oldHsms[i].getHost()
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
					Logger.appendWarn("About to delete the connection[" + oldHsms[i].getHost()
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
					Logger.appendDebug("About to delete the connection[" + oldHsms[i].getHost()
							+ "]. The number of old connections is[" + oldLinkNum + "], and the number of new connections is["
							+ linkNum + "].");
				}
			}
			Map<String, Object> result = new HashMap<>();
			result.put("result", oldHsms2);
			result.put("unDealOldHsms", unDealOldHsms);
			return result;
		} catch (Exception e) {
			Logger.appendError(e, "exchangeLinkNumAndTimeout failed, caused by[" + e.getMessage() + "].");
			throw new TAException(e, "exchangeLinkNumAndTimeout failed, caused by[" + e.getMessage() + "].");
		}
	}

	/**
	 * description:build Hsm Drivers.
	 * <p>
	 *
	 * @param hsmInfoArguments
	 * @param masterHost
	 * @param isUseMaster
	 * @param hsmInfo
	 * @param dealAddOrDelHsm
	 * @return
	 * @throws TAException
	 */
	public static Map<String, Object> buildHsmDrivers(Map<String, Object> hsmInfoArguments, String masterHost,
			boolean isUseMaster, List<HsmNodeList> hsmInfo, boolean dealAddOrDelHsm) throws TAException {
		// Builds one driver per cluster node that gets at least one connection. totalLinkNum is
		// split by ConnectionAllocator.allocate, whose result is read here as one long[] per
		// HsmNodeList, with one count per node in list order.
		List<HsmDriver> allHsms = new ArrayList<>();
		Map<String, Object> returnparameter = new HashMap<>();
		List<String> dnsList = new ArrayList<>();
		List<String> IpList = new ArrayList<>();
		int totalLinkNum = (int) hsmInfoArguments.get("totalLinkNum");
		String hsmType = (String) hsmInfoArguments.get("hsmType");
		try {
			// An empty cluster view is rejected before allocation, so the per-list lookups below
			// have at least one list to read.
			if (hsmInfo.size() < 1) {
				Logger.appendError("No valid cluster information was obtained.");
				throw new TAException("No valid cluster information was obtained.");
			}
			Map<String, Object> argument = hsmInfoArguments;
			long nodeNum = 0;
			for (HsmNodeList eachHsm : hsmInfo) {
				nodeNum += eachHsm.getNodeList().size();
			}
			List<long[]> nodeLinkNum = ConnectionAllocator.allocate(totalLinkNum, hsmInfo);
			Map<String, Object> hsmArguments = argument;
			int i = 1;
			for (HsmNodeList hsms : hsmInfo) {
				long[] node = nodeLinkNum.get(i - 1);
				Logger.appendWarn("The obtained information of all HSM is <%s>, and the number of connections allocated to each HSM is <%s>", hsms.toString(), Arrays.toString(node));
				Logger.appendDebug("The obtained information of all HSM is <%s>, and the number of connections allocated to each HSM is <%s>", hsms.toString(), Arrays.toString(node));
				Logger.appendError("The obtained information of all HSM is <%s>, and the number of connections allocated to each HSM is <%s>", hsms.toString(), Arrays.toString(node));
				int j = 1;
				// All nodes share one argument map: linkNum, maxParallel and host are overwritten
				// per node before applyConfig, so the caller's map ends up holding the last node's
				// values. Names are listIndex_nodeIndex, both 1-based. Skipped nodes still advance
				// j, so the third node of the second list is named 2_3.
				for (HsmNode info : hsms.getNodeList()) {
					if ((int) node[j - 1] > 0) {
						hsmArguments.put("linkNum", (int) node[j - 1]);
						hsmArguments.put("maxParallel", (int) node[j - 1]);
						hsmArguments.put("host", info.getIp());
						dnsList.add(info.getIp());
						IpList.add(info.getIp());
						HsmDriver hsm = Communication.createDriver((String) hsmArguments.get("hsmModel"));
						hsm.hsmName = i + "_" + j;
						if (null != hsmType && hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
							hsm.authUser = (String) hsmArguments.get("fipsUserId");
							hsm.authPassword = (String) hsmArguments.get("fipsPinPwd");
						}
						// Nodes with role 1 get totalLinkNum 0 before applyConfig and are put into
						// cluster mode after it.
						if (info.getRole() == 1) {
							hsm.totalLinkNum = 0;
						}
						hsm.applyConfig(hsmArguments);
						if (info.getRole() == 1) {
							hsm.setClusterMode(true);
						}
						allHsms.add(hsm);
					}
					j++;
				}
				i++;
			}
			// Fails when every node was allocated zero connections, so callers never get an empty
			// driver list.
			if (allHsms.isEmpty()) {
				Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
				throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
			}
		} catch (TAException e) {
			throw e;
		}
		if (dealAddOrDelHsm) {
			/**
			 * 用于处理master slaver群规模变化时由该线程查询并更新缓存
			 */
			ClusterConfig clusterConfig = new ClusterConfig();
			clusterConfig.setHsmInfoArguments(hsmInfoArguments);
			if (!isUseMaster) {
				clusterConfig.setMasterHosts(masterHost);
			}
			// Stored under dealAddOrDelHsmThread; updateMasterHsm installs it as
			// Communication.instance on the first rebuild.
			returnparameter.put("dealAddOrDelHsmThread", clusterConfig);
		}
		returnparameter.put("allHsms", allHsms);
		returnparameter.put("DNS_LIST", dnsList);
		returnparameter.put("IP_LIST", IpList);
		return returnparameter;
	}

	/**
	 * @param configuration the Configuration file.
	 * @param cacheType     the type of cryptocard.
	 * @param password      the keystore password.
	 * @param ArrangmentType type of server, such as host/master/slaver.
	 * @throws TAException
	 * @throws ConfigurationException
	 */
	public static Map<String, Object> loadHsmConfig(Configuration configuration, String cacheType, String password,
			String ArrangmentType, DeviceEventListener deviceEventListener, int connectCount)
			throws TAException, ConfigurationException {
		// Parses the sections chosen by ArrangmentType (HOST, EKMS or MASTER), or the GROUP
		// sections, into configured drivers and returns them with all shared settings in one map.
		// Credentials, timeouts, TLS paths and key and trust managers are declared outside the
		// section loop. A section therefore keeps an earlier section's values unless it sets its
		// own, starting from port 8018 and 6000 ms timeouts.
		Map<String, Object> returnparameter = new HashMap<>();
		Map<String, HsmDriver[]> groupHsms = new HashMap<>();
		String hostGroupName = null;
		WeightRandom weightRandom = null;
		KeyStore JKSKeyStore = null;
		KeyManagerFactory kmf = null;
		TrustManagerFactory tmf = null;
		boolean IS_EKMS_HP_VERSION = false;
		String signAppName = "";
		String signSignKey = "";
		String appId = "";
		String ak = "";
		String sk = "";
		String validateType = "";
		String hmacAlgorithm = "";
		boolean ifCheckConfigModify = false;
		boolean IS_USE_GROUP_NAME = false;
		int CHECK_CONFIG_TIME = 0;
		String HSM_TYPE;
		int heartBeatInterval;
		Map<String, Object> monitorArgument = null;
		String hsmModel = null;
		boolean IS_CHECK_DNS_TIME = false;
		String taGMJCE = "Ta_GmJce";
		String taGMJSSE = "Ta_GmJsse";
		TaGmJceProvider taGMTLSProvider = null;
		JsseProvider taGMJsseProvider = null;
		String host = null;
		String[] hosts = new String[0];
		String[] ports = new String[0];
		int port = 8018;
		int connTimeout = 6000;
		int readTimeout = 6000;
		int linkNum = 0;

		FileInputStream jks = null;
		KeyManager[] KeyManagers = null;
		TrustManager[] argTrustManagers = null;
		String keyStoreFile = null;
		String gmtlsSignPfxPath = "";
		String gmtlsEncPfxPwd = "";
		String gmtlsEncPfxPath = "";
		String gmtlsSignPfxPwd = "";
		String gmtlsCACertPath = "";
		String rootCert = null;
		String crl = null;
		String fipsUserId = "";
		String fipsPinPwd = "";

		// 预先扫描HOST/GROUP配置，判断是否存在设备以及是否使用组名
		if (!"EKMS".equals(ArrangmentType) && !"MASTER".equals(ArrangmentType)) {
			int sectionCount = 0;
			int groupCount = 0;
			int n = 1;
			// Scans n = 1, 2, ... until neither ArrangmentType+n nor GROUPn has an hsmModel. A
			// non-empty GROUPn name anywhere switches the whole load to group mode. Finding
			// nothing at n = 1 throws FRMERR_SOCKET_NODEVICE. EKMS and MASTER skip this scan and
			// never use group mode.
			while (true) {
				String sectionModel = configuration.getValue(ArrangmentType + n, "hsmModel");
				String groupModel = configuration.getValue("GROUP" + n, "hsmModel");
				if (sectionModel == null && groupModel == null) {
					if (sectionCount == 0 && groupCount == 0) {
						Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "No Device can use.");
						throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "No Device can use.");
					}
					break;
				}
				String groupName = configuration.getValue("GROUP" + n, "name", "");
				if (groupName != null && groupName.length() != 0) {
					IS_USE_GROUP_NAME = true;
					groupCount++;
				}
				sectionCount++;
				n++;
			}
		}
		// Collects every driver's name and weight across all sections. It is returned as
		// weightRandom and becomes communication.hostWeights.
		WeightRandom weightRandom1 = WeightRandom.create();

		// A null password means no keystore: "" is used, and the JKS keystore and SunJSSE
		// factories are not created. HTTPS_DOUBLE below loads into them, and TLSv1.2 uses them
		// only with a non-empty password.
		if (null == password) {
			password = "";
		} else {
			try {
				JKSKeyStore = KeyStore.getInstance("JKS", "SUN");
				kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm(), "SunJSSE");
				tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm(), "SunJSSE");
			} catch (KeyStoreException e) {
				Logger.appendError("When keyStore.getInstance Faild.", e);
				throw new TAException("When keyStore.getInstance Faild.", e);
			} catch (NoSuchProviderException e) {
				Logger.appendError("When keyStore.getInstance get Provider Faild.", "SUN");
				throw new TAException("When keyStore.getInstance get Provider Faild.", "SUN");
			} catch (NoSuchAlgorithmException e) {
				Logger.appendError("When ManagerFactory.getInstance  DefaultAlgorithm Faild.", KeyManagerFactory.getDefaultAlgorithm());
				throw new TAException("When ManagerFactory.getInstance DefaultAlgorithm Faild.",
						KeyManagerFactory.getDefaultAlgorithm());
			}
		}

		// new HsmDriver List.
		List<HsmDriver> allHsms = new ArrayList<>();
		HsmDriver hsm = null;

		int workType = configuration.getValueInt("GLOBAL", "workType", 0);
		// initType is normalized: 1 means device init failures are tolerated (drivers are logged
		// and kept), and any other value becomes 0, under which such failures abort the load or
		// update.
		int initType = configuration.getValueInt("GLOBAL", "initType", 0);
		if (initType != 1) {
			initType = 0;
		}
		int RETRY_TIME = configuration.getValueInt("GLOBAL", "retryTime", 6);
		// Seconds and minutes become milliseconds: checkDnsTime 60 gives 60000, and
		// checkConfigTime 10 gives 600000. checkConfigTime is read only when ifCheckConfigModify
		// is "true"; otherwise it stays 0.
		int CHECK_DNS_TIME = configuration.getValueInt("GLOBAL", "checkDnsTime", 60) * 1000;
		List<String> DNS_LIST = new ArrayList<>();
		List<String> IP_LIST = new ArrayList<>();
		ifCheckConfigModify = configuration.getValue("GLOBAL", "ifCheckConfigModify", "false").equals("true");
		if (ifCheckConfigModify) {
			CHECK_CONFIG_TIME = configuration.getValueInt("GLOBAL", "checkConfigTime", 10) * 60 * 1000;
		}
		heartBeatInterval = configuration.getValueInt("GLOBAL", "heartBeatInterval", 1);
		// deal monitor configuration
		int monitorReportingCycle = 5;
		int monitorTimeout = 6;
		String monitorHost = "";
		int monitorPort = 8018;
		String monitorAppId = "";
		String monitorAK = "";
		String monitorSK = "";
		String monitorSignAlgorithm = "";
		String monitorSocketProtocol = "";
		boolean ifMonitor = configuration.getValue("MONITOR", "ifMonitor", "false").equals("true");
		// Monitor settings are read only when ifMonitor is "true", which also sets the global
		// TACryptConst.IS_START_MONITOR. The reporting cycle is given in minutes and the timeout
		// in seconds, so the defaults become 300000 and 6000 ms.
		if (ifMonitor) {
			TACryptConst.IS_START_MONITOR = ifMonitor;
			monitorArgument = new HashMap<>();
			monitorReportingCycle = configuration.getValueInt("MONITOR", "monitorReportingCycle", 5) * 60 * 1000;
			monitorTimeout = configuration.getValueInt("MONITOR", "monitorTimeout", 6) * 1000;
			monitorHost = configuration.getValue("MONITOR", "monitorHost");
			monitorPort = configuration.getValueInt("MONITOR", "monitorPort", 8018);
			monitorAppId = configuration.getValue("MONITOR", "monitorAppId");
			monitorAK = configuration.getValue("MONITOR", "monitorAK");
			monitorSK = configuration.getValue("MONITOR", "monitorSK");
			monitorSignAlgorithm = configuration.getValue("MONITOR", "monitorSignAlgorithm");
			monitorSocketProtocol = configuration.getValue("MONITOR", "monitorSocketProtocol", TSocket.PROTOCOL.HTTP.name);
			monitorArgument.put("ifMonitor", ifMonitor);
			monitorArgument.put("monitorReportingCycle", monitorReportingCycle);
			monitorArgument.put("monitorTimeout", monitorTimeout);
			monitorArgument.put("monitorHost", monitorHost);
			monitorArgument.put("monitorPort", monitorPort);
			monitorArgument.put("monitorAppId", monitorAppId);
			monitorArgument.put("monitorAK", monitorAK);
			monitorArgument.put("monitorSK", monitorSK);
			monitorArgument.put("monitorSignAlgorithm", monitorSignAlgorithm);
			monitorArgument.put("monitorSocketProtocol", monitorSocketProtocol);
		}

		// hsmType is upper-cased, so the FIPS comparisons below match regardless of how it was
		// written.
		HSM_TYPE = configuration.getValue("GLOBAL", "hsmType", HsmDriver.HSMTYPE.NORMAL.name).toUpperCase();
		try {
			// 对HOST1~N 配置进行加载
			for (int k = 1; ; ) {
				String hsmSection = ArrangmentType + k;
				if ("MASTER".equals(ArrangmentType)) {
					hsmSection = "MASTER";
				}
				int i = 1;
				try {
					if (IS_USE_GROUP_NAME) {
						hsmModel = configuration.getValue("GROUP" + k, "hsmModel");
					} else {
						hsmModel = configuration.getValue(hsmSection, "hsmModel");
					}
					if (null == hsmModel) {
						break;
					} else {
						// The EKMS flag is set only by an EKMS section whose raw hsmModel is
						// exactly KMS.
						if ("EKMS".equals(ArrangmentType) && TACryptConst.HsmModel.KMS.name().equals(hsmModel)) {
							IS_EKMS_HP_VERSION = true;
						} else if ("MASTER".equals(ArrangmentType) && k > 1) {
							break;
						}
						String targetHsmModelTemp = Communication.normalizeHsmModel(hsmModel);
						if (null == targetHsmModelTemp || targetHsmModelTemp.length() == 0) {
							if (IS_USE_GROUP_NAME) {
								Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in GROUP[%d] .", k);
								throw new TAException("Invalid hsmModel = [" + hsmModel + "] in GROUP[%d] .", k);
							} else {
								Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", k);
								throw new TAException("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", k);
							}
						}
						// The section's normalized model must appear, case-insensitively, in the
						// normalized cacheType, because every driver below is created from
						// cacheType rather than from the section's model.
						if (!(Communication.normalizeHsmModel(cacheType).toLowerCase().contains(targetHsmModelTemp.toLowerCase()))) {
							Logger.appendError("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", k);
							throw new TAException("Invalid hsmModel = [" + hsmModel + "] in HOST[%d] .", k);
						}
						// The switch uses the raw model string, so each case's aliases read the
						// same credential set, and an unlisted alias reads none. FIPS credentials
						// are mandatory only when GLOBAL hsmType is FIPS.
						switch (hsmModel) {
							case "SRJ1933":
							case "SHSM":
							case "SVSM":
							case "1933":
								if (IS_USE_GROUP_NAME) {
									signAppName = configuration.getValue("GROUP" + k, "sysname");
									signSignKey = configuration.getValue("GROUP" + k, "signkey");
								} else {
									signAppName = configuration.getValue(hsmSection, "sysname");
									signSignKey = configuration.getValue(hsmSection, "signkey");
								}
								break;
							case "MMPT":
							case "KMS":
								if (IS_USE_GROUP_NAME) {
									if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
										appId = configuration.getValue("GROUP" + k, "appId");
									}
									ak = configuration.getValue("GROUP" + k, "ak");
									sk = configuration.getValue("GROUP" + k, "sk");
									validateType = configuration.getValue("GROUP" + k, "validateType");
									hmacAlgorithm = configuration.getValue("GROUP" + k, "hmacAlgorithm");
								} else {
									if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
										appId = configuration.getValue(hsmSection, "appId");
									}
									ak = configuration.getValue(hsmSection, "ak");
									sk = configuration.getValue(hsmSection, "sk");
									validateType = configuration.getValue(hsmSection, "validateType");
									hmacAlgorithm = configuration.getValue(hsmSection, "hmacAlgorithm");
								}
								break;
							case "TASKMS":
								if (IS_USE_GROUP_NAME) {
									ak = configuration.getValue("GROUP" + k, "ak");
									sk = configuration.getValue("GROUP" + k, "sk");
									hmacAlgorithm = configuration.getValue("GROUP" + k, "hmacAlgorithm");
								} else {
									ak = configuration.getValue(hsmSection, "ak");
									sk = configuration.getValue(hsmSection, "sk");
									hmacAlgorithm = configuration.getValue(hsmSection, "hmacAlgorithm");
								}
								break;
							case "SJJ1507":
							case "GHSM":
							case "GVSM":
							case "1507":
							case "1988":
								if (IS_USE_GROUP_NAME) {
									fipsUserId = configuration.getValue("GROUP" + k, "fipsUserId", "");
									fipsPinPwd = configuration.getValue("GROUP" + k, "fipsPinPwd", "");
								} else {
									fipsUserId = configuration.getValue(hsmSection, "fipsUserId", "");
									fipsPinPwd = configuration.getValue(hsmSection, "fipsPinPwd", "");
								}
								if (null != HSM_TYPE && HSM_TYPE.equals(HsmDriver.HSMTYPE.FIPS.name)) {
									if (null == fipsUserId || null == fipsPinPwd || "".equals(fipsUserId) || "".equals(fipsPinPwd)) {
										Logger.appendError("In this mode[" + HSM_TYPE + "], it‘s necessary to configure[fipsUserId] and [fipsPinPwd].");
										throw new TAException("In this mode[" + HSM_TYPE + "], it‘s necessary to configure[fipsUserId] and [fipsPinPwd].");
									}
								}
								break;
							default:
								break;
						}
					}
				} catch (ConfigurationException e1) {
					Logger.appendError(e1, "HOST[%d] Get configuration [hsmModel] Failed.", k);
					throw new TAException("HOST[%d] Get configuration [hsmModel] Failed.", k);
				}
				int weight = 0;
				// Group mode reads comma-separated host and port lists (port default 8018) that
				// must pair up by position; plain mode reads one host and one port. weight
				// defaults to 0 and is recorded per driver in weightRandom1.
				if (IS_USE_GROUP_NAME) {
					try {
						// 从配置文件GROUP下读取出嵌套多个host的信息，使用逗号分割
						hosts = configuration.getValue("GROUP" + k, "host").split(",");
						weight = configuration.getValueInt("GROUP" + k, "weight", 0);
					} catch (ConfigurationException e) {
						Logger.appendError("Get configuration [host] Failed.");
						throw new TAException("Get configuration [host] Failed.");
					}
					// 从配置文件GROUP下读取出嵌套多个port的信息，使用逗号分割
					ports = configuration.getValue("GROUP" + k, "port", "8018").split(",");
				} else {
					try {
						// 如果不是GROUP配置方式，那么读取HOST配置信息
						host = configuration.getValue(hsmSection, "host");
						weight = configuration.getValueInt(hsmSection, "weight", 0);
					} catch (ConfigurationException e) {
						Logger.appendError("Get configuration [host] Failed.");
						throw new TAException("Get configuration [host] Failed.");
					}
					port = configuration.getValueInt(hsmSection, "port", 8018);
				}

				try {
					/**
					 * 如果timeout标签存在，则将值赋予给connTimeout与readTimeout。
					 */
					String timeoutTask = null;
					java.util.regex.Matcher matcherTask;
					// The timeout key sets both timeouts and accepts digits with an MS suffix
					// (milliseconds), or with an S suffix or no suffix (both seconds). "500ms"
					// gives 500, and "3s" and "3" both give 3000. The value is upper-cased first,
					// so indexOf("MS") and indexOf("S") find the suffix. A value matching no form
					// leaves the previous timeouts in place.
					if (IS_USE_GROUP_NAME) {
						timeoutTask = configuration.getValue("GROUP" + k, "timeout").toUpperCase();
					} else {
						timeoutTask = configuration.getValue(hsmSection, "timeout").toUpperCase();
					}
					matcherTask = Pattern.compile("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$").matcher(timeoutTask);
					if (matcherTask.matches()) {
						readTimeout = Integer
								.parseInt(timeoutTask.substring(0, timeoutTask.indexOf("MS")).trim());
						connTimeout = readTimeout;
					} else {
						matcherTask = Pattern.compile("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$").matcher(timeoutTask);
						if (matcherTask.matches()) {
							connTimeout = readTimeout = Integer
									.parseInt(timeoutTask.substring(0, timeoutTask.indexOf("S")).trim()) * 1000;
						} else {
							matcherTask = Pattern.compile("^(\\s)?[0-9]+(\\s+)?$").matcher(timeoutTask);
							if (matcherTask.matches()) {
								connTimeout = readTimeout = Integer.parseInt(timeoutTask.trim()) * 1000;
							}
						}
					}
				} catch (ConfigurationException e) {
					// 不作处理
				}

				try {
					/**
					 *	如果connTimeout标签存在，则将值赋予给connTimeout
					 */
					String timeoutTask = null;
					java.util.regex.Matcher matcherTask;
					// connTimeout and readTimeout are read after timeout, with the same three
					// forms, so each overrides it separately. timeout 5s with readTimeout 800ms
					// ends as connTimeout 5000 and readTimeout 800.
					if (IS_USE_GROUP_NAME) {
						timeoutTask = configuration.getValue("GROUP" + k, "connTimeout").toUpperCase();
					} else {
						timeoutTask = configuration.getValue(hsmSection, "connTimeout").toUpperCase();
					}
					matcherTask = Pattern.compile("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$").matcher(timeoutTask);
					if (matcherTask.matches()) {
						connTimeout = Integer
								.parseInt(timeoutTask.substring(0, timeoutTask.indexOf("MS")).trim());
					} else {
						matcherTask = Pattern.compile("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$").matcher(timeoutTask);
						if (matcherTask.matches()) {
							connTimeout = Integer
									.parseInt(timeoutTask.substring(0, timeoutTask.indexOf("S")).trim())
									* 1000;
						} else {
							matcherTask = Pattern.compile("^(\\s)?[0-9]+(\\s+)?$").matcher(timeoutTask);
							if (matcherTask.matches()) {
								connTimeout = Integer.parseInt(timeoutTask.trim()) * 1000;
							}
						}
					}
				} catch (ConfigurationException e) {
					// 不作处理
				}

				try {
					/**
					 *	如果readTimeout标签存在，则将值赋予给readTimeout
					 */
					String timeoutTask = null;
					java.util.regex.Matcher matcherTask;
					if (IS_USE_GROUP_NAME) {
						timeoutTask = configuration.getValue("GROUP" + k, "readTimeout").toUpperCase();
					} else {
						timeoutTask = configuration.getValue(hsmSection, "readTimeout").toUpperCase();
					}
					matcherTask = Pattern.compile("^(\\s+)?[0-9]+(\\s+)?[m,M][s,S](\\s+)?$").matcher(timeoutTask);
					if (matcherTask.matches()) {
						readTimeout = Integer
								.parseInt(timeoutTask.substring(0, timeoutTask.indexOf("MS")).trim());
					} else {
						matcherTask = Pattern.compile("^(\\s+)?[0-9]+(\\s+)?[s,S](\\s+)?$").matcher(timeoutTask);
						if (matcherTask.matches()) {
							readTimeout = Integer
									.parseInt(timeoutTask.substring(0, timeoutTask.indexOf("S")).trim())
									* 1000;
						} else {
							matcherTask = Pattern.compile("^(\\s)?[0-9]+(\\s+)?$").matcher(timeoutTask);
							if (matcherTask.matches()) {
								readTimeout = Integer.parseInt(timeoutTask.trim()) * 1000;
							}
						}
					}
				} catch (ConfigurationException e) {
					// 不做处理
				}

				// 连接库数量
				boolean ifStaticLinkNum = true;
				// linkNum must not be 0. A missing key yields the default -10 passed to
				// getValueInt, and negatives are made positive, so an absent linkNum means 10
				// connections and -4 means 4. MASTER reads totalLinkNum instead.
				if (IS_USE_GROUP_NAME) {
					linkNum = configuration.getValueInt("GROUP" + k, "linkNum", -10);
				} else {
					if ("MASTER".equals(ArrangmentType)) {
						linkNum = configuration.getValueInt(hsmSection, "totalLinkNum", -10);
					} else {
						linkNum = configuration.getValueInt(hsmSection, "linkNum", -10);
					}
				}
				if (linkNum == 0) {
					Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", linkNum);
					throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", linkNum);
				}
				if (linkNum < 0) {
					linkNum = linkNum * (-1);
				}

				// 最大支持数量
				int maxParallel;
				String socketProtocol;
				// maxParallel defaults to the link count, and socketProtocol defaults to TCP.
				if (IS_USE_GROUP_NAME) {
					maxParallel = configuration.getValueInt("GROUP" + k, "maxParallel",
							(linkNum == 0) ? 64 : linkNum);
					socketProtocol = configuration.getValue("GROUP" + k, "socketProtocol", "TCP");
				} else {
					maxParallel = configuration.getValueInt(hsmSection, "maxParallel",
							(linkNum == 0) ? 64 : linkNum);
					socketProtocol = configuration.getValue(hsmSection, "socketProtocol", "TCP");
				}

				/**
				 * 当协议传入为空时默认采用非加密协议TCP连接方式
				 */
				if (null == socketProtocol) {
					socketProtocol = "TCP";
				}
				// Both GM providers are registered when either name, Ta_GmJce or Ta_GmJsse, is
				// missing from Security. The instances are kept in locals, so later sections and
				// the keystore code below reuse them.
				if ((socketProtocol.equals(TSocket.PROTOCOL.GMSSL.name()) || socketProtocol.equals(TSocket.PROTOCOL.GMSSL_DOUBLE.name))
						&& (null == Security.getProvider(taGMJCE) || null == Security.getProvider(taGMJSSE))) {
					// 注册国密JCE/JSSE provider
					if (null == taGMTLSProvider) {
						taGMTLSProvider = new TaGmJceProvider();
					}
					Security.addProvider(taGMTLSProvider);
					if (null == taGMJsseProvider) {
						taGMJsseProvider = new JsseProvider();
					}
					Security.addProvider(taGMJsseProvider);
				}

				String ifHeart;
				if (IS_USE_GROUP_NAME) {
					ifHeart = configuration.getValue("GROUP" + k, "ifHeart", "yes");
				} else {
					ifHeart = configuration.getValue(hsmSection, "ifHeart", "yes");
				}
				if (ifHeart == null || "".equals(ifHeart)) {
					ifHeart = "yes";
				}
				// ifHeart accepts only yes or no in any case; null or empty counts as yes.
				if (!"yes".equalsIgnoreCase(ifHeart) && !"no".equalsIgnoreCase(ifHeart)) {
					Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of ifHeart is Invalid", ifHeart);
					throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of ifHeart is Invalid", ifHeart);
				}
				// TLSv1.2 with a password needs keystorefile, and all paths are made absolute. A
				// keystore that fails to load as JKS with an IOException is reopened and loaded as
				// TPKCS12 through the GM providers, and the key manager factory is switched to
				// TX509 to match.
				if ("TLSv1.2".equals(socketProtocol) && !"".equals(password)) {
					keyStoreFile = configuration.getValue("TLS", "keystorefile");
					rootCert = configuration.getValue("TLS", "rootCert", "");
					crl = configuration.getValue("TLS", "crl", "");

					if (null == keyStoreFile) {
						Logger.appendError("TLS communication keyStoreFile can'not be null", keyStoreFile);
						throw new TAException("TLS communication keyStoreFile can'not be null", keyStoreFile);
					}

					try {
						keyStoreFile = Utils.getAbsolutePath(keyStoreFile);
						rootCert = Utils.getAbsolutePath(rootCert);
						crl = Utils.getAbsolutePath(crl);
						jks = new FileInputStream(keyStoreFile);
						try {
							JKSKeyStore.load(jks, password.toCharArray());
						} catch (IOException e) {
							// 改用国密provider加载密钥库
							if (null == Security.getProvider(taGMJCE) || null == Security.getProvider(taGMJSSE)) {
								if (null == taGMTLSProvider) {
									taGMTLSProvider = new TaGmJceProvider();
								}
								Security.addProvider(taGMTLSProvider);
								if (null == taGMJsseProvider) {
									taGMJsseProvider = new JsseProvider();
								}
								Security.addProvider(taGMJsseProvider);
							}
							jks.close();
							jks = new FileInputStream(keyStoreFile);
							JKSKeyStore = KeyStore.getInstance("TPKCS12", taGMTLSProvider);
							JKSKeyStore.load(jks, password.toCharArray());
							kmf = KeyManagerFactory.getInstance("TX509", taGMJsseProvider);

						}
						kmf.init(JKSKeyStore, password.toCharArray());
						tmf.init(JKSKeyStore);
						KeyManagers = kmf.getKeyManagers();
						TrustManager trustList[] = tmf.getTrustManagers();
						// Without rootCert, trust is handed to Communication.NullX509TrustManager.
						// With it, the chain must parse to at least one certificate and is used
						// together with the CRL list.
						if (Strings.isNull(rootCert)) {
							argTrustManagers = new TrustManager[]{new Communication.NullX509TrustManager()};
						} else {
							X509Certificate[] chain = null;
							chain = CertUtils.getCertChain(rootCert);
							if (null == chain || chain.length <= 0) {
								Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
								throw new TAException("An error occurred while parsing and validating the root certificate chain.");
							}
							argTrustManagers = new TrustManager[]{
									new Communication.CrlX509TrustManager(chain, Communication.loadCrlList(crl))};
						}
						jks.close();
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
						if (null != jks) {
							try {
								jks.close();
							} catch (IOException e) {
								// 不作处理
							}
						}
					}
				} else if ("TLSv1.2".equals(socketProtocol)) {
					// TLSv1.2 with an empty password gets no client key managers, only trust
					// managers built from rootCert as above.
					Logger.appendDebug("Create null keyManagers & trustList for null password");
					rootCert = configuration.getValue("TLS", "rootCert", "");
					crl = configuration.getValue("TLS", "crl", "");
					X509Certificate[] chain = null;
					KeyManagers = null;

					if (Strings.isNull(rootCert)) {
						argTrustManagers = new TrustManager[]{new Communication.NullX509TrustManager()};
					} else {
						rootCert = Utils.getAbsolutePath(rootCert);
						crl = Utils.getAbsolutePath(crl);
						chain = CertUtils.getCertChain(rootCert);
						if (null == chain || chain.length <= 0) {
							Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
							throw new TAException("An error occurred while parsing and validating the root certificate chain.");
						}
						argTrustManagers = new TrustManager[]{
								new Communication.CrlX509TrustManager(chain, Communication.loadCrlList(crl))};
					}
				} else if (TSocket.PROTOCOL.GMSSL_DOUBLE.name.equals(socketProtocol)) {
					// Two-way GM TLS requires the sign password, and an optional CA chain must
					// parse non-empty. With only a sign PFX, that file is loaded with its own
					// password. Otherwise the sign and encryption PFX files are combined by
					// Communication.buildPfxStream and loaded with Communication.keyStorePassword:
					// the sign password followed by the encryption password when one is set, so
					// "a" and "b" give "ab". kmf is initialized with the same password.
					try {
						gmtlsSignPfxPath = configuration.getValue("TLS", "gmtlsSignPfxPath", "");
						gmtlsSignPfxPwd = configuration.getValue("TLS", "gmtlsSignPfxPwd", "");
						gmtlsEncPfxPath = configuration.getValue("TLS", "gmtlsEncPfxPath", "");
						gmtlsEncPfxPwd = configuration.getValue("TLS", "gmtlsEncPfxPwd", "");
						gmtlsCACertPath = configuration.getValue("TLS", "gmtlsCACertPath", "");
						crl = configuration.getValue("TLS", "crl", "");
						/**
						 * 如果GMSSL协议，请确保签名证书密码不为空
						 */
						if (Strings.isNull(gmtlsSignPfxPwd)) {
							Logger.appendError("GMSSL communication gmtlsSignPfxPath can'not be null.", gmtlsSignPfxPath, gmtlsSignPfxPwd);
							throw new TAException("GMSSL communication gmtlsSignPfxPath can'not be null.", gmtlsSignPfxPath, gmtlsSignPfxPwd);
						}
						gmtlsSignPfxPath = Utils.getAbsolutePath(gmtlsSignPfxPath);
						gmtlsEncPfxPath = Utils.getAbsolutePath(gmtlsEncPfxPath);
						gmtlsCACertPath = Utils.getAbsolutePath(gmtlsCACertPath);
						crl = Utils.getAbsolutePath(crl);
						X509Certificate[] chain = null;
						if (!Strings.isNull(gmtlsCACertPath)) {
							chain = CertUtils.getCertChain(gmtlsCACertPath);
							if (null == chain || chain.length <= 0) {
								Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
								throw new TAException("An error occurred while parsing and validating the root certificate chain.");
							}
						}
						JKSKeyStore = KeyStore.getInstance("TPKCS12",
								null != taGMTLSProvider ? taGMTLSProvider : Security.getProvider(taGMJCE));
						if (Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)) {
							jks = new FileInputStream(gmtlsSignPfxPath);
							JKSKeyStore.load(jks, gmtlsSignPfxPwd.toCharArray());
							jks.close();
						} else {
							if (Strings.isNull(gmtlsEncPfxPwd)) {
								Communication.keyStorePassword = gmtlsSignPfxPwd;
							} else {
								Communication.keyStorePassword = gmtlsSignPfxPwd + gmtlsEncPfxPwd;
							}
							ByteArrayOutputStream b = Communication.buildPfxStream(gmtlsSignPfxPath, gmtlsSignPfxPwd,
									gmtlsEncPfxPath, gmtlsEncPfxPwd);
							ByteArrayInputStream in = new ByteArrayInputStream(b.toByteArray());
							JKSKeyStore.load(in, Communication.keyStorePassword.toCharArray());
							b.close();
							in.close();
						}
						kmf = KeyManagerFactory.getInstance("TX509",
								null != taGMJsseProvider ? taGMJsseProvider : Security.getProvider(taGMJSSE));
						kmf.init(JKSKeyStore, (Strings.isNull(gmtlsEncPfxPath) && !Strings.isNull(gmtlsSignPfxPath)
								? gmtlsSignPfxPwd : Communication.keyStorePassword).toCharArray());
						KeyManagers = kmf.getKeyManagers();
						// Without a CA chain, the trust manager is built from the CRL list alone.
						argTrustManagers = new X509TrustManager[]{(null != chain
								? new Communication.CrlX509TrustManager(chain, Communication.loadCrlList(crl))
								: new Communication.CrlX509TrustManager(Communication.loadCrlList(crl)))};
					} catch (FileNotFoundException e) {
						Logger.appendError("load KeyStoreFile Faild.<%s>", keyStoreFile);
						throw new TAException("load KeyStoreFile Faild.<%s>", keyStoreFile);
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
					// One-way GM TLS needs no client key; trust comes from the CA chain when
					// gmtlsCACertPath is set, otherwise from the CRL list alone.
					gmtlsCACertPath = configuration.getValue("TLS", "gmtlsCACertPath", "");
					crl = configuration.getValue("TLS", "crl", "");
					gmtlsCACertPath = Utils.getAbsolutePath(gmtlsCACertPath);
					crl = Utils.getAbsolutePath(crl);
					KeyManagers = null;
					X509Certificate[] chain = null;
					if (Strings.isNull(gmtlsCACertPath)) {
						argTrustManagers = new TrustManager[]{
								new Communication.CrlX509TrustManager(Communication.loadCrlList(crl))};
					} else {
						chain = CertUtils.getCertChain(gmtlsCACertPath);
						if (null == chain || chain.length <= 0) {
							Logger.appendError("An error occurred while parsing and validating the root certificate chain.");
							throw new TAException("An error occurred while parsing and validating the root certificate chain.");
						}
						argTrustManagers = new TrustManager[]{
								new Communication.CrlX509TrustManager(chain, Communication.loadCrlList(crl))};
					}
				} else if (TSocket.PROTOCOL.HTTPS.name.equals(socketProtocol)) {
					// HTTPS sends no client certificate, and trust is handed to
					// NullX509TrustManager.
					KeyManagers = null;
					argTrustManagers = new TrustManager[]{new Communication.NullX509TrustManager()};
				} else if (TSocket.PROTOCOL.HTTPS_DOUBLE.name.equals(socketProtocol)) {
					// Loads the keystore like TLSv1.2 with a password, so it needs the JKS
					// keystore and factories that exist only when a password was passed. Trust
					// comes from the keystore's trust managers, unless the store holds at most one
					// entry, in which case NullX509TrustManager is used.
					keyStoreFile = configuration.getValue("TLS", "keystorefile");
					crl = configuration.getValue("TLS", "crl", "");

					if (null == keyStoreFile) {
						Logger.appendError("TLS communication keyStoreFile can'not be null", keyStoreFile);
						throw new TAException("TLS communication keyStoreFile can'not be null", keyStoreFile);
					}

					try {
						keyStoreFile = Utils.getAbsolutePath(keyStoreFile);
						crl = Utils.getAbsolutePath(crl);
						jks = new FileInputStream(keyStoreFile);
						try {
							JKSKeyStore.load(jks, password.toCharArray());
						} catch (IOException e) {
							// 改用国密provider加载密钥库
							if (null == Security.getProvider(taGMJCE) || null == Security.getProvider(taGMJSSE)) {
								if (null == taGMTLSProvider) {
									taGMTLSProvider = new TaGmJceProvider();
								}
								Security.addProvider(taGMTLSProvider);
								if (null == taGMJsseProvider) {
									taGMJsseProvider = new JsseProvider();
								}
								Security.addProvider(taGMJsseProvider);
							}
							jks = new FileInputStream(keyStoreFile);
							JKSKeyStore = KeyStore.getInstance("TPKCS12", taGMTLSProvider);
							JKSKeyStore.load(jks, password.toCharArray());
							kmf = KeyManagerFactory.getInstance("TX509", taGMJsseProvider);
						}
						kmf.init(JKSKeyStore, password.toCharArray());
						tmf.init(JKSKeyStore);
						KeyManagers = kmf.getKeyManagers();
						argTrustManagers = tmf.getTrustManagers();
						if (JKSKeyStore.size() <= 1) {
							Logger.appendDebug("Length of TrustManagers is %d, use NullX509TrustManager.",
									argTrustManagers.length);
							argTrustManagers = new TrustManager[]{new Communication.NullX509TrustManager()};
						}
						jks.close();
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
						Logger.appendError("When HTTPS-DOUBLE at KeyStore.load() or KeyManagerFactory.init() Faild.",
								e);
						throw new TAException("When HTTPS-DOUBLE at KeyStore.load() KeyManagerFactory.init() Faild.",
								e);
					}
				}

				// Each resolved address of the host gets its own driver, so a name resolving to
				// two addresses yields drivers k_1 and k_2. DNS_LIST records the configured name,
				// and IP_LIST records each address.
				if (!IS_USE_GROUP_NAME) {
					InetAddress[] ips = null;
					try {
						// 解析域名并区分出是否有多个IP地址
						ips = InetAddress.getAllByName(host);
					} catch (UnknownHostException e) {
						Logger.appendError("parse HOST[%d]'s host<%s> Failed.", k, host);
						throw new TAException("parse HOST[%d]'s host<%s> Failed.", k, host);
					}
					DNS_LIST.add(host);
					/**
					 * 遍历解析出的每个ip地址，记录ip地址并为其创建hsm
					 */
					for (InetAddress ip : ips) {
						if (!host.equals(ip.getHostAddress())) {
							IS_CHECK_DNS_TIME = true;
						}
						host = ip.getHostAddress();
						IP_LIST.add(host);
						try {
							// i counts drivers within this section from 1. It advances before the
							// framing steps that may skip the driver with continue, so names can
							// have gaps. A failed createDriver ends this host's address loop.
							hsm = Communication.createDriver(cacheType);
							hsm.hsmName = k + "_" + i;
							hsm.allWaitingTimes = connectCount;
							hsm.deviceIndex = weight;
							hsm.initType = initType;
							hsm.heartBeatInterval = heartBeatInterval;
							i++;
							weightRandom1.add(hsm.hsmName, weight);
							// TASKMS sections keep cacheType as deviceType; other models keep the
							// configured model name.
							if (TACryptConst.HsmModel.TASKMS.name().equalsIgnoreCase(hsmModel)) {
								hsm.deviceType = cacheType;
							} else {
								hsm.deviceType = hsmModel;
							}
							hsm.authUser = fipsUserId;
							hsm.authPassword = fipsPinPwd;
						} catch (TAException e) {
							Logger.appendError(e.getMessage());
							break;
						}
						String cipherSuites = configuration.getValue(hsmSection, "cipherSuites", null);
						/*
						 * 从配置文件中读取报文头、报文尾配置
						 */
						try {
							// An explicit msgHead string is used when the key exists. When it is
							// absent (ConfigurationException), only msgHeadLength is set. An
							// invalid value logs and skips this address without adding its driver;
							// msgTail below works the same way.
							hsm.setMsgHeadString(configuration.getValue(hsmSection, "msgHead"));
						} catch (ConfigurationException e) {
							int msgHeadLength = configuration.getValueInt(hsmSection, "msgHeadLength", 0);
							try {
								hsm.setMsgHeadLength(msgHeadLength);
							} catch (TAException e1) {
								Logger.appendError(e1, "Connect with Device[%s:%d] Failed.", host, port);
								continue;
							}
						} catch (TAException e) {
							Logger.appendError(e, "Connect with Device[%s:%d] Failed.", host, port);
							continue;
						}
						try {
							hsm.setMsgTailString(configuration.getValue(hsmSection, "msgTail"));
						} catch (ConfigurationException e) {
							int msgTailLength = configuration.getValueInt(hsmSection, "msgTailLength", 0);
							try {
								hsm.setMsgTailLength(msgTailLength);
							} catch (TAException e1) {
								Logger.appendError(e1, "Connect with Device[%s:%d] Failed.", host, port);
								continue;
							}
						} catch (TAException e) {
							Logger.appendError(e, "Connect with Device[%s:%d] Failed.", host, port);
							continue;
						}
						int encodeType = configuration.getValueInt(hsmSection, "encodeType", 0);
						hsm.setEncodeType(encodeType);

						try {
							Map<String, Object> hsmInfoArgument = new HashMap<>();
							hsmInfoArgument.put("host", host);
							hsmInfoArgument.put("port", port);
							hsmInfoArgument.put("hsmModel", hsmModel);
							hsmInfoArgument.put("ifHeart", ifHeart);
							hsmInfoArgument.put("socketProtocol", socketProtocol);
							hsmInfoArgument.put("cipherSuites", cipherSuites);
							hsmInfoArgument.put("connTimeout", connTimeout);
							hsmInfoArgument.put("readTimeout", readTimeout);
							hsmInfoArgument.put("ifStaticLinkNum", ifStaticLinkNum);
							hsmInfoArgument.put("linkNum", linkNum);
							hsmInfoArgument.put("maxParallel", maxParallel);
							hsmInfoArgument.put("argKeyManagers", KeyManagers);
							hsmInfoArgument.put("argTrustManagers", argTrustManagers);
							hsmInfoArgument.put("sysname", signAppName);
							hsmInfoArgument.put("signkey", signSignKey);
							if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
								hsmInfoArgument.put("appId", appId);
							}
							hsmInfoArgument.put("ak", ak);
							hsmInfoArgument.put("sk", sk);
							hsmInfoArgument.put("validateType", validateType);
							hsmInfoArgument.put("hmacAlgorithm", hmacAlgorithm);
							hsmInfoArgument.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
							hsmInfoArgument.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
							hsmInfoArgument.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
							hsmInfoArgument.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
							hsmInfoArgument.put("gmtlsCACertPath", gmtlsCACertPath);
							hsmInfoArgument.put("hsmType", HSM_TYPE);
							// The device event listener is attached only for workType 2.
							if (workType == 2) {
								hsm.setListener(deviceEventListener);
							}
							hsmInfoArgument.put("initType", initType);
							hsmInfoArgument.put("heartBeatInterval", heartBeatInterval);
							hsm.applyConfig(hsmInfoArgument);
							Logger.appendDebug("loadHSMinfo of hsm.init :<%s>", "host:" + host + "," + "port:" + port
									+ "," + "socketProtocol:" + socketProtocol);
						} catch (TAException e) {
							// Failure handling depends on initType. Under 0 the whole load aborts:
							// with TACryptConst.VERSION 1 and an error code in SF_ERROR_CODE_LIST
							// the original exception is rethrown, otherwise it is wrapped as
							// FRMERR_SOCKET_NODEVICE. Under 1 the failure is only logged, and the
							// driver is still added below.
							if (initType != 1) {
								if (TACryptConst.VERSION == 1) {
									if (TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
										Logger.appendError(ErrorCodes.getInstance(e.getErrorCode()),
												"Init <%s> error,caused by <%s>", "host:" + host + "," + "port:" + port, e);
										throw e;
									} else {
										Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
												"Init <%s> error,caused by <%s>", "host:" + host + "," + "port:" + port, e);
										throw new TAException(e, ErrorCodes.FRMERR_SOCKET_NODEVICE,
												"Init error  host:" + host + "," + "port:" + port + ".");
									}
								} else {
									Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
											"Init <%s> error,caused by <%s>", "host:" + host + "," + "port:" + port, e);
									throw new TAException(e, ErrorCodes.FRMERR_SOCKET_NODEVICE,
											"Init error  host:" + host + "," + "port:" + port + ".");
								}
							} else {
								Logger.appendError("hsm.init :<%s> error.", "host:" + host + "," + "port:" + port + ","
										+ "socketProtocol:" + socketProtocol);
							}
						}
						allHsms.add(hsm);
					}
					// Checked after each section, but allHsms accumulates across sections in plain
					// mode, so this fails only when no section has produced a driver yet.
					if (allHsms.isEmpty()) {
						Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
						throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
					}
				} else {
					// Group mode restarts allHsms for each group, so the returned allHsms holds
					// only the last group's drivers; the full set is in groupHsms, keyed by group
					// name.
					allHsms = new ArrayList<>();
					String cipherSuites = configuration.getValue("GROUP" + k, "cipherSuites", null);
					if (hosts.length != ports.length) {
						Logger.appendError("host's length must be equals port's length, but now host's length is "
								+ hosts.length + " ,port's length is " + ports.length + ".");
						throw new TAException("host's length must be equals port's length, but now host's length is "
								+ hosts.length + " ,port's length is " + ports.length + ".");
					}
					hostGroupName = configuration.getValue("GROUP" + k, "name", "");
					for (int l = 0; l < hosts.length; l++) {
						host = hosts[l];

						port = Integer.parseInt(ports[l]);

						InetAddress[] ips = null;
						try {
							// 解析域名并区分出是否有多个IP地址
							ips = InetAddress.getAllByName(host);
						} catch (UnknownHostException e) {
							Logger.appendError("parse HOST[%d]'s host<%s> Failed.", k, host);
							throw new TAException("parse HOST[%d]'s host<%s> Failed.", k, host);
						}
						// Group entries in DNS_LIST and IP_LIST are prefixed with the group name,
						// as in g1-10.0.0.1.
						DNS_LIST.add(hostGroupName + "-" + host);
						/**
						 * 遍历解析出的每个ip地址，记录ip地址并为其创建hsm
						 */
						for (InetAddress ip : ips) {
							if (!host.equals(ip.getHostAddress())) {
								IS_CHECK_DNS_TIME = true;
							}
							host = ip.getHostAddress();
							IP_LIST.add(hostGroupName + "-" + host);
							try {
								hsm = Communication.createDriver(cacheType);
								// Names are section_host_i, with host 1-based and i counting
								// across the whole group, so group 2 with hosts a and b of one
								// address each gives 2_1_1 and 2_2_2. extraInfo carries the group
								// name into buildHsmKey.
								hsm.hsmName = k + "_" + (l + 1) + "_" + i;
								hsm.allWaitingTimes = connectCount;
								hsm.deviceIndex = weight;
								hsm.initType = initType;
								hsm.heartBeatInterval = heartBeatInterval;
								hsm.extraInfo = hostGroupName;
								i++;
								weightRandom1.add(hsm.hsmName, weight);
								if (TACryptConst.HsmModel.TASKMS.name().equalsIgnoreCase(hsmModel)) {
									hsm.deviceType = cacheType;
								} else {
									hsm.deviceType = hsmModel;
								}
								hsm.authUser = fipsUserId;
								hsm.authPassword = fipsPinPwd;
							} catch (TAException e) {
								Logger.appendError(e.getMessage());
								break;
							}
							/*
							 * 从配置文件中读取报文头、报文尾配置
							 */
							try {
								hsm.setMsgHeadString(configuration.getValue("GROUP" + k, "msgHead"));
							} catch (ConfigurationException e) {
								int msgHeadLength = configuration.getValueInt("GROUP" + k, "msgHeadLength", 0);
								try {
									hsm.setMsgHeadLength(msgHeadLength);
								} catch (TAException e1) {
									Logger.appendError(e1, "Connect with Device[%s:%d] Failed.", host, port);
									continue;
								}
							} catch (TAException e) {
								Logger.appendError(e, "Connect with Device[%s:%d] Failed.", host, port);
								continue;
							}
							try {
								hsm.setMsgTailString(configuration.getValue("GROUP" + k, "msgTail"));
							} catch (ConfigurationException e) {
								int msgTailLength = configuration.getValueInt("GROUP" + k, "msgTailLength", 0);
								try {
									hsm.setMsgTailLength(msgTailLength);
								} catch (TAException e1) {
									Logger.appendError(e1, "Connect with Device[%s:%d] Failed.", host, port);
									continue;
								}
							} catch (TAException e) {
								Logger.appendError(e, "Connect with Device[%s:%d] Failed.", host, port);
								continue;
							}
							int encodeType = configuration.getValueInt("GROUP" + k, "encodeType", 0);
							hsm.setEncodeType(encodeType);
							try {
								Map<String, Object> hsmInfoArgument = new HashMap<>();
								hsmInfoArgument.put("host", host);
								hsmInfoArgument.put("port", port);
								hsmInfoArgument.put("hsmModel", hsmModel);
								hsmInfoArgument.put("ifHeart", ifHeart);
								hsmInfoArgument.put("socketProtocol", socketProtocol);
								hsmInfoArgument.put("cipherSuites", cipherSuites);
								hsmInfoArgument.put("connTimeout", connTimeout);
								hsmInfoArgument.put("readTimeout", readTimeout);
								hsmInfoArgument.put("ifStaticLinkNum", ifStaticLinkNum);
								if ("MASTER".equals(ArrangmentType)) {
									hsmInfoArgument.put("linkNum", 0);
									hsmInfoArgument.put("totalLinkNum", linkNum);
								} else {
									hsmInfoArgument.put("linkNum", linkNum);
								}
								hsmInfoArgument.put("maxParallel", maxParallel);
								hsmInfoArgument.put("argKeyManagers", KeyManagers);
								hsmInfoArgument.put("argTrustManagers", argTrustManagers);
								hsmInfoArgument.put("sysname", signAppName);
								hsmInfoArgument.put("signkey", signSignKey);
								if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
									hsmInfoArgument.put("appId", appId);
								}
								hsmInfoArgument.put("ak", ak);
								hsmInfoArgument.put("sk", sk);
								hsmInfoArgument.put("validateType", validateType);
								hsmInfoArgument.put("hmacAlgorithm", hmacAlgorithm);
								hsmInfoArgument.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
								hsmInfoArgument.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
								hsmInfoArgument.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
								hsmInfoArgument.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
								hsmInfoArgument.put("gmtlsCACertPath", gmtlsCACertPath);
								hsmInfoArgument.put("hsmType", HSM_TYPE);
								if (workType == 2) {
									hsm.setListener(deviceEventListener);
								}
								hsmInfoArgument.put("initType", initType);
								hsmInfoArgument.put("heartBeatInterval", heartBeatInterval);

								hsm.applyConfig(hsmInfoArgument);
								Logger.appendDebug("loadHSMinfo of hsm.init :<%s>", "host:" + host + "," + "port:" + port
										+ "," + "socketProtocol:" + socketProtocol);
							} catch (TAException e) {
								if (initType != 1) {
									if (TACryptConst.VERSION == 1) {
										if (TACryptConst.SF_ERROR_CODE_LIST.contains(e.getErrorCode())) {
											Logger.appendError(ErrorCodes.getInstance(e.getErrorCode()),
													"Init <%s> error,caused by <%s>", "host:" + host + "," + "port:" + port, e);
											throw e;
										} else {
											Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
													"Init <%s> error,caused by <%s>", "host:" + host + "," + "port:" + port, e);
											throw new TAException(e, ErrorCodes.FRMERR_SOCKET_NODEVICE,
													"Init error  host:" + host + "," + "port:" + port + ".");
										}
									} else {
										Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE,
												"Init <%s> error,caused by <%s>", "host:" + host + "," + "port:" + port, e);
										throw new TAException(e, ErrorCodes.FRMERR_SOCKET_NODEVICE,
												"Init error  host:" + host + "," + "port:" + port + ".");
									}
								} else {
									Logger.appendError("hsm.init :<%s> error.", "host:" + host + "," + "port:" + port + ","
											+ "socketProtocol:" + socketProtocol);
								}
							}
							allHsms.add(hsm);
						}
					}
					if (allHsms.isEmpty()) {
						Logger.appendError(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
						throw new TAException(ErrorCodes.FRMERR_SOCKET_NODEVICE, "Init error,no device can use.");
					}
					HsmDriver[] hsmDrivers = new HsmDriver[allHsms.size()];
					allHsms.toArray(hsmDrivers);
					// A repeated group name replaces the earlier group's entry in the map.
					groupHsms.put(hostGroupName, hsmDrivers);
				}

				k++;
			}
		} catch (TAException e) {
			throw e;
		}
		int maxWeights = 0;
		// For workType 2 the configured weights must total 100. weightRandomNormal is built only
		// here, so it is null for other work types, while weightRandom always carries the
		// per-driver weights.
		if (workType == 2 && (allHsms.size() > 0 || groupHsms.size() > 0)) {
			Map<?, ?> map = weightRandom1.getHostNoAndWeight();
			int k = 0;
			// the key of the last entry is taken as the weight sum
			for (Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator(); it
					.hasNext();) {
				if (k == map.size() - 1) {
					maxWeights = (Integer) it.next().getKey();
				} else {
					k++;
				}
			}
			if (maxWeights != 100) {
				Logger.appendError("this workType = 2 and the sum of the weights of all IPS must be 100.");
				throw new TAException("this workType = 2 and the sum of the weights of all IPS must be 100.");
			}
			weightRandom = new WeightRandom<>(weightRandom1.getWeightMap());
		}
		// These keys are read back by diffHsmDrivers and the update methods with fixed casts, such
		// as workType and initType as Integer and DNS_LIST as List<String>, so names and types
		// must stay in step.
		returnparameter.put("IS_EKMS_HP_VERSION", IS_EKMS_HP_VERSION);
		returnparameter.put("conf", configuration);
		returnparameter.put("hsmModel", hsmModel);
		returnparameter.put("allHsms", allHsms);
		returnparameter.put("groupHsms", groupHsms);
		returnparameter.put("weightRandom", weightRandom1);
		returnparameter.put("weightRandomNormal", weightRandom);
		returnparameter.put("JKSKeyStore", JKSKeyStore);
		returnparameter.put("kmf", kmf);
		returnparameter.put("workType", workType);
		returnparameter.put("initType", initType);
		returnparameter.put("RETRY_TIME", RETRY_TIME);
		returnparameter.put("CHECK_DNS_TIME", CHECK_DNS_TIME);
		returnparameter.put("DNS_LIST", DNS_LIST);
		returnparameter.put("IP_LIST", IP_LIST);
		returnparameter.put("IF_CHECK_CONFIG_MODIFY", ifCheckConfigModify);
		returnparameter.put("IS_USE_GROUP_NAME", IS_USE_GROUP_NAME);
		returnparameter.put("CHECK_CONFIG_TIME", CHECK_CONFIG_TIME);
		returnparameter.put("IS_START_MONITOR", ifMonitor);
		returnparameter.put("monitorArgument", monitorArgument);
		returnparameter.put("HSM_TYPE", HSM_TYPE);
		returnparameter.put("IS_CHECK_DNS_TIME", IS_CHECK_DNS_TIME);
		returnparameter.put("taGmJceProvider", taGMTLSProvider);
		returnparameter.put("taGmJsseProvider", taGMJsseProvider);
		returnparameter.put("jks", jks);
		returnparameter.put("KeyManagers", KeyManagers);
		returnparameter.put("TrustManagers", argTrustManagers);
		// totalLinkNum is returned only for MASTER, where buildHsmDrivers casts it to int to split
		// connections across cluster nodes.
		if ("MASTER".equals(ArrangmentType)) {
			returnparameter.put("totalLinkNum", linkNum);
		}
		returnparameter.put("gmtlsSignPfxPath", gmtlsSignPfxPath);
		returnparameter.put("gmtlsEncPfxPwd", gmtlsEncPfxPwd);
		returnparameter.put("gmtlsEncPfxPath", gmtlsEncPfxPath);
		returnparameter.put("gmtlsSignPfxPwd", gmtlsSignPfxPwd);
		returnparameter.put("gmtlsCACertPath", gmtlsCACertPath);
		returnparameter.put("keystorefile", keyStoreFile);
		returnparameter.put("rootCert", rootCert);
		returnparameter.put("crl", crl);
		returnparameter.put("heartBeatInterval", heartBeatInterval);
		return returnparameter;
	}
}
