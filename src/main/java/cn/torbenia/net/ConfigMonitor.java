/*
 * Runs a daemon thread that periodically compares the modification time of the configuration file
 * at communication.keyStorePath with communication.lastCheckTime. When the file is newer, it
 * reloads the logger settings and hands the new configuration to HsmPoolManager.updateSocketPool.
 * start stores the shared Communication and launches the thread. run waits on a timer, calls
 * reloadConfig, and writes the returned timestamp back into lastCheckTime. detectConfigChanges
 * reads every HOSTn or GROUPn section into parallel lists and counts each key against the running
 * drivers to choose adds and drops. It builds new drivers from an existing one and swaps new pools
 * into communication.hsmDrivers or communication.groupDrivers under that object's lock.
 */
package cn.torbenia.net;

import cn.torbenia.common.ErrorCodes;
import cn.torbenia.common.TACryptConst;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.heartbeat.DeadThreadWacther;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.naming.ConfigurationException;

/**
 * 配置文件监控程序，动态增删设备驱动
 */
public class ConfigMonitor implements Runnable {

    /**
     * Shared state owned by the caller: paths, flags, timestamps and the live driver pools. It is
     * assigned only by start, so start must run before anything else reads it.
     */
    private Communication communication;

    /**
     * Replaced by a new list on each pass that queues deletions; otherwise the earlier list stays.
     * The sweeps at the end of a pass add to whichever list is current when it is non-empty. Every
     * entry has had finalize called before being added.
     */
    protected List<HsmDriver> removedDrivers = null;
    /**
     * Largest readTimeout seen among removed drivers. It is only ever raised and never reset here,
     * so it keeps the maximum across passes.
     */
    protected int maxReadTimeout = 0;

