/*
 * Holds a key identifier, subject and algorithm for the request named GenerateP10; validate()
 * requires the first two and leaves algorithm unchecked. Equality and hash cover all three fields
 * but not the inherited chartSet.
 */
package cn.torbenia.KMS.devices.params.request.cert.generateP10;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.exceptions.TAException;

public class GenerateP10Request extends BaseRequest {

	private static final long serialVersionUID = 4939682176395263044L;

	private AKI keyID;

	private String subject;
	
	private String algorithm;
	/**
	 * keyID is checked first, so when both are missing the error names keyID. An AKI is neither a
	 * String nor a BaseRequest, so the Object overload applies and an AKI whose UID and alias are
	 * both null passes; subject takes the String overload and fails on null or empty.
	 */
	@Override
	public void validate() throws TAException {
		super.checkParamIsEmpty(keyID, "keyID");
		super.checkParamIsEmpty(subject, "subject");
		
	}
	public AKI getKeyID() {
		return keyID;
	}
	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public String getAlgorithm() {
		return algorithm;
	}
	public void setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((algorithm == null) ? 0 : algorithm.hashCode());
		result = prime * result + ((keyID == null) ? 0 : keyID.hashCode());
		result = prime * result + ((subject == null) ? 0 : subject.hashCode());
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
		GenerateP10Request other = (GenerateP10Request) obj;
		if (algorithm == null) {
			if (other.algorithm != null)
				return false;
		} else if (!algorithm.equals(other.algorithm))
			return false;
		// keyID compares through AKI.equals, which AKI does not override, so two requests holding
		// separate AKI objects with the same UID and alias are unequal.
		if (keyID == null) {
			if (other.keyID != null)
				return false;
		} else if (!keyID.equals(other.keyID))
			return false;
		if (subject == null) {
			if (other.subject != null)
				return false;
		} else if (!subject.equals(other.subject))
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "GenerateP10Request [keyID=" + keyID + ", subject=" + subject + ", algorithm=" + algorithm + "]";
	}
	public GenerateP10Request(AKI keyID, String subject, String algorithm) {
		super();
		this.keyID = keyID;
		this.subject = subject;
		this.algorithm = algorithm;
	}
	/**
	 * Leaves every field null, so validate() fails until keyID and subject are set.
	 */
	public GenerateP10Request(){}
	
	

}
