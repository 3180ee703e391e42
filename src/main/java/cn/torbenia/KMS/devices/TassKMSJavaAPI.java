/*
 * Declares the operations a caller can ask of the key management back end: random data, the key
 * lifecycle, single-shot, streamed and batch cryptography, certificates and CRLs, several
 * customer-specific groups, PKCS#7 signing and enveloping, and the administration of companies,
 * apps and HSM records. Each method takes at most one request bean from the params.request
 * packages. Except for createApp and getAppSecret, each answers with a ResponseBean whose type
 * argument names that operation's payload. Every method declares the checked TAException, so any
 * failure reaches the caller as that exception and never as a different return type. The interface
 * holds no state and fixes no call order, so anything that links one call to the next must travel
 * inside the request and response beans.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.params.request.cert.generateP10.GenerateP10Request;
import cn.torbenia.KMS.devices.params.request.cert.getplatcert.GetPlatCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getrootcert.GetRootCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getusercert.GetUserCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.requestCert.RequestCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.userCertVerify.UserCertVerifyRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptInitRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptInitRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyBigData;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.BatchDecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.DecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.digest.DigestRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.BatchEncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.EncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.signature.SignRequest;
import cn.torbenia.KMS.devices.params.request.cipher.verify.VerifyRequest;
import cn.torbenia.KMS.devices.params.request.communal.random.GenerateRandomRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.authatreemnetkey.AuthAtreemnetKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.distributeKey.DistributeKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getauthkey.GetAuthKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getsessionkey.GetSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.platprivkeysign.PlatPrivKeySignRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.requestdevicecert.RequestDeviceCertRequest;
import cn.torbenia.KMS.devices.params.request.customization.jz.generateSessionKey.GenerateSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jz.sessionCipherToCipher.SessionCipherToCipherRequest;
import cn.torbenia.KMS.devices.params.request.customization.p7verify.P7VerifyRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.CancelSecretDeletionRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.CreateEnSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.CreateSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.DecSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.DeleteSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.EnSecretValueRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.ExportSymKeyInfoRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.FeatureCodeRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.GenRandomCpherKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.GenerateSymKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.ScheduleSecretDeletionRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.SecretValueRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.UpdateSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.UpdateSecretStatusRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.VerifySecretRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.CreateAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.CreateCompanyInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.CreateHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteCRLRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteCompanyInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteSysCertRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetAppSecretRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetAppStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetCompanyInfoStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.HsmBindAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.HsmUnBindAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.ImportCRLRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.ImportSysCertRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateAppStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateCRLRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateCompanyInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateHsmStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UserCertVerifyDataRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.VerifyKmsUserCertRequest;
import cn.torbenia.KMS.devices.params.request.exportkey1.ProExportAsymKeyInfoRequest;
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
import cn.torbenia.KMS.devices.params.request.p7.AttachSignRequest;
import cn.torbenia.KMS.devices.params.request.p7.DetachSignRequest;
import cn.torbenia.KMS.devices.params.request.p7.P7EnvelopeDecryptRequest;
import cn.torbenia.KMS.devices.params.request.p7.P7EnvelopeEncryptRequest;
import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.generateP10.GenerateP10Response;
import cn.torbenia.KMS.devices.params.response.cert.getplatcert.GetPlatCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.getrootcert.GetRootCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.getusercert.GetUserCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.requestcert.RequestCertResponse;
import cn.torbenia.KMS.devices.params.response.cert.userCertVerify.UserCertVerifyResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptFinalResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptInitResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.decrypt.DecryptUpdateResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptFinalResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptInitResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptUpdateResponse;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.BatchDecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.BatchEncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.KMS.devices.params.response.communal.ekmsversion.EKMSVersionResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.authatreemnetkey.AuthAtreemnetKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.distributeKey.DistributeKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.getauthkey.GetAuthKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.getsessionkey.GetSessionKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.platprivkeysign.PlatPrivKeySignResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.requestdevicecert.RequestDeviceCertResponse;
import cn.torbenia.KMS.devices.params.response.customization.jz.generateSessionKey.GenerateSessionKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jz.sessionCipherToCipher.SessionCipherToCipherResponse;
import cn.torbenia.KMS.devices.params.response.customization.p7verify.P7VerifyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CancelSecretDeletionResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateEnSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DecSessionKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DeleteSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.EnSecretValueResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.ExportSymKeyInfoResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.FeatureCodeResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenRandomCpherKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenerateSymKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.ScheduleSecretDeletionResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.SecretValueResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretStatusResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.VerifySecretResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.CreateAppBeanResp;
import cn.torbenia.KMS.devices.params.response.dxsz.CreateCompanyInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.CreateHsmInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteAppResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteCRLResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteCompanyInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteHsmInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.DeleteSysCertResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.GetAppSecretBeanResp;
import cn.torbenia.KMS.devices.params.response.dxsz.GetAppStatusResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.GetCompanyInfoStatusResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.GetHsmInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.HsmBindAppResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.HsmUnBindAppResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.ImportCRLResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.ImportSysCertResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateAppStatusResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateCRLResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateCompanyInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateHsmInfoResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.UpdateHsmStatusResponse;
import cn.torbenia.KMS.devices.params.response.dxsz.VerifyKmsUserCertResponse;
import cn.torbenia.KMS.devices.params.response.exportkey1.ProExportAsymKeyInfoResponse;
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
import cn.torbenia.KMS.devices.params.response.p7.AttachSignResponse;
import cn.torbenia.KMS.devices.params.response.p7.DetachSignResponse;
import cn.torbenia.KMS.devices.params.response.p7.P7EnvelopeDecryptResponse;
import cn.torbenia.KMS.devices.params.response.p7.P7EnvelopeEncryptResponse;
import cn.torbenia.exceptions.TAException;

/**
 * Every method has an abstract body, with no default or static helpers, so adding a signature here
 * forces every implementing class to supply it before it compiles. Because TAException appears in
 * every throws clause, a caller that wraps several operations can catch it once around the whole
 * sequence instead of per call.
 */
