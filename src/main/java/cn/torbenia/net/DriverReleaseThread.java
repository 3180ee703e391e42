/*
 * Closes a list of retired drivers after a delay.
 */
package cn.torbenia.net;

import java.util.List;

/**
 * 延时释放旧连接池：等待最长的读超时，让旧链路上的业务做完，再关闭归还的链路
 */
public class DriverReleaseThread extends Thread {
	/** 待释放的设备 */
	public List<HsmDriver> drivers;
	/** 释放前等待的毫秒数，取各设备读超时的最大值 */
	public int maxReadTimeout;

	public DriverReleaseThread() {
		// A daemon thread, so a pending release does not keep the JVM alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			Thread.sleep(maxReadTimeout);
		} catch (InterruptedException e) {
		}
		// An interrupt only cuts the wait short, and the release still happens; cleared afterwards
		// so a second run does nothing.
		if (drivers != null) {
			for (HsmDriver driver : drivers) {
				driver.finalize();
			}
			drivers = null;
		}
	}
}
