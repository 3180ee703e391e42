/*
 * Holds the key identifier for a key version listing request. validate requires the identifier to
 * be present.
 */
package cn.torbenia.KMS.devices.params.request.kms.getKeyVersionList;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GetKeyVersionListRequest extends BaseRequest{
	
	private static final long serialVersionUID = 1L;
	private AKI keyID;
	
	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public AKI getKeyID() {
		return keyID;
	}

	@Override
	public void validate() throws TAException {
		
		//此处添加GetKeyVersionList命令参数校验
		checkParamIsEmpty(keyID, "keyID");
		
	}

	@Override
	public String toString() {
		return "GetKeyVersionList [keyID=" + keyID + "]";
	}

	
	public GetKeyVersionListRequest() {
		super();		
	}
	
	/**
	 * No check happens here; a null key is rejected only when validate runs.
	 */
	public GetKeyVersionListRequest(AKI keyID) {
		super();
		this.keyID = keyID;
	}
	
	

}