public interface TassKMSJavaAPI {

    /**
     * Takes no argument, so the result cannot vary with anything the caller supplies; the version
     * payload is read from the ResponseBean like every other typed result.
     */
    ResponseBean<EKMSVersionResponse> getEKMSVersion() throws TAException;

    /**
     * Needs no request object, which makes it the cheapest call to make before building any real
     * request; a failed check shows up as TAException under the same contract as every other
     * method.
     */
    ResponseBean<HealthCheckResponse> healthCheck() throws TAException;

    /**
     * The request bean is the only place to describe the random data wanted; the generated bytes
     * come back inside GenerateRandomResponse, not as a bare array.
     */
    ResponseBean<GenerateRandomResponse> generateRandom(GenerateRandomRequest bean) throws TAException;

    /**
     * Uses its own request type, separate from GenerateKeyRequest, so the compiler rejects a bean
     * meant for the ordinary generate call.
     */
    ResponseBean<PreGenerateKeyResponse> preGenerateKey(PreGenerateKeyRequest bean) throws TAException;

    /**
     * Symmetric-key and key-pair generation are split into two methods with distinct request and
     * response types, so a caller picks the path by the bean it builds.
     */
    ResponseBean<GenerateKeyResponse> generateKey(GenerateKeyRequest bean) throws TAException;

    ResponseBean<GenerateKeyPairResponse> generateKeyPair(GenerateKeyPairRequest bean) throws TAException;

    /**
     * Import follows the same split as generation: a single key goes through ImportKeyRequest and
     * a key pair through ImportKeyPairRequest, each with its own response payload.
     */
    ResponseBean<ImportKeyResponse> importKey(ImportKeyRequest bean) throws TAException;

    ResponseBean<ImportKeyPairResponse> importKeyPair(ImportKeyPairRequest bean) throws TAException;

    /**
     * Changes an existing key through one request bean; the narrower updates further down (status,
     * alias, usage mask, enable and disable time) each have a dedicated request type, so a caller
     * that only needs one attribute changed can use the matching narrower method.
     */
    ResponseBean<UpdateKeyResponse> updateKey(UpdateKeyRequest bean) throws TAException;

    /**
     * The parameter is named request here while most earlier methods use bean; the name has no
     * effect on callers, since Java binds arguments by position.
     */
    ResponseBean<GetKeyUIDResponse> getKeyUID(GetKeyUIDRequest request) throws TAException;

    /**
     * The count comes back wrapped in GetKeyNumberResponse, so a caller must unwrap the
     * ResponseBean payload rather than expect a primitive number.
     */
    ResponseBean<GetKeyNumberResponse> getKeyNumber(GetKeyNumberRequest bean) throws TAException;

