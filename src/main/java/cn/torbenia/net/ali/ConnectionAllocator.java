/*
 * Splits a link total across the nodes of several clusters. A first pass gives one link to each
 * node in list order. Each leftover link then goes to the node whose current connections plus
 * links already given is lowest.
 */
package cn.torbenia.net.ali;

import java.util.ArrayList;
import java.util.List;

/**
 * 把配置的总连接数分给集群中的各台加密机
 */
public class ConnectionAllocator {

	/**
	 * 每台加密机至少一条连接，其余连接逐条分给当前连接数(curConnect加已分配数)最少的加密机。
	 *
	 * @param totalLinks 总连接数，不少于加密机台数
	 * @param hsmNodeLists 各集群的加密机列表
	 * @return 与hsmNodeLists一一对应，每个数组按节点顺序给出分到的连接数
	 */
	public static List<long[]> allocate(long totalLinks, List<HsmNodeList> hsmNodeLists) {
		List<long[]> result = new ArrayList<long[]>();
		long remain = totalLinks;
		for (HsmNodeList list : hsmNodeLists) {
			long[] links = new long[list.getNodeList().size()];
			// If the total is smaller than the node count, the nodes reached after it runs out
			// keep 0.
			for (int i = 0; i < links.length && remain > 0; i++) {
				links[i] = 1;
				remain--;
			}
			result.add(links);
		}
		while (remain > 0) {
			long[] target = null;
			int targetIndex = -1;
			long least = Long.MAX_VALUE;
			for (int l = 0; l < hsmNodeLists.size(); l++) {
				List<HsmNode> nodes = hsmNodeLists.get(l).getNodeList();
				long[] links = result.get(l);
				for (int i = 0; i < links.length; i++) {
					long load = nodes.get(i).getCurConnect() + links[i];
					// Strict less-than keeps ties on the earliest node. For example, nodes with 3
					// and 0 connections and 5 links get [1,1], then [1,2], [1,3], [1,4].
					if (load < least) {
						least = load;
						target = links;
						targetIndex = i;
					}
				}
			}
			// This is reached only when no list has any node, and the remaining links are then
			// left unassigned.
			if (target == null) {
				break;
			}
			target[targetIndex]++;
			remain--;
		}
		return result;
	}
}
