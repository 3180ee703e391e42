/*
 * Declares the TCP-named client contract. It extends the memberless SuperKMSAPI and groups health
 * and random calls, symmetric and asymmetric key generation, asymmetric cipher and digest calls,
 * DEK handling, local encryption of strings, lists and files, online symmetric calls, a
 * feature-code call and secret management. Unlike TassKMSDemo, every data argument here is a
 * String rather than a byte array. Batch variants take a List of Strings and return a dedicated
 * batch response type. Every method declares TAException, including the two file methods, which
 * report their outcome as a plain boolean.
 */
package cn.torbenia.kms;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CancelSecretDeletionResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateEnSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DeleteSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.EnSecretValueResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.FeatureCodeResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenerateSymKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.ScheduleSecretDeletionResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.SecretValueResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretStatusResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.VerifySecretResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKey.GenerateKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKeyPair.GenerateKeyPairResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AsymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.digest.DigestAlgorithm;
import cn.torbenia.kms.param.base.algorithm.encrypt.AsymEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SymEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.response.BatchSymDecryptResponse;
import cn.torbenia.kms.param.response.BatchSymEncryptResponse;
import cn.torbenia.kms.param.response.soft.DecAndGetDEKResponse;
import cn.torbenia.kms.param.response.soft.GenDEKResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftBatchDataDecryptResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftBatchDataEncryptResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftDataDecryptResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftDataEncryptResponse;

import java.util.List;

public interface TassKMSTCPAPI extends SuperKMSAPI{
    HealthCheckResponse healthCheck() throws TAException;

    GenerateRandomResponse generateRandom(ParamFormatType formatType, int length) throws TAException;

    /**
     * generateSymmetricKey overloads vary in two ways: a List of key ids or an Integer count, and
     * whether autoRotate and rotationPeriod are supplied.
     */
    GenerateKeyResponse generateSymmetricKey(List<String> keyIds, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean exportable) throws TAException;

    /**
     * autoRotate and rotationPeriod are boxed types, so callers can pass null. This contract does
     * not say how null is treated.
     */
    GenerateKeyResponse generateSymmetricKey(List<String> keyIds, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean exportable, Boolean autoRotate, Integer rotationPeriod) throws TAException;

    /**
     * Both a List form and an Integer form exist, so a literal null as the first argument matches
     * both and fails to compile without a cast.
     */
    GenerateKeyResponse generateSymmetricKey(Integer count, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean exportable) throws TAException;

    GenerateKeyResponse generateSymmetricKey(Integer count, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean exportable, Boolean autoRotate, Integer rotationPeriod) throws TAException;

    /**
     * Asymmetric generation adds a String owner before exportable and has no rotation variant. It
     * still offers both List and Integer overloads, with the same null ambiguity.
     */
    GenerateKeyPairResponse generateAsymmetricKey(List<String> keyIds, EKMSAsymmetricKeyAlgorithm keyAlgorithm, AsymAlgorithmParameter algorithmParameter, String keyUsage, String owner, Boolean exportable) throws TAException;

    GenerateKeyPairResponse generateAsymmetricKey(Integer count, EKMSAsymmetricKeyAlgorithm keyAlgorithm, AsymAlgorithmParameter algorithmParameter, String keyUsage, String owner, Boolean exportable) throws TAException;

    /**
     * encryptByKMSAsymKey takes no keyVersion, while decryptByKMSAsymKey below adds an Integer
     * keyVersion right after the AKI.
     */
    EncryptResponse encryptByKMSAsymKey(ParamFormatType formatType, AKI aki, AsymEncryptAlg algorithm, String data, CipherType cipherType) throws TAException;

    DecryptResponse decryptByKMSAsymKey(ParamFormatType formatType, AKI aki, Integer keyVersion, AsymEncryptAlg algorithm, String data, CipherType cipherType) throws TAException;

    /**
     * digest takes a publicKey string in addition to the algorithm and the data.
     */
    DigestResponse digest(ParamFormatType formatType, DigestAlgorithm digestAlgorithm, String data, String publicKey) throws TAException;

    /**
     * Single-key generation by one keyId returns GenerateSymKeyResponse, unlike the List and count
     * forms of generateSymmetricKey, which return GenerateKeyResponse.
     */
    GenerateSymKeyResponse generateSymKey(String keyId, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean exportable) throws TAException;

