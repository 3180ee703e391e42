/*
 * Builds a chunked digest request made of three parts: an init part holding the algorithm, a list
 * of message chunks of at most 4096 bytes each, and a final part. setMessage keeps the whole
 * message string on a single update object and refills the chunk list. It does this by decoding
 * the string in the given format, slicing the bytes and re-encoding each slice in that same
 * format. Consumers then read the init object, the chunk list and the final object through the
 * BigDataRequest getters.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.BigDataRequest;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

/**
 * 摘要分包协议实体类
 *
 */
public class DigestBigData extends BaseRequest implements BigDataRequest {

	private static final long serialVersionUID = 1L;
	/**摘要初始化实体类*/
	DigestInitRequest initRequest = new DigestInitRequest();
	/** 摘要明文数据实体类*/
	DigestUpdateRequest updateRequest = new DigestUpdateRequest();
	/** 摘要明文数据实体类集合*/
	List<DigestUpdateRequest> updateRequests = new ArrayList<DigestUpdateRequest>();
	/** 摘要分组数据最后一包实体类*/
	DigestFinalRequest finalRequest = new DigestFinalRequest();

	@Override
	public void validate() throws TAException {
		// Checks the normalized algorithm, which is null if never set, and the whole message
		// string rather than the chunks.
		checkParamIsEmpty(this.initRequest.getAlgorithm(),"algorithm");
		checkParamIsEmpty(this.updateRequest.getMessage(),"message");
	}
	
	@Override
	public DigestInitRequest getInit() {
		return initRequest;
	}
	
	@Override
	public List<DigestUpdateRequest> getUpdates() {
		return updateRequests;
	}
	
	@Override
	public DigestFinalRequest getFinal() {
		return finalRequest;
	}

	public void setAlgorithm(String algorithm) {
		initRequest.setAlgorithm(algorithm);
	}
	
	public void setAlgorithmParameter(String algorithmParameter) {
		initRequest.setAlgorithmParameter(algorithmParameter);
	}

	/**
	 * The original string is kept whole for validation, while the chunks are built from its
	 * decoded bytes. Each call replaces the chunks in updateRequests.
	 */
	public void setMessage(String message,ParamFormatType format) {
		updateRequest.setMessage(message);
		updateRequests.clear();
		getUpdateRequests(StringUtils.stringConversionToBytes(message,format),format);
	}
	
	private List<DigestUpdateRequest> getUpdateRequests(byte[] messageBytes,ParamFormatType format){
		int messagLength = messageBytes.length;
		// Inputs up to and including 4096 bytes give exactly one chunk; an empty byte array also
		// yields one chunk built from zero bytes.
		if (messagLength <= 4096) {
			updateRequests.add(new DigestUpdateRequest(StringUtils
					.bytesConversionToString(messageBytes, format)));
			return updateRequests;
		}
		int pos = 0;
		int subblockLengths;
		int index = 0;
		// For 10000 bytes, blockNum = ceil(2.44) = 3 and the remainder is 1808, so the chunks are
		// 4096, 4096 and 1808 bytes; for 8192 bytes the remainder is 0 and the last chunk is a
		// full 4096.
		int blockNum = (int)Math.ceil(messagLength / 4096.0D);
		int subblockLength = messagLength % 4096;
		for (int i = 1; i <= blockNum; ++i) {
			if (blockNum == i ) {
				if (0 != subblockLength)
					subblockLengths = subblockLength;
				 else 
					subblockLengths = 4096;
			} else {
				subblockLengths = 4096;
			}
			byte[] subblock = new byte[subblockLengths];
			System.arraycopy(messageBytes, pos, subblock, 0, subblockLengths);
			// Advancing pos by the copied length makes each slice start where the previous one
			// ended, so the slices cover all messagLength bytes with no overlap.
			pos += subblockLengths;
			updateRequests.add(new DigestUpdateRequest(StringUtils.bytesConversionToString(subblock, format)));
		}
		return updateRequests;
	}
	
	@Override
	public String toString() {
		return "DigestBigData [initRequest=" + initRequest
				+ ", updateRequest=" + updateRequest + ", updateRequests="
				+ updateRequests + ", finalRequest=" + finalRequest + "]";
	}

	
	public DigestBigData(){}
	
	/**
	 * 摘要分包协议实体类
	 * @param format 明文数据格式
	 * @param algorithm 摘要算法（不区分大小写）<br>
	 * 算法为：<br>SHA1, SHA224, SHA256, SHA384, SHA512, SM3, MD5
	 * @param algorithmParameter 摘要算法初始向量(字符串)
	 * @param message 明文摘要数据
	 */
	public DigestBigData(ParamFormatType format, String algorithm,
			String algorithmParameter, String message) {
		setAlgorithm(algorithm);
		setAlgorithmParameter(algorithmParameter);
		// The message is set last; an unsupported algorithm makes setAlgorithm throw before any
		// chunks are built.
		setMessage(message,format);
	}
}