    /**
     * Takes no argument, so the algorithm list it returns cannot be filtered through this call;
     * any narrowing has to be done by the caller on the returned payload.
     */
    ResponseBean<GetAlgorithmListResponse> getAlgorithmList() throws TAException;

    /**
     * Two metadata queries exist, this one and getBaseMetaDataList, each with its own request and
     * response pair, so code that switches between them must change both the bean it builds and
     * the payload type it reads.
     */
    ResponseBean<GetMetaDataListResponse> getMetaDataList(GetMetaDataListRequest bean) throws TAException;

    ResponseBean<GetBaseMetaDataListResponse> getBaseMetaDataList(GetBaseMetaDataListRequest bean) throws TAException;

    /**
     * Versions are listed through a separate request type rather than through the metadata
     * queries, so a caller that needs both issues two calls and receives two independent
     * ResponseBean results.
     */
    ResponseBean<GetKeyVersionListResponse> getKeyVersionList(GetKeyVersionListRequest bean) throws TAException;

    /**
     * The next five methods each update one attribute through a request type of their own; none of
     * them shares a bean class with updateKey.
     */
    ResponseBean<UpdateKeyStatusResponse> updateKeyStatus(UpdateKeyStatusRequest bean) throws TAException;

    ResponseBean<UpdateKeyAliasResponse> updateKeyAlias(UpdateKeyAliasRequest bean) throws TAException;

    ResponseBean<UpdateUsageMaskResponse> updateUsageMask(UpdateUsageMaskRequest bean) throws TAException;

    /**
     * Enable time and disable time are set by two separate calls, so a caller changing both makes
     * two requests and gets two results, and nothing in these signatures makes the pair atomic.
     */
    ResponseBean<UpdateEnableTimeResponse> updateEnableTime(UpdateEnableTimeRequest bean) throws TAException;

    ResponseBean<UpdateDisableTimeResponse> updateDisableTime(UpdateDisableTimeRequest bean) throws TAException;

    /**
     * Enabling and disabling rotation are separate methods with separate beans rather than one
     * call with a flag, so the caller chooses the direction by which request type it builds.
     */
    ResponseBean<EnableKeyRotationResponse> enableKeyRotation(EnableKeyRotationRequest request) throws TAException;

    ResponseBean<DisableKeyRotationResponse> disableKeyRotation(DisableKeyRotationRequest request) throws TAException;

    /**
     * Sits beside the enable and disable calls but has its own request and response pair; the
     * signatures place no requirement that rotation be enabled first.
     */
    ResponseBean<RotationTimeResponse> rotationTime(RotationTimeRequest request) throws TAException;

    /**
     * Three deletion-related calls follow: deletionKeyTime, cancelDeletionKeyTime and deletionKey.
     * Each takes a distinct request type, so one cannot be passed where another is expected.
     */
    ResponseBean<DeletionKeyTimeResponse> deletionKeyTime(DeletionKeyTimeRequest request) throws TAException;

    /**
     * Cancelling is its own operation; nothing in these signatures ties it to an earlier
     * deletionKeyTime call, so any link has to be carried in the request bean.
     */
    ResponseBean<CancelDeletionKeyTimeResponse> cancelDeletionKeyTime(CancelDeletionKeyTimeRequest request) throws TAException;

    ResponseBean<DeletionKeyResponse> deletionKey(DeletionKeyRequest request) throws TAException;

    /**
     * The single-shot encrypt and encryptBigData both return ResponseBean of EncryptResponse, so
     * code that consumes the ciphertext can be shared between the two paths.
     */
    ResponseBean<EncryptResponse> encrypt(EncryptRequest bean) throws TAException;

    /**
     * Takes an EncryptBigData value instead of a request bean, yet yields the same result type as
     * encrypt; the caller picks the method by input type and reads the result the same way.
     */
    ResponseBean<EncryptResponse> encryptBigData(EncryptBigData bigData) throws TAException;

    /**
     * Begins the three-step encrypt flow. Init, update and final each have their own request and
     * response types, and no shared handle appears in the signatures, so whatever links the steps
     * must be copied from one step's response into the next step's request.
     */
    ResponseBean<EncryptInitResponse> encryptInit(EncryptInitRequest bean) throws TAException;

    /**
     * Returns EncryptUpdateResponse for each update, separate from the final result, so output
     * produced mid-stream must be collected by the caller across calls.
     */
    ResponseBean<EncryptUpdateResponse> encryptUpdate(EncryptUpdateRequest bean) throws TAException;

