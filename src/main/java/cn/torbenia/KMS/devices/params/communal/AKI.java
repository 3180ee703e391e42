/*
 * Names a key by UID, alias or both, for other requests to embed; the one-argument constructor
 * leaves the alias null. It is not a BaseRequest, so checks such as BaseRequest.checkParamIsEmpty2
 * read its getters directly.
 */
package cn.torbenia.KMS.devices.params.communal;

public class AKI {

	private static final long serialVersionUID = 1L;
	private String keyUID;
	private String keyAlias;

	public void setKeyUID(String keyUID) {
		this.keyUID = keyUID;
	}

	public String getKeyUID() {
		return keyUID;
	}

	public void setKeyAlias(String keyAlias) {
		this.keyAlias = keyAlias;
	}

	public String getKeyAlias() {
		return keyAlias;
	}

	@Override
	public String toString() {
		return "AKI [keyUID=" + keyUID + ", keyAlias=" + keyAlias + "]";
	}
	
	public AKI(String keyUID, String keyAlias) {
		super();
		this.keyUID = keyUID;
		this.keyAlias = keyAlias;
	}
	
	public AKI(String keyUID) {
		super();
		this.keyUID = keyUID;
	}
	

}
