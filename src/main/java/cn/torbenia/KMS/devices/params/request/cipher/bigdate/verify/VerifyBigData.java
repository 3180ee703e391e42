/*
 * Builds a verification request for a large message as an init step, a list of update steps and a
 * final step. The key, key version, algorithm and distribution setters forward into one
 * VerifyInitRequest. setMessage keeps the whole message in updateRequest and splits its bytes into
 * chunks of at most 4096 bytes, one VerifyUpdateRequest each, in updateRequests. setSignature
 * places the signature to check in the final step. Callers read the steps back through getInit,
 * getUpdates and getFinal.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify;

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

public class VerifyBigData extends BaseRequest implements BigDataRequest {

	private static final long serialVersionUID = 1L;

	VerifyInitRequest initRequest = new VerifyInitRequest();
	/**
	 * Holds the whole, unsplit message for validate and toString; the chunks go in updateRequests.
	 */
	VerifyUpdateRequest updateRequest = new VerifyUpdateRequest();
	/**
	 * Chunks in message order; setMessage clears it first, so chunks from an earlier message never
	 * remain.
	 */
	List<VerifyUpdateRequest> updateRequests = new ArrayList<VerifyUpdateRequest>();
	VerifyFinalRequest finalRequest = new VerifyFinalRequest();
	
	@Override
	public void validate() throws TAException {
		// Only the algorithm and the whole message are checked here; the signature and key version
		// are not.
		checkParamIsEmpty(this.initRequest.getAlgorithm(), "algorithm");
		checkParamIsEmpty(this.updateRequest.getMessage(), "message");

	}

	public VerifyInitRequest getInit() {
		return this.initRequest;
	}

	public List<VerifyUpdateRequest> getUpdates() {
		// Returns the live list rather than a copy, so a caller's changes alter this request.
		return this.updateRequests;
	}

	public VerifyFinalRequest getFinal() {
		return this.finalRequest;
	}

	public void setKeyBlock(KeyBlock keyBlock) {
		this.initRequest.setKeyBlock(keyBlock);
	}

	public void setKeyVersion(Integer keyVersion) {
		this.initRequest.setKeyVersion(keyVersion);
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

	private List<VerifyUpdateRequest> getUpdateRequests(byte[] message, ParamFormatType format) {
		// chunk size in bytes
		int bytesMinLen = 4096;
		int bytesLen = message.length;
		// A message of 4096 bytes or fewer, including an empty one, becomes exactly one chunk.
		if (bytesLen <= bytesMinLen) {
			this.updateRequests.add(new VerifyUpdateRequest(StringUtils.bytesConversionToString(message, format)));
			return this.updateRequests;
		}
		int index = 0;
		int offset = 0;
		// Example: 5000 bytes gives count 2 and mod 904, so the chunks are 4096 and 904 bytes;
		// 12288 bytes gives count 3 and mod 0, so all three chunks are 4096 bytes.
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
			// offset moves on by each chunk's length, so the chunks are contiguous and the last
			// one ends at bytesLen.
			offset += minLen;
			this.updateRequests.add(new VerifyUpdateRequest(StringUtils.bytesConversionToString(temp, format)));
		}
		return this.updateRequests;
	}

	/**
	 * The signature is the only value this class puts into the final step.
	 */
	public void setSignature(String signature) {
		this.finalRequest.setSignature(signature);
	}

	@Override
	public String toString() {
		return "VerifyBigData [initRequest=" + this.initRequest + ", updateRequest=" + this.updateRequest
				+ ", updateRequests=" + this.updateRequests + ", finalRequest=" + this.finalRequest + "]";
	}

	public VerifyBigData(){
		
	}
	
	/**
	 * Runs the setters in this order; if setAlgorithm throws for an unsupported name, the later
	 * setters, including those for message and signature, never run.
	 */
	public VerifyBigData(ParamFormatType format,KeyBlock keyBlock, AKI keyID, Integer keyVersion, String algorithm, String algorithmParameter, DistributeBlock distributeParameter, String message, String signature) {
		this.setKeyBlock(keyBlock);
		this.setKeyID(keyID);
		this.setKeyVersion(keyVersion);
		this.setAlgorithm(algorithm);
		this.setAlgorithmParameter(algorithmParameter);
		this.setDistributeParameter(distributeParameter);
		this.setMessage(message, format);
		this.setSignature(signature);
	}
}