    /**
     * Ends the streamed encryption with EncryptFinalResponse, a different type from
     * EncryptResponse, so code written for single-shot results cannot read the streamed result
     * without change.
     */
    ResponseBean<EncryptFinalResponse> encryptFinal(EncryptFinalRequest bean) throws TAException;

    /**
     * Mirrors the encrypt flow: decryptInit, decryptUpdate and decryptFinal each use their own
     * request and response pair, with no state held by the interface between them.
     */
    ResponseBean<DecryptInitResponse> decryptInit(DecryptInitRequest bean) throws TAException;

    ResponseBean<DecryptUpdateResponse> decryptUpdate(DecryptUpdateRequest bean) throws TAException;

    /**
     * Like encryptFinal, returns a payload type distinct from the single-shot DecryptResponse.
     */
    ResponseBean<DecryptFinalResponse> decryptFinal(DecryptFinalRequest bean) throws TAException;

    /**
     * decrypt and decryptBigData share DecryptResponse, so one plaintext handler can serve both
     * inputs.
     */
    ResponseBean<DecryptResponse> decrypt(DecryptRequest bean) throws TAException;

    ResponseBean<DecryptResponse> decryptBigData(DecryptBigData bigData) throws TAException;

    /**
     * Batch encryption and batch decryption use dedicated Batch request and response types,
     * separate from the single-item beans, so a single item cannot be handed in as a batch without
     * building a BatchEncryptRequest.
     */
    ResponseBean<BatchEncryptResponse> batchEncrypt(BatchEncryptRequest bean) throws TAException;

    ResponseBean<BatchDecryptResponse> batchDecrypt(BatchDecryptRequest bean) throws TAException;

    /**
     * Signing, verifying and digesting each come in two forms: a request-bean method and a BigData
     * method. Within each pair both return the same response type, as with encrypt and decrypt.
     */
    ResponseBean<SignResponse> sign(SignRequest bean) throws TAException;

    ResponseBean<SignResponse> signBigData(SignBigData bigData) throws TAException;

    /**
     * Verification answers with a VerifyResponse inside the ResponseBean; a failed verification
     * and a failed call are separate matters, the latter surfacing as TAException.
     */
    ResponseBean<VerifyResponse> verify(VerifyRequest bean) throws TAException;

    ResponseBean<VerifyResponse> verifyBigData(VerifyBigData bigData) throws TAException;

    /**
     * digest and digestBigData both return DigestResponse, so the hash can be read the same way
     * whichever input form was used.
     */
    ResponseBean<DigestResponse> digest(DigestRequest bean) throws TAException;

    ResponseBean<DigestResponse> digestBigData(DigestBigData bigData) throws TAException;

    /**
     * Certificate calls start here; requesting, fetching root, platform and user certificates,
     * verifying user certificates and building a P10 request each have a request and response pair
     * of their own.
     */
    ResponseBean<RequestCertResponse> requestCert(RequestCertRequest bean) throws TAException;

    ResponseBean<GetRootCertResponse> getRootCert(GetRootCertRequest bean) throws TAException;

    ResponseBean<GetPlatCertResponse> getPlatCert(GetPlatCertRequest bean) throws TAException;

    ResponseBean<GetUserCertResponse> getUserCert(GetUserCertRequest bean) throws TAException;

    /**
     * One of two userCertVerify overloads; the other, further down, takes
     * UserCertVerifyDataRequest and returns the same UserCertVerifyResponse.
     */
    ResponseBean<UserCertVerifyResponse> userCertVerify(UserCertVerifyRequest bean) throws TAException;

    /**
     * The parameter is named after its type instead of bean or request; callers are unaffected.
     */
    ResponseBean<GenerateP10Response> generateP10(GenerateP10Request generateP10Request) throws TAException;

    /**
     * The jyj group starts here: session key, key distribution, platform private-key signing,
     * device certificate request, auth key and authAtreemnetKey. Each takes one request bean from
     * its own package.
     */
    ResponseBean<GetSessionKeyResponse> getSessionKey(GetSessionKeyRequest request) throws TAException;

    ResponseBean<DistributeKeyResponse> distributeKey(DistributeKeyRequest request) throws TAException;

    ResponseBean<PlatPrivKeySignResponse> platPrivKeySign(PlatPrivKeySignRequest request) throws TAException;

    ResponseBean<RequestDeviceCertResponse> requestDeviceCert(RequestDeviceCertRequest request) throws TAException;

    ResponseBean<GetAuthKeyResponse> getAuthKey(GetAuthKeyRequest request) throws TAException;

