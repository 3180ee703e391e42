/*
 * Adapts a typed, overload-heavy key-management facade onto one backing TassKMSJavaAPI client:
 * each public method turns enums, counts, key IDs and byte arrays into a request object, sends it
 * through the matching client call and returns only the getData() part of the reply. Byte payloads
 * are first turned into strings by StringUtils using a ParamFormatType, and most requests are also
 * given that same format. The client and the facade object live in static fields set by
 * getInstance, so getInstance must run before anything else, and each later call swaps the client
 * for every holder. No method here catches TAException.
 */
package cn.torbenia.kms.impl;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.TassKMSJavaAPI;
import cn.torbenia.KMS.devices.TassKMSJavaAPIImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyStatus;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cert.generateP10.GenerateP10Request;
import cn.torbenia.KMS.devices.params.request.cert.getplatcert.GetPlatCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getrootcert.GetRootCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getusercert.GetUserCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.requestCert.RequestCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.userCertVerify.UserCertVerifyRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyBigData;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.DecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.digest.DigestRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.EncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.signature.SignRequest;
import cn.torbenia.KMS.devices.params.request.cipher.verify.VerifyRequest;
import cn.torbenia.KMS.devices.params.request.communal.random.GenerateRandomRequest;
import cn.torbenia.KMS.devices.params.request.customization.p7verify.P7VerifyRequest;
import cn.torbenia.KMS.devices.params.request.kms.RotationTime.RotationTimeRequest;
import cn.torbenia.KMS.devices.params.request.kms.cancelDeletionKeyTime.CancelDeletionKeyTimeRequest;
import cn.torbenia.KMS.devices.params.request.kms.deletionKey.DeletionKeyRequest;
import cn.torbenia.KMS.devices.params.request.kms.deletionKeyTime.DeletionKeyTimeRequest;
import cn.torbenia.KMS.devices.params.request.kms.disableKeyRotation.DisableKeyRotationRequest;
import cn.torbenia.KMS.devices.params.request.kms.enableKeyRotation.EnableKeyRotationRequest;
import cn.torbenia.KMS.devices.params.request.kms.generateKey.GenerateKeyRequest;
import cn.torbenia.KMS.devices.params.request.kms.generateKeyPair.GenerateKeyPairRequest;
import cn.torbenia.KMS.devices.params.request.kms.getBaseMetaDataList.GetBaseMetaDataListRequest;
import cn.torbenia.KMS.devices.params.request.kms.getKeyNumber.GetKeyNumberRequest;
import cn.torbenia.KMS.devices.params.request.kms.getKeyUID.GetKeyUIDRequest;
import cn.torbenia.KMS.devices.params.request.kms.getKeyVersionList.GetKeyVersionListRequest;
import cn.torbenia.KMS.devices.params.request.kms.getMetaDataList.GetMetaDataListRequest;
import cn.torbenia.KMS.devices.params.request.kms.importKey.ImportKeyRequest;
import cn.torbenia.KMS.devices.params.request.kms.importKeyPair.ImportKeyPairRequest;
import cn.torbenia.KMS.devices.params.request.kms.preGenerateKey.PreGenerateKeyRequest;
import cn.torbenia.KMS.devices.params.request.kms.updateDisableTime.UpdateDisableTimeRequest;
import cn.torbenia.KMS.devices.params.request.kms.updateEnableTime.UpdateEnableTimeRequest;
import cn.torbenia.KMS.devices.params.request.kms.updateKey.UpdateKeyRequest;
import cn.torbenia.KMS.devices.params.request.kms.updateKeyAlias.UpdateKeyAliasRequest;
import cn.torbenia.KMS.devices.params.request.kms.updateKeyStatus.UpdateKeyStatusRequest;
import cn.torbenia.KMS.devices.params.request.kms.updateUsageMask.UpdateUsageMaskRequest;
import cn.torbenia.KMS.devices.params.response.cert.generateP10.GenerateP10Response;
import cn.torbenia.KMS.devices.params.response.cert.getplatcert.GetPlatCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.getrootcert.GetRootCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.getusercert.GetUserCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.requestcert.RequestCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.userCertVerify.UserCertVerifyResponse;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.KMS.devices.params.response.communal.ekmsversion.EKMSVersionResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.KMS.devices.params.response.customization.p7verify.P7VerifyResponse;
import cn.torbenia.KMS.devices.params.response.kms.RotationTime.RotationTimeResponse;
import cn.torbenia.KMS.devices.params.response.kms.cancelDeletionKeyTime.CancelDeletionKeyTimeResponse;
import cn.torbenia.KMS.devices.params.response.kms.deletionKey.DeletionKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.deletionKeyTime.DeletionKeyTimeResponse;
import cn.torbenia.KMS.devices.params.response.kms.disableKeyRotation.DisableKeyRotationResponse;
import cn.torbenia.KMS.devices.params.response.kms.enableKeyRotation.EnableKeyRotationResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKey.GenerateKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKeyPair.GenerateKeyPairResponse;
import cn.torbenia.KMS.devices.params.response.kms.getAlgorithmList.GetAlgorithmListResponse;
import cn.torbenia.KMS.devices.params.response.kms.getBaseMetaDataList.GetBaseMetaDataListResponse;
import cn.torbenia.KMS.devices.params.response.kms.getKeyNumber.GetKeyNumberResponse;
import cn.torbenia.KMS.devices.params.response.kms.getKeyUID.GetKeyUIDResponse;
import cn.torbenia.KMS.devices.params.response.kms.getKeyVersionList.GetKeyVersionListResponse;
import cn.torbenia.KMS.devices.params.response.kms.getMetaDataList.GetMetaDataListResponse;
import cn.torbenia.KMS.devices.params.response.kms.importKey.ImportKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.importKeyPair.ImportKeyPairResponse;
import cn.torbenia.KMS.devices.params.response.kms.preGenerateKey.PreGenerateKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.updateDisableTime.UpdateDisableTimeResponse;
import cn.torbenia.KMS.devices.params.response.kms.updateEnableTime.UpdateEnableTimeResponse;
import cn.torbenia.KMS.devices.params.response.kms.updateKey.UpdateKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.updateKeyAlias.UpdateKeyAliasResponse;
import cn.torbenia.KMS.devices.params.response.kms.updateKeyStatus.UpdateKeyStatusResponse;
import cn.torbenia.KMS.devices.params.response.kms.updateUsageMask.UpdateUsageMaskResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKMSStandardAPI;
import cn.torbenia.kms.param.base.algorithm.SignatureAndHmacAlgorithm;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AESAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AsymmetricKeyAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.ECCAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.RSAAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SM1AlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SM4AlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SymmetricKeyAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.digest.DigestAlgorithm;
import cn.torbenia.kms.param.base.algorithm.encrypt.AESEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.BigDataEncryptAlgorithm;
import cn.torbenia.kms.param.base.algorithm.encrypt.EncryptAlgorithm;
import cn.torbenia.kms.param.base.algorithm.encrypt.RSAEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM1EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM2EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.hmac.HmacAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.signature.ECCSignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.RSASignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SignatureAlgorithm;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.base.result_type.SignatureType;

import java.util.List;

/**
 * The class is marked deprecated and has no instance fields, so the one object handed out by
 * getInstance is only a handle onto the static client below. Every method reads kmsImpl at the
 * moment it is called, not when the object was built.
 */
@Deprecated
public class TassKMSStandardAPIImpl implements TassKMSStandardAPI {
    /**
     * The backing client that does the real work for every method. It is reassigned on each
     * getInstance call, so a second call with another configuration path redirects all existing
     * users of the singleton. Instance methods read it without synchronization.
     */
    private static TassKMSJavaAPI kmsImpl;
    /**
     * The single facade object given out by both getInstance overloads. It is created at most once
     * and never reset, even when kmsImpl is replaced, so callers holding an old reference still
     * reach the newest client.
     */
    private static TassKMSStandardAPI tassKMSApi;
    /**
     * The format used by the overloads that take no ParamFormatType, both to turn byte arrays into
     * strings and as the chart set on the request. Nothing in this class reassigns it, so those
     * overloads keep using BASE64.
     */
    private static ParamFormatType defaultChartSet = ParamFormatType.BASE64;

    /**
     * Private, so getInstance is the only way to get an object, and kmsImpl has therefore been
     * assigned by a getInstance call before any instance method can run.
     */
    private TassKMSStandardAPIImpl() {
    }

    /**
     * Asks a fresh TassKMSJavaAPIImpl for a client configured from configFilePath and stores that
     * client first; only afterwards is the facade created, and only if it does not exist yet. If
     * the client lookup throws TAException, kmsImpl keeps its previous value and, on a first call,
     * no facade is made. The method is synchronized on the class so two callers cannot interleave
     * the assignment with the null check.
     */
    public static synchronized TassKMSStandardAPI getInstance(String configFilePath) throws TAException {
        // Assigned on every call, not just the first, so the singleton returned below always uses
        // the client from the most recent successful call.
        kmsImpl = new TassKMSJavaAPIImpl().getInstance(configFilePath);
        // The facade needs no configuration of its own, so building it once is enough; later calls
        // reuse it and only the client above changes.
        if(null == tassKMSApi){
            tassKMSApi = new TassKMSStandardAPIImpl();
        }
        return tassKMSApi;
    }

    /**
     * Same steps as the one-argument overload, but the client is obtained with a password as well.
     * Both overloads write the same two static fields, so whichever ran last decides which client
     * every caller uses.
     */
    public static synchronized TassKMSStandardAPI getInstance(String configFilePath, String password) throws TAException {

        // Like the other overload, this replaces the shared client before the null check, so a
        // failure here leaves the earlier client in place.
        kmsImpl = new TassKMSJavaAPIImpl().getInstance(configFilePath,password);
        if(null == tassKMSApi){
            tassKMSApi = new TassKMSStandardAPIImpl();
        }
        return tassKMSApi;
    }

    /**
     * Sends no request object; the client's reply wrapper is unwrapped with getData and returned
     * as is, and any TAException reaches the caller unchanged.
     */
    @Override
    public EKMSVersionResponse getEKMSVersion() throws TAException {
        return kmsImpl.getEKMSVersion().getData();
    }

    /**
     * A parameterless pass-through like getEKMSVersion: the health result is whatever getData
     * holds in the client's reply.
     */
    @Override
    public HealthCheckResponse healthCheck() throws TAException {
        return kmsImpl.healthCheck().getData();
    }

    /**
     * The format enters this request as its getValue() string, unlike most later requests, which
     * take the ParamFormatType itself. A null paramFormatType throws NullPointerException before
     * anything is sent, and ranLength goes to the request with no range check here.
     */
    @Override
    public GenerateRandomResponse generateRandom(ParamFormatType paramFormatType, int ranLength) throws TAException {
        // The length is handed to the request constructor as is; zero or a negative value is not
        // rejected in this class.
        GenerateRandomRequest generateRandomRequest = new GenerateRandomRequest(ranLength);
        generateRandomRequest.setChartSet(paramFormatType.getValue());
        return kmsImpl.generateRandom(generateRandomRequest).getData();
    }

