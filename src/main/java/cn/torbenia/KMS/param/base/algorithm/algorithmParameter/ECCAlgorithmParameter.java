/*
 * Names the supported elliptic curves, each constant's value being its curve name. Text is
 * resolved back to a curve through an instance lookup that ignores its receiver.
 */
package cn.torbenia.kms.param.base.algorithm.algorithmParameter;

import cn.torbenia.exceptions.TAException;

/**
 * 
 * 类功能说明：This parameter specifies the curve used in ECC algorithm. Empty or unknown values indicate SM2P256V1.<br>
 */
public enum ECCAlgorithmParameter implements AsymmetricKeyAlgorithmParameter {
    SM2P256V1("SM2P256V1"),
    SECP256R1("SECP256R1"),
    SECP384R1("SECP384R1"),
    BRAINPOOLP256R1("BRAINPOOLP256R1"),
    FRP256V1("FRP256V1");

    private String value;

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    ECCAlgorithmParameter(String value) {
        this.value = value;
    }

    @Override
    public ECCAlgorithmParameter getAlgorithmParameterByValue(String algorithmParameter) throws TAException {
        if(algorithmParameter == null){
            throw new TAException(String.format(ERRORINFO, algorithmParameter));
        }
        // Matching is case-insensitive after trimming, so " brainpoolP256r1" gives
        // BRAINPOOLP256R1.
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
            default:
                // Empty or unknown names fall back to SM2P256V1; only null throws, and
                // String.format then renders the name as [null].
                return SM2P256V1;
        }
    }

}
