/*
 * Holds the library name and version, and FULL_NAME joins them with a hyphen.
 */
package cn.torbenia;

/**
 * 此包的名称与版本
 */
public class LibInfo {
	private static final String NAME = "TassHsmBaseLib";
	private static final String VERSION = "1.5.2.4";
	public static final String FULL_NAME = NAME + "-" + VERSION;
}
