/*
 * Pairs an algorithm name with its AlgorithmInfo. setAlgorithm sends every incoming name through
 * conversionAlgorithm, so the stored name is either null or one of the five canonical upper-case
 * spellings. A name outside that set throws a RuntimeException from the setter. Because of this,
 * any code that fills this object, such as a deserializer calling setters, fails on unknown
 * algorithms.
 */
package cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList;

import java.io.Serializable;

public class AlgorithmListInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    //算法名称,取值SM1、SM4、AES、ECC、RSA
    private String algorithm;
    //算法信息
    private AlgorithmInfo algInfo;

    public void setAlgorithm(String algorithm) {
        // conversionAlgorithm runs before the assignment, so when it throws, the field keeps its
        // previous value.
        this.algorithm = conversionAlgorithm(algorithm);
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgInfo(AlgorithmInfo algInfo) {
        this.algInfo = algInfo;
    }

    public AlgorithmInfo getAlgInfo() {
        return algInfo;
    }

    // Normalizes the algorithm name; unsupported names are rejected
    private String conversionAlgorithm(String algorithm) {
        // A null name is passed through as null instead of being rejected.
        if (algorithm == null) {
            return null;
        }
        // Each comparison first trims and upper-cases the input. For example, " aes " becomes
        // "AES", matches the third branch, and is stored as "AES".
        if ("SM1".equals(algorithm.trim().toUpperCase())) {
            return "SM1";
        } else if ("SM4".equals(algorithm.trim().toUpperCase())) {
            return "SM4";
        } else if ("AES".equals(algorithm.trim().toUpperCase())) {
            return "AES";
        } else if ("ECC".equals(algorithm.trim().toUpperCase())) {
            return "ECC";
        } else if ("RSA".equals(algorithm.trim().toUpperCase())) {
            return "RSA";
        } else {
            // This is reached for any name other than the five listed, including an empty or blank
            // string.
            throw new RuntimeException("Is not supported algorithm");
        }
    }

    @Override
    public String toString() {
        return "AlgorithmListInfo [algorithm=" + algorithm + ", algInfo=" + algInfo + "]";
    }

}
