package cn.torbenia.kms.param.base.algorithm.key;

/**
 * 
 * 类功能说明：Key algorithm of a KMS key (symmetric or asymmetric).<br>
 */
public interface EKMSKeyAlgorithm {

	/**
	 *
	 * @return the algorithm value
	 */
	String getValue();

}
