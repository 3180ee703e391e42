/*
 * Builds an encrypt-and-compute-MAC request as an init, update and final sequence through the
 * BigDataRequest interface. The key setters forward into an EncDataAndCalMACInit. setPlaintext
 * stores the whole text in one update and also splits its bytes into 4096-byte chunks appended to
 * updates. The final bean can be swapped in whole with setFinalbean, and callers read the stages
 * back through getInit, getUpdates and getFinal.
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

/**<strong>计算MAC并加密数据请求参数</strong>*/
public class EncDataAndCalMACRequest extends BaseRequest implements BigDataRequest{

	private EncDataAndCalMACInit init = new EncDataAndCalMACInit();
	private EncDataAndCalMACUpdate update = new EncDataAndCalMACUpdate();
	/**
	 * The list is package-private and never cleared, so calling setPlaintext twice leaves the
	 * chunks of both texts in order.
	 */
	List<EncDataAndCalMACUpdate> updates = new ArrayList<>();
	private EncDataAndCalMACFinal finalbean = new EncDataAndCalMACFinal();
	private String uid;
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setZekAKI(AKI zekAKI) {
		init.setZekAKI(zekAKI);
	}
	public void setZekChkVal(String zekChkVal) {
		init.setZekChkVal(zekChkVal);
	}
	public void setZakChkVal(String zakChkVal) {
		init.setZakChkVal(zakChkVal);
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
	@Override
	public EncDataAndCalMACInit getInit() {
		return init;
	}

	public EncDataAndCalMACUpdate getUpdate() {
		return update;
	}

	@Override
	public List<EncDataAndCalMACUpdate> getUpdates() {
		return updates;
	}

	@Override
	public EncDataAndCalMACFinal getFinal() {
		return finalbean;
	}
	/**
	 * This replaces the final bean reference that getFinal returns; passing null makes getFinal
	 * return null.
	 */
	public void setFinalbean(EncDataAndCalMACFinal finalbean) {
		this.finalbean = finalbean;
	}
	/**
	 * The plaintext is kept whole in update, then converted to bytes with format, split, and each
	 * chunk re-encoded with the same format. The returned list is the updates field itself.
	 */
	public void setPlaintext(String plaintext,ParamFormatType format) {
		update.setPlaintext(plaintext);
		this.getUpdateRequests(StringUtils.stringConversionToBytes(plaintext, format),format);
	}
	/** 将大的明文信息拆分成小组，生成update的参数类型*/
	private List<EncDataAndCalMACUpdate> getUpdateRequests(byte[] plainTextBytes,ParamFormatType format) {
		int leng = plainTextBytes.length;
		if(leng <= 4096){//不用切割
			updates.add(new EncDataAndCalMACUpdate(StringUtils.bytesConversionToString(plainTextBytes, format)));
			return updates;
		}else {
			int cursor = 0;
			int count = (int) Math.ceil(leng/4096.0);
			for(int i=1;i<=count;i++) {
				int srcLeng = 4096;
				if(count==i) {
					srcLeng = leng%4096;
				}
				// A zero remainder means the length is a multiple of 4096, so the last chunk is a
				// full block rather than an empty one.
				if(0 == srcLeng) {
					srcLeng = 4096;
				}
				byte[] temp =new byte[srcLeng];
				System.arraycopy(plainTextBytes, cursor, temp, 0, srcLeng);
				cursor += srcLeng;
				updates.add(new EncDataAndCalMACUpdate(StringUtils.bytesConversionToString(temp, format)));
			}
			return updates;
		}
	}
	/**
	 * This is empty, so there is no check that plaintext or any key setting was supplied.
	 */
	@Override
	public void validate() throws TAException {
	}


}
