/*
 * Holds the parameters for changing key usage masks: a list of AKI key identifiers, a mask for the
 * key and a mask for its public key. Fields are set through a constructor or the setters. validate
 * checks only the identifier list, so both masks may stay null.
 */
package cn.torbenia.KMS.devices.params.request.kms.updateUsageMask;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

public class UpdateUsageMaskRequest extends BaseRequest{
	private static final long serialVersionUID = 1L;
	/**
	 * keyID
	 */
	private List<AKI> keyID;
	/**
	 * 密钥用途掩码
	 */
	private String keyUsageMask;
	/**
	 * 公钥用途掩码
	 */
	private String publicKeyUsageMask;
	public void setKeyID(List<AKI> keyID) {
		this.keyID = keyID;
	}
	/**
	 * Copies the arguments into a new list sized to their count, so later edits to the array do
	 * not reach the request. With no arguments the list is empty, and an explicit null array fails
	 * when its length is read.
	 */
	public void setKeyID(AKI ... akis) {
		List<AKI> akiList = new ArrayList<AKI>(akis.length);
		for (AKI aki : akis) {
			akiList.add(aki);
		}
		this.keyID = akiList;
	}
	public List<AKI> getKeyID() {
		return keyID;
	}
	public void setKeyUsageMask(String keyUsageMask) {
		this.keyUsageMask = keyUsageMask;
	}
	public String getKeyUsageMask() {
		return keyUsageMask;
	}
	public void setPublicKeyUsageMask(String publicKeyUsageMask) {
		this.publicKeyUsageMask = publicKeyUsageMask;
	}
	public String getPublicKeyUsageMask() {
		return publicKeyUsageMask;
	}
	@Override
	public void validate() throws TAException {
		checkParamIsEmpty(this.keyID, "keyID");
	}
	@Override
	public String toString() {
		return "UpdateUsageMaskRequest [keyID=" + keyID + ", keyUsageMask="
				+ keyUsageMask + ", publicKeyUsageMask=" + publicKeyUsageMask
				+ "]";
	}
	public UpdateUsageMaskRequest() {
		super();
	}
	public UpdateUsageMaskRequest(List<AKI> keyID, String keyUsageMask,
			String publicKeyUsageMask) {
		super();
		this.keyID = keyID;
		this.keyUsageMask = keyUsageMask;
		this.publicKeyUsageMask = publicKeyUsageMask;
	}
	
}
