/*
 * Wraps one borrowed link; hsmNO is left for the caller to set.
 */
package cn.torbenia.net;

import java.io.IOException;

/**
 * 会话：独占设备的一条链路，用完由Communication.closeSession归还
 */
public class Session {
	/** 会话占用的链路 */
	public TSocket socket;
	/** 设备在Communication设备列表中的序号 */
	public int hsmNO;

	public Session(HsmDriver hsm, TSocket socket) throws IOException {
		// Refuses a null, unconnected or closed link up front, so a session always starts on an
		// open socket.
		if (socket == null || socket.socket == null || socket.socket.isClosed()) {
			throw new IOException("Socket of HSM<" + hsm + "> is closed.");
		}
		this.socket = socket;
	}

	@Override
	public void finalize() {
		// Only drops the reference; the link itself is not closed here.
		socket = null;
	}
}
