/*
 * Builds a signing request for a message too large to send at once, split into an init step, a
 * list of update steps and a final step. The setters for key, algorithm and distribution data all
 * forward into one SignInitRequest. setMessage keeps the whole message in updateRequest and cuts
 * its bytes into chunks of at most 4096 bytes, one SignUpdateRequest each, in updateRequests.
 * Callers read the three steps back through getInit, getUpdates and getFinal. validate looks only
 * at the algorithm and the whole message, never at the chunks.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.BigDataRequest;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

public class SignBigData extends BaseRequest implements BigDataRequest {
	private static final long serialVersionUID = 1L;

	SignInitRequest initRequest = new SignInitRequest();
	/**
	 * Holds the whole, unsplit message; only validate and toString read it, while the chunks live
	 * in updateRequests.
	 */
	SignUpdateRequest updateRequest = new SignUpdateRequest();
	/**
	 * Chunks in message order; setMessage clears it first, so it holds only the chunks of the
	 * latest message.
	 */
	List<SignUpdateRequest> updateRequests = new ArrayList<SignUpdateRequest>();
	SignFinalRequest finalRequest = new SignFinalRequest();

	@Override
	public void validate() throws TAException {
		// SignInitRequest stores null for a null algorithm and throws before storing an unknown
		// name, so only null or a supported spelling can reach this check.
		checkParamIsEmpty(this.initRequest.getAlgorithm(), "algorithm");
		checkParamIsEmpty(this.updateRequest.getMessage(), "message");

	}

	public SignInitRequest getInit() {
		return this.initRequest;
	}

	/**
	 * Returns the live list rather than a copy, so a caller's changes alter what this request
	 * holds.
	 */
	public List<SignUpdateRequest> getUpdates() {
		return this.updateRequests;
	}

	public SignFinalRequest getFinal() {
		return this.finalRequest;
	}

	public void setKeyBlock(KeyBlock keyBlock) {
		this.initRequest.setKeyBlock(keyBlock);
	}

	public void setKeyID(AKI keyID) {
		this.initRequest.setKeyID(keyID);
	}

	public void setAlgorithm(String algorithm) {
		this.initRequest.setAlgorithm(algorithm);
	}

	public void setAlgorithmParameter(String algorithmParameter) {
		this.initRequest.setAlgorithmParameter(algorithmParameter);
	}

	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.initRequest.setDistributeParameter(distributeParameter);
	}

	/**
	 * Keeps the whole message for validate and puts its chunks in updateRequests, replacing the
	 * chunks of an earlier message. The format decides how the string becomes bytes and how each
	 * chunk becomes a string again.
	 */
	public void setMessage(String message, ParamFormatType format) {
		this.updateRequest.setMessage(message);
		this.updateRequests.clear();
		this.getUpdateRequests(StringUtils.stringConversionToBytes(message, format), format);
	}

	private List<SignUpdateRequest> getUpdateRequests(byte[] message, ParamFormatType format) {
		// chunk size in bytes
		int bytesMinLen = 4096;
		int bytesLen = message.length;
		// A 100-byte message gives one chunk of 100 bytes, and an empty message gives one chunk
		// built from an empty array.
		if (bytesLen <= bytesMinLen) {
			this.updateRequests.add(new SignUpdateRequest(StringUtils.bytesConversionToString(message, format)));
			return this.updateRequests;
		}
		int index = 0;
		int offset = 0;
		// Example: 10000 bytes gives count 3 and mod 1808, so the chunks are 4096, 4096 and 1808
		// bytes; 8192 bytes gives count 2 and mod 0, so both chunks are a full 4096 bytes.
		int count = (int) Math.ceil(bytesLen / (bytesMinLen * 1.0));
		int mod = bytesLen % bytesMinLen;
		for (int i = 1; i <= count; i++) {
			int minLen = 0;
			if (count == i) {
				if (mod != 0) {
					minLen = mod;
				} else {
					minLen = bytesMinLen;
				}
			} else {
				minLen = bytesMinLen;
			}
			byte[] temp = new byte[minLen];
			System.arraycopy(message, offset, temp, 0, minLen);
			// offset moves on by each chunk's length, so the chunks follow each other with no gap
			// or overlap and the last one ends at bytesLen.
			offset += minLen;
			this.updateRequests.add(new SignUpdateRequest(StringUtils.bytesConversionToString(temp, format)));
		}
		return this.updateRequests;
	}

	@Override
	public String toString() {
		return "SignBigData [initRequest=" + this.initRequest + ", updateRequest=" + this.updateRequest
				+ ", updateRequests=" + this.updateRequests + ", finalRequest=" + this.finalRequest + "]";
	}

	public SignBigData(){
		
	}
	
	/**
	 * Runs the setters in this order; if setAlgorithm throws for an unsupported name, the
	 * algorithm parameter, distribution data and message are never set.
	 */
	public SignBigData(ParamFormatType format,KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter, DistributeBlock distributeParameter, String message) {
		this.setKeyBlock(keyBlock);
		this.setKeyID(keyID);
		this.setAlgorithm(algorithm);
		this.setAlgorithmParameter(algorithmParameter);
		this.setDistributeParameter(distributeParameter);
		this.setMessage(message, format);
	}
}
