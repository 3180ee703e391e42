/*
 * Holds process-wide settings as public static non-final fields, so any code can overwrite them
 * and every reader sees the shared value; flags start false, numbers 0, the list empty.
 */
package cn.torbenia.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 库的全局常量与开关
 */
public class TACryptConst {
	public static boolean IS_ALI_BASLIB_VERSION = false;
	public static boolean IS_EKMS_HP_VERSION = false;
	public static boolean IS_START_MONITOR = false;
	public static boolean IS_TENG_XUN_CLOUD_KMS = false;
	public static int VERSION = 0;
	public static int LOG_OUTPUT_TYPE = 0;
	public static List<Integer> SF_ERROR_CODE_LIST = new ArrayList<Integer>();

	/**
	 * 设备型号
	 */
	public enum HsmModel {
		SJJ1310, SJJ1507, SRJ1933, KMS, TASKMS, MMPT
	}
}