    /**
     * Builds the same request as the overload above but with defaultChartSet, so the random value
     * is requested in the BASE64 format.
     */
    @Override
    public GenerateRandomResponse generateRandom(int ranLength) throws TAException {
        GenerateRandomRequest generateRandomRequest = new GenerateRandomRequest(ranLength);
        // getValue() of the default format, matching the string form used by the other
        // generateRandom overload.
        generateRandomRequest.setChartSet(defaultChartSet.getValue());
        return kmsImpl.generateRandom(generateRandomRequest).getData();
    }

    /**
     * Uses the four-argument constructor, whose first slot holds key UIDs and second a count.
     * Passing the list and a null count makes this overload name the keys, while the Integer
     * overload below asks for a number of keys instead. Both algorithm and algorithmParameter must
     * be non-null because getValue() is called on each.
     */
    @Override
    public PreGenerateKeyResponse preGenerateKey(List<String> keyUIDs, EKMSKeyAlgorithm algorithm, AlgorithmParameter algorithmParameter) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(keyUIDs,null,algorithm.getValue(),algorithmParameter.getValue());
        return  kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Mirror of the list overload: the UID slot is null and numberOfObject fills the count slot. A
     * null Integer leaves both slots null, and nothing in this class rejects that.
     */
    @Override
    public PreGenerateKeyResponse preGenerateKey(Integer numberOfObject, EKMSKeyAlgorithm algorithm, AlgorithmParameter algorithmParameter) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,numberOfObject,algorithm.getValue(),algorithmParameter.getValue());
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Same request shape as preGenerateKey with a list, but the parameter types only accept
     * symmetric algorithms and symmetric parameters at compile time.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKey(List<String> keyUIDs, EKMSSymmetricKeyAlgorithm algorithm, SymmetricKeyAlgorithmParameter algorithmParameter) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(keyUIDs,null,algorithm.getValue(),algorithmParameter.getValue());
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Count-based symmetric form; numberOfObject may be any Integer, including null or zero, since
     * no check is made before the request is sent.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKey(Integer numberOfObject, EKMSSymmetricKeyAlgorithm algorithm, SymmetricKeyAlgorithmParameter algorithmParameter) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,numberOfObject,algorithm.getValue(),algorithmParameter.getValue());
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * A call with no arguments resolves to the no-argument overload below, not to this varargs
     * one, because Java tries non-varargs methods first. So this overload is reached only with at
     * least one UID or an explicit array.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeySM1(String... keyUIDs) throws TAException {
        // The three-argument constructor's first slot, left null here, is the one the count
        // overloads fill; the UIDs are attached afterwards. No algorithm parameter is sent for SM1
        // on this path, while the generate methods send SM1_128.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSSymmetricKeyAlgorithm.SM1.getValue(), null);
        // The UIDs are set after construction because the three-argument constructor has no slot
        // for them.
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Count-based SM1 form built in one step with the four-argument constructor: null UID slot,
     * caller's count, SM1 value, null parameter. The int argument autoboxes, so the count is never
     * null here.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeySM1(int numberOfObject) throws TAException {
        // For example, preGenerateSymmetricKeySM1(3) produces a request with UIDs null, count 3,
        // the SM1 algorithm value and no parameter.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, numberOfObject, EKMSSymmetricKeyAlgorithm.SM1.getValue(), null);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Shorthand equal to preGenerateSymmetricKeySM1(1): one key, SM1, no algorithm parameter.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeySM1() throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.SM1.getValue(),null);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * SM4 twin of the SM1 varargs overload: a null first slot, the UIDs attached afterwards, and
     * no algorithm parameter.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeySM4(String... keyUIDs) throws TAException{
         // No SM4 parameter is sent here, whereas generateSymmetricKeySM4 sends SM4_128.
         PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSSymmetricKeyAlgorithm.SM4.getValue(), null);
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * numberOfObject is an int, so it autoboxes and can never be null, unlike the Integer
     * overloads; zero or a negative count still passes through unchecked.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeySM4(int numberOfObject) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, numberOfObject, EKMSSymmetricKeyAlgorithm.SM4.getValue(), null);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Equal to preGenerateSymmetricKeySM4(1).
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeySM4() throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.SM4.getValue(),null);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

   
    /**
     * The list is stored through setKeyUIDs after construction, and the caller's
     * AESAlgorithmParameter picks the key size; a null parameter fails at getValue() before any
     * request is built.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES(List<String> keyUIDs, AESAlgorithmParameter algorithmParameter) throws TAException {
        // The three-argument constructor's first slot stays null because the keys are named by UID
        // rather than counted.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSSymmetricKeyAlgorithm.AES.getValue(), algorithmParameter.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Unlike the int overloads further down, this Integer count goes through the four-argument
     * constructor with a null UID slot, so a null count is possible.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES(Integer numberOfObject, AESAlgorithmParameter algorithmParameter) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, numberOfObject, EKMSSymmetricKeyAlgorithm.AES.getValue(), algorithmParameter.getValue());
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * With no arguments the AES size defaults to AES_128, so this sends the same request as
     * preGenerateSymmetricKeyAES128(); the three-argument constructor's first slot carries the
     * count 1.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_128.getValue())).getData();
    }

    /**
     * AES_128 is fixed and the UIDs come afterwards. For example,
     * preGenerateSymmetricKeyAES128("a", "b") sends a null first slot, the AES value, the AES_128
     * value and the two UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES128(String... keyUIDs) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_128.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * The count goes into the first slot of the three-argument constructor, the same slot the
     * varargs overload leaves null.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES128(int numberOfObject) throws TAException {
            // For example, preGenerateSymmetricKeyAES128(5) sends first slot 5, the AES value and
            // the AES_128 value, with no UIDs set.
            return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_128.getValue())).getData();

    }

    /**
     * Count fixed at 1 with AES_128; identical in request content to preGenerateSymmetricKeyAES().
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES128() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_128.getValue())).getData();
    }

    /**
     * AES_192 variant of the UID overload: null first slot, then setKeyUIDs with the given names.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES192(String... keyUIDs) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_192.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * AES_192 with a caller-chosen int count, placed in the three-argument constructor's first
     * slot.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES192(int numberOfObject) throws TAException {

            return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_192.getValue())).getData();
    }

    /**
     * One AES_192 key; the same as preGenerateSymmetricKeyAES192(1).
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES192() throws TAException {

            return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_192.getValue())).getData();

    }

    /**
     * AES_256 variant of the UID overload; the UIDs are set after construction, exactly like the
     * AES_128 and AES_192 forms.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES256(String... keyUIDs) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_256.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * AES_256 with a caller-chosen int count; no UIDs are set.
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES256(int numberOfObject) throws TAException {


            return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_256.getValue())).getData();
    }

    /**
     * One AES_256 key; the same as preGenerateSymmetricKeyAES256(1).
     */
    @Override
    public PreGenerateKeyResponse preGenerateSymmetricKeyAES256() throws TAException {


            return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_256.getValue())).getData();

    }

    /**
     * Generic asymmetric UID overload: algorithm and parameter both come from the caller and are
     * turned into values with getValue(); this class does not check that the two belong together.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKey(List<String> keyUIDs, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algorithmParameter) throws TAException {
        // Null first slot, then UIDs, the same two-step build as every other varargs or list form
        // that uses the three-argument constructor.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, algorithm.getValue(), algorithmParameter.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * Count-based generic asymmetric form; keyUIDs are never set on this request, and a null
     * Integer count goes into the first slot as is.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKey(Integer numberOfObject, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algorithmParameter) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, algorithm.getValue(), algorithmParameter.getValue())).getData();
    }

    /**
     * ECC is fixed as the algorithm; the curve comes from the caller's ECCAlgorithmParameter,
     * which must be non-null for getValue().
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECC(List<String> keyUIDs, ECCAlgorithmParameter algorithmParameter) throws TAException {
        PreGenerateKeyRequest preGenerateKeyRequest  = new PreGenerateKeyRequest(null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), algorithmParameter.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * ECC with a caller count and curve; the Integer count may be null and is forwarded unchanged.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECC(Integer numberOfObject, ECCAlgorithmParameter algorithmParameter) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), algorithmParameter.getValue())).getData();
    }

    /**
     * ECC with the SM2P256V1 parameter. As with every varargs form, a no-argument call resolves to
     * the no-argument overload below rather than here.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSM2(String... keyUIDs) throws TAException {
        // Null first slot, so only the UIDs set next identify the keys.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SM2P256V1.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * For example, preGenerateAsymmetricKeyECCSM2(2) sends first slot 2, the ECC value and the
     * SM2P256V1 value, with no UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSM2(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SM2P256V1.getValue())).getData();
    }

    /**
     * Count fixed at 1 with SM2P256V1.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSM2() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SM2P256V1.getValue())).getData();
    }


    /**
     * ECC with the SECP256R1 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP256R1(String... keyUIDs) throws TAException {
         // Same three-argument build as the SM2 form; only the curve value differs.
         PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SECP256R1.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * SECP256R1 with an int count in the first slot.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP256R1(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SECP256R1.getValue())).getData();
    }

    /**
     * One key with SECP256R1; the same as passing 1 to the int overload.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP256R1() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SECP256R1.getValue())).getData();
    }


    /**
     * ECC with the SECP384R1 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP384R1(String... keyUIDs) throws TAException {
         // Null first slot, then setKeyUIDs below.
         PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SECP384R1.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * SECP384R1 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP384R1(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SECP384R1.getValue())).getData();
    }

    /**
     * One key with SECP384R1.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP384R1() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.SECP384R1.getValue())).getData();
    }


    /**
     * ECC with the BRAINPOOLP256R1 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCBRAINPOOLP256R1(String... keyUIDs) throws TAException {
         // Same shape as the other curve forms; only the parameter constant changes.
         PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.BRAINPOOLP256R1.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * BRAINPOOLP256R1 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCBRAINPOOLP256R1(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.BRAINPOOLP256R1.getValue())).getData();
    }

    /**
     * One key with BRAINPOOLP256R1.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCBRAINPOOLP256R1() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.BRAINPOOLP256R1.getValue())).getData();
    }


    /**
     * ECC with the FRP256V1 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCFRP256V1(String... keyUIDs) throws TAException {
        // Null first slot, then the UIDs below.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.FRP256V1.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * FRP256V1 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCFRP256V1(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.FRP256V1.getValue())).getData();
    }

    /**
     * One key with FRP256V1.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyECCFRP256V1() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(), ECCAlgorithmParameter.FRP256V1.getValue())).getData();
    }

    /**
     * RSA is fixed as the algorithm and the caller's RSAAlgorithmParameter picks the variant; the
     * list is attached after construction.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA(List<String> keyUIDs, RSAAlgorithmParameter algorithmParameter) throws TAException {
        // The first slot is null because the keys are named by UID rather than counted.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), algorithmParameter.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA with a caller Integer count and parameter; a null count is forwarded as is.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA(Integer numberOfObject, RSAAlgorithmParameter algorithmParameter) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), algorithmParameter.getValue())).getData();
    }

    /**
     * With no arguments RSA defaults to RSA_2048_65537, so this sends the same request as
     * preGenerateAsymmetricKeyRSA2048With65537().
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_65537.getValue())).getData();
    }


    /**
     * RSA with the RSA_1024_65537 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With65537(String... keyUIDs) throws TAException {
        // Same null-first-slot build as the other varargs forms.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_1024_65537.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_1024_65537 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With65537(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_1024_65537.getValue())).getData();
    }

    /**
     * One key with RSA_1024_65537.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With65537() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_1024_65537.getValue())).getData();
    }


    /**
     * RSA with the RSA_1024_3 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With3(String... keyUIDs) throws TAException {
        // Only the parameter constant separates this from the RSA_1024_65537 form.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_1024_3.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_1024_3 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With3(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_1024_3.getValue())).getData();
    }

    /**
     * One key with RSA_1024_3.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With3() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_1024_3.getValue())).getData();
    }


    /**
     * RSA with the RSA_2048_65537 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With65537(String... keyUIDs) throws TAException {
        // The parameter here matches the default chosen by preGenerateAsymmetricKeyRSA().
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_65537.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_2048_65537 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With65537(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_65537.getValue())).getData();
    }

    /**
     * One key with RSA_2048_65537; same request content as preGenerateAsymmetricKeyRSA().
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With65537() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_65537.getValue())).getData();
    }


    /**
     * RSA with the RSA_2048_3 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With3(String... keyUIDs) throws TAException {
        // Null first slot, then the UIDs below.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_3.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_2048_3 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With3(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_3.getValue())).getData();
    }

    /**
     * One key with RSA_2048_3.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With3() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_3.getValue())).getData();
    }



    /**
     * RSA with the RSA_3072_65537 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With65537(String... keyUIDs) throws TAException {
        // Same two-step build as the other RSA varargs forms.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_3072_65537.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_3072_65537 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With65537(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_3072_65537.getValue())).getData();
    }

     /**
      * One key with RSA_3072_65537.
      */
     @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With65537() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_3072_65537.getValue())).getData();
    }

    /**
     * RSA with the RSA_3072_3 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With3(String... keyUIDs) throws TAException {
        // Null first slot, then the UIDs below.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_3072_3.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_3072_3 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With3(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_3072_3.getValue())).getData();
    }

    /**
     * One key with RSA_3072_3.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With3() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_3072_3.getValue())).getData();
    }



    /**
     * RSA with the RSA_4096_65537 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With65537(String... keyUIDs) throws TAException {
        // Only the parameter constant changes from the smaller RSA forms.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_4096_65537.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_4096_65537 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With65537(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_4096_65537.getValue())).getData();
    }

    /**
     * One key with RSA_4096_65537.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With65537() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_4096_65537.getValue())).getData();
    }

    /**
     * RSA with the RSA_4096_3 parameter, keys named by the given UIDs.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With3(String... keyUIDs) throws TAException {
        // Null first slot, then the UIDs below.
        PreGenerateKeyRequest preGenerateKeyRequest = new PreGenerateKeyRequest(null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_4096_3.getValue());
        preGenerateKeyRequest.setKeyUIDs(keyUIDs);
        return kmsImpl.preGenerateKey(preGenerateKeyRequest).getData();
    }

    /**
     * RSA_4096_3 with an int count.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With3(int numberOfObject) throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_4096_3.getValue())).getData();
    }

    /**
     * One key with RSA_4096_3.
     */
    @Override
    public PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With3() throws TAException {
        return kmsImpl.preGenerateKey(new PreGenerateKeyRequest(1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_4096_3.getValue())).getData();
    }


    /*****GenerateKey*******/

    @Override
    public GenerateKeyResponse generateSymmetricKey(List<String> keyUIDs, Integer numberOfObject, EKMSSymmetricKeyAlgorithm algorithm, SymmetricKeyAlgorithmParameter algorithmParameter, String usageMask, Boolean enabled) throws TAException {
        // Passes keyUIDs and numberOfObject both straight into GenerateKeyRequest, so a caller can
        // fill both, either or neither; this class does not choose between them. usageMask and
        // enabled are forwarded unchanged, null included.
        return kmsImpl.generateKey(new GenerateKeyRequest(keyUIDs,numberOfObject,algorithm.getValue(),algorithmParameter.getValue(),usageMask,enabled)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKey(List<String> keyUIDs, EKMSSymmetricKeyAlgorithm algorithm, SymmetricKeyAlgorithmParameter algorithmParameter, String usageMask, Boolean enabled) throws TAException {
        // List form of generateSymmetricKey: the count slot is null, so the keys are identified
        // only by the UIDs.
        return kmsImpl.generateKey(new GenerateKeyRequest(keyUIDs, null, algorithm.getValue(), algorithmParameter.getValue(), usageMask, enabled)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKey(Integer numberOfObject, EKMSSymmetricKeyAlgorithm algorithm, SymmetricKeyAlgorithmParameter algorithmParameter, String usageMask, Boolean enabled) throws TAException {
        // Count form: the UID slot is null and the caller's count, mask and enabled flag go
        // through as given.
        return kmsImpl.generateKey(new GenerateKeyRequest(null, numberOfObject, algorithm.getValue(), algorithmParameter.getValue(), usageMask, enabled)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeySM1(String... keyUIDs) throws TAException {
        // Built with both the UID and count slots null, then the UIDs are set. The fixed mask
        // string "00000300" and enabled true are the defaults shared by every shorthand symmetric
        // generate method below, and SM1 gets the SM1_128 parameter here.
        GenerateKeyRequest SM1Request = new GenerateKeyRequest(null,null,EKMSSymmetricKeyAlgorithm.SM1.getValue(),SM1AlgorithmParameter.SM1_128.getValue(),"00000300",true);
        // The UIDs are attached after construction, so the six-argument constructor only ever sees
        // null for them on this path.
        SM1Request.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKey(SM1Request).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeySM1(int numberOfObject) throws TAException {
        // For example, generateSymmetricKeySM1(4) sends UIDs null, count 4, SM1, SM1_128,
        // "00000300" and true.
        return kmsImpl.generateKey(new GenerateKeyRequest(null,numberOfObject,EKMSSymmetricKeyAlgorithm.SM1.getValue(),SM1AlgorithmParameter.SM1_128.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeySM1() throws TAException {
        // One SM1_128 key with the shared default mask, enabled; same as
        // generateSymmetricKeySM1(1).
        return kmsImpl.generateKey(new GenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.SM1.getValue(),SM1AlgorithmParameter.SM1_128.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeySM4(String... keyUIDs) throws TAException {
        // SM4 twin of the SM1 varargs form: SM4_128, mask "00000300", enabled true, UIDs set
        // afterwards.
        GenerateKeyRequest SM4Request = new GenerateKeyRequest(null,null,EKMSSymmetricKeyAlgorithm.SM4.getValue(),SM4AlgorithmParameter.SM4_128.getValue(),"00000300",true);
        // Setting the UIDs after construction keeps the count slot null, so the key names alone
        // decide how many keys are asked for.
        SM4Request.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKey(SM4Request).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeySM4(int numberOfObject) throws TAException {
         // SM4_128 with an int count, which autoboxes and is never null.
         return kmsImpl.generateKey(new GenerateKeyRequest(null,numberOfObject,EKMSSymmetricKeyAlgorithm.SM4.getValue(),SM4AlgorithmParameter.SM4_128.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeySM4() throws TAException {
        // One SM4_128 key, enabled, with the default mask.
        return kmsImpl.generateKey(new GenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.SM4.getValue(),SM4AlgorithmParameter.SM4_128.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES(List<String> keyUIDs, AESAlgorithmParameter algorithmParameter, String usageMask, Boolean enabled) throws TAException {
        // AES with the caller's size, mask and enabled flag, keys named by the list; the count
        // slot is null.
        return kmsImpl.generateKey(new GenerateKeyRequest(keyUIDs, null, EKMSSymmetricKeyAlgorithm.AES.getValue(), algorithmParameter.getValue(), usageMask, enabled)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES(Integer numberOfObject, AESAlgorithmParameter algorithmParameter, String usageMask, Boolean enabled) throws TAException {
        // AES with a caller Integer count; mask and enabled flag are the caller's, not the
        // shorthand defaults.
        return kmsImpl.generateKey(new GenerateKeyRequest(null,numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(),algorithmParameter.getValue(),usageMask,enabled)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES() throws TAException {
        // With no arguments AES defaults to AES_128, so this sends the same request as
        // generateSymmetricKeyAES128().
        return kmsImpl.generateKey(new GenerateKeyRequest(null, 1, EKMSSymmetricKeyAlgorithm.AES.getValue(), AESAlgorithmParameter.AES_128.getValue(), "00000300", true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES128(String... keyUIDs) throws TAException {
        // AES_128 with the shorthand defaults; UIDs set after construction.
        GenerateKeyRequest AES128Request = new GenerateKeyRequest(null,null,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_128.getValue(),"00000300",true);
        // For example, generateSymmetricKeyAES128("k1", "k2") leaves the count null and names the
        // two keys.
        AES128Request.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKey(AES128Request).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES128(int numberOfObject) throws TAException {
         // AES_128 with an int count and the shorthand defaults.
         return kmsImpl.generateKey(new GenerateKeyRequest(null,numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_128.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES128() throws TAException {
        // One AES_128 key; identical request content to generateSymmetricKeyAES().
        return kmsImpl.generateKey(new GenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_128.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES192(String... keyUIDs) throws TAException {
        // AES_192 with the shorthand defaults; UIDs set after construction.
        GenerateKeyRequest AES192Request = new GenerateKeyRequest(null,null,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_192.getValue(),"00000300",true);
        // Same late UID assignment as the AES_128 form.
        AES192Request.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKey(AES192Request).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES192(int numberOfObject) throws TAException {
        // AES_192 with an int count.
        return kmsImpl.generateKey(new GenerateKeyRequest(null,numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_192.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES192() throws TAException {

        // One AES_192 key with the shorthand defaults.
        return kmsImpl.generateKey(new GenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_192.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES256(String... keyUIDs) throws TAException {
        // AES_256 with the shorthand defaults; UIDs set after construction.
        GenerateKeyRequest AES256Request = new GenerateKeyRequest(null,null,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_256.getValue(),"00000300",true);
        // The count slot stays null, as in the other varargs forms.
        AES256Request.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKey(AES256Request).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES256(int numberOfObject) throws TAException {

         // AES_256 with an int count.
         return kmsImpl.generateKey(new GenerateKeyRequest(null,numberOfObject,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_256.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyResponse generateSymmetricKeyAES256() throws TAException {
        
        // One AES_256 key with the shorthand defaults.
        return kmsImpl.generateKey(new GenerateKeyRequest(null,1,EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_256.getValue(),"00000300",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKey(List<String> keyUIDs, Integer numberOfObject, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // Key-pair request: like generateSymmetricKey, both the UID list and the count go through
        // untouched, with separate usage masks for the public and private halves.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(keyUIDs,numberOfObject,algorithm.getValue(),algorithmParameter.getValue(),publicKeyUsageMask,privateKeyUsageMask,enabled)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKey(List<String> keyUIDs, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // List form of the key-pair call; the count slot is null.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(keyUIDs, null, algorithm.getValue(), algorithmParameter.getValue(), publicKeyUsageMask, privateKeyUsageMask, enabled)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKey(Integer numberOfObject, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // Count form of the key-pair call; the UID slot is null.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null, numberOfObject, algorithm.getValue(), algorithmParameter.getValue(), publicKeyUsageMask, privateKeyUsageMask, enabled)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECC(List<String> keyUIDs, ECCAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // ECC is fixed and the curve, masks and enabled flag come from the caller; keys named by
        // the list.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(keyUIDs,null,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),algorithmParameter.getValue(),publicKeyUsageMask,privateKeyUsageMask,enabled)).getData();

   
}

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECC(Integer numberOfObject, ECCAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // ECC with a caller Integer count; mask and flag values are the caller's.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),algorithmParameter.getValue(),publicKeyUsageMask,privateKeyUsageMask,enabled)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSM2(String... keyUIDs) throws TAException {
        // Shorthand key pair with SM2P256V1. Public mask "00002000", private mask "00000800" and
        // enabled true are the defaults shared by every shorthand ECC and RSA key-pair method
        // below.
        GenerateKeyPairRequest SM2 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SM2P256V1.getValue(),"00002000","00000800",true);
        // Set after construction, so the count slot stays null for this request.
        SM2.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(SM2).getData();

    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSM2(int numberOfObject) throws TAException {
    // For example, generateAsymmetricKeyECCSM2(2) sends UIDs null, count 2, ECC, SM2P256V1, the
    // two default masks and true.
    return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SM2P256V1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSM2() throws TAException {
        // One SM2P256V1 key pair with the default masks.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SM2P256V1.getValue(),"00002000","00000800",true)).getData();
    }
    
    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSECP256R1(String... keyUIDs) throws TAException {
        // SECP256R1 key pair with the shorthand defaults; UIDs set afterwards.
        GenerateKeyPairRequest SECP256R1 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SECP256R1.getValue(),"00002000","00000800",true);
        // Late UID assignment, as with the other varargs forms.
        SECP256R1.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(SECP256R1).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSECP256R1(int numberOfObject) throws TAException {
        // SECP256R1 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SECP256R1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSECP256R1() throws TAException {
        // One SECP256R1 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SECP256R1.getValue(),"00002000","00000800",true)).getData();
    }
   
    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSECP384R1(String... keyUIDs) throws TAException {
        // SECP384R1 key pair with the shorthand defaults; UIDs set afterwards.
        GenerateKeyPairRequest SECP384R1 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SECP384R1.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        SECP384R1.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(SECP384R1).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSECP384R1(int numberOfObject) throws TAException {
        // SECP384R1 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SECP384R1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCSECP384R1() throws TAException {
        // One SECP384R1 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.SECP384R1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCBRAINPOOLP256R1(String... keyUIDs) throws TAException {
        // BRAINPOOLP256R1 key pair with the shorthand defaults; UIDs set afterwards.
        GenerateKeyPairRequest BRAINPOOLP256R1 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.BRAINPOOLP256R1.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        BRAINPOOLP256R1.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(BRAINPOOLP256R1).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCBRAINPOOLP256R1(int numberOfObject) throws TAException {
        // BRAINPOOLP256R1 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.BRAINPOOLP256R1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCBRAINPOOLP256R1() throws TAException {
        // One BRAINPOOLP256R1 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.BRAINPOOLP256R1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCFRP256V1(String... keyUIDs) throws TAException {
        // FRP256V1 key pair with the shorthand defaults; UIDs set afterwards.
        GenerateKeyPairRequest FRP256V1 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.FRP256V1.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        FRP256V1.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(FRP256V1).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCFRP256V1(int numberOfObject) throws TAException {
        // FRP256V1 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.FRP256V1.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyECCFRP256V1() throws TAException {
        // One FRP256V1 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.ECC.getValue(),ECCAlgorithmParameter.FRP256V1.getValue(),"00002000","00000800",true)).getData();     
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA(List<String> keyUIDs, RSAAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // RSA is fixed; parameter, masks and enabled flag are the caller's, keys named by the
        // list.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(keyUIDs, null, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), algorithmParameter.getValue(), publicKeyUsageMask, privateKeyUsageMask, enabled)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA(Integer numberOfObject, RSAAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // RSA with a caller Integer count and the caller's masks.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), algorithmParameter.getValue(),publicKeyUsageMask,privateKeyUsageMask,enabled)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA() throws TAException {
        // With no arguments RSA defaults to RSA_2048_65537 and the shorthand masks, the same
        // request as generateAsymmetricKeyRSA2048With65537().
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1, EKMSAsymmetricKeyAlgorithm.RSA.getValue(), RSAAlgorithmParameter.RSA_2048_65537.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA1024With65537(String... keyUIDs) throws TAException {
       // RSA_1024_65537 key pair with the shorthand defaults; UIDs set on the next line.
       GenerateKeyPairRequest RSA1024With65537 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_1024_65537.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA1024With65537.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA1024With65537).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA1024With65537(int numberOfObject) throws TAException {
        // RSA_1024_65537 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_1024_65537.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA1024With65537() throws TAException {
        // One RSA_1024_65537 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_1024_65537.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA1024With3(String... keyUIDs) throws TAException {
       // RSA_1024_3 key pair with the shorthand defaults; UIDs set on the next line.
       GenerateKeyPairRequest RSA1024With3 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_1024_3.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA1024With3.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA1024With3).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA1024With3(int numberOfObject) throws TAException {
        // RSA_1024_3 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_1024_3.getValue(),"00002000","00000800",true)).getData();
    
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA1024With3() throws TAException {
        // One RSA_1024_3 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_1024_3.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA2048With65537(String... keyUIDs) throws TAException {
        // RSA_2048_65537 key pair with the shorthand defaults; UIDs set on the next line.
        GenerateKeyPairRequest RSA2048With65537 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_2048_65537.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA2048With65537.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA2048With65537).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA2048With65537(int numberOfObject) throws TAException {
        // RSA_2048_65537 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_2048_65537.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA2048With65537() throws TAException {
        // One RSA_2048_65537 key pair; same request content as generateAsymmetricKeyRSA().
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_2048_65537.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA2048With3(String... keyUIDs) throws TAException {
        // RSA_2048_3 key pair with the shorthand defaults; UIDs set on the next line.
        GenerateKeyPairRequest RSA2048With3 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_2048_3.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA2048With3.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA2048With3).getData();
    
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA2048With3(int numberOfObject) throws TAException {
        // RSA_2048_3 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_2048_3.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA2048With3() throws TAException {
        // One RSA_2048_3 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_2048_3.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA3072With65537(String... keyUIDs) throws TAException {
        // RSA_3072_65537 key pair with the shorthand defaults; UIDs set on the next line.
        GenerateKeyPairRequest RSA3072With65537 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_3072_65537.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA3072With65537.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA3072With65537).getData();
        
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA3072With65537(int numberOfObject) throws TAException {
        // RSA_3072_65537 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_3072_65537.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA3072With65537() throws TAException {
        // One RSA_3072_65537 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_3072_65537.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA3072With3(String... keyUIDs) throws TAException {
        // RSA_3072_3 key pair with the shorthand defaults; UIDs set on the next line.
        GenerateKeyPairRequest RSA3072With3 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_3072_3.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA3072With3.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA3072With3).getData();
    
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA3072With3(int numberOfObject) throws TAException {
        // RSA_3072_3 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_3072_3.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA3072With3() throws TAException {
        // One RSA_3072_3 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_3072_3.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA4096With65537(String... keyUIDs) throws TAException {
         // RSA_4096_65537 key pair with the shorthand defaults; UIDs set on the next line.
         GenerateKeyPairRequest RSA4096With65537 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_4096_65537.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA4096With65537.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA4096With65537).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA4096With65537(int numberOfObject) throws TAException {
        // RSA_4096_65537 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_4096_65537.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA4096With65537() throws TAException {
        // One RSA_4096_65537 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_4096_65537.getValue(),"00002000","00000800",true)).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA4096With3(String... keyUIDs) throws TAException {
         // RSA_4096_3 key pair with the shorthand defaults; UIDs set on the next line.
         GenerateKeyPairRequest RSA4096With3 = new GenerateKeyPairRequest(null,null,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_4096_3.getValue(),"00002000","00000800",true);
        // The count slot stays null.
        RSA4096With3.setKeyUIDs(keyUIDs);
        return kmsImpl.generateKeyPair(RSA4096With3).getData();
    }

    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA4096With3(int numberOfObject) throws TAException {
        // RSA_4096_3 with an int count.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,numberOfObject,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_4096_3.getValue(),"00002000","00000800",true)).getData();
    }


    @Override
    public GenerateKeyPairResponse generateAsymmetricKeyRSA4096With3() throws TAException {
        // One RSA_4096_3 key pair.
        return kmsImpl.generateKeyPair(new GenerateKeyPairRequest(null,1,EKMSAsymmetricKeyAlgorithm.RSA.getValue(),RSAAlgorithmParameter.RSA_4096_3.getValue(),"00002000","00000800",true)).getData();
    }

/******ImportKey*********/

    @Override
    public ImportKeyResponse importSymmetricKey(ParamFormatType chartSet,AKI keyID,KeyBlock keyBlock,EKMSSymmetricKeyAlgorithm algorithm,SymmetricKeyAlgorithmParameter algorithmParameter,String usageMask,Boolean enabled) throws TAException {
        // Builds the import request from the key ID, the key material block, the algorithm and
        // parameter values, the mask and the enabled flag. A null algorithm or parameter throws at
        // getValue() before anything is sent.
        ImportKeyRequest symmetricKey = new ImportKeyRequest(keyID,keyBlock,algorithm.getValue(),algorithmParameter.getValue(),usageMask,enabled);
        // Here the ParamFormatType enum itself is stored, not its getValue() string as in
        // generateRandom; a null chartSet is stored as is.
        symmetricKey.setChartSet(chartSet);
        return kmsImpl.importKey(symmetricKey).getData();
    }

    @Override
    public ImportKeyPairResponse importAsymmetricKey(ParamFormatType chartSet, AKI keyID, KeyBlock publicKeyBlock, KeyBlock privateKeyBlock, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // The constructor takes the private key block before the public one, the reverse of this
        // method's parameter order, so swapping the arguments here would swap the two halves of
        // the imported pair.
        ImportKeyPairRequest asymmetricKey = new ImportKeyPairRequest(keyID, privateKeyBlock, publicKeyBlock, algorithm.getValue(), algorithmParameter.getValue(), publicKeyUsageMask, privateKeyUsageMask, enabled);
        // Same enum-typed chart set as the symmetric import.
        asymmetricKey.setChartSet(chartSet);
        return kmsImpl.importKeyPair(asymmetricKey).getData();
    }

/******UpdateKey**********/
   @Override
    public UpdateKeyResponse updateKey(ParamFormatType chartSet,String... keyIDs) throws TAException {
        // The varargs IDs go straight into the constructor, so with no IDs the request holds an
        // empty array; the chosen format is attached afterwards.
        UpdateKeyRequest updateKeyRequest= new UpdateKeyRequest(keyIDs);
        updateKeyRequest.setChartSet(chartSet);
       // Returns only the data part of the client's reply.
       return kmsImpl.updateKey(updateKeyRequest).getData();
    }
  
    @Override
    public UpdateKeyResponse updateKey(String... keyIDs) throws TAException {
        // Same request as the overload above, but with the default BASE64 format.
        UpdateKeyRequest updateKeyRequest= new UpdateKeyRequest(keyIDs);
        updateKeyRequest.setChartSet(defaultChartSet);
        return kmsImpl.updateKey(updateKeyRequest).getData();    
    }

    /*****GetKeyUID******/
   @Override
    public GetKeyUIDResponse getKeyUID(Integer keyVersion, TassEKMSKeyType keyType) throws TAException {
       // Forwards the key version and the keyType value; a null keyType throws at getValue().
       return kmsImpl.getKeyUID(new GetKeyUIDRequest(keyVersion,keyType.getValue())).getData();
    }

    @Override
    public GetKeyUIDResponse getKeyUID(Integer keyVersion) throws TAException {
        // Uses TassEKMSKeyType.ALL, so no key type is picked by the caller.
        return kmsImpl.getKeyUID(new GetKeyUIDRequest(keyVersion,TassEKMSKeyType.ALL.getValue())).getData();
    }

    @Override
    public GetKeyUIDResponse getSYMKeyUID()  throws TAException {
       // Version slot null with the SYM type; no version filter is sent.
       return kmsImpl.getKeyUID(new GetKeyUIDRequest(null,TassEKMSKeyType.SYM.getValue())).getData();
    }

    @Override
    public GetKeyUIDResponse getASYMKeyUID()  throws TAException {
        // Version slot null with the ASYM type.
        return kmsImpl.getKeyUID(new GetKeyUIDRequest(null,TassEKMSKeyType.ASYM.getValue())).getData();
    }

   @Override
    public GetKeyNumberResponse getKeyNumber(EKMSKeyAlgorithm algorithm, AlgorithmParameter algorithmParameter, TassEKMSKeyStatus keyType) throws TAException {
        
        // The parameter named keyType is a TassEKMSKeyStatus, and its value fills the status slot
        // of the request; all three arguments must be non-null for getValue().
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(algorithm.getValue(),algorithmParameter.getValue(),keyType.getValue())).getData();
   }

    @Override
    public GetKeyNumberResponse getEnabledKeyNumber(EKMSKeyAlgorithm algorithm, AlgorithmParameter algorithmParameter) throws TAException {
         // Status fixed to ENABLED; algorithm and parameter come from the caller.
         return kmsImpl.getKeyNumber(new GetKeyNumberRequest(algorithm.getValue(),algorithmParameter.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledSM1KeyNumber() throws TAException {
        // SM1 with SM1_128, enabled keys only.
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSSymmetricKeyAlgorithm.SM1.getValue(),SM1AlgorithmParameter.SM1_128.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledSM4KeyNumber() throws TAException {
        // SM4 with SM4_128, enabled keys only.
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSSymmetricKeyAlgorithm.SM4.getValue(),SM4AlgorithmParameter.SM4_128.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledAESKeyNumber() throws TAException {
        // AES with a null parameter, unlike the AES128, AES192 and AES256 variants below, which
        // each name a size.
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSSymmetricKeyAlgorithm.AES.getValue(),null,TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledAES128KeyNumber() throws TAException {

            // AES_128, enabled.
            return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_128.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();

    }

    @Override
    public GetKeyNumberResponse getEnabledAES192KeyNumber() throws TAException {
        // AES_192, enabled.
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_192.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledAES256KeyNumber() throws TAException {
        // AES_256, enabled.
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSSymmetricKeyAlgorithm.AES.getValue(),AESAlgorithmParameter.AES_256.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledRSAKeyNumber(RSAAlgorithmParameter algorithmParameter) throws TAException {
         // RSA with the caller's parameter, enabled.
         return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSAsymmetricKeyAlgorithm.RSA.getValue(),algorithmParameter.getValue(),TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    @Override
    public GetKeyNumberResponse getEnabledRSAKeyNumber() throws TAException {
        // RSA with a null parameter, mirroring the AES form that names no size.
        return kmsImpl.getKeyNumber(new GetKeyNumberRequest(EKMSAsymmetricKeyAlgorithm.RSA.getValue(),null,TassEKMSKeyStatus.ENABLED.getValue())).getData();
    }

    /******GetInterfaceInfo********/
   @Override
    public GetAlgorithmListResponse getAlgorithmList() throws TAException {
        // No request object; the algorithm list is whatever getData holds in the reply.
        return kmsImpl.getAlgorithmList().getData();
    }

   @Override
    public GetMetaDataListResponse getMetaDataList(AKI keyID,Integer pageNumber,Integer pageSize) throws TAException {
        // Paging values are forwarded as given, null and zero included; nothing is checked here.
        return kmsImpl.getMetaDataList(new GetMetaDataListRequest(keyID,pageNumber,pageSize)).getData();
   }

   @Override
    public GetBaseMetaDataListResponse getBaseMetaDataList(AKI keyID,Integer pageNumber,Integer pageSize) throws TAException {
        // Same arguments and shape as getMetaDataList, but through the client's base-metadata
        // call.
        return kmsImpl.getBaseMetaDataList(new GetBaseMetaDataListRequest(keyID,pageNumber,pageSize)).getData();
   }

   @Override
    public GetKeyVersionListResponse getKeyVersionList(AKI keyID) throws TAException {
        // One key ID, no paging.
        return kmsImpl.getKeyVersionList(new GetKeyVersionListRequest(keyID)).getData();
    }   

    /*********KMS管理接口／密钥管理************/

    @Override
    public UpdateKeyStatusResponse updateKeyStatus(TassEKMSKeyStatus keyStatus, AKI... keyIDs) throws TAException {
        // The request is built with a null key ID and the status value, then the varargs IDs are
        // attached, so several keys can share one status change.
        UpdateKeyStatusRequest updateKeyStatusRequest = new UpdateKeyStatusRequest(null,keyStatus.getValue());
        // With no IDs the request carries an empty array.
        updateKeyStatusRequest.setKeyID(keyIDs);
        return kmsImpl.updateKeyStatus(updateKeyStatusRequest).getData();
   }

    @Override
    public UpdateKeyAliasResponse updateKeyAlias(AKI... keyIDs) throws TAException {
        // The no-argument request gets only the key IDs; no alias value is set in this method.
        UpdateKeyAliasRequest updateKeyAliasRequest = new UpdateKeyAliasRequest();
        updateKeyAliasRequest.setKeyID(keyIDs);
        return kmsImpl.updateKeyAlias(updateKeyAliasRequest).getData();
    }

    @Override
    public UpdateUsageMaskResponse updateUsageMask(String keyUsageMask, String publicKeyUsageMask, AKI... keyIDs) throws TAException {
        // Null key ID at construction, then the two masks, keyUsageMask and publicKeyUsageMask,
        // followed by the IDs on the next line.
        UpdateUsageMaskRequest updateUsageMaskRequest = new UpdateUsageMaskRequest(null,keyUsageMask,publicKeyUsageMask);
        updateUsageMaskRequest.setKeyID(keyIDs);
        return kmsImpl.updateUsageMask(updateUsageMaskRequest).getData();
   }


    @Override
    public UpdateEnableTimeResponse updateEnableTime(Integer enableDate, AKI... keyIDs) throws TAException {
        // enableDate is an Integer forwarded unchanged; the IDs are attached after construction.
        UpdateEnableTimeRequest updateEnableTimeRequest = new UpdateEnableTimeRequest(null,enableDate);
        updateEnableTimeRequest.setKeyID(keyIDs);
        return kmsImpl.updateEnableTime(updateEnableTimeRequest).getData();
    }

    @Override
    public UpdateDisableTimeResponse updateDisableTime(Integer disableDate, AKI... keyIDs) throws TAException {
        // Same shape as updateEnableTime, carrying disableDate instead.
        UpdateDisableTimeRequest updateDisableTimeRequest = new UpdateDisableTimeRequest(null,disableDate);
        updateDisableTimeRequest.setKeyID(keyIDs);
        return kmsImpl.updateDisableTime(updateDisableTimeRequest).getData();
    }

    @Override
    public EnableKeyRotationResponse enableKeyRotation(AKI... keyIDs) throws TAException {
        // The request carries nothing but the key IDs.
        EnableKeyRotationRequest enableKeyRotationRequest = new EnableKeyRotationRequest();
        enableKeyRotationRequest.setKeyID(keyIDs);
        return kmsImpl.enableKeyRotation(enableKeyRotationRequest).getData();
    }

    @Override
    public DisableKeyRotationResponse disableKeyRotation(AKI... keyIDs) throws TAException {
        // Mirror of enableKeyRotation: only key IDs are set.
        DisableKeyRotationRequest disableKeyRotationRequest = new DisableKeyRotationRequest();
        disableKeyRotationRequest.setKeyID(keyIDs);
        return kmsImpl.disableKeyRotation(disableKeyRotationRequest).getData();
    }


    @Override
    public RotationTimeResponse rotationTime(Integer rotationDate, AKI... keyIDs) throws TAException {
        // rotationDate goes to the constructor and the IDs follow.
        RotationTimeRequest rotationTimeRequest = new RotationTimeRequest(null,rotationDate);
        rotationTimeRequest.setKeyID(keyIDs);
        return kmsImpl.rotationTime(rotationTimeRequest).getData();
    }

    @Override
    public DeletionKeyTimeResponse deletionKeyTime(Integer deletionKeyDate, AKI... keyIDs) throws TAException {
        // deletionKeyDate goes to the constructor and the IDs follow.
        DeletionKeyTimeRequest deletionKeyTimeRequest = new DeletionKeyTimeRequest(null,deletionKeyDate);
        deletionKeyTimeRequest.setKeyID(keyIDs);
        return kmsImpl.deletionKeyTime(deletionKeyTimeRequest).getData();
    }

    @Override
    public CancelDeletionKeyTimeResponse cancelDeletionKeyTime(AKI... keyIDs) throws TAException {
        // Only the key IDs are set.
        CancelDeletionKeyTimeRequest cancelDeletionKeyTimeRequest = new CancelDeletionKeyTimeRequest();
        cancelDeletionKeyTimeRequest.setKeyID(keyIDs);
        return kmsImpl.cancelDeletionKeyTime(cancelDeletionKeyTimeRequest).getData();
    }


    @Override
    public DeletionKeyResponse deletionKey(AKI... keyIDs) throws TAException {
        // Only the key IDs are set; the reply is returned as soon as the client answers.
        DeletionKeyRequest deletionKeyRequest = new DeletionKeyRequest();
        deletionKeyRequest.setKeyID(keyIDs);
        return kmsImpl.deletionKey(deletionKeyRequest).getData();
    }



    @Override
    public GetPlatCertResponse getPlatCert(ParamFormatType chartSet, Boolean certType,Boolean isChain) throws TAException {
        // certType and isChain are Booleans forwarded unchanged, null included; the chosen format
        // is set as the enum.
        GetPlatCertRequest getPlatCertRequest = new GetPlatCertRequest(certType,isChain);
        getPlatCertRequest.setChartSet(chartSet);
        return kmsImpl.getPlatCert(getPlatCertRequest).getData();
    }

    @Override
    public GetPlatCertResponse getPlatCert(Boolean certType,Boolean isChain) throws TAException {

        // Same request as the overload above with the default BASE64 format.
        GetPlatCertRequest getPlatCertRequest = new GetPlatCertRequest(certType,isChain);
        getPlatCertRequest.setChartSet(defaultChartSet);
        return kmsImpl.getPlatCert(getPlatCertRequest).getData();
    }

    /**********证书管理／密钥管理************/
   
    @Override
    public GetRootCertResponse getRootCert(ParamFormatType chartSet,Boolean isChain) throws TAException {
        // isChain goes to the constructor and the chosen format is set next.
        GetRootCertRequest getRootCertRequest = new GetRootCertRequest(isChain);
        getRootCertRequest.setChartSet(chartSet);
        return kmsImpl.getRootCert(getRootCertRequest).getData();
    }
    @Override
    public GetRootCertResponse getRootCert(Boolean isChain) throws TAException {
        GetRootCertRequest getRootCertRequest = new GetRootCertRequest(isChain);
        // Default BASE64 format.
        getRootCertRequest.setChartSet(defaultChartSet);
        return kmsImpl.getRootCert(getRootCertRequest).getData();
    }

   
    @Override
    public GenerateP10Response generateP10(ParamFormatType chartSet, AKI keyID, String subject, String digestAlgorithm) throws TAException {
        // keyID, subject and digestAlgorithm are forwarded as given; the digest algorithm is a
        // plain string here, not the DigestAlgorithm enum.
        GenerateP10Request generateP10Request = new GenerateP10Request(keyID,subject,digestAlgorithm);
        generateP10Request.setChartSet(chartSet);
        return kmsImpl.generateP10(generateP10Request).getData();
    }
    @Override
    public GenerateP10Response generateP10(AKI keyID, String subject, String digestAlgorithm) throws TAException {
        GenerateP10Request generateP10Request = new GenerateP10Request(keyID,subject,digestAlgorithm);
        // Default BASE64 format.
        generateP10Request.setChartSet(defaultChartSet);
        return kmsImpl.generateP10(generateP10Request).getData();
    }

   @Override
    public RequestCertResponse requestCert(ParamFormatType chartSet, AKI keyID, byte[] bytesData,  String certType) throws TAException {
        // The bytes are encoded with the same chartSet that is then set on the request, so the
        // data string and the request's format match.
        String data = StringUtils.bytesConversionToString(bytesData,chartSet);
        RequestCertRequest requestCertRequest = new RequestCertRequest(keyID,data,certType);
        requestCertRequest.setChartSet(chartSet);
        return kmsImpl.requestCert(requestCertRequest).getData();
    }
   @Override
    public RequestCertResponse requestCert(AKI keyID, byte[] bytesData,  String certType) throws TAException {
       // The default format is used both to encode the bytes and on the request.
       String data = StringUtils.bytesConversionToString(bytesData,defaultChartSet);
       RequestCertRequest requestCertRequest = new RequestCertRequest(keyID,data,certType);
       requestCertRequest.setChartSet(defaultChartSet);
       return kmsImpl.requestCert(requestCertRequest).getData();
    }

    @Override
    public GetUserCertResponse getUserCert(ParamFormatType chartSet, AKI keyID, Boolean certType, Boolean isChain) throws TAException {
        // keyID, certType and isChain forwarded unchanged.
        GetUserCertRequest getUserCertRequest = new GetUserCertRequest(keyID,certType,isChain);
        getUserCertRequest.setChartSet(chartSet);
        return kmsImpl.getUserCert(getUserCertRequest).getData();
    }
    @Override
    public GetUserCertResponse getUserCert(AKI keyID, Boolean certType, Boolean isChain) throws TAException {
        // Default BASE64 format.
        GetUserCertRequest getUserCertRequest = new GetUserCertRequest(keyID,certType,isChain);
        getUserCertRequest.setChartSet(defaultChartSet);
        return kmsImpl.getUserCert(getUserCertRequest).getData();
    }

    @Override
    public UserCertVerifyResponse userCertVerify(ParamFormatType chartSet, AKI keyID, String algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {
        // The message and the signature are both encoded with chartSet, whatever format it names,
        // despite the base64 wording in the variable names.
        String messageBas64String = StringUtils.bytesConversionToString(message,chartSet);
        String signatureBas64String = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // algorithm and algorithmParameter are plain strings here; signatureType must be non-null
        // for getValue().
        UserCertVerifyRequest userCertVerifyRequest = new UserCertVerifyRequest(keyID,algorithm,algorithmParameter,messageBas64String,signatureBas64String,signatureType.getValue());
        userCertVerifyRequest.setChartSet(chartSet);
        return kmsImpl.userCertVerify(userCertVerifyRequest).getData();
    }
    @Override
    public UserCertVerifyResponse userCertVerify(AKI keyID, String algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {
        // Both byte arrays are encoded with defaultChartSet.
        String messageBas64String = StringUtils.bytesConversionToString(message,defaultChartSet);
        String signatureBas64String = StringUtils.bytesConversionToString(signatureOfLocal,defaultChartSet);
        // The request is built and sent in one expression.
        return kmsImpl.userCertVerify(new UserCertVerifyRequest(keyID,algorithm,algorithmParameter,messageBas64String,signatureBas64String,signatureType.getValue())).getData();
    }

    @Override
    public P7VerifyResponse p7Verify(ParamFormatType chartSet, byte[] message, byte[] signatureData) throws TAException {
        // Message and signature data are encoded with the same chartSet that is set on the request
        // below.
        String messageBas64String = StringUtils.bytesConversionToString(message,chartSet);
        String signatureBas64String = StringUtils.bytesConversionToString(signatureData,chartSet);
        P7VerifyRequest p7VerifyRequest = new P7VerifyRequest(messageBas64String,signatureBas64String);
        p7VerifyRequest.setChartSet(chartSet);
        return kmsImpl.p7Verify(p7VerifyRequest).getData();
    }
    @Override
    public P7VerifyResponse p7Verify(byte[] message, byte[] signatureData) throws TAException {
        // Both arrays are encoded with defaultChartSet.
        String messageBas64String = StringUtils.bytesConversionToString(message,defaultChartSet);
        String signatureBas64String = StringUtils.bytesConversionToString(signatureData,defaultChartSet);
        return kmsImpl.p7Verify(new P7VerifyRequest(messageBas64String,signatureBas64String)).getData();
    }

    /********常规密码接口／密钥管理************/

    @Override
    public EncryptResponse encrypt(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, EncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {
       
        // The plaintext is encoded with chartSet before the request is built.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // The constructor takes the key block first and the KMS key ID second, the reverse of this
        // method's parameter order; either may be null here, and this class does not require one
        // of them.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }
    
    @Override
    public EncryptResponse encryptByKMSKey(ParamFormatType chartSet, AKI kmsKeyID, EncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // The key block slot is null, so only the KMS key ID identifies the key.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKey(ParamFormatType chartSet, KeyBlock kekBlock, EncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // The KMS key ID slot is null, so only the caller's key block is used.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByKMSSM2(ParamFormatType chartSet, AKI kmsKeyID, SM2EncryptAlg algorithm, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // SM2 requests pass null for both the algorithm parameter and the distribute block.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),null,null,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByKMSSM2(AKI kmsKeyID, byte[] plaintext) throws TAException {

        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Defaults: SM2_NOPADDING and CipherType.TASS, with no parameter or distribute block.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,SM2EncryptAlg.SM2_NOPADDING.getValue(),null,null,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeySM2(ParamFormatType chartSet, KeyBlock kekBlock, SM2EncryptAlg algorithm, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // External key block, null KMS ID, and no parameter or distribute block for SM2.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,algorithm.getValue(),null,null,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeySM2(KeyBlock kekBlock, byte[] plaintext) throws TAException {
        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Same SM2_NOPADDING and TASS defaults as the KMS-key shorthand.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,SM2EncryptAlg.SM2_NOPADDING.getValue(),null,null,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByKMSRSA(ParamFormatType chartSet, AKI kmsKeyID, RSAEncryptAlg algorithm, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // RSA requests, like SM2, send null for the parameter and the distribute block.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),null,null,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByKMSRSA(AKI kmsKeyID, byte[] plaintext) throws TAException {
        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Defaults: RSA_ECB_NOPADDING and CipherType.TASS.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,RSAEncryptAlg.RSA_ECB_NOPADDING.getValue(),null,null,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeyRSA(ParamFormatType chartSet, KeyBlock kekBlock, RSAEncryptAlg algorithm, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // External key block only; no parameter or distribute block.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,algorithm.getValue(),null,null,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeyRSA(KeyBlock kekBlock, byte[] plaintext) throws TAException {
        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Same RSA_ECB_NOPADDING and TASS defaults, with an external key block.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,RSAEncryptAlg.RSA_ECB_NOPADDING.getValue(),null,null,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }


    @Override
    public EncryptResponse encryptByKMSSM1(ParamFormatType chartSet, AKI kmsKeyID, SM1EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // SM1 keeps the caller's algorithmParameter and distribute block, unlike the SM2 and RSA
        // forms.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByKMSSM1(AKI kmsKeyID, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {

        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Defaults: SM1_CBC_NOPADDING and CipherType.TASS; the parameter and distribute block are
        // still the caller's.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,SM1EncryptAlg.SM1_CBC_NOPADDING.getValue(),algorithmParameter,distributeBlock,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeySM1(ParamFormatType chartSet, KeyBlock kekBlock, SM1EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // External key block only, with the caller's SM1 settings.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeySM1(KeyBlock kekBlock, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {
        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Same SM1_CBC_NOPADDING and TASS defaults, with an external key block.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,SM1EncryptAlg.SM1_CBC_NOPADDING.getValue(),algorithmParameter,distributeBlock,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }


    @Override
    public EncryptResponse encryptByKMSSM4(ParamFormatType chartSet, AKI kmsKeyID, SM4EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // KMS key only, with the caller's SM4 algorithm, parameter and distribute block.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByKMSSM4(AKI kmsKeyID, SM4EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {

        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // The caller's SM4 algorithm, with the BASE64 and Tass defaults.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,CipherType.TASS.getValue());
        // The default format is also set on the request, so the encoding and the request's format
        // agree.
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeySM4(ParamFormatType chartSet, KeyBlock kekBlock, SM4EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // External key block only, with the caller's SM4 settings.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    
    }

    @Override
    public EncryptResponse encryptByExternalKeySM4(KeyBlock kekBlock, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {
        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Defaults to SM4_CBC_NOPADDING, while the KMS-key shorthand above takes the caller's SM4
        // algorithm.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,SM4EncryptAlg.SM4_CBC_NOPADDING.getValue(),algorithmParameter,distributeBlock,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }


    @Override
    public EncryptResponse encryptByKMSAES(ParamFormatType chartSet, AKI kmsKeyID, AESEncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // KMS key only, with the caller's AES algorithm, parameter and distribute block.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }


    @Override
    public EncryptResponse encryptByKMSAES(AKI kmsKeyID, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {

        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Defaults: AES_CBC_NOPADDING and CipherType.TASS.
        EncryptRequest encryptRequest = new EncryptRequest(null,kmsKeyID,AESEncryptAlg.AES_CBC_NOPADDING.getValue(),algorithmParameter,distributeBlock,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeyAES(ParamFormatType chartSet, KeyBlock kekBlock, AESEncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext, CipherType cipherType) throws TAException {
        // Encoded with the caller's format.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // External key block only, with the caller's AES settings.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString,cipherType.getValue());
        encryptRequest.setChartSet(chartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptByExternalKeyAES(KeyBlock kekBlock, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {
        // Encoded with defaultChartSet.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,defaultChartSet);
        // Same AES_CBC_NOPADDING and TASS defaults, with an external key block.
        EncryptRequest encryptRequest = new EncryptRequest(kekBlock,null,AESEncryptAlg.AES_CBC_NOPADDING.getValue(),algorithmParameter,distributeBlock,plaintextString,CipherType.TASS.getValue());
        encryptRequest.setChartSet(defaultChartSet);
        return kmsImpl.encrypt(encryptRequest).getData();
    }

    @Override
    public EncryptResponse encryptBigData(ParamFormatType chartSet, AKI kmsKeyID, BigDataEncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] plaintext) throws TAException {

        // The plaintext is encoded with chartSet, which is also passed into the EncryptBigData
        // constructor.
        String plaintextString = StringUtils.bytesConversionToString(plaintext,chartSet);
        // The key block slot is null, so this path only encrypts with a KMS key; no cipher type is
        // given here.
        EncryptBigData encryptBigData = new EncryptBigData(chartSet,null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,plaintextString);
        // The same format is set again after construction.
        encryptBigData.setChartSet(chartSet);
        return kmsImpl.encryptBigData(encryptBigData).getData();
    }

    @Override
    public DecryptResponse decrypt(ParamFormatType chartSet, AKI kmsKeyID,  Integer kmsKeyVersion,KeyBlock kekBlock, EncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext,  CipherType cipherType) throws TAException {

        // The ciphertext is encoded with chartSet before the request is built.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // Key block first, then KMS key ID and key version; any of them may be null, and no check
        // here requires one of them.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByKMSKey(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, EncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // KMS key ID with the caller's version; the key block slot is null.
        DecryptRequest decryptRequest = new DecryptRequest(null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByExternalKey(ParamFormatType chartSet, KeyBlock kekBlock, EncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // Both the KMS ID and the version are null, since an external key block has no KMS
        // version.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,null,null,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }

    @Override
    public DecryptResponse decryptByKMSSM2(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, SM2EncryptAlg algorithm, byte[] ciphertext,  CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // KMS key and version; SM2 sends no parameter or distribute block.
        DecryptRequest decryptRequest = new DecryptRequest(null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),null,null,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByExternalKeySM2(ParamFormatType chartSet, KeyBlock kekBlock, SM2EncryptAlg algorithm, byte[] ciphertext, CipherType cipherType) throws TAException {
        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // External block only, so the ID and version are null and there is no parameter or
        // distribute block.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,null,null,algorithm.getValue(),null,null,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByKMSRSA(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, RSAEncryptAlg algorithm, byte[] ciphertext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // KMS key and version; RSA sends no parameter or distribute block.
        DecryptRequest decryptRequest = new DecryptRequest(null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),null,null,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByExternalKeyRSA(ParamFormatType chartSet, KeyBlock kekBlock, RSAEncryptAlg algorithm, byte[] ciphertext, CipherType cipherType) throws TAException {
     
        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // External block only, with null ID and version.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,null,null,algorithm.getValue(),null,null,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByKMSSM1(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, SM1EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // KMS key and version with the caller's SM1 parameter and distribute block.
        DecryptRequest decryptRequest = new DecryptRequest(null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByExternalKeySM1(ParamFormatType chartSet, KeyBlock kekBlock, SM1EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // External block; ID and version null.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,null,null,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }

  
    @Override
    public DecryptResponse decryptByKMSSM4(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, SM4EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {

        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // KMS key and version with the caller's SM4 settings.
        DecryptRequest decryptRequest = new DecryptRequest(null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByExternalKeySM4(ParamFormatType chartSet, KeyBlock kekBlock, SM4EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {
        
        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // External block; ID and version null.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,null,null,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByKMSAES(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, AESEncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {
        
        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // KMS key and version with the caller's AES settings.
        DecryptRequest decryptRequest = new DecryptRequest(null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptByExternalKeyAES(ParamFormatType chartSet, KeyBlock kekBlock, AESEncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext, CipherType cipherType) throws TAException {
        
        // Encoded with the caller's format.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // External block; ID and version null.
        DecryptRequest decryptRequest = new DecryptRequest(kekBlock,null,null,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString,cipherType.getValue());
        decryptRequest.setChartSet(chartSet);
        return kmsImpl.decrypt(decryptRequest).getData();
    }


    @Override
    public DecryptResponse decryptBigData(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, BigDataEncryptAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] ciphertext) throws TAException {
        
        // Encoded with the caller's format before DecryptBigData is built.
        String ciphertextString = StringUtils.bytesConversionToString(ciphertext,chartSet);
        // The chart set splits the data in the constructor and is set again through setChartSet. The
        // second argument, the key block, is null, so only a KMS key is used.
        DecryptBigData decryptBigData = new DecryptBigData(chartSet,null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,distributeBlock,ciphertextString);
        // Set after construction as well as passed in; removing either leaves the two out of step.
        decryptBigData.setChartSet(chartSet);
        return kmsImpl.decryptBigData(decryptBigData).getData();
    }


    /**********消息鉴别码/摘要************/

    @Override
    public SignResponse signatureOrHmac(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, SignatureAndHmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, SignatureType signatureType) throws TAException {

        // The message is encoded with chartSet before the request is built.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // Key block first, then KMS ID; the same SignRequest serves signatures and HMACs, and here
        // the distribute block is the caller's.
        SignRequest signRequest = new SignRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }
    
    @Override
    public SignResponse signature(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, SignatureType signatureType) throws TAException {
        
        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // Same as signatureOrHmac but with the distribute block slot null, so signatures carry
        // none.
        SignRequest signRequest = new SignRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse signByKMSKey(ParamFormatType chartSet, AKI kmsKeyID, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // KMS key only: the key block and distribute block are null.
        SignRequest signRequest = new SignRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse signByExternalKey(ParamFormatType chartSet, KeyBlock kekBlock, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // External key block only; the KMS ID is null.
        SignRequest signRequest = new SignRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse signByKMSRSA(ParamFormatType chartSet, AKI kmsKeyID, RSASignatureAlg algorithm, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // RSA signing sends no algorithm parameter.
        SignRequest signRequest = new SignRequest(null,kmsKeyID,algorithm.getValue(),null,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse signByExternalKeyRSA(ParamFormatType chartSet, KeyBlock kekBlock, RSASignatureAlg algorithm, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // External block, with no parameter for RSA.
        SignRequest signRequest = new SignRequest(kekBlock,null,algorithm.getValue(),null,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse signByKMSECC(ParamFormatType chartSet, AKI kmsKeyID, ECCSignatureAlg algorithm, String algorithmParameter, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // ECC keeps the caller's algorithmParameter, unlike the RSA forms.
        SignRequest signRequest = new SignRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }
    @Override
    public SignResponse signByExternalKeyECC(ParamFormatType chartSet, KeyBlock kekBlock, ECCSignatureAlg algorithm, String algorithmParameter,byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // External block with the caller's ECC parameter.
        SignRequest signRequest = new SignRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse signByKMSECCSM2(ParamFormatType chartSet, AKI kmsKeyID, SM2SignatureAlg algorithm, String algorithmParameter, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // KMS key with the caller's SM2 parameter.
        SignRequest signRequest = new SignRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }
    @Override
    public SignResponse signByExternalKeyECCSM2(ParamFormatType chartSet, KeyBlock kekBlock, SM2SignatureAlg algorithm, String algorithmParameter,byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // External block with the caller's SM2 parameter.
        SignRequest signRequest = new SignRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }

    @Override
    public SignResponse hmac(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, HmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, SignatureType signatureType) throws TAException {
       
        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // HMAC shares SignRequest and kmsImpl.sign with signing, but passes the caller's
        // distribute block.
        SignRequest signRequest = new SignRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
    }
    
    @Override
    public SignResponse hmacByKMSKey(ParamFormatType chartSet, AKI kmsKeyID, HmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, SignatureType signatureType) throws TAException {

      // Encoded with the caller's format.
      String messageString = StringUtils.bytesConversionToString(message,chartSet);
      // KMS key only, with the distribute block.
      SignRequest signRequest = new SignRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue());
      signRequest.setChartSet(chartSet);
      return kmsImpl.sign(signRequest).getData();
    }
    
    @Override
    public SignResponse hmacByExternalKey(ParamFormatType chartSet, KeyBlock kekBlock, HmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, SignatureType signatureType) throws TAException {

        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // External block only, with the distribute block.
        SignRequest signRequest = new SignRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue());
        signRequest.setChartSet(chartSet);
        return kmsImpl.sign(signRequest).getData();
       }

    @Override
    public SignResponse signBigData(ParamFormatType chartSet, AKI kmsKeyID, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message) throws TAException {
        
        // Encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // The key block and distribute block are null, so this path only signs with a KMS key. The
        // chart set goes to the constructor and is also set through setChartSet.
        SignBigData signBigData = new SignBigData(chartSet,null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString);
        // The format is set again after construction.
        signBigData.setChartSet(chartSet);
        return kmsImpl.signBigData(signBigData).getData();
    }


    @Override
    public VerifyResponse verifySignatureOrHmac(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, Integer kmsKeyVersion, SignatureAndHmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // The message and the local signature are both encoded with the same chartSet.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // VerifyRequest puts the key version and the signature after signatureType, a different
        // order from SignRequest, so new arguments must follow this constructor's order.
        VerifyRequest  verifyRequest = new VerifyRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }

    @Override
    public VerifyResponse verify(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, Integer kmsKeyVersion, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // Same as verifySignatureOrHmac with a null distribute block.
        VerifyRequest  verifyRequest = new VerifyRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }

    @Override
    public VerifyResponse verifyByKMSKey(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // KMS key with the caller's version; no key block and no distribute block.
        VerifyRequest  verifyRequest = new VerifyRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }

    @Override
    public VerifyResponse verifyByExternalKey(ParamFormatType chartSet, KeyBlock kekBlock, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // External block; the version slot is null because no KMS key is named.
        VerifyRequest verifyRequest = new VerifyRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),null,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }

    @Override
    public VerifyResponse verifyByKMSRSA(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, RSASignatureAlg algorithm, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // KMS key and version; RSA sends no parameter.
        VerifyRequest verifyRequest = new VerifyRequest(null,kmsKeyID,algorithm.getValue(),null,null,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }

    @Override
    public VerifyResponse verifyByExternalKeyRSA(ParamFormatType chartSet, KeyBlock kekBlock, RSASignatureAlg algorithm, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // External block with null version and no parameter.
        VerifyRequest verifyRequest = new VerifyRequest(kekBlock,null,algorithm.getValue(),null,null,messageString,signatureType.getValue(),null,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }

    @Override
    public VerifyResponse verifyByKMSECC(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, ECCSignatureAlg algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // KMS key and version with the caller's ECC parameter.
        VerifyRequest verifyRequest = new VerifyRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();    
    }

    @Override
    public VerifyResponse verifyByExternalKeyECC(ParamFormatType chartSet, KeyBlock kekBlock, ECCSignatureAlg algorithm, String algorithmParameter,byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // External block with null version and the ECC parameter.
        VerifyRequest verifyRequest = new VerifyRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),null,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();    
    }
    @Override
    public VerifyResponse verifyByKMSECCSM2(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, SM2SignatureAlg algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // KMS key and version with the caller's SM2 parameter.
        VerifyRequest verifyRequest = new VerifyRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();    
    }

    @Override
    public VerifyResponse verifyByExternalKeyECCSM2(ParamFormatType chartSet, KeyBlock kekBlock, SM2SignatureAlg algorithm, String algorithmParameter,byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // External block with null version and the SM2 parameter.
        VerifyRequest verifyRequest = new VerifyRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,null,messageString,signatureType.getValue(),null,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();    
    }

   
    @Override
    public VerifyResponse verifyHmac(ParamFormatType chartSet, AKI kmsKeyID, KeyBlock kekBlock, Integer kmsKeyVersion, HmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // HMAC check: key block, KMS ID, version and distribute block are all the caller's.
        VerifyRequest verifyRequest = new VerifyRequest(kekBlock,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }
 
    @Override
    public VerifyResponse verifyHmacByKMSKey(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, HmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // KMS key and version with the distribute block; no key block.
        VerifyRequest verifyRequest = new VerifyRequest(null,kmsKeyID,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue(),kmsKeyVersion,signatureString);
        verifyRequest.setChartSet(chartSet);
        return kmsImpl.verify(verifyRequest).getData();
    }
  
    @Override
    public VerifyResponse verifyHmacByExternalKey(ParamFormatType chartSet, KeyBlock kekBlock, HmacAlgorithm algorithm, String algorithmParameter, DistributeBlock distributeBlock, byte[] message, byte[] signatureOfLocal, SignatureType signatureType) throws TAException {

    // Both arrays are encoded with the caller's format.
    String messageString = StringUtils.bytesConversionToString(message,chartSet);
    String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
    // External block with null version and the distribute block.
    VerifyRequest verifyRequest = new VerifyRequest(kekBlock,null,algorithm.getValue(),algorithmParameter,distributeBlock,messageString,signatureType.getValue(),null,signatureString);
    verifyRequest.setChartSet(chartSet);
    return kmsImpl.verify(verifyRequest).getData();    
   }

    @Override
    public VerifyResponse verifyBigData(ParamFormatType chartSet, AKI kmsKeyID, Integer kmsKeyVersion, SignatureAlgorithm algorithm, String algorithmParameter, byte[] message, byte[] signatureOfLocal) throws TAException {

        // Both arrays are encoded with the caller's format.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        String signatureString = StringUtils.bytesConversionToString(signatureOfLocal,chartSet);
        // Null key block and null distribute block, so only a KMS key is used; the format is
        // passed to the constructor too.
        VerifyBigData verifyBigData = new VerifyBigData(chartSet,null,kmsKeyID,kmsKeyVersion,algorithm.getValue(),algorithmParameter,null,messageString,signatureString);
        // Set again after construction, as in the other big-data requests.
        verifyBigData.setChartSet(chartSet);
        return kmsImpl.verifyBigData(verifyBigData).getData();
    }
 
    @Override
    public DigestResponse digestBySHA1(ParamFormatType chartSet, byte[] message) throws TAException {
      
        // Delegates to the private digest helper with SHA1 and no algorithm parameter.
        return digest(chartSet,DigestAlgorithm.SHA1,message,null);
    }
    @Override
    public DigestResponse digestBySHA1(byte[] message) throws TAException {
        // Same SHA1 digest with the default BASE64 format.
        return digest(defaultChartSet,DigestAlgorithm.SHA1,message,null);
    }

    @Override
    public DigestResponse digestBySHA224(ParamFormatType chartSet, byte[] message) throws TAException {

        // SHA224 with a null parameter.
        return digest(chartSet,DigestAlgorithm.SHA224,message,null);
    }
    @Override
    public DigestResponse digestBySHA224(byte[] message) throws TAException {
        // SHA224 with the default format.
        return digest(defaultChartSet,DigestAlgorithm.SHA224,message,null);
    }

    @Override
    public DigestResponse digestBySHA256(ParamFormatType chartSet, byte[] message) throws TAException {
        
        // SHA256 with a null parameter.
        return digest(chartSet,DigestAlgorithm.SHA256,message,null);
    }
    @Override
    public DigestResponse digestBySHA256(byte[] message) throws TAException {
        // SHA256 with the default format.
        return digest(defaultChartSet,DigestAlgorithm.SHA256,message,null);
    }

    @Override
    public DigestResponse digestBySHA384(ParamFormatType chartSet, byte[] message) throws TAException {
       
        // SHA384 with a null parameter.
        return digest(chartSet,DigestAlgorithm.SHA384,message,null);
    }
    @Override
    public DigestResponse digestBySHA384(byte[] message) throws TAException {
        // SHA384 with the default format.
        return digest(defaultChartSet,DigestAlgorithm.SHA384,message,null);
    }

    @Override
    public DigestResponse digestBySHA512(ParamFormatType chartSet, byte[] message) throws TAException {
       
        // SHA512 with a null parameter.
        return digest(chartSet,DigestAlgorithm.SHA512,message,null);
    }
    @Override
    public DigestResponse digestBySHA512(byte[] message) throws TAException {
        // SHA512 with the default format.
        return digest(defaultChartSet,DigestAlgorithm.SHA512,message,null);
    }

    @Override
    public DigestResponse digestBySM3(ParamFormatType chartSet, byte[] message, String algorithmParameter) throws TAException {

        // SM3 is the only digest shortcut that forwards a caller algorithmParameter; all the SHA
        // forms pass null.
        return digest(chartSet,DigestAlgorithm.SM3,message,algorithmParameter);
    }
    @Override
    public DigestResponse digestBySM3(byte[] message, String algorithmParameter) throws TAException {
        // SM3 with the default format and the caller's parameter.
        return digest(defaultChartSet,DigestAlgorithm.SM3,message,algorithmParameter);
    }
    /**
     * Shared by every digestBy method: it encodes the message with chartSet, builds a
     * DigestRequest from the algorithm value, the parameter and the encoded message, sets the same
     * format and returns the reply data.
     */
    private DigestResponse digest(ParamFormatType chartSet, DigestAlgorithm digestAlgorithm, byte[] message, String algorithmParameter) throws TAException {
    
        // Encoded with the same format that is set on the request two lines below.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // The parameter slot is null for the SHA shortcuts and the caller's value for SM3.
        DigestRequest digestRequest = new DigestRequest(digestAlgorithm.getValue(),algorithmParameter,messageString);
        digestRequest.setChartSet(chartSet);
        return kmsImpl.digest(digestRequest).getData();
    }

    @Override
    public DigestResponse digestBigData(ParamFormatType chartSet, DigestAlgorithm algorithm, String algorithmParameter, byte[] message) throws TAException {
        
        // The message is encoded with chartSet, which is also passed into the DigestBigData
        // constructor.
        String messageString = StringUtils.bytesConversionToString(message,chartSet);
        // No key is involved; the algorithm comes from the caller's DigestAlgorithm enum, unlike
        // the fixed shortcuts above.
        DigestBigData digestBigData = new DigestBigData(chartSet,algorithm.getValue(),algorithmParameter,messageString);
        // The format is set again after construction.
        digestBigData.setChartSet(chartSet);
        return kmsImpl.digestBigData(digestBigData).getData();
    }

  
}
