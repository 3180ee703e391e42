/*
 * Builds a decrypt request split into parts. Key, version, algorithm and distribution setters all
 * forward to one shared init part. setCiphertext decodes the text in the given format, cuts the
 * bytes into chunks of at most 4096 and re-encodes each chunk in that same format as its own
 * update part. A separate update object keeps the whole ciphertext text for validate and toString.
 * The final part is created empty here and nothing in this class fills it.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt;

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

public class DecryptBigData extends BaseRequest implements BigDataRequest{
	private static final long serialVersionUID = 1L;

	/**
	 * getInit returns this same object, so setter calls made after a caller fetched it still
	 * change what that caller holds.
	 */
	DecryptInitRequest initRequest = new DecryptInitRequest();
	/**
	 * Keeps the whole ciphertext as given, unsplit; getUpdates never returns it.
	 */
	DecryptUpdateRequest updateRequest = new DecryptUpdateRequest();
	/**
	 * Chunked update parts in ciphertext order, rebuilt on each setCiphertext call.
	 */
	List<DecryptUpdateRequest> updateRequests = new ArrayList<DecryptUpdateRequest>();
	DecryptFinalRequest finalRequest = new DecryptFinalRequest();


	@Override
	public void validate() throws TAException {
		// Checks the full ciphertext text, not the chunk list.
		checkParamIsEmpty(initRequest.getAlgorithm(), "algorithm");
		checkParamIsEmpty(updateRequest.getCiphertext(), "ciphertext");
	}

	@Override
	public DecryptInitRequest getInit() {
		return initRequest;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DecryptUpdateRequest> getUpdates() {
		return this.updateRequests;
	}

	@Override
	public DecryptFinalRequest getFinal() {
		return finalRequest;
	}

	public void setKeyBlock(KeyBlock keyBlock) {
		this.initRequest.setKeyBlock(keyBlock);
	}

	public void setKeyID(AKI keyID) {
		this.initRequest.setKeyID(keyID);
	}

	public void setAlgorithm(String algorithm) {
		// The init part normalises the name and throws RuntimeException for any name outside its
		// supported list.
		this.initRequest.setAlgorithm(algorithm);
	}

	public void setAlgorithmParameter(String algorithmParameter) {
		this.initRequest.setAlgorithmParameter(algorithmParameter);
	}

	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.initRequest.setDistributeParameter(distributeParameter);
	}
	
	/**
	 * @param keyVersion
	 *            the keyVersion to set
	 */
	public void setKeyVersion(Integer keyVersion) {
		initRequest.setKeyVersion(keyVersion);
	}

	/**
	 * Decodes the text in the given format, then puts its chunks in place of any earlier ones.
	 */
	public void setCiphertext(String ciphertext, ParamFormatType format) {
		this.updateRequest.setCiphertext(ciphertext);
		// Clearing first makes a second call replace the chunks instead of appending to them.
		this.updateRequests.clear();
		// The returned list is ignored; the chunking fills the field directly.
		this.getUpdateRequests(StringUtils.stringConversionToBytes(ciphertext, format),format);
	}

	/**
	 * 对请求的源码数据进行Update请求分包打包
	 * @param bs
	 * @param format
	 * @return
	 */
	private List<DecryptUpdateRequest> getUpdateRequests(byte[] bs,ParamFormatType format) {
		int len = bs.length;
		// Data up to and including 4096 bytes becomes a single update part.
		if (len <= ONCE_HTTP_PACKAGELEN) {
			this.updateRequests.add(new DecryptUpdateRequest(StringUtils.bytesConversionToString(bs, format)));
			return updateRequests;
		}
		int rn = 0;
		int bl = 0;
		// Example: 10000 bytes gives rmd 1808 and pn 3, so chunks of 4096, 4096 and 1808 bytes.
		int rmd = len % ONCE_HTTP_PACKAGELEN;
		int pn = (int) Math.ceil(len / (double) ONCE_HTTP_PACKAGELEN);
		for (int i = 1; i <= pn; i++) {
			if (pn == i) {
				// With an exact multiple, such as 8192 bytes, rmd is 0, so the last chunk is a
				// full 4096 bytes.
				rn = rmd != 0 ? rmd : ONCE_HTTP_PACKAGELEN;
			} else {
				rn = ONCE_HTTP_PACKAGELEN;
			}
			byte[] r = new byte[rn];
			// bl is the running offset, so each chunk starts where the previous one ended.
			System.arraycopy(bs, bl, r, 0, rn);
			bl += rn;
			// Each chunk is encoded on its own, so a chunk's text decodes to its bytes alone.
			this.updateRequests.add(new DecryptUpdateRequest(StringUtils.bytesConversionToString(r, format)));
		}
		return updateRequests;
	}

	@Override
	public String toString() {
		return "DecryptBigData [initRequest=" + initRequest + ", updateRequest="
				+ updateRequest + ", updateRequests=" + updateRequests + ", finalRequest=" + finalRequest + "]";
	}

	public DecryptBigData() {
		super();
	}
	
	/**
	 * Each argument goes through its setter, so algorithm normalisation and ciphertext chunking
	 * both happen during construction.
	 */
	public DecryptBigData(ParamFormatType format, KeyBlock keyBlock, AKI keyID, Integer keyVersion, String algorithm, String algorithmParameter,
			DistributeBlock distributeParameter,String cipherText) {
		super();
		this.setKeyBlock(keyBlock);
		this.setKeyID(keyID);
		this.setKeyVersion(keyVersion);
		this.setAlgorithm(algorithm);
		this.setAlgorithmParameter(algorithmParameter);
		this.setDistributeParameter(distributeParameter);
		this.setCiphertext(cipherText,format);
	}
}
