/*
 * Maps AES key lengths in bits to constants whose value is the bare bit count. getValue output
 * such as "192" therefore feeds straight back into the lookup, which any constant can run because
 * it ignores its receiver.
 */
package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：This parameter specifies the AES key length to be used<br>
 */
public enum AESAlgorithmParameter implements  SymmetricKeyAlgorithmParameter{
    AES_128("128"),
    AES_192("192"),
    AES_256("256");

    private String value;

    /**
     * @return the value
     */
    @Override
    public String getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }

    AESAlgorithmParameter(String value) {
        this.value = value;
    }

    @Override
    public AESAlgorithmParameter getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }
        // Input is trimmed and upper-cased first, so " 256 " selects AES_256.
        switch (algorithmParameter.trim().toUpperCase()) {
            case "128":
                return AES_128;
            case "192":
                return AES_192;
            case "256":
                return AES_256;
            default:
                // Any other non-null text, including an empty string, falls back to AES_128
                // instead of throwing; only null reaches the exception.
                return AES_128;
        }
    }
}
