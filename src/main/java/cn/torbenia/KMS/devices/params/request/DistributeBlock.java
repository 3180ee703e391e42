/*
 * Distribution parameter pairing an algorithm name, normalized on set, with a material string;
 * isEmpty reports true when both are null, so BaseRequest child checks treat such a block as
 * absent. validate() adds no checks.
 */
package cn.torbenia.KMS.devices.params.request;

import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.string.Strings;

public class DistributeBlock extends BaseRequest{
	
	private static final long serialVersionUID = 1L;
	
	private String algorithm;
	
	private String material;
	
	public void setAlgorithm(String algorithm) {
		this.algorithm = conversionAlgorithm(algorithm);
	}
	
	

	private String conversionAlgorithm(String algorithm) {
		if(algorithm == null){
			return null;
		}
		// Only "distribution" is accepted, matched after trimming and upper-casing, e.g. "
		// Distribution" becomes "distribution"; unlike KeyBlock, an empty string is not mapped to
		// null and throws RuntimeException.
		algorithm = algorithm.trim().toUpperCase();
		if("DISTRIBUTION".equals(algorithm))
			return "distribution";
	
		throw new RuntimeException("Is not supported algorithm");
	}



	public String getAlgorithm() {
		return algorithm;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getMaterial() {
		return material;
	}
	@Override
	public String toString() {
		return "DistributeBlock [algorithm=" + algorithm + ", material="
				+ material + "]";
	}


	public boolean isEmpty(){
		return Strings.isNull(algorithm) && Strings.isNull(material);
	}

	@Override
	public void validate() throws TAException {
	}
}
