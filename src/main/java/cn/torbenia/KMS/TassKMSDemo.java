/*
 * Declares a client contract for version and health queries, random generation, SM2 key-pair
 * creation, SM1 and SM4 cipher calls, and ECC and SM2 signature calls, each declaring TAException.
 * Every cipher and signature operation comes in two forms with otherwise matching parameters: one
 * takes an AKI and the other takes a KeyBlock. Of these, only the AKI-based decrypt and verify
 * methods add an Integer keyVersion, which matches the keyVersion split in TassKMSAPI. Cipher
 * calls also take an iv string, a DistributeBlock and a CipherType. Signature calls take a userId
 * and a SignatureType.
 */
package cn.torbenia.kms;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.KMS.devices.params.response.communal.ekmsversion.EKMSVersionResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKeyPair.GenerateKeyPairResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM1EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.signature.ECCSignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.base.result_type.SignatureType;

public interface TassKMSDemo {
    EKMSVersionResponse getEKMSVersion() throws TAException;

    HealthCheckResponse healthCheck() throws TAException;

    /**
     * Overload pair for random generation: this form takes an explicit ParamFormatType, and the
     * one below takes only the length.
     */
    GenerateRandomResponse generateRandom(ParamFormatType formatType, int length) throws TAException;

    /**
     * It has the same return type as the two-argument form, but the caller cannot choose a format
     * here.
     */
    GenerateRandomResponse generateRandom(int length) throws TAException;

    /**
     * Varargs overload: callers may pass any number of key ids. A call with no arguments does not
     * reach this method, because Java resolves it to the no-argument overload further down before
     * it considers varargs.
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSM2(String... keyIds) throws TAException;

    /**
     * Count-based overload. Because the count is a primitive int, null cannot be passed.
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSM2(int count) throws TAException;

    GenerateKeyPairResponse generateAsymmetricKeyECCSM2() throws TAException;

    /**
     * The cipher methods share one parameter order: format, key source, typed algorithm, iv as a
     * String, DistributeBlock, data as bytes, then CipherType.
     */
    EncryptResponse encryptByKMSSM1(ParamFormatType formatType, AKI aki, SM1EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    /**
     * KeyBlock counterpart of encryptByKMSSM1, with no other parameter differences.
     */
    EncryptResponse encryptByExternalKeySM1(ParamFormatType formatType, KeyBlock keyBlock, SM1EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    EncryptResponse encryptByKMSSM4(ParamFormatType formatType, AKI aki, SM4EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    EncryptResponse encryptByExternalKeySM4(ParamFormatType formatType, KeyBlock keyBlock, SM4EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    /**
     * An Integer keyVersion sits between the AKI and the algorithm, and decryptByExternalKeySM1
     * has no such parameter. Because it is boxed, a caller can pass null.
     */
    DecryptResponse decryptByKMSSM1(ParamFormatType formatType, AKI aki, Integer keyVersion, SM1EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    DecryptResponse decryptByExternalKeySM1(ParamFormatType formatType, KeyBlock keyBlock, SM1EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    /**
     * Same shape as decryptByKMSSM1, with SM4EncryptAlg in place of SM1EncryptAlg.
     */
    DecryptResponse decryptByKMSSM4(ParamFormatType formatType, AKI aki, Integer keyVersion, SM4EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    DecryptResponse decryptByExternalKeySM4(ParamFormatType formatType, KeyBlock keyBlock, SM4EncryptAlg algorithm, String iv, DistributeBlock distributeBlock, byte[] data, CipherType cipherType) throws TAException;

    /**
     * Signing takes a userId string before the data. The SM2 variants below keep this order but
     * use SM2SignatureAlg in place of ECCSignatureAlg.
     */
    SignResponse signByKMSECC(ParamFormatType formatType, AKI aki, ECCSignatureAlg algorithm, String userId, byte[] data, SignatureType signatureType) throws TAException;

    SignResponse signByExternalKeyECC(ParamFormatType formatType, KeyBlock keyBlock, ECCSignatureAlg algorithm, String userId, byte[] data, SignatureType signatureType) throws TAException;

    SignResponse signByKMSECCSM2(ParamFormatType formatType, AKI aki, SM2SignatureAlg algorithm, String userId, byte[] data, SignatureType signatureType) throws TAException;

    SignResponse signByExternalKeyECCSM2(ParamFormatType formatType, KeyBlock keyBlock, SM2SignatureAlg algorithm, String userId, byte[] data, SignatureType signatureType) throws TAException;

    /**
     * Verification adds an Integer keyVersion after the AKI and takes the data and the signature
     * as separate byte arrays, followed by a SignatureType.
     */
    VerifyResponse verifyByKMSECC(ParamFormatType formatType, AKI aki, Integer keyVersion, ECCSignatureAlg algorithm, String userId, byte[] data, byte[] signature, SignatureType signatureType) throws TAException;

    /**
     * The KeyBlock verify forms drop keyVersion but otherwise match their AKI counterparts
     * argument for argument.
     */
    VerifyResponse verifyByExternalKeyECC(ParamFormatType formatType, KeyBlock keyBlock, ECCSignatureAlg algorithm, String userId, byte[] data, byte[] signature, SignatureType signatureType) throws TAException;

    VerifyResponse verifyByKMSECCSM2(ParamFormatType formatType, AKI aki, Integer keyVersion, SM2SignatureAlg algorithm, String userId, byte[] data, byte[] signature, SignatureType signatureType) throws TAException;

    VerifyResponse verifyByExternalKeyECCSM2(ParamFormatType formatType, KeyBlock keyBlock, SM2SignatureAlg algorithm, String userId, byte[] data, byte[] signature, SignatureType signatureType) throws TAException;
}
