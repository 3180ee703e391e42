/*
 * Daemon thread that batches completed-interaction counts and pushes them to a monitoring
 * platform. report only increments an atomic counter. run sleeps one cycle and then takes and
 * zeroes the counter. send builds the signed frame, writes it with a length prefix over a new
 * TSocket, reads the reply and checks its code. All settings come from the shared monitorConfig
 * map and are read again each cycle.
 */
package cn.torbenia.net;

import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.encoders.Base64;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.HTTP.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 监控平台信息上报线程，report()记下一次完成的交互。
 * 每monitorReportingCycle毫秒经TSocket(monitorSocketProtocol，默认HTTP)向monitorHost:monitorPort发一条
 * 本库格式的请求：1|monitor/report|v1|BASE64|monitorAppId|monitorAK|monitorSignAlgorithm|hmac|{"count":N}，
 * N为上次上报以来完成的交互数，hmac为报文体以monitorSK、monitorSignAlgorithm经MACUtils算出(同KMS请求)。
 * 上报失败只记日志，计数留到下次上报。
 */
public class ReportMonitorThread extends Thread {
	/** 上报的命令名 */
	public static final String CMD_NAME = "monitor/report";

	/**
	 * Interactions since the last successful send, updated from any thread.
	 */
	private final AtomicLong reportCount = new AtomicLong();

	/** Communication.monitorConfig */
	private final Map<String, Object> monitorConfig;

	public ReportMonitorThread(Map<String, Object> monitorConfig) {
		super("reportMonitorThread");
		this.monitorConfig = monitorConfig;
		setDaemon(true);
	}

	public void report() {
		reportCount.incrementAndGet();
	}

	@Override
	public void run() {
		// Only an interrupt ends the loop, whether seen here or during the sleep.
		while (!isInterrupted()) {
			try {
				Thread.sleep((Integer) monitorConfig.get("monitorReportingCycle"));
			} catch (InterruptedException e) {
				return;
			}
			// Take-and-zero leaves reports made during sending for the next cycle.
			long count = reportCount.getAndSet(0);
			try {
				send(count);
			} catch (Exception e) {
				// Adding back, instead of setting, keeps reports that arrived during the failed
				// send.
				reportCount.addAndGet(count);
				Logger.appendError(e, "Report <%d> replies to the monitoring platform failed.", count);
			}
		}
	}

	private void send(long count) throws Exception {
		String body = "{\"count\":" + count + "}";
		String alg = (String) monitorConfig.get("monitorSignAlgorithm");
		String sk = (String) monitorConfig.get("monitorSK");
		// For algorithm names without "hmac" the configured SK is Base64 text and is decoded to
		// UTF-8 before it is used as the key; names containing "hmac" use it as is.
		if (!alg.toLowerCase().contains("hmac")) {
			sk = new String(Base64.decode(sk), StandardCharsets.UTF_8);
		}
		byte[] frame = ("1|" + CMD_NAME + "|v1|BASE64|" + monitorConfig.get("monitorAppId") + "|"
				+ monitorConfig.get("monitorAK") + "|" + alg + "|" + MACUtils.getKmsHmac(body, sk, alg) + "|" + body)
				.getBytes(StandardCharsets.UTF_8);
		int timeout = (Integer) monitorConfig.get("monitorTimeout");
		// A new link for each report: the one timeout serves for both connect and read, and no
		// cipher suites or key material are given.
		TSocket socket = new TSocket((String) monitorConfig.get("monitorSocketProtocol"), null,
				(String) monitorConfig.get("monitorHost"), (Integer) monitorConfig.get("monitorPort"), timeout, timeout,
				null, null);
		try {
			// On HTTP links this stream is the request buffer, so the length prefix and the frame
			// become the POST body that exchange sends.
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeInt(frame.length);
			out.write(frame);
			out.flush();
			byte[] reply;
			if (null != socket.httpClient) {
				reply = HttpUtil.readContent(socket.exchange(socket.httpClient.newRequest()));
			} else {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				reply = new byte[in.readInt()];
				in.readFully(reply);
			}
			// 响应：协议版本1字节、1字节，其后为{"code":0,"msg":...}
			JSONObject rsp = JSON.parseObject(new String(reply, 2, reply.length - 2, StandardCharsets.UTF_8));
			if (0 != rsp.getIntValue("code")) {
				throw new TAException("Monitoring platform refused the report: <%s>.", rsp.getString("msg"));
			}
		} finally {
			// Closed whether or not the send succeeded.
			socket.close();
		}
	}
}
