/*
 * Request carrying the list of AKI key identifiers to update; the varargs setter copies the
 * arguments into a new list, while the list setter and constructor keep the caller's list.
 * Equality and hash use only keyID, ignoring chartSet.
 */
package cn.torbenia.KMS.devices.params.request;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.exceptions.TAException;

import java.util.ArrayList;
import java.util.List;

public class BaseUpdateKeyRequest extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private List<AKI> keyID;

	public void setKeyID(List<AKI> keyID) {
		this.keyID = keyID;
	}

	public void setKeyID(AKI... keyID) {
		// Null elements are copied as they are; no check looks inside the list.
		List<AKI> list = new ArrayList<AKI>(keyID.length);
		for (AKI aki : keyID) {
			list.add(aki);
		}
		this.keyID = list;
	}

	public List<AKI> getKeyID() {
		return keyID;
	}

	@Override
	public void validate() throws TAException {
		// keyID is a List, so the Object overload runs and only null fails; an empty list passes.
		super.checkParamIsEmpty(keyID, "keyID");
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((keyID == null) ? 0 : keyID.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BaseUpdateKeyRequest other = (BaseUpdateKeyRequest) obj;
		// AKI does not override equals, so lists match only when they hold the same AKI instances
		// in the same order.
		if (keyID == null) {
			if (other.keyID != null)
				return false;
		} else if (!keyID.equals(other.keyID))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "BaseUpdateKeyRequest [keyID=" + keyID + "]";
	}
	
	public BaseUpdateKeyRequest(){
		super();
	}
	
	public BaseUpdateKeyRequest(List<AKI> keyID) {
		super();
		this.keyID = keyID;
	}

}
