/*
 * Builds a decrypt-and-check-MAC request as an init, update and final sequence through the
 * BigDataRequest interface. The key setters write into an EncDataAndCalMACInit, which is the same
 * init type the encrypt flow uses. setCiphertext keeps the full text in a single update and also
 * splits its bytes into 4096-byte chunks that are appended to updates. setMac writes only into the
 * final bean. Callers read the three stages back through getInit, getUpdates and getFinal.
 */
package cn.torbenia.KMS.devices.params.request.gsbank;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.BigDataRequest;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

/**<strong>大数据解密数据并校验MAC请求参数</strong>*/
public class DecDataAndCheckMACRequest extends BaseRequest implements BigDataRequest{

	/**
	 * The key settings live only in this shared init object; this class has no key fields of its
	 * own.
	 */
	private EncDataAndCalMACInit init = new EncDataAndCalMACInit();
	/**
	 * Holds the whole, unsplit ciphertext, separate from the chunked list in updates.
	 */
	private DecDataAndCheckMACUpdate update = new DecDataAndCheckMACUpdate();
	/**
	 * The list is package-private and is never cleared, so each setCiphertext call adds its chunks
	 * after any already present.
	 */
	List<DecDataAndCheckMACUpdate> updates = new ArrayList<>();
	private DecDataAndCheckMACFinal finalbean = new DecDataAndCheckMACFinal();
	private String uid;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setZekChkVal(String zekChkVal) {
		init.setZekChkVal(zekChkVal);
	}
	public void setZakChkVal(String zakChkVal) {
		init.setZakChkVal(zakChkVal);
	}
	
	/**
	 * This is empty, so nothing is checked here, neither the keys, the ciphertext nor the MAC.
	 */
	@Override
	public void validate() throws TAException {
    }
	
	public void setZekAKI(AKI zekAKI) {
		init.setZekAKI(zekAKI);
	}

	public void setZekAlgorithm(String zekAlgorithm) {
		init.setZekAlgorithm(zekAlgorithm);
	}

	public void setZekAlgorithmParamter(String zekAlgorithmParamter) {
		init.setZekAlgorithmParamter(zekAlgorithmParamter);
	}

	public void setZakAKI(AKI zakAKI) {
		init.setZakAKI(zakAKI);
	}

	public void setZakAlgorithm(String zakAlgorithm) {
		init.setZakAlgorithm(zakAlgorithm);
	}

	public void setZakAlgorithmParamter(String zakAlgorithmParamter) {
		init.setZakAlgorithmParamter(zakAlgorithmParamter);
	}

	/**
	 * The string is converted to bytes using format, split, and each chunk is converted back with
	 * the same format. The list that getUpdateRequests returns is the updates field itself, so its
	 * return value can be ignored here.
	 */
	public void setCiphertext(String ciphertext,ParamFormatType format) {
		update.setCiphertext(ciphertext);
		this.getUpdateRequests(StringUtils.stringConversionToBytes(ciphertext, format),format);
	}
	/** 将大的数据拆分成小组，生成update的参数类型*/
	private List<DecDataAndCheckMACUpdate> getUpdateRequests(byte[] plainTextBytes,ParamFormatType format) {
		int leng = plainTextBytes.length;
		if(leng <= 4096){//不用切割
			updates.add(new DecDataAndCheckMACUpdate(StringUtils.bytesConversionToString(plainTextBytes, format)));
			return updates;
		}else {
			int cursor = 0;
			int count = (int) Math.ceil(leng/4096.0);
			for(int i=1;i<=count;i++) {
				int srcLeng = 4096;
				if(count==i) {
					// The last chunk takes whatever is left after the full 4096-byte chunks.
					srcLeng = leng%4096;
				}
				// The remainder is zero when the length is an exact multiple of 4096, and in that
				// case the last chunk is a full one.
				if(0 == srcLeng) {
					srcLeng = 4096;
				}
				byte[] temp =new byte[srcLeng];
				System.arraycopy(plainTextBytes, cursor, temp, 0, srcLeng);
				cursor += srcLeng;
				updates.add(new DecDataAndCheckMACUpdate(StringUtils.bytesConversionToString(temp, format)));
			}
			return updates;
		}
	}
	/**
	 * Only the final bean's mac is set; its context and ciphertext stay unset by this class.
	 */
	public void setMac(String mac) {
		finalbean.setMac(mac);
	}
	@Override
	public EncDataAndCalMACInit getInit() {
		return init;
	}

	public DecDataAndCheckMACUpdate getUpdate() {
		return update;
	}

	@Override
	public List<DecDataAndCheckMACUpdate> getUpdates() {
		return updates;
	}
	@Override
	public DecDataAndCheckMACFinal getFinal() {
		return finalbean;
	}



}