    /**
     * The method and type names keep the spelling Atreemnet exactly, and any rename has to change
     * the interface, the bean classes and every implementation together.
     */
    ResponseBean<AuthAtreemnetKeyResponse> authAtreemnetKey(AuthAtreemnetKeyRequest request) throws TAException;

    /**
     * The jz group has two calls, generating a session key and sessionCipherToCipher, each with
     * its own request and response pair.
     */
    ResponseBean<GenerateSessionKeyResponse> generateSessionKey(GenerateSessionKeyRequest request) throws TAException;

    ResponseBean<SessionCipherToCipherResponse> sessionCipherToCipher(SessionCipherToCipherRequest sessionCipherToCipherRequest) throws TAException;

    /**
     * A separate customization call from the p7 group further down; p7Verify takes P7VerifyRequest
     * while attachSign and detachSign use the p7 package beans.
     */
    ResponseBean<P7VerifyResponse> p7Verify(P7VerifyRequest request) throws TAException;

    /**
     * The xindfpoc group runs from here to getEnSecretValue; every call in it takes one request
     * bean from that package and returns ResponseBean of its matching response type.
     */
    ResponseBean<GenerateSymKeyResponse> generateSymKey(GenerateSymKeyRequest request) throws TAException;

    ResponseBean<ExportSymKeyInfoResponse> exportSymKeyInfo(ExportSymKeyInfoRequest request) throws TAException;

    ResponseBean<FeatureCodeResponse> featureCode(FeatureCodeRequest request) throws TAException;

    /**
     * The name keeps the spelling Cpher exactly, in both the method and its bean types; callers
     * must use it as it stands.
     */
    ResponseBean<GenRandomCpherKeyResponse> genRandomCpherKey(GenRandomCpherKeyRequest request) throws TAException;

    ResponseBean<DecSessionKeyResponse> decSessionKey(DecSessionKeyRequest request) throws TAException;

    /**
     * Secret values have a full set of calls: create, read, verify, update, update status, delete,
     * schedule deletion and cancel deletion. Each is a separate method with separate beans.
     */
    ResponseBean<CreateSecretResponse> createSecret(CreateSecretRequest request) throws TAException;

    ResponseBean<SecretValueResponse> getSecretValue(SecretValueRequest request) throws TAException;

    ResponseBean<VerifySecretResponse> verifySecret(VerifySecretRequest request) throws TAException;

    ResponseBean<UpdateSecretResponse> updateSecret(UpdateSecretRequest request) throws TAException;

    ResponseBean<UpdateSecretStatusResponse> updateSecretStatus(UpdateSecretStatusRequest request) throws TAException;

    ResponseBean<DeleteSecretResponse> deleteSecret(DeleteSecretRequest request) throws TAException;

    /**
     * Scheduled deletion and its cancellation are two separate calls, as with keys; the signatures
     * do not require that one precede the other.
     */
    ResponseBean<ScheduleSecretDeletionResponse> scheduleSecretDeletion(ScheduleSecretDeletionRequest request) throws TAException;

    ResponseBean<CancelSecretDeletionResponse> cancelSecretDeletion(CancelSecretDeletionRequest request) throws TAException;

    /**
     * The En variants, createEnSecret and getEnSecretValue, have request and response types
     * distinct from createSecret and getSecretValue, so the two families cannot be mixed at
     * compile time.
     */
    ResponseBean<CreateEnSecretResponse> createEnSecret(CreateEnSecretRequest request) throws TAException;

    ResponseBean<EnSecretValueResponse> getEnSecretValue(EnSecretValueRequest request) throws TAException;

    /**
     * The p7 group: attached signing, detached signing, envelope encryption and envelope
     * decryption, each with its own request and response type from the p7 packages.
     */
    ResponseBean<AttachSignResponse> attachSign(AttachSignRequest request) throws TAException;

    ResponseBean<DetachSignResponse> detachSign(DetachSignRequest request) throws TAException;

    /**
     * Envelope encryption and decryption are a pair of calls with separate beans; the result of
     * one is not typed as the input of the other, so the caller moves the data between them.
     */
    ResponseBean<P7EnvelopeEncryptResponse> envelopeEncrypt(P7EnvelopeEncryptRequest request) throws TAException;

    ResponseBean<P7EnvelopeDecryptResponse> envelopeDecrypt(P7EnvelopeDecryptRequest request) throws TAException;


