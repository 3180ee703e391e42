/*
 * Gathers elliptic curve names, RSA length-and-exponent pairs and plain symmetric key lengths into
 * one enum, with a lookup that turns the text form back into a constant. RSA constants build their
 * value as length, "&", exponent, and also keep the two parts separately. Other constants keep
 * only the value, leaving len null and num zero. Unlike the narrower enums, an unrecognised value
 * yields null rather than a default, so callers must check the result.
 */
package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

public enum AlgorithmParam implements SymmetricKeyAlgorithmParameter{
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
    RSA_4096_3("4096",3),
    KEY_128("128"),
    KEY_192("192"),
    KEY_256("256");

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

    AlgorithmParam(String value) {
        this.value = value;
    }

    /**
     * 有参构造方法
     * @param len
     * @param num
     */
    AlgorithmParam(String len,int num) {
        this.len = len.trim();
        this.num = num;
        // For RSA_2048_3 this gives "2048&3", which is exactly the case label the lookup matches,
        // so getValue output round-trips.
        this.value=len+"&"+num;
    }

    /**
     *
     * @param algorithmParameter
     * @return the matching parameter, or null if the value is not recognised
     * @throws TAException
     */
    @Override
    public AlgorithmParam getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }

        // Only leading and trailing whitespace is removed, so "2048 & 3" with inner spaces matches
        // no label; upper-casing lets "secp256r1" match SECP256R1.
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
            // These labels overlap the symmetric key-length enums, so here "128" resolves to
            // KEY_128, not to an AES or SM constant.
            case "128":
                return KEY_128;
            case "192":
                return KEY_192;
            case "256":
                return KEY_256;
            default:
                return null;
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
     * Setters change the shared enum constant for every holder; changing len or num does not
     * rebuild value, so the lookup still uses the original pair.
     */
    public void setLen(String len) {
        this.len = len;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
