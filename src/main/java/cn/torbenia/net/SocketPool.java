/*
 * A Vector of links used as a pool. Every borrow and return goes through the overridden
 * synchronized remove and add, which keep useCount, missingCount and a closing quota in step.
 * Links beyond the configured size are closed when returned, and broken ones are closed and
 * counted for rebuilding. addCreated inserts rebuilt links without touching useCount.
 */
package cn.torbenia.net;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备的链路池。remove(0)借出一条空闲链路(池空时抛ArrayIndexOutOfBoundsException)，add归还；
 * 坏链路归还时关闭并计入missingCount，由心跳补建。
 */
public class SocketPool<T extends TSocket> extends Vector<T> {
	private static final long serialVersionUID = 1L;

	/** 待补建的链路数 */
	public AtomicInteger missingCount = new AtomicInteger(0);
	/** 借出未还的链路数 */
	public AtomicInteger useCount = new AtomicInteger(0);
	/** 配置的链路数 */
	private int linkNum;
	/** 缩容后还需关闭的链路数，在归还时关闭 */
	private int surplus = 0;

	public SocketPool(int linkNum) {
		this.linkNum = linkNum;
	}

	/**
	 * 放入新建的链路
	 */
	public synchronized void addCreated(T socket) {
		// Skips the return accounting, so new links do not lower useCount.
		super.add(socket);
		if (missingCount.get() > 0) {
			missingCount.decrementAndGet();
		}
	}

	@Override
	public synchronized T remove(int index) {
		T socket = super.remove(index);
		useCount.incrementAndGet();
		return socket;
	}

	/**
	 * 归还链路
	 */
	@Override
	public synchronized boolean add(T socket) {
		// Decremented first, so a link closed below still counts as returned.
		useCount.decrementAndGet();
		if (surplus > 0) {
			surplus--;
			socket.close();
			return false;
		}
		if (!socket.isHealthy()) {
			socket.close();
			missingCount.incrementAndGet();
			return false;
		}
		return super.add(socket);
	}

	/**
	 * 调整链路数：增加的链路由心跳补建，减少的链路先从待补建数中扣，再关闭空闲链路，其余在归还时关闭
	 */
	public synchronized void resize(int newLinkNum) {
		int diff = newLinkNum - linkNum;
		linkNum = newLinkNum;
		if (diff > 0) {
			missingCount.addAndGet(diff);
			return;
		}
		int excess = -diff;
		// Example, going from 5 links to 2 with 1 missing and 1 idle: excess 3 brings missing down
		// to 0, closes the idle link, and leaves surplus 1 for the next return.
		while (excess > 0 && missingCount.get() > 0) {
			missingCount.decrementAndGet();
			excess--;
		}
		while (excess > 0 && !isEmpty()) {
			super.remove(size() - 1).close();
			excess--;
		}
		surplus += excess;
	}
}