    /**
     * The dxsz administration group starts here and runs to the end: company info, apps, system
     * certificates, CRLs and HSM records.
     */
    ResponseBean<CreateCompanyInfoResponse> createCompanyInfo(CreateCompanyInfoRequest request) throws TAException;

    ResponseBean<DeleteCompanyInfoResponse> deleteCompanyInfo(DeleteCompanyInfoRequest request) throws TAException;

    ResponseBean<UpdateCompanyInfoResponse> updateCompanyInfo(UpdateCompanyInfoRequest request) throws TAException;

    /**
     * Reads status through its own request type; there is no plain get for the full company record
     * among these methods.
     */
    ResponseBean<GetCompanyInfoStatusResponse> getCompanyInfoStatus(GetCompanyInfoStatusRequest request) throws TAException;

    /**
     * Returns CreateAppBeanResp directly instead of a ResponseBean, so a caller cannot unwrap it
     * with the generic handling used for the other methods and must read the bean as it is.
     */
    CreateAppBeanResp createApp(CreateAppRequest request)throws TAException;

    /**
     * Back to the usual ResponseBean wrapper, unlike createApp just above.
     */
    ResponseBean<DeleteAppResponse> deleteApp(DeleteAppRequest request) throws TAException;

    ResponseBean<UpdateAppStatusResponse> updateAppStatus(UpdateAppStatusRequest request) throws TAException;

    ResponseBean<GetAppStatusResponse> getAppStatus(GetAppStatusRequest request) throws TAException;

    /**
     * Like createApp, returns its own bean type unwrapped, so code that expects every result
     * inside a ResponseBean needs a separate branch for these two methods.
     */
    GetAppSecretBeanResp getAppSecret(GetAppSecretRequest request) throws TAException;

    /**
     * System certificates can be imported and deleted here; there is no update call for them among
     * these methods, unlike CRLs.
     */
    ResponseBean<ImportSysCertResponse> importSysCert(ImportSysCertRequest request)throws TAException;

    ResponseBean<DeleteSysCertResponse> deleteSysCert(DeleteSysCertRequest request) throws TAException;

    /**
     * Checks a certificate through VerifyKmsUserCertRequest and returns its own response type,
     * separate from both userCertVerify overloads.
     */
    ResponseBean<VerifyKmsUserCertResponse> verifyKmsUserCert(VerifyKmsUserCertRequest request) throws TAException;

    /**
     * Overloads userCertVerify; Java picks the overload from the argument's declared type at
     * compile time, so a variable declared as UserCertVerifyDataRequest always reaches this one,
     * and both return the same payload type.
     */
    ResponseBean<UserCertVerifyResponse> userCertVerify(UserCertVerifyDataRequest request) throws TAException;

    /**
     * CRLs have import, update and delete calls, each with a separate request and response type.
     */
    ResponseBean<ImportCRLResponse> importCRL(ImportCRLRequest request) throws TAException;

    ResponseBean<UpdateCRLResponse> updateCRL(UpdateCRLRequest request) throws TAException;

    ResponseBean<DeleteCRLResponse> deleteCRL(DeleteCRLRequest request) throws TAException;

    /**
     * HSM records have create, update info, update status, get and delete calls; status is changed
     * through its own bean rather than through updateHsmInfo.
     */
    ResponseBean<CreateHsmInfoResponse> createHsmInfo(CreateHsmInfoRequest request)throws TAException;

    ResponseBean<UpdateHsmInfoResponse> updateHsmInfo(UpdateHsmInfoRequest request)throws TAException;

    ResponseBean<UpdateHsmStatusResponse> updateHsmStatus(UpdateHsmStatusRequest request) throws TAException;

    ResponseBean<GetHsmInfoResponse> getHsmInfo(GetHsmInfoRequest request) throws TAException;

    ResponseBean<DeleteHsmInfoResponse> deleteHsmInfo(DeleteHsmInfoRequest request) throws TAException;

    /**
     * Binding and unbinding an app are two methods with distinct beans rather than one call with a
     * flag.
     */
    ResponseBean<HsmBindAppResponse> hsmBindApp(HsmBindAppRequest request) throws TAException;

    ResponseBean<HsmUnBindAppResponse> hsmUnBindApp(HsmUnBindAppRequest request) throws TAException;

    /**
     * The only call from the exportkey1 packages; like most methods here, it returns its payload
     * inside a ResponseBean and reports failure through TAException.
     */
    ResponseBean<ProExportAsymKeyInfoResponse> proExportAsymKeyInfo(ProExportAsymKeyInfoRequest request)throws TAException;
}
