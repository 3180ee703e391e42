/*
 * Frames KMS commands and turns raw replies into BaseResponse objects. Each send method first
 * appends the optional version suffix to the context, then builds a pipe-separated text header. It
 * hands the header and the command content to a Communication method. It then reads byte 0 of each
 * reply as the protocol version and decodes everything from byte 2 on as text. The overridden
 * HsmDriver hooks add and strip a 4-byte big-endian length prefix on the wire, and build and check
 * a signed healthCheck heartbeat. A single static instance is shared through getInstance and
 * replaced by createSocket.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.contant.ProjVersion;
import cn.torbenia.KMS.devices.params.ProtocolContentEntity;
import cn.torbenia.KMS.devices.params.response.BaseResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.Forms;
import cn.torbenia.kits.encoders.MACUtils;
import cn.torbenia.logger.Logger;
import cn.torbenia.net.Communication;
import cn.torbenia.net.HsmDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * KMS 的通信驱动，负责协议头的组装及响应的解析。
 */
public class Driver extends HsmDriver {
	/** 协议的版本号 **/
	private byte[] protocolVersionBytes = new byte[] { 0x01 };
	private String apiVersion = "v1.0";
	private final String SEPARATOR = "|";
	/**
	 * Passed to the superclass as a short and used as the size of the big-endian length prefix in
	 * packageSendMsg, parseRspMsg and parseRspLength.
	 */
	private static int HEAD_LENGTH = 4;
	/**
	 * Created on the first getInstance call and overwritten by every createSocket call.
	 */
	private static Driver instance;

	public Driver() {
		super("KMS", (short) HEAD_LENGTH);
	}

	/**
	 * 取得Driver的单例对象。
	 * 
	 * @return 相关的Driver实体
	 */
	public static Driver getInstance() {
		// Later calls return the same object until createSocket swaps in a new one.
		if (null == instance) {
			instance = new Driver();
		}
		return instance;
	}

	/**
	 * 新建一个Driver的对象并替换单例对象。
	 * 
	 * @return 相关的Driver实体
	 */
	public static Driver createSocket() {
		instance = new Driver();
		return instance;
	}

	/**
	 * 添加版本号的后缀，即XDF等
	 * @param ctx 相关的CMD上下文内容
	 */
	private void applyVersionSuffix(ProtocolContentEntity ctx) {	
		// Changes ctx in place, so each call appends the suffix once more; for example, cmdVersion
		// "v1" becomes "v1," followed by XDF_STR.
		if(ProjVersion.XDF_VERSION) {
			ctx.setCmdVersion(ctx.getCmdVersion() + "," + ProjVersion.XDF_STR);
       }
	}
	
	/**
	 * 发送请求并转换返回结果为字符串。
	 * 
	 * @param hsm
	 *            密码机实体
	 * @param ctx
	 *            命令的上下文内容
	 * @return 返回结果的协议头和内容
	 * @throws TAException
	 */
	public BaseResponse sendCommand(Communication hsm, ProtocolContentEntity ctx) throws TAException {
		applyVersionSuffix(ctx);
		byte[] data = null;
		BaseResponse entity = new BaseResponse();
		if (null == ctx) {
			return entity;
		}
		Logger.appendDebug("cmd：" + ctx.getCmdName() + "； content: " + ctx.getCmdContent());
		// Byte 0 of the reply is the protocol version and byte 1 is skipped; the rest is text.
		data = hsm.buffSwapForKms(buildHeader(ctx), ctx.getCmdContent());
		Logger.appendDebug("rsp1：" + ctx.getCmdName() + "； rsp2: "
				+ Forms.byteToHexString(data));
		
		byte[] protocolVersion = new byte[1];
		System.arraycopy(data, 0, protocolVersion, 0, 1);
		entity.setProtocolVersion(protocolVersion[0]);

		// For a 10-byte reply, bytes 2 to 9 become an 8-byte body, decoded with the platform
		// default charset.
		byte[] realData = new byte[data.length - 2];
		System.arraycopy(data, 2, realData, 0, data.length - 2);
		entity.setRealData(new String(realData));
		return entity;
	}
	
