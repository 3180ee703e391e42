package cn.torbenia.kits;

import java.io.File;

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
}
