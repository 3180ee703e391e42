/*
 * Holds the first-step data of a chunked signing request: key block, key ID, algorithm, algorithm
 * parameter and distribution data. SignBigData fills these through plain setters. Only the
 * algorithm changes on the way in: setAlgorithm passes it through conversionAlgorithm, which
 * accepts any letter case and surrounding spaces. It stores one fixed spelling for each known name
 * and throws for a name it does not know. toString prints every field.
 */
package cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature;

import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.InitRequest;

public class SignInitRequest extends InitRequest {

	private static final long serialVersionUID = 1L;

	private KeyBlock keyBlock;

	private AKI keyID;
	
	private String algorithm;

	private String algorithmParameter;

	private DistributeBlock distributeParameter;



	public void setKeyBlock(KeyBlock keyBlock) {
		this.keyBlock = keyBlock;
	}

	public KeyBlock getKeyBlock() {
		return this.keyBlock;
	}

	public void setKeyID(AKI keyID) {
		this.keyID = keyID;
	}

	public AKI getKeyID() {
		return this.keyID;
	}

	public void setAlgorithm(String algorithm) {
		// If conversionAlgorithm throws, the assignment never runs, so the previously stored
		// algorithm stays in place.
		this.algorithm = conversionAlgorithm(algorithm);
	}

	public String getAlgorithm() {
		return this.algorithm;
	}

	public void setAlgorithmParameter(String algorithmParameter) {
		this.algorithmParameter = algorithmParameter;
	}

	public String getAlgorithmParameter() {
		return this.algorithmParameter;
	}

	public void setDistributeParameter(DistributeBlock distributeParameter) {
		this.distributeParameter = distributeParameter;
	}

	public DistributeBlock getDistributeParameter() {
		return this.distributeParameter;
	}
	
	/**
	 * Trims and upper-cases the input for each comparison, matches it against a fixed list and
	 * returns that entry's spelling; for example " sha256withrsa " becomes "SHA256withRSA".
	 */
	private String conversionAlgorithm(String algorithm){
		// A null name comes back as null instead of throwing, so a missing algorithm is left for
		// the caller's validate to report.
		if(algorithm==null){
			return null;
		}
		if("SHA1WITHRSA".equals(algorithm.trim().toUpperCase())){
			return "SHA1withRSA";
		}else if("SHA224WITHRSA".equals(algorithm.trim().toUpperCase())){
			return "SHA224withRSA";
		}else if("SHA256WITHRSA".equals(algorithm.trim().toUpperCase())){
			return "SHA256withRSA";
		}else if("SHA384WITHRSA".equals(algorithm.trim().toUpperCase())){
			return "SHA384withRSA";
		}else if("SHA512WITHRSA".equals(algorithm.trim().toUpperCase())){
			return "SHA512withRSA";
		}else if("SHA1WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())){
			return "SHA1withRSAANDMGF1";
		}else if("SHA224WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())){
			return "SHA224withRSAANDMGF1";
		}else if("SHA256WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())){
			return "SHA256withRSAANDMGF1";
		}else if("SHA384WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())){
			return "SHA384withRSAANDMGF1";
		}else if("SHA512WITHRSAANDMGF1".equals(algorithm.trim().toUpperCase())){
			return "SHA512withRSAANDMGF1";
		}else if("SHA1WITHECDSA".equals(algorithm.trim().toUpperCase())){
			return "SHA1withECDSA";
		}else if("SHA224WITHECDSA".equals(algorithm.trim().toUpperCase())){
			return "SHA224withECDSA";
		}else if("SHA256WITHECDSA".equals(algorithm.trim().toUpperCase())){
			return "SHA256withECDSA";
		}else if("SHA384WITHECDSA".equals(algorithm.trim().toUpperCase())){
			return "SHA384withECDSA";
		}else if("SHA512WITHECDSA".equals(algorithm.trim().toUpperCase())){
			return "SHA512withECDSA";
		}else if("SM3WITHSM2".equals(algorithm.trim().toUpperCase())){
			return "SM3withSM2";
		}else if("NONEWITHRSAPKCS15".equals(algorithm.trim().toUpperCase())){
			return "NONEWithRSAPKCS15";
		}else if("NONEWITHRSAPKCS21".equals(algorithm.trim().toUpperCase())){
			return "NONEWithRSAPKCS21";
		}else if("NONEWITHECDSA".equals(algorithm.trim().toUpperCase())){
			return "NONEWithECDSA";
		}else if("NONEWITHSM2".equals(algorithm.trim().toUpperCase())){
			return "NONEWithSM2";
		}else if("HMACSHA1".equals(algorithm.trim().toUpperCase())){
			return "HmacSHA1";
		}else if("HMACSHA224".equals(algorithm.trim().toUpperCase())){
			return "HmacSHA224";
		}else if("HMACSHA256".equals(algorithm.trim().toUpperCase())){
			return "HmacSHA256";
		}else if("HMACSHA384".equals(algorithm.trim().toUpperCase())){
			return "HmacSHA384";
		}else if("HMACSHA512".equals(algorithm.trim().toUpperCase())){
			return "HmacSHA512";
		}else if("HMACSM3".equals(algorithm.trim().toUpperCase())){
			return "HmacSM3";
		}
		// Any non-null name not listed, including an empty or all-space string, ends here as an
		// unchecked RuntimeException, so setAlgorithm throws instead of storing it.
		throw new RuntimeException("Is not supported algorithm");
	}

	@Override
	public String toString() {
		return "SignInitRequest [keyBlock=" + this.keyBlock + ", keyID=" + this.keyID + ", algorithm=" + this.algorithm
				+ ", algorithmParameter=" + this.algorithmParameter + ", distributeParameter="
				+ this.distributeParameter + "]";
	}

		
}