    /**
     * 检测配置文件变化，与当前驱动对比后动态增删HsmDriver
     * 
     * @throws ConfigurationException
     * @throws TAException
     */
    private boolean detectConfigChanges() throws ConfigurationException, TAException {

        // Reads the whole file into per-entry parallel lists, diffs them with the running pool,
        // then installs a new pool and a new activeHosts list. Returns true only when the file's
        // modification time is later than lastCheckTime, which this method also advances. With a
        // null or empty path nothing is checked and false is returned. A zero linkNum throws
        // before any comparison, leaving the pools untouched although lastCheckTime has already
        // moved.
        boolean hasUpdate = false;
        if (communication.keyStorePath != null && communication.keyStorePath.length() > 0) {
            long currKeyTime = new File(communication.keyStorePath).lastModified();
            // File.lastModified gives 0 for a missing file, so a missing file never counts as
            // newer.
            if (currKeyTime > communication.lastCheckTime) {
                communication.lastCheckTime = currKeyTime;
                hasUpdate = true;
            } else {
                hasUpdate = false;
            }
        }
        if (hasUpdate) {
            // The timestamp pattern is used for every log line of this pass. A new
            // SimpleDateFormat is created per call rather than shared.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            Logger.appendError("The config file under this path <" + communication.keyStorePath + "> has detected changes"
                    + ",now date is " + format.format(new Date()) + ", start to detect whether the host domain configuration is added or deleted.");
            // Lists hosts, ports, timeouts, linkNums and addedHosts grow by one per resolved
            // address, so index n in each describes the same entry. The KMS, sign and FIPS lists
            // grow in step only for addresses whose section model calls for them.
            Configuration config = new Configuration(communication.keyStorePath);
            List<String> addedHosts = new ArrayList<String>();
            List<String> hosts = new ArrayList<String>();
            List<String> groupHosts = new ArrayList<String>();
            List<Integer> ports = new ArrayList<Integer>();
            List<Integer> timeouts = new ArrayList<Integer>();
            List<Integer> linkNums = new ArrayList<Integer>();

            List<String> knms_aks = new ArrayList<String>();
            List<String> knms_sks = new ArrayList<String>();
            List<String> knms_validateTypes = new ArrayList<String>();
            List<String> knms_hmacAlgorithms = new ArrayList<String>();

            List<String> sysnames = new ArrayList<String>();
            List<String> signkeys = new ArrayList<String>();

            List<String> fipsUserIds = new ArrayList<String>();
            List<String> fipsPinPwds = new ArrayList<String>();

            // Stays empty if section 1 has no hsmModel. In that case the loop ends at once and
            // every list stays empty, so every running key is queued for removal below.
            String hsmModel = "";
            String tempHsmModel = "";
            // Gathers host names exactly as written in the file, before name resolution; it
            // becomes communication.allHosts at the end.
            List<String> htlist = new ArrayList<String>();
            List<String> knms_appIds = new ArrayList<String>();
            // Sections are numbered from 1 with no upper bound. The loop ends at the first GROUPn
            // or HOSTn whose hsmModel is absent, so a numbering gap hides every later section.
            for (int i = 1;; i++) {
                // Per-section counter used in non-group ids. It restarts at 1 for each HOSTn and
                // rises once per resolved address.
                int linkNum = 1;
                if (communication.groupMode) {
                    tempHsmModel = config.getValue("GROUP" + i, "hsmModel");
                } else {
                    tempHsmModel = config.getValue("HOST" + i, "hsmModel");
                }
                if (tempHsmModel == null) {
                    break;
                }
                // hsmModel keeps the model of the most recent section read. After the loop, that
                // last value alone chooses the record layout and driver type for every entry.
                hsmModel = tempHsmModel;

                String host = "";
                int hostNum = 0;
                int port = 0;
                int linknum = 0;
                String appId = "";
                String ak = "";
                String sks = "";
                String validateType = "";
                String hmacAlgorithm = "";

                String sysname = "";
                String signkey = "";

                String fipsUserId = "";
                String fipsPinPwd = "";

                InetAddress[] hostsIPNum = null;
                int tmpTimeout = 0;
                // Running count within one GROUPn across all its listed hosts and their resolved
                // addresses, used as the third part of the entry id.
                int groupNumTh = 1;

                if (communication.groupMode) {
                    try {
                        // A group lists several hosts separated by commas, with ports matched by
                        // position. For example, host=a,b with port=8018,8019 puts a on 8018 and b
                        // on 8019.
                        String[] ips = config.getValue("GROUP" + i, "host").split(",");
                        String[] macthPorts = config.getValue("GROUP" + i, "port", "8018").split(",");
                        String groupName = config.getValue("GROUP" + i, "name", "");
                        // -10 is the default for an absent linkNum; after the sign flip below it
                        // becomes 10.
                        linknum = config.getValueInt("GROUP" + i, "linkNum", -10);
                        // Zero is rejected, and the TAException leaves this method, because only
                        // ConfigurationException is caught around the section.
                        if (linknum == 0) {
                            Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", linknum);
                            throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", linknum);
                        }
                        // Negative values are taken by magnitude, e.g. -3 becomes 3.
                        if (linknum < 0) {
                            linknum = linknum * (-1);
                        }
                        // timeout is read in seconds and stored in milliseconds; the default 6
                        // becomes 6000.
                        tmpTimeout = config.getValueInt("GROUP" + i, "timeout", 6) * 1000;
                        if ("KMS".equals(hsmModel)) {
                            // appId is read only when the cloud-KMS flag in TACryptConst is off.
                            // ak, sk, validateType and hmacAlgorithm are read either way.
                            if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
                                appId = config.getValue("GROUP" + i, "appId");
                            }
                            ak = config.getValue("GROUP" + i, "ak");
                            sks = config.getValue("GROUP" + i, "sk");
                            validateType = config.getValue("GROUP" + i, "validateType");
                            hmacAlgorithm = config.getValue("GROUP" + i, "hmacAlgorithm");
                        }
                        sysname = "";
                        signkey = "";
                        // Models SRJ1933, SHSM, SVSM, or any name containing 1933, carry a sysname
                        // and signkey pair.
                        if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                            sysname = config.getValue("GROUP" + i, "sysname");
                            signkey = config.getValue("GROUP" + i, "signkey");
                        }

                        fipsUserId = "";
                        fipsPinPwd = "";
                        // FIPS credentials are read only when the pool type is FIPS and the model
                        // is one of SJJ1507, GHSM, GVSM, 1507 or 1988.
                        if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)
                                && ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                        || "1988".equals(hsmModel))) {
                            fipsUserId = config.getValue("GROUP" + i, "fipsUserId");
                            fipsPinPwd = config.getValue("GROUP" + i, "fipsPinPwd");
                        }

                        // Each listed host may resolve to several addresses, and every address
                        // becomes its own entry.
                        for (int k = 0; k < ips.length; k++) {
                            host = ips[k];
                            htlist.add(host);
                            port = Integer.parseInt(macthPorts[k]);
                            try {
                                // An unresolvable host leaves this inner loop. That host and the
                                // hosts after it in the same group are skipped, while later groups
                                // are still read.
                                hostsIPNum = InetAddress.getAllByName(host);
                            } catch (UnknownHostException en) {
                                Logger.appendError("parse HOST[%d]'s host Failed.", i);
                                hostsIPNum = null;
                                break;
                            }
                            // Group entries are keyed groupName_address in hosts, and groupHosts
                            // keeps the bare group name at the same index.
                            for (InetAddress ineta : hostsIPNum) {
                                host = ineta.getHostAddress();
                                groupHosts.add(groupName);
                                hosts.add(groupName + "_" + host);
                                ports.add(port);
                                timeouts.add(tmpTimeout);
                                linkNums.add(linknum);
                                // The entry id is section_hostPosition_runningCount. For example,
                                // GROUP2 whose host a resolves to two addresses, followed by b
                                // with one, gives 2_1_1, 2_1_2 and 2_2_3.
                                addedHosts.add(i + "_" + (k + 1) + "_" + groupNumTh);
                                if ("KMS".equals(hsmModel)) {
                                    if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
                                        knms_appIds.add(appId);
                                    }
                                    knms_aks.add(ak);
                                    knms_sks.add(sks);
                                    knms_validateTypes.add(validateType);
                                    knms_hmacAlgorithms.add(hmacAlgorithm);
                                }
                                if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                                    sysnames.add(sysname);
                                    signkeys.add(signkey);
                                }
                                if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)
                                        && ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                                || "1988".equals(hsmModel))) {
                                    fipsUserIds.add(fipsUserId);
                                    fipsPinPwds.add(fipsPinPwd);
                                }
                                groupNumTh++;
                            }
                        }
                    } catch (ConfigurationException e) {
                        // A missing required key stops reading all further sections, but the
                        // entries gathered so far are still compared below.
                        Logger.appendError("Get configuration [hosts] Failed.");
                        hostsIPNum = null;
                        break;
                    }
                } else {
                    try {
                        // A HOSTn section names one host and one port; the port defaults to 8018.
                        host = config.getValue("HOST" + i, "host");
                        port = config.getValueInt("HOST" + i, "port", 8018);

                        linknum = config.getValueInt("HOST" + i, "linkNum", -10);
                        if (linknum == 0) {
                            Logger.appendError(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", linknum);
                            throw new TAException(ErrorCodes.FRMERR_CONFIG_PARAMETER, "the value of linkNum = %d is invalid", linknum);
                        }
                        if (linknum < 0) {
                            linknum = linknum * (-1);
                        }
                        if ("KMS".equals(hsmModel)) {
                            appId = config.getValue("HOST" + i, "appId");
                            ak = config.getValue("HOST" + i, "ak");
                            sks = config.getValue("HOST" + i, "sk");
                            validateType = config.getValue("HOST" + i, "validateType");
                            hmacAlgorithm = config.getValue("HOST" + i, "hmacAlgorithm");
                        }
                        sysname = "";
                        signkey = "";
                        if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                            sysname = config.getValue("HOST" + i, "sysname");
                            signkey = config.getValue("HOST" + i, "signkey");
                        }

                        fipsUserId = "";
                        fipsPinPwd = "";
                        if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)
                                && ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                        || "1988".equals(hsmModel))) {
                            fipsUserId = config.getValue("HOST" + i, "fipsUserId");
                            fipsPinPwd = config.getValue("HOST" + i, "fipsPinPwd");
                        }

                        tmpTimeout = config.getValueInt("HOST" + i, "timeout", 6) * 1000;

                        try {
                            // Here an unresolvable host breaks the outer section loop, so no later
                            // HOSTn section is read.
                            hostsIPNum = InetAddress.getAllByName(host);
                        } catch (UnknownHostException e) {
                            Logger.appendError("parse HOST[%d]'s host Failed.", i);
                            hostsIPNum = null;
                            break;
                        }

                        htlist.add(host);
                        for (InetAddress ineta : hostsIPNum) {
                            // Non-group entries are keyed by the bare resolved address.
                            hosts.add(ineta.getHostAddress());
                            ports.add(port);
                            timeouts.add(tmpTimeout);
                            linkNums.add(linknum);
                            // The entry id is section_count; e.g. HOST3 resolving to two addresses
                            // gives 3_1 and 3_2.
                            addedHosts.add(i + "_" + linkNum);
                            if ("KMS".equals(hsmModel)) {
                                knms_appIds.add(appId);
                                knms_aks.add(ak);
                                knms_sks.add(sks);
                                knms_validateTypes.add(validateType);
                                knms_hmacAlgorithms.add(hmacAlgorithm);
                            }
                            if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                                sysnames.add(sysname);
                                signkeys.add(signkey);
                            }
                            if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)
                                    && ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                            || "1988".equals(hsmModel))) {
                                fipsUserIds.add(fipsUserId);
                                fipsPinPwds.add(fipsPinPwd);
                            }
                            linkNum++;
                        }

                    } catch (ConfigurationException e) {
                        Logger.appendError("Get configuration [hosts] Failed.");
                        hostsIPNum = null;
                        break;
                    }
                }
            }

            // 与驱动构建线程池进行对比，若有删除或新增则对其进行处理
            Map<String, String> addHosts = new HashMap<>();
            // Collects the keys of entries queued for addition. It is later counted per key as the
            // number of adds already scheduled.
            List<String> api = new ArrayList<>();
            // hosts_tmp_new will count each key in the running pool and hosts_tmp_old each key
            // read from the file, so a key served by two drivers maps to 2.
            Map<String, Integer> hosts_tmp_new = new HashMap<>();
            Map<String, Integer> hosts_tmp_old = new HashMap<>();
            List<String> groupIds = new ArrayList<>();
            HsmDriver[] hsmDriver = null;
            Map<String, HsmDriver[]> groupDriverTmp = null;
            // A non-empty groupDrivers map selects the group path. Its arrays are copied under the
            // map's lock, so later edits to the copies do not touch the live pool until the swap.
            if (communication.groupDrivers != null && communication.groupDrivers.size() > 0) {
                synchronized (communication.groupDrivers) {
                    groupDriverTmp = new HashMap<>(communication.groupDrivers.size());
                    for (Entry<String, HsmDriver[]> map : communication.groupDrivers.entrySet()) {
                        String gId = map.getKey();
                        // Arrays.copyOf copies the array of references, not the drivers. Calls
                        // such as finalize on these elements therefore act on the live driver
                        // objects.
                        HsmDriver[] hd = Arrays.copyOf(map.getValue(), map.getValue().length);
                        groupDriverTmp.put(gId, hd);
                        for (HsmDriver hdr : hd) {
                            // Running group drivers are keyed gId_host, the same shape as
                            // configured group entries, so both sides compare directly.
                            groupIds.add(gId + "_" + hdr.getHost());
                        }
                        // After the loop this holds the last group's copy; the group branches
                        // below look arrays up by key instead.
                        hsmDriver = hd;
                    }
                }
            } else {
                // Flat path: the live array is copied under its own lock.
                synchronized (communication.hsmDrivers) {
                    hsmDriver = new HsmDriver[communication.hsmDrivers.length];
                    System.arraycopy(communication.hsmDrivers, 0, hsmDriver, 0, communication.hsmDrivers.length);
                }
            }

            // The running key list is groupIds in group mode and communication.activeHosts
            // otherwise.
            List<String> activeHosts = communication.groupMode ? groupIds : communication.activeHosts;
            for (String host : activeHosts) {
                if (hosts_tmp_new.get(host) == null) {
                    hosts_tmp_new.put(host, 1);
                } else {
                    int count = hosts_tmp_new.get(host);
                    hosts_tmp_new.remove(host);
                    hosts_tmp_new.put(host, count + 1);
                }
            }

            // Counts each configured key; for example, an address resolved under two HOSTn
            // sections counts 2.
            for (String host : hosts) {
                if (hosts_tmp_old.get(host) == null) {
                    hosts_tmp_old.put(host, 1);
                } else {
                    int count = hosts_tmp_old.get(host);
                    hosts_tmp_old.remove(host);
                    hosts_tmp_old.put(host, count + 1);
                }
            }

            // 新增的配置
            for (int a = hosts.size() - 1; a >= 0; a--) {
                // Walks configured entries from the end. A key that is not running is added. A
                // running key whose counts differ is added only while its configured count minus
                // its running count exceeds the adds already queued for it. For example, with X
                // configured three times and running once, the difference is 2. The first two
                // visits queue adds (0 < 2, 1 < 2) and the third does not.
                if (!(communication.groupMode ? groupIds : communication.activeHosts).contains(hosts.get(a))) {
                    // Builds one comma-separated record in fixed field order: id, groupName (empty
                    // outside group mode), key, port, timeout, linkNum, sysname, signkey, appId,
                    // ak, sk, validateType, hmacAlgorithm, fipsUserId, fipsPinPwd. Fields a model
                    // does not use are left empty so the positions stay fixed.
                    StringBuffer adStr = new StringBuffer();
                    api.add(hosts.get(a));
                    adStr.append(addedHosts.get(a)).append(",");
                    if (communication.groupMode) {
                        adStr.append(groupHosts.get(a));
                    }
                    adStr.append(",").append(hosts.get(a)).append(",").append(ports.get(a)).append(",").append(timeouts.get(a)).append(",")
                            .append(linkNums.get(a)).append(",");
                    if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                        adStr.append(sysnames.get(a)).append(",").append(signkeys.get(a)).append(",");
                    } else {
                        adStr.append(",").append(",");
                    }
                    if ("KMS".equals(hsmModel)) {
                        // With the cloud-KMS flag set, the appId slot is left empty so the later
                        // fields keep their positions.
                        adStr.append(TACryptConst.IS_TENG_XUN_CLOUD_KMS ? "" : knms_appIds.get(a)).append(",").append(knms_aks.get(a)).append(",").append(knms_sks.get(a)).append(",")
                                .append(knms_validateTypes.get(a)).append(",").append(knms_hmacAlgorithms.get(a)).append(",");
                    } else {
                        adStr.append(",").append(",").append(",").append(",").append(",");
                    }
                    if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
                        if ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                || "1988".equals(hsmModel)) {
                            adStr.append(fipsUserIds.get(a)).append(",").append(fipsPinPwds.get(a)).append(",");
                        } else {
                            adStr.append(",").append(",");
                        }
                    } else {
                        adStr.append(",").append(",");
                    }
                    // Records are keyed by entry id, and each entry id is distinct, so each
                    // configured entry is queued at most once.
                    addHosts.put(addedHosts.get(a), adStr.toString());
                } else {
                    // Both count maps hold this key here, since it is running and it came from the
                    // file.
                    if (hosts_tmp_new.get(hosts.get(a)).intValue() != hosts_tmp_old.get(hosts.get(a)).intValue()) {
                        if ((countOccurrences(hosts, hosts.get(a))
                                - countOccurrences((communication.groupMode ? groupIds : communication.activeHosts), hosts.get(a)) > countOccurrences(api,
                                hosts.get(a)))) {
                            StringBuffer adStr = new StringBuffer();
                            api.add(hosts.get(a));
                            adStr.append(addedHosts.get(a)).append(",");
                            if (communication.groupMode) {
                                adStr.append(groupHosts.get(a));
                            }
                            adStr.append(",").append(hosts.get(a)).append(",").append(ports.get(a)).append(",").append(timeouts.get(a)).append(",")
                                    .append(linkNums.get(a)).append(",");
                            if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                                adStr.append(sysnames.get(a)).append(",").append(signkeys.get(a)).append(",");
                            } else {
                                adStr.append(",").append(",");
                            }
                            if ("KMS".equals(hsmModel)) {
                                // Same record layout as above; with the cloud-KMS flag set, the
                                // appId field is written empty.
                                if (!TACryptConst.IS_TENG_XUN_CLOUD_KMS) {
                                    adStr.append(knms_appIds.get(a)).append(",").append(knms_aks.get(a)).append(",").append(knms_sks.get(a)).append(",")
                                            .append(knms_validateTypes.get(a)).append(",").append(knms_hmacAlgorithms.get(a)).append(",");
                                } else {
                                    adStr.append(",").append(knms_aks.get(a)).append(",").append(knms_sks.get(a)).append(",")
                                            .append(knms_validateTypes.get(a)).append(",").append(knms_hmacAlgorithms.get(a)).append(",");
                                }
                            } else {
                                adStr.append(",").append(",").append(",").append(",").append(",");
                            }
                            if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
                                if ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                        || "1988".equals(hsmModel)) {
                                    adStr.append(fipsUserIds.get(a)).append(",").append(fipsPinPwds.get(a)).append(",");
                                } else {
                                    adStr.append(",").append(",");
                                }
                            } else {
                                adStr.append(",").append(",");
                            }
                            addHosts.put(addedHosts.get(a), adStr.toString());
                        }
                    }
                }
            }

            // 删除的配置
            List<String> deHosts = new ArrayList<>();
            // Walks running keys from the start. A key no longer configured is dropped at every
            // occurrence. A key whose counts differ is dropped only while the absolute difference
            // exceeds the drops plus adds already queued for it. Example: X running three times
            // and configured once gives a difference of 2 and no adds, so the first two visits
            // drop and the third keeps. If X runs once and is configured three times, api already
            // holds two adds; 2 > 0 + 2 fails, so nothing is dropped.
            for (int y = 0; y < (communication.groupMode ? groupIds : communication.activeHosts).size(); y++) {
                if (!hosts.contains((communication.groupMode ? groupIds : communication.activeHosts).get(y))) {
                    deHosts.add((communication.groupMode ? groupIds : communication.activeHosts).get(y));
                } else if (hosts_tmp_new.get((communication.groupMode ? groupIds : communication.activeHosts).get(y)).intValue() != hosts_tmp_old.get(
                        (communication.groupMode ? groupIds : communication.activeHosts).get(y)).intValue()) {
                    if (Math.abs((hosts_tmp_new.get((communication.groupMode ? groupIds : communication.activeHosts).get(y)) == null ? 0
                            : hosts_tmp_new.get((communication.groupMode ? groupIds : communication.activeHosts).get(y)))
                                    - (hosts_tmp_old.get((communication.groupMode ? groupIds : communication.activeHosts).get(y)) == null ? 0 : hosts_tmp_old
                                            .get((communication.groupMode ? groupIds : communication.activeHosts).get(y)))) > countOccurrences(deHosts,
                            (communication.groupMode ? groupIds : communication.activeHosts).get(y))
                            + countOccurrences(api, (communication.groupMode ? groupIds : communication.activeHosts).get(y))) {
                        deHosts.add((communication.groupMode ? groupIds : communication.activeHosts).get(y));
                    }
                }
            }

            // adhsm and dehsm serve the flat path and hold new drivers and surviving drivers. The
            // two maps do the same per group name.
            List<HsmDriver> adhsm = new ArrayList<>();
            List<HsmDriver> dehsm = new ArrayList<>();
            Map<String, List<HsmDriver>> adgroupHsmDriver = new HashMap<>();
            Map<String, List<HsmDriver>> degroupHsmDriver = new HashMap<>();

            // process add channel proxy
            if (addHosts.size() > 0) {
                // Each queued record is split back into fields by position. HashMap value order
                // makes the creation order arbitrary.
                Logger.appendError("start processing add device now………………,now date is " + format.format(new Date()) + ".");
                Object[] ht = addHosts.values().toArray();
                if (groupDriverTmp != null) {
                    String[] h = null;
                    for (Object obj : ht) {
                        h = obj.toString().split(",");
                        // id,groupName,host,port,timeout,linknum,sysname,signkey,appId,ak,sk,validateType,hmacAlgorithm,fipsUserId,fipsPinPwd
                        HsmDriver chan = Communication.createDriver(hsmModel);
                        chan.hsmName = h[0];
                        String[] sss = h[2].split("_");
                        String[] group = splitGroupKey(sss);
                        // 获取当前groupId的有效驱动
                        HsmDriver[] gDrivers = groupDriverTmp.get(group[0]);
                        // A group name with no running drivers has no template driver, so the
                        // record is logged and skipped.
                        if (gDrivers == null) {
                            Logger.appendError("add host = [" + group[group.length - 1] + "] failed,error msg = [no driver for group " + group[0] + "].");
                            continue;
                        }
                        // The group's first running driver supplies the shared settings: KMS
                        // credentials, sign settings, or the FIPS user and password. In group mode
                        // those values therefore come from the running driver, not from the
                        // record.
                        HsmDriver pchan = gDrivers[0];
                        try {
                            if ("KMS".equals(hsmModel)) {
                                // The arguments are address, port, timeout in milliseconds and
                                // linkNum, taken from record fields 2 to 5.
                                chan.createFromDriver(group[group.length - 1], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]),
                                        pchan, "", "", pchan.getKmsAppId(), pchan.getKmsAk(), pchan.getKmsSk(), pchan.getKmsValidateType(),
                                        pchan.getKmsHmacAlgorithm(), hsmModel);
                            } else if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                                chan.createFromDriver(group[group.length - 1], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]),
                                        pchan, pchan.getSignAppName(), pchan.getSignSignKey(), "", "", "", "", "", hsmModel);
                            } else if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
                                if ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                        || "1988".equals(hsmModel)) {
                                    // 设置密码机，用户，密码
                                    chan.authUser = pchan.authUser;
                                    chan.authPassword = pchan.authPassword;
                                }
                                chan.createFromDriver(group[group.length - 1], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]),
                                        pchan, "", "", "", "", "", "", "", hsmModel);
                            } else {
                                chan.createFromDriver(group[group.length - 1], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]),
                                        pchan, "", "", "", "", "", "", "", hsmModel);
                            }

                            // New drivers are grouped by record field 1, the group name. The merge
                            // below picks them up only where that name equals a groupDrivers key.
                            List<HsmDriver> addh = adgroupHsmDriver.get(h[1]);
                            if (addh == null) {
                                addh = new ArrayList<>();
                            }
                            addh.add(chan);
                            adgroupHsmDriver.put(h[1], addh);
                        } catch (TAException e) {
                            // A driver that fails to build is logged and left out, and the other
                            // records continue.
                            Logger.appendError("add host = [" + group[group.length - 1] + "] failed,error msg = [" + e.toString() + "].");
                        }
                    }
                } else {
                    // process hsm channel proxy
                    HsmDriver pchan = hsmDriver[0];
                    for (Object obj : ht) {
                        String[] h = obj.toString().split(",");
                        HsmDriver chan = Communication.createDriver(hsmModel);
                        chan.hsmName = h[0];
                        try {
                            if ("KMS".equals(hsmModel)) {
                                // Record fields 8 to 12 are appId, ak, sk, validateType and
                                // hmacAlgorithm.
                                chan.createFromDriver(h[2], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]), pchan, "", "", h[8],
                                        h[9], h[10], h[11], h[12], hsmModel);
                            } else if ("SRJ1933".equals(hsmModel) || "SHSM".equals(hsmModel) || "SVSM".equals(hsmModel) || hsmModel.contains("1933")) {
                                // Record fields 6 and 7 are sysname and signkey.
                                chan.createFromDriver(h[2], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]), pchan, h[6], h[7], "",
                                        "", "", "", "", hsmModel);
                            } else if (communication.hsmType.equals(HsmDriver.HSMTYPE.FIPS.name)) {
                                // For these models, the FIPS user and password from fields 13 and
                                // 14 are set before createFromDriver runs.
                                if ("SJJ1507".equals(hsmModel) || "GHSM".equals(hsmModel) || "GVSM".equals(hsmModel) || "1507".equals(hsmModel)
                                        || "1988".equals(hsmModel)) {
                                    // 设置密码机，用户，密码
                                    chan.authUser = h[13];
                                    chan.authPassword = h[14];
                                }
                                chan.createFromDriver(h[2], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]), pchan, "", "", "", "",
                                        "", "", "", hsmModel);
                            } else {
                                chan.createFromDriver(h[2], Integer.parseInt(h[3]), Integer.parseInt(h[4]), Integer.parseInt(h[5]), pchan, "", "", "", "",
                                        "", "", "", hsmModel);
                            }
                            // Only drivers built without error join the new pool.
                            adhsm.add(chan);
                        } catch (TAException e) {
                            Logger.appendError("add host = [" + h[2] + "] failed,error msg = [" + e.toString() + "].");
                        }
                    }
                    // This line is logged for the flat path only, and it lists every queued key,
                    // including any whose build failed.
                    Logger.appendError("success end processing add device," + formatIpInfo("added", api) + "………………,now date is "
                            + format.format(new Date()) + ".");
                }
            }

            if (deHosts.size() > 0) {
                // A fresh list for this pass; a caller holding the earlier list keeps it.
                removedDrivers = new ArrayList<>();
                Logger.appendError("start processing delete device now………………,now date is " + format.format(new Date()) + ".");
                if (groupDriverTmp != null) {
                    List<HsmDriver> dehm = null;
                    Map<String, Integer> tmpHosts = null;
                    String[] group = null;
                    // Each queued key gets its own pass over its group's copied array. tmpHosts
                    // counts removals per address within that pass, so no more are removed than
                    // the key appears in deHosts.
                    for (int i = 0; i < deHosts.size(); i++) {
                        tmpHosts = new HashMap<>();
                        dehm = new ArrayList<>();
                        group = deHosts.get(i).split("_");
                        group = splitGroupKey(group);
                        // 当前组对应的有效驱动
                        hsmDriver = groupDriverTmp.get(group[0]);
                        if (hsmDriver != null && hsmDriver.length > 0) {
                            // Scanning from the end removes later duplicates first. For example,
                            // three drivers on one address with the key queued twice removes the
                            // last two and keeps the first.
                            for (int j = hsmDriver.length - 1; j >= 0; j--) {
                                try {
                                    Integer occ = tmpHosts.get(hsmDriver[j].getHost());
                                    if (deHosts.contains(group[0] + "_" + hsmDriver[j].getHost())
                                            && (occ == null ? 0 : occ.intValue()) < countOccurrences(deHosts, group[0] + "_" + hsmDriver[j].getHost())) {
                                        if (occ != null) {
                                            int k = (int) tmpHosts.get(hsmDriver[j].getHost());
                                            tmpHosts.remove(hsmDriver[j].getHost());
                                            tmpHosts.put(hsmDriver[j].getHost(), k + 1);
                                        } else {
                                            tmpHosts.put(hsmDriver[j].getHost(), 1);
                                        }

                                        // Tracks the longest readTimeout among removed drivers.
                                        if (maxReadTimeout <= hsmDriver[j].readTimeout) {
                                            maxReadTimeout = hsmDriver[j].readTimeout;
                                        }

                                        // The removed driver is finalized, kept in removedDrivers
                                        // and nulled in the copy; the live array is replaced only
                                        // at the swap.
                                        hsmDriver[j].finalize();
                                        removedDrivers.add(hsmDriver[j]);
                                        hsmDriver[j] = null;
                                    } else {
                                        // Drivers not removed are kept, in reverse of their
                                        // original order.
                                        dehm.add(hsmDriver[j]);
                                    }
                                } catch (Exception e) {
                                    Logger.appendError("delete host = [" + hsmDriver[j].getHost() + "] failed,error msg = [" + e.toString() + "].");
                                }
                            }
                            // The group's new array is whatever degroupHsmDriver already holds for
                            // it, followed by this pass's survivors.
                            HsmDriver[] hsmDriverPool = new HsmDriver[(degroupHsmDriver.get(group[0]) == null ? 0 : degroupHsmDriver.get(group[0]).size())
                                    + (dehm == null ? 0 : dehm.size())];
                            int idx = 0;
                            if (degroupHsmDriver.get(group[0]) != null) {
                                for (HsmDriver hd : degroupHsmDriver.get(group[0])) {
                                    hsmDriverPool[idx++] = hd;
                                }
                            }
                            if (dehm != null) {
                                for (HsmDriver dh : dehm) {
                                    hsmDriverPool[idx++] = dh;
                                }
                            }
                            degroupHsmDriver.put(group[0], Arrays.asList(hsmDriverPool));
                        }
                    }
                } else {
                    // Flat path, same rule in a single pass over the copied array: each address is
                    // removed from the end, up to the number of times it appears in deHosts.
                    Map<String, Integer> tmpHosts = new HashMap<>();
                    for (int j = hsmDriver.length - 1; j >= 0; j--) {
                        try {
                            Integer occ = tmpHosts.get(hsmDriver[j].getHost());
                            if (deHosts.contains(hsmDriver[j].getHost()) && (occ == null ? 0 : occ.intValue()) < countOccurrences(deHosts, hsmDriver[j].getHost())) {
                                if (occ != null) {
                                    int i = (int) tmpHosts.get(hsmDriver[j].getHost());
                                    tmpHosts.remove(hsmDriver[j].getHost());
                                    tmpHosts.put(hsmDriver[j].getHost(), i + 1);
                                } else {
                                    tmpHosts.put(hsmDriver[j].getHost(), 1);
                                }
                                if (maxReadTimeout <= hsmDriver[j].readTimeout) {
                                    maxReadTimeout = hsmDriver[j].readTimeout;
                                }
                                hsmDriver[j].finalize();
                                removedDrivers.add(hsmDriver[j]);
                                hsmDriver[j] = null;
                            } else {
                                // Survivors collect in reverse of their original order.
                                dehsm.add(hsmDriver[j]);
                            }
                        } catch (Exception e) {
                            Logger.appendError("delete host = [" + hsmDriver[j].getHost() + "] failed,error msg = [" + e.toString() + "].");
                        }
                    }
                }
                // Logs the keys that were queued, not the drivers actually removed.
                Logger.appendError("success end processing delete device," + formatIpInfo("deleted", deHosts) + "………………,now date is "
                        + format.format(new Date()) + ".");
            }

            // Builds the next group map, gDriver, from the copied groups, the survivors and the
            // new drivers, then swaps it in.
            if (communication.groupMode) {
                Map<String, HsmDriver[]> gDriver = new HashMap<>();
                if (deHosts.size() == 0) {
                    // Without deletions, each old group keeps its array, extended by new drivers
                    // whose group name matches. For example, group g with [d1,d2] and adds [n1]
                    // becomes [d1,d2,n1].
                    for (Entry<String, HsmDriver[]> old : groupDriverTmp.entrySet()) {
                        if (adgroupHsmDriver.size() > 0) {
                            for (Entry<String, List<HsmDriver>> add : adgroupHsmDriver.entrySet()) {
                                if (old.getKey().equals(add.getKey())) {
                                    // 组ID相等，添加数据
                                    List<HsmDriver> tmpList = new ArrayList<>();
                                    tmpList.addAll(Arrays.asList(old.getValue()));
                                    for (HsmDriver hd : add.getValue()) {
                                        tmpList.add(hd);
                                    }
                                    HsmDriver[] hdtmp = new HsmDriver[tmpList.size()];
                                    int k = 0;
                                    for (HsmDriver hd : tmpList) {
                                        hdtmp[k++] = hd;
                                    }
                                    gDriver.put(old.getKey(), hdtmp);
                                } else {
                                    // 没有相等的则需要加上
                                    List<HsmDriver> tmpList = new ArrayList<>();
                                    for (HsmDriver s : old.getValue()) {
                                        tmpList.add(s);
                                    }
                                    HsmDriver[] hdtmp = new HsmDriver[tmpList.size()];
                                    int k = 0;
                                    for (HsmDriver hd : tmpList) {
                                        hdtmp[k++] = hd;
                                    }
                                    // containsKey stops a plain copy from replacing an array
                                    // already merged while another add group is visited.
                                    if (!gDriver.containsKey(old.getKey())) {
                                        gDriver.put(old.getKey(), hdtmp);
                                    }
                                }
                            }
                        } else { // 直接添加原来的
                            HsmDriver[] hdtmp = old.getValue();
                            gDriver.put(old.getKey(), hdtmp);
                        }
                    }
                } else {
                    // With deletions, a group found in degroupHsmDriver takes its survivor array,
                    // and any other group keeps a copy of its old array.
                    for (Entry<String, HsmDriver[]> old : groupDriverTmp.entrySet()) {
                        for (Iterator<Entry<String, List<HsmDriver>>> it = degroupHsmDriver.entrySet().iterator(); it.hasNext();) {
                            Map.Entry<String, List<HsmDriver>> de = (Map.Entry<String, List<HsmDriver>>) it.next();
                            if (old.getKey().equals(de.getKey())) {
                                List<HsmDriver> tmp = new ArrayList<>();
                                for (HsmDriver hd : de.getValue()) {
                                    tmp.add(hd);
                                }
                                HsmDriver[] tt = new HsmDriver[tmp.size()];
                                int k = 0;
                                for (HsmDriver hd : tmp) {
                                    tt[k++] = hd;
                                }
                                gDriver.put(de.getKey(), tt);
                            } else {
                                List<HsmDriver> tmp = new ArrayList<>();
                                HsmDriver[] oo = old.getValue();
                                for (HsmDriver hd : oo) {
                                    tmp.add(hd);
                                }
                                HsmDriver[] tt = new HsmDriver[tmp.size()];
                                int k = 0;
                                for (HsmDriver hd : tmp) {
                                    tt[k++] = hd;
                                }
                                if (!gDriver.containsKey(old.getKey())) {
                                    gDriver.put(old.getKey(), tt);
                                }
                            }
                        }
                    }

                    // 然后添加新增的驱动
                    for (Entry<String, HsmDriver[]> map : gDriver.entrySet()) {
                        // New drivers are then appended to the group of the same name. A put on an
                        // existing key does not change the map's structure, so iteration
                        // continues.
                        if (adgroupHsmDriver.size() > 0) {
                            for (Entry<String, List<HsmDriver>> add : adgroupHsmDriver.entrySet()) {
                                if (map.getKey().equals(add.getKey())) {
                                    List<HsmDriver> tmp = new ArrayList<>();
                                    HsmDriver[] mapv = map.getValue();
                                    for (HsmDriver h : mapv) {
                                        tmp.add(h);
                                    }
                                    for (HsmDriver h : add.getValue()) {
                                        tmp.add(h);
                                    }
                                    HsmDriver[] tt = new HsmDriver[tmp.size()];
                                    int k = 0;
                                    for (HsmDriver hd : tmp) {
                                        tt[k++] = hd;
                                    }
                                    gDriver.put(map.getKey(), tt);
                                }
                            }
                        } else {
                            // With no adds, each array is copied unchanged.
                            HsmDriver[] tmp = new HsmDriver[map.getValue().length];
                            int k = 0;
                            for (HsmDriver hd : map.getValue()) {
                                tmp[k++] = hd;
                            }
                            gDriver.put(map.getKey(), tmp);
                        }
                    }
                }
                // The old map is snapshotted and the field replaced while holding the old map's
                // lock.
                synchronized (communication.groupDrivers) {
                    Map<String, HsmDriver[]> groupDrivers_tmp = new HashMap<>(communication.groupDrivers.size());
                    for (Entry<String, HsmDriver[]> map : communication.groupDrivers.entrySet()) {
                        groupDrivers_tmp.put(map.getKey(), map.getValue());
                    }
                    communication.groupDrivers = gDriver;
                    // When something was removed, any driver in the old map whose linkNum is 0 and
                    // whose host is null is also finalized and added to removedDrivers.
                    if (removedDrivers != null && removedDrivers.size() != 0) {
                        for (Entry<String, HsmDriver[]> en : groupDrivers_tmp.entrySet()) {
                            for (HsmDriver chan : en.getValue()) {
                                if (chan.linkNum == 0 && chan.getHost() == null) {
                                    chan.finalize();
                                    removedDrivers.add(chan);
                                }
                            }
                        }
                    }
                }
            } else {
                // Flat path. Without deletions, the new array is the old copy followed by the new
                // drivers. With deletions, it is the survivors followed by the new drivers. For
                // example, old [d1,d2,d3] with d2 dropped and n1 added gives [d3,d1,n1].
                HsmDriver[] hdriver = null;
                if (deHosts.size() == 0) {
                    hdriver = new HsmDriver[adhsm.size() + hsmDriver.length];
                    int h = 0;
                    for (; h < hsmDriver.length; h++) {
                        hdriver[h] = hsmDriver[h];
                    }
                    for (int y = 0; y < adhsm.size(); y++) {
                        hdriver[h++] = adhsm.get(y);
                    }
                } else {
                    hdriver = new HsmDriver[adhsm.size() + dehsm.size()];
                    int h = 0;
                    for (; h < dehsm.size(); h++) {
                        hdriver[h] = dehsm.get(h);
                    }
                    for (int y = 0; y < adhsm.size(); y++) {
                        hdriver[h++] = adhsm.get(y);
                    }
                }

                // The old array is snapshotted, then the field gets a fresh array filled from
                // hdriver, all under the old array's lock.
                synchronized (communication.hsmDrivers) {
                    HsmDriver[] hsmDriver_temp = new HsmDriver[communication.hsmDrivers.length];
                    System.arraycopy(communication.hsmDrivers, 0, hsmDriver_temp, 0, communication.hsmDrivers.length);

                    communication.hsmDrivers = new HsmDriver[hdriver.length];
                    System.arraycopy(hdriver, 0, communication.hsmDrivers, 0, hdriver.length);

                    // Same sweep as the group path for old drivers with linkNum 0 and no host.
                    if (removedDrivers != null && removedDrivers.size() != 0) {
                        for (HsmDriver chan : hsmDriver_temp) {
                            if (chan.linkNum == 0 && chan.getHost() == null) {
                                chan.finalize();
                                removedDrivers.add(chan);
                            }
                        }
                    }
                }
            }

            // allHosts becomes the host names as written in the file.
            communication.allHosts = htlist;
            // In group mode, activeHosts keeps only the address part of each groupName_address
            // key.
            if (communication.groupMode) {
                List<String> events = new ArrayList<>();
                for (String var : hosts) {
                    String[] v = var.split("_");
                    v = splitGroupKey(v);
                    events.add(v[v.length - 1]);
                }
                communication.activeHosts = events;
            } else {
                communication.activeHosts = hosts;
            }
            Logger.appendError("The config is updated, and the latest " + formatIpInfo("", communication.activeHosts) + "………………,now date is "
                    + format.format(new Date()) + ".");
            // This path always returns true; the no-change case returns below.
            return hasUpdate;
        }
        return hasUpdate;
    }

    /**
     * 检测配置文件变化并重新加载日志及设备配置，返回配置文件的最后修改时间
     */
    private long reloadConfig() throws ConfigurationException, TAException {
        // Unlike detectConfigChanges, this only reads lastCheckTime, and run stores the returned
        // time. The modification time is returned whether or not it is newer, and 0 when the path
        // is empty, so lastCheckTime follows the file. A missing file gives 0 from
        // File.lastModified, and the next positive time then triggers a reload.
        boolean hasUpdate = false;
        long currKeyTime = 0;
        if (communication.keyStorePath != null && communication.keyStorePath.length() > 0) {
            currKeyTime = new File(communication.keyStorePath).lastModified();
            if (currKeyTime > communication.lastCheckTime) {
                hasUpdate = true;
            } else {
                hasUpdate = false;
            }
        }

        if (hasUpdate) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            Logger.appendError("The config file under this path <" + communication.keyStorePath + "> has detected changes,now date is "
                    + format.format(new Date()) + ", start to detect whether the host domain configuration is added or deleted.");
            Logger.appendDebug("The config file under this path <" + communication.keyStorePath + "> has detected changes,now date is "
                    + format.format(new Date()) + ", start to detect whether the host domain configuration is added or deleted.");
            Logger.appendWarn("The config file under this path <" + communication.keyStorePath + "> has detected changes,now date is "
                    + format.format(new Date()) + ", start to detect whether the host domain configuration is added or deleted.");
            // Logger settings are compared with communication.config, and the logger is reset only
            // when logsw or logPath differs. For example, a changed logPath alone triggers
            // resetConfigure.
            String oldLogsw = communication.config.getValue("LOGGER", "logsw", "");
            String oldLogPath = communication.config.getValue("LOGGER", "logPath", "");
            Configuration config = new Configuration(communication.keyStorePath);
            String newLogsw = config.getValue("LOGGER", "logsw", "");
            String newLogPath = config.getValue("LOGGER", "logPath", "");
            if (!oldLogsw.equals(newLogsw) || !oldLogPath.equals(newLogPath)) {
                Logger.resetConfigure(config);
            }
            // Device pools are rebuilt by HsmPoolManager from the new configuration, together with
            // the stored key-store type and password.
            HsmPoolManager.updateSocketPool(communication, config, communication.keyStoreType, communication.keyStorePassword2);
            // activeHosts is read after updateSocketPool, so the log shows the list as that call
            // left it.
            Logger.appendError("The config is updated, and the latest " + formatIpInfo("", communication.activeHosts) + "………………,now date is "
                    + format.format(new Date()) + ".");
            Logger.appendDebug("The config is updated, and the latest " + formatIpInfo("", communication.activeHosts) + "………………,now date is "
                    + format.format(new Date()) + ".");
            Logger.appendWarn("The config is updated, and the latest " + formatIpInfo("", communication.activeHosts) + "………………,now date is "
                    + format.format(new Date()) + ".");
        }
        return currKeyTime;
    }

    @Override
    public void run() {
        // The monitor thread object is both the wait target and its lock. wait requires that lock
        // to be held, and a notify on the thread object ends the wait early.
        Logger.appendError("Monitor config path{%s}", communication.keyStorePath);
        Logger.appendDebug("Monitor config path{%s}", communication.keyStorePath);
        while (!monitorThread.isInterrupted()) {
            try {
                synchronized (monitorThread) {
                    // checkConfigTime is in milliseconds; wait(0) waits until notified.
                    monitorThread.wait(communication.checkConfigTime);
                }
            } catch (Exception e) {
                Logger.appendError(e, "Coutch exception Thread waiting...");
            }
            try {
                // The ifCheckConfigModify flag is read on every cycle, and the file is checked
                // only while it is set.
                if (communication.ifCheckConfigModify) {
                    long lastModifyTime = reloadConfig();
                    // lastCheckTime is updated only after reloadConfig returns. If that call
                    // throws, the time stays put and the same change is tried again next cycle.
                    communication.lastCheckTime = lastModifyTime;
                }
            } catch (Exception e) {
                // Any failure is logged and the loop continues.
                Logger.appendError(e, "Coutch exception in configMonitorThread ");
            }
        }
        // Logs how the thread ended to both the debug and error logs.
        if (monitorThread.isInterrupted()) {
            Logger.appendDebug("%s Existing by interrupt ...", monitorThread.getName());
            Logger.appendError("%s Existing by interrupt ...", monitorThread.getName());

        } else {
            Logger.appendDebug("%s Existing...", monitorThread.getName());
            Logger.appendError("%s Existing...", monitorThread.getName());
        }
    }

    private String formatIpInfo(String message, List<String> activeHosts) {
        StringBuffer b = new StringBuffer();
        if (activeHosts != null) {
            b.append(message).append(" ip info = [");
            for (String s : activeHosts) {
                b.append(s + "    ");
            }
        }
        b.append("]");
        return b.toString();
    }

    /**
     * Counts how often obj appears in list by building a full count map on every call, then
     * looking obj up; an absent value gives 0. For example, [a,b,a] with a gives 2.
     */
    private int countOccurrences(List<String> list, String obj) {
        Map<String, Integer> temp = new HashMap<>();
        for (String h : list) {
            if (temp.get(h) == null) {
                temp.put(h, 1);
            } else {
                int count = temp.get(h);
                temp.remove(h);
                temp.put(h, count + 1);
            }
        }
        Integer rtn = temp.get(obj);
        return rtn == null ? 0 : rtn.intValue();
    }

    private String[] splitGroupKey(String[] sss) {
        String[] group = new String[2];
        StringBuffer gId = new StringBuffer();
        // group_**_...
        for (int i = 0; i < sss.length; i++) {
            if (i == sss.length - 1) {
                group[1] = sss[i];
            } else if (i == sss.length - 2) {
                gId.append(sss[i]);
            } else {
                gId.append(sss[i]).append("_");
            }
        }
        group[0] = gId.toString();
        return group;
    }

    /**
     * Set by start; run uses it for the stop check and as the wait lock.
     */
    private Thread monitorThread = null;

    /**
     * Must be called once before run can work, since run reads communication and monitorThread.
     */
    public void start(Communication comm) {
        this.communication = comm;
        // The thread name carries communication.groupId.
        monitorThread = new Thread(this, "ConfigMonitorThread-" + this.communication.groupId);
        // Uncaught exceptions go to the handler returned by DeadThreadWacther.getInstance(null).
        monitorThread.setUncaughtExceptionHandler(DeadThreadWacther.getInstance(null));
        // Daemon, so it does not keep the JVM alive.
        monitorThread.setDaemon(true);
        monitorThread.start();
    }
}
