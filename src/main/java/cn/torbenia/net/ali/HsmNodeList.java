/*
 * Wraps one cluster's node list. It starts as an empty ArrayList, so it is non-null until
 * setNodeList is given null.
 */
package cn.torbenia.net.ali;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个集群的加密机列表
 */
public class HsmNodeList {
	private List<HsmNode> nodeList = new ArrayList<HsmNode>();

	public List<HsmNode> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<HsmNode> nodeList) {
		this.nodeList = nodeList;
	}

	@Override
	public String toString() {
		return "HsmNodeList " + nodeList;
	}
}
