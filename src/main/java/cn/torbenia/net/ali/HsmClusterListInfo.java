/*
 * Plain holder for one heartbeat reading: the connected host, the node list and the raw data
 * string. Setters store the given values with no check.
 */
package cn.torbenia.net.ali;

/**
 * 心跳取得的集群信息
 */
public class HsmClusterListInfo {
	/** 当前所连的主机 */
	private String currentMasterHost;
	/**
	 * Node list of the cluster; the setter keeps the given reference as it is.
	 */
	private HsmNodeList hsmNodeList;
	/** 集群信息的原始串，用于比较集群是否变化 */
	private String srcHsmData;

	public String getCurrentMasterHost() {
		return currentMasterHost;
	}

	public void setCurrentMasterHost(String currentMasterHost) {
		this.currentMasterHost = currentMasterHost;
	}

	public HsmNodeList getHsmNodeList() {
		return hsmNodeList;
	}

	public void setHsmNodeList(HsmNodeList hsmNodeList) {
		this.hsmNodeList = hsmNodeList;
	}

	public String getSrcHsmData() {
		return srcHsmData;
	}

	public void setSrcHsmData(String srcHsmData) {
		this.srcHsmData = srcHsmData;
	}
}