	/**
	 * 发送命令并返回结果。
	 * 用于返回sk
	 * @return BaseResponse中返回的协议版本、返回参数及sk
	 */
	public BaseResponse sendCommandEx(Communication hsm, ProtocolContentEntity ctx) throws TAException {
		applyVersionSuffix(ctx);
		byte[] data = null;
		BaseResponse entity = new BaseResponse();
		if (null == ctx) {
			return entity;
		}
		Logger.appendDebug("cmd：" + ctx.getCmdName() + "； content: " + ctx.getCmdContent());
		// Element 0 of the returned list holds the reply bytes, and element 1 holds the sk string
		// stored on the response.
		List res = hsm.buffSwapForKmsEx(buildHeader(ctx), ctx.getCmdContent());
		data = (byte[]) res.get(0);
		Logger.appendDebug("rsp1：" + ctx.getCmdName() + "； rsp2: "
				+ Forms.byteToHexString(data));
		
		String sk = (String) res.get(1);
		byte[] protocolVersion = new byte[1];
		System.arraycopy(data, 0, protocolVersion, 0, 1);
		entity.setProtocolVersion(protocolVersion[0]);

		byte[] realData = new byte[data.length - 2];
		System.arraycopy(data, 2, realData, 0, data.length - 2);
		entity.setRealData(new String(realData));
		entity.setSk(sk);
		return entity;
	}
	
	/**
	 * 发送请求并转换返回结果为字符串。
	 * 同时向所有密码机发送指令并返回各自的结果。
	 * @param hsm
	 *            密码机实体
	 * @param ctx
	 *            命令的上下文内容
	 * @return 每台密码机返回结果的协议头和内容
	 * @throws TAException
	 */
	public ArrayList<BaseResponse> sendCommandMulti(Communication hsm, ProtocolContentEntity ctx) throws TAException {
		applyVersionSuffix(ctx);
		byte[] data = null;
		ArrayList<BaseResponse> list = new ArrayList<BaseResponse>();
		if (null == ctx) {
			return list;
		}
		Logger.appendDebug("cmd：" + ctx.getCmdName() + "； content: " + ctx.getCmdContent());
		// Yields one Communication.Ret per HSM, and each one becomes its own BaseResponse in the
		// same order.
		ArrayList rets = hsm.bufferSwapAllForEkms(buildHeader(ctx), ctx.getCmdContent());
		for (int i = 0; i < rets.size(); ++i) {
			BaseResponse entity = new BaseResponse();
			Communication.Ret ret = (Communication.Ret) rets.get(i);
			data = ret.getHsmReturn();
			Logger.appendDebug("rsp1：" + ctx.getCmdName() + "； rsp2: " + Forms.byteToHexString(data));
			// A one-byte reply of 100, or a Ret with no current HSM, becomes a code 100 entry
			// carrying the HSM name as msg. The loop then continues, so one failing HSM does not
			// drop the others' results.
			if ((data.length == 1 && data[0] == 100) || (null == ret.getCurrentHsm())) {// 返回结果为100表示错误码为100，记录该密码机的错误结果
				Logger.appendError("Response code is not 0,error code is [100]");
				entity.setRealData("{'code':'100','msg':'" + ret.getName() + "'}");
				entity.setName(ret.getName());
				list.add(entity);
				continue;
			} else {
				byte[] protocolVersion = new byte[1];
				System.arraycopy(data, 0, protocolVersion, 0, 1);
				entity.setProtocolVersion(protocolVersion[0]);

				byte[] realData = new byte[data.length - 2];
				System.arraycopy(data, 2, realData, 0, data.length - 2);
				entity.setRealData(new String(realData));
				entity.setName(ret.getName());
				list.add(entity);
			}
		}
		return list;
	}

	/* 继承HsmDriver，定义自己需要实现的功能 */

	@Override
	protected byte[] calcLengthHead(int param) {
		// Returns an empty array whatever param is; the 4-byte length head of requests is written
		// by packageSendMsg.
		return new byte[0];
	}

