/*
 * Enumerates RSA key length and public exponent pairs, storing the length as text, the exponent as
 * an int, and a combined value joined by "&" that the lookup parses back. Each of the four lengths
 * appears once with exponent 65537 and once with 3.
 */
package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：This parameter specifies the RSA algorithm key length and exponent. Empty or unknown values indicate RSA_2048_65537.<br>
 */
public enum RSAAlgorithmParameter implements AsymmetricKeyAlgorithmParameter {
    RSA_1024_65537("1024",65537),
    RSA_1024_3("1024",3),
    RSA_2048_65537("2048",65537),
    RSA_2048_3("2048",3),
    RSA_3072_65537("3072",65537),
    RSA_3072_3("3072",3),
    RSA_4096_65537("4096",65537),
    RSA_4096_3("4096",3);

    private String len;
    private int num;
    private String value;

    public String getLen() {
        return len;
    }

    public int getNum() {
        return num;
    }

    /**
     * Changes the exponent on the shared constant without rebuilding value, so getValue and the
     * lookup keep the original pair.
     */
    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     *
     * @param len key length
     * @param num public exponent
     */
    RSAAlgorithmParameter(String len,int num) {

        this.len = len.trim();
        this.num = num;
        this.value=len+"&"+num;
    }

    @Override
    public RSAAlgorithmParameter getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }
        // The input must already be in "length&exponent" form, such as "3072&65537"; an empty
        // string, a bare length like "3072", or inner spaces match nothing.
        switch (algorithmParameter.trim().toUpperCase()) {
            case "1024&65537":
                return RSA_1024_65537;
            case "1024&3":
                return RSA_1024_3;
            case "2048&65537":
                return RSA_2048_65537;
            case "2048&3":
                return RSA_2048_3;
            case "3072&65537":
                return RSA_3072_65537;
            case "3072&3":
                return RSA_3072_3;
            case "4096&65537":
                return RSA_4096_65537;
            case "4096&3":
                return RSA_4096_3;
            default:
                // Unmatched text returns RSA_2048_65537 rather than throwing.
                return RSA_2048_65537;
        }
    }

}
