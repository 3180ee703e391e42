/*
 * Carries a certificate's UID and alias as a request parameter, set through the two-argument
 * constructor or the setters; validate() throws nothing, so any combination, including both null,
 * passes.
 */
package cn.torbenia.KMS.devices.params.communal;

import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class ACI extends BaseRequest{
	
	private String certUID;
	
	private String certAlias;
	
	public ACI() {
		super();
	}
	
	public ACI(String certUID, String certAlias) {
		super();
		this.certUID = certUID;
		this.certAlias = certAlias;
	}


	public String getCertUID() {
		return certUID;
	}
	public void setCertUID(String certUID) {
		this.certUID = certUID;
	}
	public String getCertAlias() {
		return certAlias;
	}
	public void setCertAlias(String certAlias) {
		this.certAlias = certAlias;
	}
	
	public void validate() throws TAException {
		
	}
	

	

}
