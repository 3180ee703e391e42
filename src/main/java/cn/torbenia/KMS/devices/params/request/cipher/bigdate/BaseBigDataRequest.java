/*
 * Common base for the init, update and final parts of a split request; its validate check is
 * empty, so these parts accept any field values.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

import java.io.Serializable;

public class BaseBigDataRequest extends BaseRequest implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@Override
	public void validate() throws TAException {
	}

}
