/*
 * Holds a master/standby cluster's link arguments and configured master hosts, plus the cluster
 * info from the latest heartbeat, which updateClusterInfo swaps in under the instance lock.
 */
package cn.torbenia.net;

import cn.torbenia.net.ali.HsmClusterListInfo;

import java.util.Map;

/**
 * 主备集群模式([MASTER]/[SLAVER])的集群配置：建链参数、所连主机及心跳取得的最新集群信息
 */
public class ClusterConfig {
	/** 建立集群链路所用的参数 */
	private Map<String, Object> hsmInfoArguments;
	/** 配置的[MASTER]主机，逗号分隔 */
	private String masterHosts;
	/** 心跳取得的最新集群信息 */
	private HsmClusterListInfo clusterInfo;

	public ClusterConfig() {
	}

	/**
	 * Same effect as setHsmInfoArguments.
	 */
	public void init(Map<String, Object> hsmInfoArguments) {
		this.hsmInfoArguments = hsmInfoArguments;
	}

	public void setMasterHosts(String masterHosts) {
		this.masterHosts = masterHosts;
	}

	public void setHsmInfoArguments(Map<String, Object> hsmInfoArguments) {
		this.hsmInfoArguments = hsmInfoArguments;
	}

	public synchronized void updateClusterInfo(HsmClusterListInfo clusterInfo) {
		this.clusterInfo = clusterInfo;
	}
}