    /**
     * genDEK takes a length and an AKI, whereas decAndGetDEK takes only the encryptedDek string,
     * so no key identifier is passed alongside it.
     */
    GenDEKResponse genDEK(Integer length, AKI aki) throws TAException;

    DecAndGetDEKResponse decAndGetDEK(String encryptedDek) throws TAException;

    /**
     * The localSoft methods take dek and iv as Strings on every call. In the batch forms, one dek
     * and one iv apply to the whole list.
     */
    LocalSoftDataEncryptResponse localSoftDataEncrypt(String dek, String iv, String data) throws TAException;

    LocalSoftBatchDataEncryptResponse localSoftBatchDataEncrypt(String dek, String iv, List<String> dataList) throws TAException;

    LocalSoftDataDecryptResponse localSoftDataDecrypt(String dek, String iv, String data) throws TAException;

    LocalSoftBatchDataDecryptResponse localSoftBatchDataDecrypt(String dek, String iv, List<String> dataList) throws TAException;

    /**
     * The file variants take input and output path strings and return a boolean instead of a
     * response object, while still declaring TAException.
     */
    boolean localSoftFileEncrypt(String dek, String iv, String inputPath, String outputPath) throws TAException;

    boolean localSoftFileDecrypt(String dek, String iv, String inputPath, String outputPath) throws TAException;

    /**
     * The online symmetric calls take an AKI, a SymEncryptAlg and an iv, but no ParamFormatType or
     * CipherType. onlineSymDecrypt also has no keyVersion, unlike decryptByKMSAsymKey.
     */
    EncryptResponse onlineSymEncrypt(AKI aki, SymEncryptAlg algorithm, String iv, String data) throws TAException;

    DecryptResponse onlineSymDecrypt(AKI aki, SymEncryptAlg algorithm, String iv, String data) throws TAException;

    /**
     * The batch online calls use one AKI, algorithm and iv for the whole list and return
     * BatchSymEncryptResponse or BatchSymDecryptResponse.
     */
    BatchSymEncryptResponse onlineBatchSymEncrypt(AKI aki, SymEncryptAlg algorithm, String iv, List<String> dataList) throws TAException;

    BatchSymDecryptResponse onlineBatchSymDecrypt(AKI aki, SymEncryptAlg algorithm, String iv, List<String> dataList) throws TAException;

    /**
     * featureCode takes its algorithm as a plain String rather than one of the typed algorithm
     * classes the other methods use.
     */
    FeatureCodeResponse featureCode(AKI aki, String algorithm, String iv, String data) throws TAException;

    //凭据管理
    CreateSecretResponse createSecret(String secretName, String secretData, String secretType, String description) throws TAException;

    /**
     * Every secret operation is keyed by secretName alone. No AKI or key id appears in this group.
     */
    SecretValueResponse getSecretValue(String secretName) throws TAException;

    /**
     * verifySecret takes the candidate secretData and returns a VerifySecretResponse rather than a
     * boolean.
     */
    VerifySecretResponse verifySecret(String secretName, String secretData) throws TAException;

    /**
     * updateSecret takes new data and a description but no secretType, so the type given at
     * creation cannot be changed through this method.
     */
    UpdateSecretResponse updateSecret(String secretName, String secretData, String description) throws TAException;

    /**
     * status is a free-form String, and this contract defines no typed set of values for it.
     */
    UpdateSecretStatusResponse updateSecretStatus(String secretName, String status) throws TAException;

    DeleteSecretResponse deleteSecret(String secretName) throws TAException;

    /**
     * pendingWindow is passed as a String, not as a number or a duration type.
     */
    ScheduleSecretDeletionResponse scheduleSecretDeletion(String secretName, String pendingWindow) throws TAException;

    CancelSecretDeletionResponse cancelSecretDeletion(String secretName) throws TAException;

    /**
     * createEnSecret and getEnSecretValue take the same parameters as createSecret and
     * getSecretValue but return their own response types.
     */
    CreateEnSecretResponse createEnSecret(String secretName, String secretData, String secretType, String description) throws TAException;

    EnSecretValueResponse getEnSecretValue(String secretName) throws TAException;
}
