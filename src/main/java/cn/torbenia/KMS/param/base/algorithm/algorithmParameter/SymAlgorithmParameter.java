/*
 * Holds the three generic symmetric key lengths in bits, with the bit count as each value, and
 * maps text back to a constant.
 */
package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：Empty or unknown values indicate 128. This parameter can only be set to: 128, 192, 256<br>
 */
public enum SymAlgorithmParameter implements SymmetricKeyAlgorithmParameter {
    KEY_128("128"),
    KEY_192("192"),
    KEY_256("256");

    private String value;

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Rewriting value alters the shared constant for all users, but not the fixed case labels the
     * lookup compares against.
     */
    public void setValue(String value) {
        this.value = value;
    }

    SymAlgorithmParameter(String value) {
        this.value = value;
    }

    @Override
    public SymAlgorithmParameter getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }
        switch (algorithmParameter.trim().toUpperCase()) {
            case "128":
                return KEY_128;
            case "192":
                return KEY_192;
            case "256":
                return KEY_256;
            default:
                // Any non-null unmatched input, such as "512" or "", yields KEY_128.
                return KEY_128;
        }
    }

}
