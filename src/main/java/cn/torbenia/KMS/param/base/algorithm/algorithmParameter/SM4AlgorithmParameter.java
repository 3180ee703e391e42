package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：Empty or unknown values indicate SM4_128. This parameter can only be set to: SM4_128<br>
 */
public enum SM4AlgorithmParameter implements  SymmetricKeyAlgorithmParameter{

    SM4_128("128");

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

    SM4AlgorithmParameter(String value) {
        this.value = value;
    }

    @Override
    public SM4AlgorithmParameter getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }
        switch (algorithmParameter.trim().toUpperCase()) {
            case "128":
                return SM4_128;
            default:
                return SM4_128;
        }
    }
}
