/*
 * Path and cluster-string helpers.
 */
package cn.torbenia.kits;

import cn.torbenia.net.ali.HsmNode;
import cn.torbenia.net.ali.HsmNodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 通用工具
 */
public class Utils {
	/**
	 * 取文件的绝对路径，null或空串返回null
	 */
	public static String getAbsolutePath(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		return new File(path).getAbsolutePath();
	}

	/**
	 * 集群中各加密机IP排序后以"-"连接，如"10.0.0.1-10.0.0.2"
	 */
	public static String createLinkString(HsmNodeList hsmNodeList) {
		List<String> ips = new ArrayList<String>();
		for (HsmNode node : hsmNodeList.getNodeList()) {
			ips.add(node.getIp());
		}
		Collections.sort(ips);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < ips.size(); i++) {
			if (i > 0) {
				sb.append("-");
			}
			sb.append(ips.get(i));
		}
		return sb.toString();
	}
}