	@Override
	protected byte[] packageGetSerial() {
		return new byte[0];
	}

	@Override
	protected String parseGetSerial(byte[] serial) {
		return null;
	}

	/**
	 * 封装心跳包的数据，即healthCheck的数据
	 */
	@Override
	protected byte[] packageHeartbeat() {
		ProtocolContentEntity ctx = new ProtocolContentEntity();
		applyVersionSuffix(ctx);
		ctx.setCmdName("healthCheck");
		ctx.setCharset("BASE64");
		ctx.setCmdContent("{}");
		String res = "";
		try {
			// kmsAppId, kmsAk, kmsSk, kmsValidateType and kmsHmacAlgorithm are not declared here
			// and come from the superclass. If signing fails, res stays "" and an empty heartbeat
			// is returned.
			res = buildSignedHeader(ctx, kmsAppId, kmsAk, kmsSk, kmsValidateType, kmsHmacAlgorithm);
		} catch (TAException re) {
			Logger.appendError("Build heartbeat package error." + re);
		}
		// Encoded with the platform default charset.
		return res.getBytes();
	}

	/**
	 * 解析心跳时返回的数据
	 */
	@Override
	protected boolean parseHeartbeat(byte[] result) {
		if (null == result) {
			Logger.appendError("heartBeat response error.");
			return false;
		}
		byte[] protocolVersion = new byte[1];
		System.arraycopy(result, 0, protocolVersion, 0, 1);

		byte[] realData = new byte[result.length - 1];
		System.arraycopy(result, 2, realData, 0, result.length - 2);
		String errorCode = null;
		String resultv = null;
		try {
			resultv = new String(realData);
			if (null != resultv) {
				// Strips the braces and splits on commas. The first segment containing "code"
				// supplies the text after its first colon; for example, {code:0,msg:ok} yields
				// "0".
				String[] s = resultv.replace("{", "").replace("}", "").trim().split(",");
				for (int i = 0; i < s.length; i++) {
					String heart = s[i];
					if (heart.contains("code")) {
						errorCode = heart.trim().split(":")[1];
						break;
					}
				}
			}
		} catch (Exception e) {
			Logger.appendError("Parse Heartbeat result error." + e);
			return false;
		}
		if (!"0".equals(errorCode)) {
			Logger.appendError("Parse Heartbeat package error. the error code is %s and msg is %s", errorCode, resultv);
		}
		// Healthy only when the extracted text is exactly "0"; a reply with no code segment leaves
		// errorCode null and returns false.
		return "0".equals(errorCode);
	}

	/**
	 * 封装发送的cmd数据，在前面加上4字节的长度头
	 * 
	 * @return 加上长度头后的请求数据
	 */
	@Override
	protected byte[] packageSendMsg(byte[] buff) {
		int length = buff.length;// 总的请求数据内容长度
		byte[] tmpbuff = new byte[length + HEAD_LENGTH];
		byte[] head = new byte[HEAD_LENGTH];
		// Writes the length big-endian; 300 (0x12C) gives the head 00 00 01 2C.
		head[HEAD_LENGTH - 1] = (byte) (length & 0xff);
		head[HEAD_LENGTH - 2] = (byte) (length >> 8 & 0xff);
		head[HEAD_LENGTH - 3] = (byte) (length >> 16 & 0xff);
		head[HEAD_LENGTH - 4] = (byte) (length >> 24 & 0xff);

		System.arraycopy(head, 0, tmpbuff, 0, HEAD_LENGTH);
		System.arraycopy(buff, 0, tmpbuff, HEAD_LENGTH, buff.length);
		return tmpbuff;
	}

