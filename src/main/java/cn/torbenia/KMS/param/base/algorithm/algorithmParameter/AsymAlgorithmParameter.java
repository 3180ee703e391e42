/*
 * Lists the elliptic curves and RSA length-and-exponent pairs accepted for asymmetric keys, and
 * turns their text form back into a constant. RSA constants carry the key length and exponent as
 * separate fields and as a combined value such as "4096&65537"; curve constants carry only their
 * name. The lookup trims and upper-cases its input, throws only for null, and sends every
 * unmatched string, RSA-shaped or not, to SM2P256V1.
 */
package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：This parameter specifies the curve (e.g. SECP256R1, SM2P256V1) or RSA key length (e.g. 1024) used in asymmetric key algorithm. When RSA algorithm is used, this parameter must be used with exponent The exponent can only be 65537 or 3.<br>
 */
public enum AsymAlgorithmParameter implements AsymmetricKeyAlgorithmParameter {
    SM2P256V1("SM2P256V1"),
    SECP256R1("SECP256R1"),
    SECP384R1("SECP384R1"),
    BRAINPOOLP256R1("BRAINPOOLP256R1"),
    FRP256V1("FRP256V1"),
    RSA_1024_65537("1024",65537),
    RSA_1024_3("1024",3),
    RSA_2048_65537("2048",65537),
    RSA_2048_3("2048",3),
    RSA_3072_65537("3072",65537),
    RSA_3072_3("3072",3),
    RSA_4096_65537("4096",65537),
    RSA_4096_3("4096",3);

    private String value;
    private String len;
    private int num;

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Curve constants come through here, so len stays null and num stays 0 for them; code reading
     * getLen or getNum must first know it holds an RSA constant.
     */
    AsymAlgorithmParameter(String value) {
        this.value = value;
    }

    /**
     * 有参构造方法
     * @param len
     * @param num
     */
    AsymAlgorithmParameter(String len,int num) {
        this.len = len.trim();
        this.num = num;
        this.value=len+"&"+num;
    }

    @Override
    public AsymAlgorithmParameter getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }

        // Example: "1024&3" hits RSA_1024_3, while "1024&5" or "1024" falls to the default and
        // returns the SM2 curve, not an RSA constant.
        switch (algorithmParameter.trim().toUpperCase()) {
            case "SM2P256V1":
                return SM2P256V1;
            case "SECP256R1":
                return SECP256R1;
            case "SECP384R1":
                return SECP384R1;
            case "BRAINPOOLP256R1":
                return BRAINPOOLP256R1;
            case "FRP256V1":
                return FRP256V1;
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
                return SM2P256V1;
        }
    }

    // 补充get set 方法
    public String getLen() {
        return len;
    }

    public int getNum() {
        return num;
    }

    /**
     * Changing len or num leaves value untouched, and because this is an enum the change is seen
     * by every user of that constant.
     */
    public void setLen(String len) {
        this.len = len;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
