package cn.torbenia.net;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 监控平台信息上报线程，report()记下一次完成的交互
 */
public class ReportMonitorThread extends Thread {
	private final AtomicLong reportCount = new AtomicLong();

	public void report() {
		reportCount.incrementAndGet();
	}
}