	/**
	 * 解析服务端返回的cmd数据，包头4字节为内容长度
	 */
	@Override
	protected byte[] parseRspMsg(byte[] buff) throws TAException {
		if ((null == buff) || (buff.length < HEAD_LENGTH)) {
			Logger.appendError("response Length Error.", "");
			throw new TAException("BaseResponse Length Error.");
		}
		// Reads the same big-endian length as packageSendMsg writes; bytes beyond HEAD_LENGTH +
		// length are ignored.
		int length = (buff[0] & 0xFF) * 256 * 256 * 256 + (buff[1] & 0xFF) * 256 * 256 + (buff[2] & 0xFF) * 256 + (buff[3] & 0xFF);
		byte[] res = new byte[length];
		// Throws when fewer body bytes arrived than the header declares.
		if (buff.length - HEAD_LENGTH < length) {
			Logger.appendError("parseRspMsg length error.", "");
			throw new TAException("parseRspMsg length error.");
		}
		System.arraycopy(buff, HEAD_LENGTH, res, 0, length);
		return res;
	}

	/**
	 * 解析返回命令的长度。
	 */
	@Override
	protected int parseRspLength(byte[] buff) throws TAException {
		if ((null == buff) || (buff.length < HEAD_LENGTH)) {
			Logger.appendError("response Length Error.", "");
			throw new TAException("BaseResponse Length Error.");
		}
		int length = (buff[0] & 0xFF) * 256 * 256 * 256 + (buff[1] & 0xFF) * 256 * 256 + (buff[2] & 0xFF) * 256 + (buff[3] & 0xFF);
		// Also rejects a first byte of 0x80 or more, because 0x80 * 256^3 overflows int to a
		// negative value.
		if (length <= 0) {
			Logger.appendError("response Length error,response is %s", Arrays.toString(buff));
			throw new TAException("response Length error,response is %s", Arrays.toString(buff));
		}
		return length;
	}

	/*********************************************************************************
	 * 封装的通用方法，用于协议头的组装
	 *********************************************************************************/
	/**
	 * 构造协议的头
	 * 
	 * @param ctx
	 *            需要实现封装的命令上下文内容，主要为cmdName、cmdVersion、charset等
	 * @return 构造好的协议头
	 */
	private String buildHeader(ProtocolContentEntity ctx) {
		StringBuffer sb = new StringBuffer();
		// protocolVersionBytes[0] is appended as a number, so the header reads, for example,
		// "1|generateRandom|v1|BASE64".
		sb.append(protocolVersionBytes[0]).append(SEPARATOR).append(ctx.getCmdName()).append(SEPARATOR).append(ctx.getCmdVersion())
				.append(SEPARATOR).append(ctx.getCharset());
		return sb.toString();
	}

	/**
	 * 构造带签名的协议的头
	 * 
	 * @param ctx
	 *            需要实现封装的命令上下文内容
	 * @param appId
	 *            被请求系统配置的索引AppId
	 * @param ak
	 *            被请求系统访问密钥Key值
	 * @param sk
	 *            计算HMAC所用的密钥
	 * @param validateType
	 *            校验类型，为"0"时不附加HMAC
	 * @param hmacAlgorithm
	 *            HMAC算法
	 * @return 返回字符串内容
	 * @throws TAException
	 */
	private String buildSignedHeader(ProtocolContentEntity ctx, String appId, String ak, String sk, String validateType, String hmacAlgorithm) throws TAException {
		StringBuffer sb = new StringBuffer();
		// Field order is version, cmdName, cmdVersion, charset, appId, ak, algorithm, then the
		// HMAC and the content.
		sb.append(protocolVersionBytes[0]).append(SEPARATOR).append(ctx.getCmdName()).append(SEPARATOR).append(ctx.getCmdVersion()).append(SEPARATOR)
				.append(ctx.getCharset()).append(SEPARATOR).append(appId).append(SEPARATOR).append(ak).append(SEPARATOR).append(hmacAlgorithm)
				.append(SEPARATOR);
		// With validateType "0" the HMAC field is left empty, giving two adjacent separators, so
		// the content stays in the same position.
		if (!"0".equals(validateType)) {// 校验类型非0时附加命令内容的HMAC
			sb.append(MACUtils.getKmsHmac(ctx.getCmdContent(), sk, hmacAlgorithm));
		}
		// The content goes last, so it is the only field that can contain a pipe without shifting
		// the fields before it.
		sb.append(SEPARATOR).append(ctx.getCmdContent());
		return sb.toString();
	}
}
