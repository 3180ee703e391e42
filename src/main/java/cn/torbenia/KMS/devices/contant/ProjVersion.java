/*
 * Holds a version flag and a version label as mutable statics, shared across the whole process.
 */
package cn.torbenia.KMS.devices.contant;

public class ProjVersion {
	/**
	 * XDF 版本标识
	 */
	public static boolean XDF_VERSION = true;
	public static String XDF_STR = "KMS_XDF-V1.0.7";
}
