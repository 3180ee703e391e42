package cn.torbenia.kms.param.base.algorithm.encrypt;

/**
 * 
 * 类功能说明：Encryption algorithm, mode and padding, e.g. "SM4/CBC/NoPadding".<br>
 */
public interface EncryptAlgorithm {

	/**
	 *
	 * @return the algorithm value
	 */
	String getValue();

}
