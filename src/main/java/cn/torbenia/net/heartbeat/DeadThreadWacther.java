/*
 * Uncaught-exception handler that records which thread died, with its throwable. It writes to the
 * given Logger, or through the static Logger.appendError when none was given.
 */
package cn.torbenia.net.heartbeat;

import cn.torbenia.logger.Logger;

/**
 * 记录意外终止的守护线程
 */
public class DeadThreadWacther implements Thread.UncaughtExceptionHandler {
	private final Logger logger;

	private DeadThreadWacther(Logger logger) {
		this.logger = logger;
	}

	/**
	 * logger为null时写入全局日志
	 */
	public static Thread.UncaughtExceptionHandler getInstance(Logger logger) {
		// Each call builds a new handler; no instance is shared.
		return new DeadThreadWacther(logger);
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		if (logger != null) {
			logger.error(e, "Thread <%s> died.", t.getName());
		} else {
			Logger.appendError(e, "Thread <%s> died.", t.getName());
		}
	}
}
