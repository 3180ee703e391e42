package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

/**
 * 
 * 类功能说明：This parameter specifies the key parameter of the symmetric key algorithm to be used.<br>
 */
public interface SymmetricKeyAlgorithmParameter extends AlgorithmParameter {
}
