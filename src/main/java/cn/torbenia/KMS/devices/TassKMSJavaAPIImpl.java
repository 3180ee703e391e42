package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.JsonSerializeFilter;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.ProtocolContentEntity;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.cert.generateP10.GenerateP10Request;
import cn.torbenia.KMS.devices.params.request.cert.getplatcert.GetPlatCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getrootcert.GetRootCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getusercert.GetUserCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.requestCert.RequestCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.userCertVerify.UserCertVerifyRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.BaseBigDataRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptInitRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptInitRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyUpdateRequest;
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
import cn.torbenia.KMS.devices.params.request.kms.getAlgorithmList.GetAlgorithmListRequest;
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
import cn.torbenia.KMS.devices.params.response.BaseResponse;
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
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestFinalResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestInitResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.digest.DigestUpdateResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptFinalResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptInitResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.encrypt.EncryptUpdateResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignFinalResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignInitResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.signature.SignUpdateResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify.VerifyFinalResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify.VerifyInitResponse;
import cn.torbenia.KMS.devices.params.response.cipher.bigdata.verify.VerifyUpdateResponse;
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
import cn.torbenia.common.hsm.BaseHardLib;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * Holds no per-call state of its own: every operation is a stateless request and reply, apart from
 * the cached singleton and the static driver and filter. Sending relies on comm, which is not
 * declared here and comes from BaseHardLib.
 */
public class TassKMSJavaAPIImpl extends BaseHardLib implements TassKMSJavaAPI {
	/**
	 * Overrides the BaseHardLib hook so that this driver model is named "KMS".
	 */
	@Override
	protected void setDriverModel() {
		this.driverModel = "KMS";
	}

	/**
	 * Instance field, not static: each handle caches its own configured instance, so calling
	 * getInstance on two different handles builds two separate instances.
	 */
	private TassKMSJavaAPI singleton = null;
	/**
	 * Static and shared by every instance; each getInstance or getInstances call on any handle
	 * reassigns it, so all instances send through whichever Driver was installed last.
	 */
	private static Driver driver;
	/**
	 * One filter object is shared for serializing every outgoing request body, in sendRequest,
	 * sendBigDataRequest, createApp and getAppSecret.
	 */
	private static JsonSerializeFilter serializeFilter = new JsonSerializeFilter();
	
	/**
	 * Private, so a configured instance can only be built through getInstance or getInstances; the
	 * configuration file at driverConfPath is handed to BaseHardLib, which may throw TAException.
	 */
	private TassKMSJavaAPIImpl(String driverConfPath) throws TAException {
		super(driverConfPath);
	}

	/**
	 * Passes no configuration path to BaseHardLib; the configured instance comes from calling
	 * getInstance or getInstances on a handle made this way.
	 */
	public TassKMSJavaAPIImpl() {
	}

	/**
	 * Same as the single-argument constructor, with pwd passed unchanged to BaseHardLib.
	 */
	private TassKMSJavaAPIImpl(String driverConfPath, String pwd) throws TAException {
		super(driverConfPath, pwd);
	}

	/**
	 * Builds the configured instance only on the first call for this handle; later calls return
	 * the cached one and ignore a different driverConfPath. The lock is this handle's monitor, so
	 * calls on different handles do not serialize against each other even though they write the
	 * same static driver.
	 */
	public synchronized TassKMSJavaAPI getInstance(String driverConfPath) throws TAException {
		// Runs on every call, even when the instance is already cached, so the static driver is
		// reset to Driver.getInstance() each time, replacing a Driver that getInstances may have
		// installed through createSocket.
		driver = Driver.getInstance();
		if (null == singleton) {
			singleton = new TassKMSJavaAPIImpl(driverConfPath);
			// Runs only when a new instance is built, so the logger properties are appended once
			// per created instance rather than once per call.
			Logger.appendProperties("KMS_STANDARD_API-2.0.14.1");
		}
		return singleton;
	}

	/**
	 * Same caching rules as the single-argument getInstance, with pwd passed through to the
	 * constructor the first time only.
	 */
	public synchronized TassKMSJavaAPI getInstance(String driverConfPath, String pwd) throws TAException {
		// Like the single-argument form, it resets the static driver to Driver.getInstance() on
		// every call before checking the cache.
		driver = Driver.getInstance();
		if (null == singleton) {
			singleton = new TassKMSJavaAPIImpl(driverConfPath, pwd);
			Logger.appendProperties("KMS_STANDARD_API-2.0.14.1");
		}
		return singleton;
	}

	/**
	 * Always builds a new instance and replaces the cached one, so a following getInstance call on
	 * this handle returns it. It installs a fresh Driver from createSocket as the static driver, and
	 * every existing instance then sends through that Driver too.
	 */
	public synchronized TassKMSJavaAPI getInstances(String driverConfPath) throws TAException {
		driver = Driver.createSocket();
		// The earlier cached instance is dropped from this handle but stays usable by any caller
		// that still holds it, and it will also send through the new Driver.
		singleton = new TassKMSJavaAPIImpl(driverConfPath);
		Logger.appendProperties("KMS_STANDARD_API-2.0.14.1");
		return singleton;
	}

	/**
	 * Always builds a new instance with pwd and replaces the cached one, even if one already
	 * exists.
	 */
	public synchronized TassKMSJavaAPI getInstances(String driverConfPath, String pwd) throws TAException {
		// Like the single-argument form, it replaces the static driver with a new Driver from
		// createSocket before building the instance.
		driver = Driver.createSocket();
		singleton = new TassKMSJavaAPIImpl(driverConfPath, pwd);
		Logger.appendProperties("KMS_STANDARD_API-2.0.14.1");
		return singleton;
	}

	/**
	 * Delegates to BaseHardLib and only adds this handle's lock, so it serializes with getInstance
	 * calls on the same handle.
	 */
	@Override
	public synchronized boolean updateConfigure(String driverConfPath) throws TAException {
		return super.updateConfigure(driverConfPath);
	}

	/**
	 * Used for commands that take no request object: the body is the literal empty JSON object and
	 * the charset is fixed to BASE64. The caller's TypeReference picks the data type T that
	 * fastjson builds inside the ResponseBean.
	 */
	private <T> ResponseBean<T> sendCommand(final String CmdName, Map<String, String> map,
			TypeReference<ResponseBean<T>> typeReference) throws TAException {
		ProtocolContentEntity cont = new ProtocolContentEntity();
		cont.setCmdName(CmdName);
		cont.setCmdContent("{}");
		// The charset is fixed here because there is no request object to supply a
		// ParamFormatType.
		cont.setCharset(ParamFormatType.BASE64.getValue());
		// The send goes through the static driver, so whichever Driver getInstance or getInstances
		// installed last serves this call.
		BaseResponse response = driver.sendCommand(comm, cont);
		ResponseBean<T> responseBean;
		try {
			// Any parse failure, including a reply that does not match the expected ResponseBean
			// shape, is turned into a TAException whose text includes the raw response's toString,
			// and the original exception is not attached.
			responseBean = JSONObject.parseObject(response.getRealData(), typeReference);
		} catch (Exception e) {
			throw new TAException("parse response error. " + "return message is : " + response.toString() + "");
		}
		// Only a reply with code 0 gets past this call, so callers never see a failed ResponseBean
		// returned, only a thrown TAException.
		checkResponse(responseBean);
		return responseBean;
	}

	/**
	 * Shared send path for single-shot commands: the request is serialized with the shared filter,
	 * the charset comes from the caller's ParamFormatType, and the reply is parsed and checked
	 * exactly as in sendCommand.
	 */
	private <T> ResponseBean<T> sendRequest(BaseRequest request, final String CmdName, Map<String, String> map,
			ParamFormatType paramFormatType, TypeReference<ResponseBean<T>> typeReference) throws TAException {
		ProtocolContentEntity cont = new ProtocolContentEntity();
		cont.setCmdName(CmdName);
		// The serialized request becomes the command body, so any field the filter drops is never
		// sent.
		cont.setCmdContent(JSON.toJSONString(request,serializeFilter));
		// The charset value tells the other side how the binary fields in the body are encoded;
		// for most public methods it comes from the request's own getParamFormatType.
		cont.setCharset(paramFormatType.getValue());
		BaseResponse response = driver.sendCommand(comm, cont);
		ResponseBean<T> responseBean;
		try {
			responseBean = JSONObject.parseObject(response.getRealData(), typeReference);
		} catch (Exception e) {
			throw new TAException("parse response error. " + "return message is : " + response.toString() + "");
		}
		checkResponse(responseBean);
		return responseBean;
	}

	/**
	 * Same steps as sendRequest, typed to BaseBigDataRequest so that the init, update and final
	 * steps of the *BigData chains go through it; the format comes from the BigData wrapper rather
	 * than from each step's request.
	 */
	private <T> ResponseBean<T> sendBigDataRequest(BaseBigDataRequest request, final String CmdName,
			Map<String, String> map, ParamFormatType paramFormatType, TypeReference<ResponseBean<T>> typeReference)
			throws TAException {
		ProtocolContentEntity cont = new ProtocolContentEntity();
		cont.setCmdName(CmdName);
		cont.setCmdContent(JSON.toJSONString(request,serializeFilter));
		cont.setCharset(paramFormatType.getValue());
		BaseResponse response = driver.sendCommand(comm, cont);
		ResponseBean<T> responseBean;
		try {
			responseBean = JSONObject.parseObject(response.getRealData(), typeReference);
		} catch (Exception e) {
			throw new TAException("parse response error. " + "return message is : " + response.toString() + "");
		}
		checkResponse(responseBean);
		return responseBean;
	}

	/**
	 * Zero is the only success code. On failure it logs the code and message and throws with the
	 * same text. The response bean is attached through ErrorCodesAdapter, so callers can
	 * read the server's code from the exception.
	 */
	private boolean checkResponse(ResponseBean<?> responseBean) throws TAException {
		// The bean's code is the only thing inspected; a reply with code 0 passes even when its
		// data is null, which the callers then have to handle.
		if (0 != responseBean.getCode()) {
			Logger.appendError("Response code is not 0, error code is [%s] and message is [%s].",
					responseBean.getCode(), responseBean.getMsg());
			throw new TAException(new ErrorCodesAdapter(this, responseBean),
					String.format("Response code is not 0, error code is [%s] and message is [%s].",
							responseBean.getCode(), responseBean.getMsg()));
		}
		return true;
	}

	@Override
	public ResponseBean<EKMSVersionResponse> getEKMSVersion() throws TAException {
		// Carries no request fields, so it goes through sendCommand with an empty JSON body.
		return sendCommand("EKMSVersion", null, new EKMSVersionTypeRef(this));
	}

	@Override
	public ResponseBean<HealthCheckResponse> healthCheck() throws TAException {
		// Same no-argument path as getEKMSVersion; only the command name and the result type
		// differ.
		return sendCommand("healthCheck", null, new HealthCheckTypeRef(this));
	}

	@Override
	public ResponseBean<GenerateRandomResponse> generateRandom(GenerateRandomRequest request) throws TAException {
		// Typical single-shot pattern: the first argument is the command name the server
		// dispatches on, and the TypeReference subclass, built with this, fixes the generic
		// ResponseBean type for fastjson.
		return sendRequest(request, "generateRandom", null, request.getParamFormatType(),
				new GenerateRandomResponseType(this));
	}

	@Override
	public ResponseBean<PreGenerateKeyResponse> preGenerateKey(PreGenerateKeyRequest request) throws TAException {
		// Command names under key/ address key lifecycle operations; the method name and the
		// command name do not always match, so a change to one does not rename the other.
		return sendRequest(request, "key/preGenerateKey", null, request.getParamFormatType(),
				new PreGenerateKeyTypeRef2(this));
	}

	@Override
	public ResponseBean<GenerateKeyResponse> generateKey(GenerateKeyRequest request) throws TAException {
		return sendRequest(request, "key/generateKey", null, request.getParamFormatType(),
				new GenerateKeyTypeRef(this));
	}

	@Override
	public ResponseBean<GenerateKeyPairResponse> generateKeyPair(GenerateKeyPairRequest request) throws TAException {
		return sendRequest(request, "key/generateKeyPair", null, request.getParamFormatType(),
				new GenerateKeyPairTypeRef(this));
	}

	@Override
	public ResponseBean<ImportKeyResponse> importKey(ImportKeyRequest request) throws TAException {
		return sendRequest(request, "key/importKey", null, request.getParamFormatType(),
				new ImportKeyTypeRef(this));
	}

	@Override
	public ResponseBean<ImportKeyPairResponse> importKeyPair(ImportKeyPairRequest request) throws TAException {
		return sendRequest(request, "key/importKeyPair", null, request.getParamFormatType(),
				new ImportKeyPairTypeRef(this));
	}

	@Override
	public ResponseBean<UpdateKeyResponse> updateKey(UpdateKeyRequest request) throws TAException {
		return sendRequest(request, "key/updateKey", null, request.getParamFormatType(),
				new UpdateKeyTypeRef(this));
	}

	@Override
	public ResponseBean<GetKeyUIDResponse> getKeyUID(GetKeyUIDRequest request) throws TAException {
		return sendRequest(request, "key/getKeyUID", null, request.getParamFormatType(),
				new GetKeyUIDTypeRef(this));
	}

	@Override
	public ResponseBean<GetKeyNumberResponse> getKeyNumber(GetKeyNumberRequest request) throws TAException {
		return sendRequest(request, "key/getKeyNumber", null, request.getParamFormatType(),
				new GetKeyNumberTypeRef(this));
	}

	@Override
	public ResponseBean<GetAlgorithmListResponse> getAlgorithmList() throws TAException {
		// Builds an empty request internally because callers pass nothing; the format is fixed to
		// BASE64 since the empty request carries none of its own.
		GetAlgorithmListRequest request = new GetAlgorithmListRequest();
		return sendRequest(request, "key/getAlgorithmList", null, ParamFormatType.BASE64,
				new GetAlgorithmListResponseType(this));
	}

	@Override
	public ResponseBean<GetMetaDataListResponse> getMetaDataList(GetMetaDataListRequest request) throws TAException {
		return sendRequest(request, "key/getMetaDataList", null, request.getParamFormatType(),
				new GetMetaDataListResponseType(this));
	}

	@Override
	public ResponseBean<GetBaseMetaDataListResponse> getBaseMetaDataList(GetBaseMetaDataListRequest request)
			throws TAException {
		return sendRequest(request, "key/getBaseMetaDataList", null, request.getParamFormatType(),
				new GetBaseMetaDataListResponseType(this));
	}

	@Override
	public ResponseBean<GetKeyVersionListResponse> getKeyVersionList(GetKeyVersionListRequest request)
			throws TAException {
		return sendRequest(request, "key/getKeyVersionList", null, request.getParamFormatType(),
				new GetKeyVersionListResponseType(this));
	}

	@Override
	public ResponseBean<UpdateKeyStatusResponse> updateKeyStatus(UpdateKeyStatusRequest request) throws TAException {
		return sendRequest(request, "key/updateKeyStatus", null, request.getParamFormatType(),
				new UpdateKeyStatusResponseType(this));
	}

	@Override
	public ResponseBean<UpdateKeyAliasResponse> updateKeyAlias(UpdateKeyAliasRequest request) throws TAException {
		return sendRequest(request, "key/updateKeyAlias", null, request.getParamFormatType(),
				new UpdateKeyAliasTypeRef(this));
	}

	@Override
	public ResponseBean<UpdateUsageMaskResponse> updateUsageMask(UpdateUsageMaskRequest request) throws TAException {
		// The command sent is "key/updateKeyUsage", not a name built from the method name
		// updateUsageMask.
		return sendRequest(request, "key/updateKeyUsage", null, request.getParamFormatType(),
				new UpdateUsageMaskTypeRef(this));
	}

	@Override
	public ResponseBean<UpdateEnableTimeResponse> updateEnableTime(UpdateEnableTimeRequest request)
			throws TAException {
		return sendRequest(request, "key/updateEnableTime", null, request.getParamFormatType(),
				new UpdateEnableTimeTypeRef(this));
	}

	@Override
	public ResponseBean<UpdateDisableTimeResponse> updateDisableTime(UpdateDisableTimeRequest request)
			throws TAException {
		return sendRequest(request, "key/updateDisableTime", null, request.getParamFormatType(),
				new UpdateDisableTimeTypeRef(this));
	}

	@Override
	public ResponseBean<EnableKeyRotationResponse> enableKeyRotation(EnableKeyRotationRequest request)
			throws TAException {
		return sendRequest(request, "key/enableKeyRotation", null, request.getParamFormatType(),
				new EnableKeyRotationTypeRef(this));
	}

	@Override
	public ResponseBean<DisableKeyRotationResponse> disableKeyRotation(DisableKeyRotationRequest request)
			throws TAException {
		return sendRequest(request, "key/disableKeyRotation", null, request.getParamFormatType(),
				new DisableKeyRotationTypeRef(this));
	}

	@Override
	public ResponseBean<RotationTimeResponse> rotationTime(RotationTimeRequest request) throws TAException {
		// The method rotationTime sends "key/setRotationTime".
		return sendRequest(request, "key/setRotationTime", null, request.getParamFormatType(),
				new RotationTimeTypeRef(this));
	}

	@Override
	public ResponseBean<DeletionKeyTimeResponse> deletionKeyTime(DeletionKeyTimeRequest request) throws TAException {
		// deletionKeyTime schedules a deletion on the server through "key/scheduleDeleteKey";
		// deletionKey further down sends "key/deleteKey".
		return sendRequest(request, "key/scheduleDeleteKey", null, request.getParamFormatType(),
				new DeletionKeyTimeTypeRef(this));
	}

	@Override
	public ResponseBean<CancelDeletionKeyTimeResponse> cancelDeletionKeyTime(CancelDeletionKeyTimeRequest request)
			throws TAException {
		// Sends "key/cancelScheduleDeleteKey", the counterpart of the scheduling command used by
		// deletionKeyTime.
		return sendRequest(request, "key/cancelScheduleDeleteKey", null,
				request.getParamFormatType(), new CancelDeletionKeyTimeTypeRef(this));
	}

	@Override
	public ResponseBean<DeletionKeyResponse> deletionKey(DeletionKeyRequest request) throws TAException {
		return sendRequest(request, "key/deleteKey", null, request.getParamFormatType(),
				new DeletionKeyTypeRef(this));
	}

	@Override
	public ResponseBean<EncryptResponse> encrypt(EncryptRequest request) throws TAException {
		// Single-shot encryption; for input split into chunks the caller uses encryptBigData or
		// the encryptInit, encryptUpdate and encryptFinal steps.
		return sendRequest(request, "cipher/encrypt", null, request.getParamFormatType(),
				new EncryptTypeRef(this));
	}

	@Override
	public ResponseBean<EncryptResponse> encryptBigData(EncryptBigData bigdata) throws TAException {
		// Validation runs before any network call, so a wrapper that fails validate throws without
		// sending anything to the server.
		bigdata.validate();
		StringBuffer requestIDStringBuffer = new StringBuffer();
		String responseRequestID = null;
		// Starts empty so that the first append copies nothing from it, and a chain in which every
		// step returns no ciphertext ends as an empty array re-encoded in the chosen format.
		byte[] ciphertextByte = new byte[0];
		// The init step returns the first context and the key version; the key version reported in
		// the merged result comes only from this reply.
		ResponseBean<EncryptInitResponse> initResponse = sendBigDataRequest(bigdata.getInit(),
				"cipher/encryptInit", null, bigdata.getParamFormatType(),
				new EncryptInitBigDataTypeRef(this));
		List<EncryptUpdateRequest> updateList = bigdata.getUpdates();

		EncryptInitResponse data = initResponse.getData();
		String context = data.getContext();
		Integer keyVersion = data.getKeyVersion();
		// Every request ID is followed by "|", so the merged ID list always ends with the
		// separator, for example "a|b|d|".
		requestIDStringBuffer.append(initResponse.getRequestID() + "|");
		ResponseBean<EncryptUpdateResponse> updateReps = null;
		for (EncryptUpdateRequest bigDataRequest : updateList) {
			// Each update must carry the context from the previous reply, init first and then each
			// update, so the update list is sent strictly in its list order.
			bigDataRequest.setContext(context);
			updateReps = sendBigDataRequest(bigDataRequest, "cipher/encryptUpdate", null,
					bigdata.getParamFormatType(), new EncryptUpdateBigDataTypeRef(this));
			String plain = updateReps.getData().getCiphertext();
			// The context is taken before the empty check, so an update that returns no ciphertext
			// still advances the chain.
			context = updateReps.getData().getContext();
			// An update that yields no ciphertext is skipped for appending, and its request ID is
			// not recorded either: with init "a", updates "b" with data and "c" without, and final
			// "d", the merged ID is "a|b|d|".
			if (null == plain || "".equals(plain)) {
				continue;
			}
			// Each chunk is decoded from the chosen format to raw bytes, so the chunks are joined
			// as bytes and not as encoded strings, which keeps a format such as Base64 valid when
			// re-encoded at the end.
			byte[] plainBytes = StringUtils.stringConversionToBytes(plain, bigdata.getParamFormatType());
			// Grows the buffer by copying: a 16-byte buffer plus a 16-byte chunk gives a new
			// 32-byte array with the old bytes first and the chunk after them.
			byte[] temp = new byte[ciphertextByte.length + plainBytes.length];
			System.arraycopy(ciphertextByte, 0, temp, 0, ciphertextByte.length);
			System.arraycopy(plainBytes, 0, temp, ciphertextByte.length, plainBytes.length);
			ciphertextByte = temp;
			requestIDStringBuffer.append(updateReps.getRequestID() + "|");
		}
		// The final request gets the context left by the last update, or the init context when the
		// update list is empty.
		EncryptFinalRequest bigDataRequest = bigdata.getFinal();
		bigDataRequest.setContext(context);
		ResponseBean<EncryptFinalResponse> finalResponse = sendBigDataRequest(bigDataRequest,
				"cipher/encryptFinal", null, bigdata.getParamFormatType(),
				new EncryptFinalBigDataTypeRef(this));
		EncryptFinalResponse data1 = finalResponse.getData();

		// The final step may return the last block of ciphertext; it is appended only when the
		// reply has data with a non-empty ciphertext.
		if (null != data1 && null != data1.getCiphertext() && !"".equals(data1.getCiphertext())) {
			byte[] plainBytes = StringUtils.stringConversionToBytes(data1.getCiphertext(),
					bigdata.getParamFormatType());
			byte[] temp = new byte[ciphertextByte.length + plainBytes.length];
			System.arraycopy(ciphertextByte, 0, temp, 0, ciphertextByte.length);
			System.arraycopy(plainBytes, 0, temp, ciphertextByte.length, plainBytes.length);
			ciphertextByte = temp;
		}

		requestIDStringBuffer.append(finalResponse.getRequestID() + "|");
		EncryptResponse re = new EncryptResponse();
		re.setKeyVersion(keyVersion);
		// The joined bytes are re-encoded once in the same format that the chunks arrived in.
		re.setCiphertext(StringUtils.bytesConversionToString(ciphertextByte, bigdata.getParamFormatType()));
		ResponseBean<EncryptResponse> response = new ResponseBean<EncryptResponse>();
		response.setRequestID(requestIDStringBuffer.toString());
		// Code and message come from the final reply; since checkResponse throws on any non-zero
		// code, the code copied here is 0.
		response.setCode(finalResponse.getCode());
		response.setData(re);
		response.setMsg(finalResponse.getMsg());
		return response;
	}

	@Override
	public ResponseBean<EncryptInitResponse> encryptInit(EncryptInitRequest request) throws TAException {
		// The step-by-step variants fix the format to BASE64 and use sendRequest instead of the
		// request's own format; the caller must carry the context from each reply into the next
		// request.
		return sendRequest(request, "cipher/encryptInit", null, ParamFormatType.BASE64,
				new EncryptInitBigDataTypeRef(this));
	}

	@Override
	public ResponseBean<EncryptUpdateResponse> encryptUpdate(EncryptUpdateRequest request) throws TAException {
		return sendRequest(request, "cipher/encryptUpdate", null, ParamFormatType.BASE64,
				new EncryptUpdateBigDataTypeRef(this));
	}
	
	@Override
	public ResponseBean<EncryptFinalResponse> encryptFinal(EncryptFinalRequest request) throws TAException {
		return sendRequest(request, "cipher/encryptFinal", null, ParamFormatType.BASE64,
				new EncryptFinalBigDataTypeRef(this));
	}

	@Override
	public ResponseBean<DecryptInitResponse> decryptInit(DecryptInitRequest request) throws TAException {
		// Same fixed BASE64 format as the encrypt steps; the context returned here is what
		// decryptUpdate expects next.
		return sendRequest(request, "cipher/decryptInit", null, ParamFormatType.BASE64,
				new DecryptInitResponseType2(this));
	}

	@Override
	public ResponseBean<DecryptUpdateResponse> decryptUpdate(DecryptUpdateRequest request) throws TAException {
		return sendRequest(request, "cipher/decryptUpdate", null, ParamFormatType.BASE64,
				new DecryptUpdateResponseType2(this));
	}
	
	@Override
	public ResponseBean<DecryptFinalResponse> decryptFinal(DecryptFinalRequest request) throws TAException {
		// Ends the decrypt chain; any remaining plaintext comes back in this reply.
		return sendRequest(request, "cipher/decryptFinal", null, ParamFormatType.BASE64,
				new DecryptFinalResponseType(this));
	}

	@Override
	public ResponseBean<DecryptResponse> decrypt(DecryptRequest request) throws TAException {
		return sendRequest(request, "cipher/decrypt", null, request.getParamFormatType(),
				new DecryptTypeRef(this));
	}

	@Override
	public ResponseBean<DecryptResponse> decryptBigData(DecryptBigData bigDate) throws TAException {
		// Same chain as encryptBigData but for plaintext; no key version is taken from the init
		// reply, so the merged result does not set one.
		bigDate.validate();
		StringBuffer requestIDStringBuffer = new StringBuffer();
		String responseRequestID = null;
		byte[] plainByte = new byte[0];
		ResponseBean<DecryptInitResponse> initResponse = sendBigDataRequest(bigDate.getInit(),
				"cipher/decryptInit", null, bigDate.getParamFormatType(),
				new DecryptInitResponseType2(this));
		List<DecryptUpdateRequest> updateList = bigDate.getUpdates();
		// Only the context is taken from the init reply; it seeds the first decrypt update.
		String context = initResponse.getData().getContext();
		requestIDStringBuffer.append(initResponse.getRequestID() + "|");
		ResponseBean<DecryptUpdateResponse> updateReps = null;
		for (DecryptUpdateRequest bigDataRequest : updateList) {
			bigDataRequest.setContext(context);
			updateReps = sendBigDataRequest(bigDataRequest, "cipher/decryptUpdate", null,
					bigDate.getParamFormatType(), new DecryptUpdateResponseType2(this));
			// The local name aside, this is the plaintext chunk returned by the update step.
			String ciphertext = updateReps.getData().getPlaintext();
			// As in encryptBigData, the context moves forward before the empty check, so a step
			// with no output still passes its context on.
			context = updateReps.getData().getContext();
			// Empty or null plaintext chunks are skipped, and their request IDs are left out of
			// the merged ID list.
			if (null == ciphertext || "".equals(ciphertext)) {
				continue;
			}
			byte[] plainBytes = StringUtils.stringConversionToBytes(ciphertext, bigDate.getParamFormatType());
			byte[] temp = new byte[plainByte.length + plainBytes.length];
			System.arraycopy(plainByte, 0, temp, 0, plainByte.length);
			System.arraycopy(plainBytes, 0, temp, plainByte.length, plainBytes.length);
			plainByte = temp;
			requestIDStringBuffer.append(updateReps.getRequestID() + "|");
		}
		DecryptFinalRequest bigDataRequest = bigDate.getFinal();
		// The final step receives the context left by the last update, or the init context when
		// there were no updates.
		bigDataRequest.setContext(context);
		ResponseBean<DecryptFinalResponse> finalResponse = sendBigDataRequest(bigDataRequest,
				"cipher/decryptFinal", null, bigDate.getParamFormatType(),
				new DecryptFinalResponseType(this));
		
		DecryptFinalResponse data = finalResponse.getData();
		// Here the final request ID is recorded before the final plaintext is appended; the order
		// has no effect on the merged bytes.
		requestIDStringBuffer.append(finalResponse.getRequestID() + "|");
		DecryptResponse re = new DecryptResponse();

		// The final reply may carry trailing plaintext; it is added only when the data and its
		// plaintext are non-empty.
		if (null != data && null != data.getPlaintext() && !"".equals(data.getPlaintext())) {
			byte[] plainBytes = StringUtils.stringConversionToBytes(data.getPlaintext(), bigDate.getParamFormatType());
			byte[] temp = new byte[plainByte.length + plainBytes.length];
			System.arraycopy(plainByte, 0, temp, 0, plainByte.length);
			System.arraycopy(plainBytes, 0, temp, plainByte.length, plainBytes.length);
			plainByte = temp;
		}

		// The whole plaintext is re-encoded once in the wrapper's format, so callers decode a
		// single string rather than chunks.
		re.setPlaintext(StringUtils.bytesConversionToString(plainByte, bigDate.getParamFormatType()));
		ResponseBean<DecryptResponse> response = new ResponseBean<DecryptResponse>();
		response.setRequestID(requestIDStringBuffer.toString());
		response.setCode(finalResponse.getCode());
		response.setData(re);
		// The message is the final reply's, so messages from the init and update steps are not
		// reported.
		response.setMsg(finalResponse.getMsg());
		return response;
	}

	@Override
	public ResponseBean<BatchEncryptResponse> batchEncrypt(BatchEncryptRequest request) throws TAException {
		// Batch forms send all items in one command; splitting and merging are left to the server.
		return sendRequest(request, "cipher/batchEncrypt", null, request.getParamFormatType(),
				new BatchEncryptTypeRef(this));
	}

	@Override
	public ResponseBean<BatchDecryptResponse> batchDecrypt(BatchDecryptRequest request) throws TAException {
		return sendRequest(request, "cipher/batchDecrypt", null, request.getParamFormatType(),
				new BatchDecryptTypeRef(this));
	}

	@Override
	public ResponseBean<SignResponse> sign(SignRequest request) throws TAException {
		// Single-shot signing; signBigData covers input sent in chunks.
		return sendRequest(request, "cipher/sign", null, request.getParamFormatType(),
				new SignResponseType(this));
	}

	@Override
	public ResponseBean<SignResponse> signBigData(SignBigData signBigData) throws TAException {
		// Same init, update and final chain as encryptBigData, but update replies carry only a new
		// context and no partial output.
		signBigData.validate();
		StringBuffer requestIDStringBuffer = new StringBuffer();

		ResponseBean<SignInitResponse> initResponse = sendBigDataRequest(signBigData.getInit(),
				"cipher/signInit", null, signBigData.getParamFormatType(),
				new SignInitResponseType(this));
		List<SignUpdateRequest> updateList = signBigData.getUpdates();
		// The key version reported with the signature comes from the init reply, like the key
		// version in encryptBigData.
		SignInitResponse data = initResponse.getData();
		String context = data.getContext();
		Integer keyVersion = data.getKeyVersion();
		requestIDStringBuffer.append(initResponse.getRequestID() + "|");
		ResponseBean<SignUpdateResponse> updateReps = null;
		for (SignUpdateRequest bigDataRequest : updateList) {
			bigDataRequest.setContext(context);
			updateReps = sendBigDataRequest(bigDataRequest, "cipher/signUpdate", null,
					signBigData.getParamFormatType(), new SignUpdateResponseType(this));
			// Unlike the encrypt and decrypt chains, every update's request ID is recorded here,
			// since there is no empty-output case to skip.
			requestIDStringBuffer.append(updateReps.getRequestID() + "|");
			context = updateReps.getData().getContext();
		}
		// The final request gets the last context; the signature exists only in the final reply.
		SignFinalRequest bigDataRequest = signBigData.getFinal();
		bigDataRequest.setContext(context);
		ResponseBean<SignFinalResponse> finalResponse = sendBigDataRequest(bigDataRequest,
				"cipher/signFinal", null, signBigData.getParamFormatType(),
				new SignFinalResponseType(this));

		requestIDStringBuffer.append(finalResponse.getRequestID() + "|");
		SignResponse re = new SignResponse();
		re.setKeyVersion(keyVersion);
		// The signature string is passed through as returned, with no decoding and re-encoding,
		// unlike the byte merging in the encrypt and decrypt chains.
		re.setSignature(finalResponse.getData().getSignature());
		ResponseBean<SignResponse> response = new ResponseBean<SignResponse>();
		response.setRequestID(requestIDStringBuffer.toString());
		response.setCode(finalResponse.getCode());
		response.setData(re);
		response.setMsg(finalResponse.getMsg());
		return response;
	}

	@Override
	public ResponseBean<VerifyResponse> verify(VerifyRequest request) throws TAException {
		return sendRequest(request, "cipher/verify", null, request.getParamFormatType(),
				new VerifyResponseType(this));
	}

	@Override
	public ResponseBean<VerifyResponse> verifyBigData(VerifyBigData bigDate) throws TAException {
		// Verification chain: init and updates only move the context along; the result comes from
		// the final reply.
		bigDate.validate();
		StringBuffer requestIDStringBuffer = new StringBuffer();

		ResponseBean<VerifyInitResponse> initResponse = sendBigDataRequest(bigDate.getInit(),
				"cipher/verifyInit", null, bigDate.getParamFormatType(),
				new VerifyInitResponseType(this));
		List<VerifyUpdateRequest> updateList = bigDate.getUpdates();
		// The init context seeds the first verify update; each update replaces it with the context
		// in its reply.
		String context = initResponse.getData().getContext();
		requestIDStringBuffer.append(initResponse.getRequestID() + "|");
		ResponseBean<VerifyUpdateResponse> updateReps = null;
		for (VerifyUpdateRequest bigDataRequest : updateList) {
			bigDataRequest.setContext(context);
			updateReps = sendBigDataRequest(bigDataRequest, "cipher/verifyUpdate", null,
					bigDate.getParamFormatType(), new VerifyUpdateResponseType(this));
			requestIDStringBuffer.append(updateReps.getRequestID() + "|");
			context = updateReps.getData().getContext();
		}
		VerifyFinalRequest bigDataRequest = bigDate.getFinal();
		bigDataRequest.setContext(context);
		// The final step decides the verification outcome after all chunks have been passed on
		// through the context.
		ResponseBean<VerifyFinalResponse> finalResponse = sendBigDataRequest(bigDataRequest,
				"cipher/verifyFinal", null, bigDate.getParamFormatType(),
				new VerifyFinalTypeRef2(this));

		requestIDStringBuffer.append(finalResponse.getRequestID() + "|");
		VerifyResponse re = new VerifyResponse();

		// Only the boolean result is copied; a failed verification still has response code 0 here,
		// because a non-zero code would already have thrown.
		re.setVerifyResult(finalResponse.getData().isVerifyResult());

		ResponseBean<VerifyResponse> response = new ResponseBean<VerifyResponse>();
		response.setRequestID(requestIDStringBuffer.toString());
		response.setCode(finalResponse.getCode());
		response.setData(re);
		response.setMsg(finalResponse.getMsg());
		return response;
	}

	@Override
	public ResponseBean<DigestResponse> digest(DigestRequest request) throws TAException {
		// Single-shot digest; digestBigData covers input split into chunks.
		return sendRequest(request, "cipher/digest", null, request.getParamFormatType(),
				new DigestTypeRef2(this));
	}

	@Override
	public ResponseBean<DigestResponse> digestBigData(DigestBigData bigDate) throws TAException {
		// Digest chain with the same context handoff as the sign and verify chains; no key is
		// involved, so no key version is reported.
		bigDate.validate();
		StringBuffer requestIDStringBuffer = new StringBuffer();

		ResponseBean<DigestInitResponse> initResponse = sendBigDataRequest(bigDate.getInit(),
				"cipher/digestInit", null, bigDate.getParamFormatType(),
				new DigestInitTypeRef2(this));
		List<DigestUpdateRequest> updateList = bigDate.getUpdates();
		String context = initResponse.getData().getContext();
		requestIDStringBuffer.append(initResponse.getRequestID() + "|");
		ResponseBean<DigestUpdateResponse> updateReps = null;
		for (DigestUpdateRequest bigDataRequest : updateList) {
			bigDataRequest.setContext(context);
			updateReps = sendBigDataRequest(bigDataRequest, "cipher/digestUpdate", null,
					bigDate.getParamFormatType(), new DigestUpdateTypeRef(this));
			requestIDStringBuffer.append(updateReps.getRequestID() + "|");
			// Each update's context replaces the previous one; only the final reply holds the
			// digest.
			context = updateReps.getData().getContext();
		}
		DigestFinalRequest bigDataRequest = bigDate.getFinal();
		bigDataRequest.setContext(context);
		ResponseBean<DigestFinalResponse> finalResponse = sendBigDataRequest(bigDataRequest,
				"cipher/digestFinal", null, bigDate.getParamFormatType(),
				new DigestFinalTypeRef(this));

		requestIDStringBuffer.append(finalResponse.getRequestID() + "|");
		DigestResponse re = new DigestResponse();
		// The digest string is copied from the final reply without any format conversion.
		re.setDigest(finalResponse.getData().getDigest());
		ResponseBean<DigestResponse> response = new ResponseBean<DigestResponse>();
		response.setRequestID(requestIDStringBuffer.toString());
		response.setCode(finalResponse.getCode());
		response.setData(re);
		response.setMsg(finalResponse.getMsg());
		return response;
	}

	@Override
	public ResponseBean<GetSessionKeyResponse> getSessionKey(GetSessionKeyRequest getSessionKeyRequest)
			throws TAException {
		// The hnbd/ command names are used as they stand; each method here is a plain sendRequest
		// call with the request's own format.
		return sendRequest(getSessionKeyRequest, "hnbd/getSessionKey", null,
				getSessionKeyRequest.getParamFormatType(), new GetSessionKeyTypeRef(this));
	}

	@Override
	public ResponseBean<DistributeKeyResponse> distributeKey(DistributeKeyRequest distcomkeyRequest)
			throws TAException {
		return sendRequest(distcomkeyRequest, "hnbd/distributeKey", null,
				distcomkeyRequest.getParamFormatType(), new DistributeKeyTypeRef2(this));
	}

	@Override
	public ResponseBean<PlatPrivKeySignResponse> platPrivKeySign(PlatPrivKeySignRequest request) throws TAException {
		return sendRequest(request, "hnbd/platPrivKeySign", null, request.getParamFormatType(),
				new PlatPrivKeySignTypeRef(this));
	}

	@Override
	public ResponseBean<RequestDeviceCertResponse> requestDeviceCert(RequestDeviceCertRequest request)
			throws TAException {
		return sendRequest(request, "hnbd/requestDeviceCert", null, request.getParamFormatType(),
				new RequestDeviceCertTypeRef(this));
	}

	@Override
	public ResponseBean<GetAuthKeyResponse> getAuthKey(GetAuthKeyRequest request) throws TAException {
		return sendRequest(request, "hnbd/getAuthKey", null, request.getParamFormatType(),
				new GetAuthKeyTypeRef2(this));
	}

	@Override
	public ResponseBean<AuthAtreemnetKeyResponse> authAtreemnetKey(AuthAtreemnetKeyRequest request)
			throws TAException {
		return sendRequest(request, "hnbd/authAtreemnetKey", null, request.getParamFormatType(),
				new AuthAtreemnetKeyTypeRef2(this));
	}

	@Override
	public ResponseBean<GenerateSessionKeyResponse> generateSessionKey(GenerateSessionKeyRequest request)
			throws TAException {
		// The jzzq/ commands follow the same single-shot pattern as the other sendRequest methods.
		return sendRequest(request, "jzzq/generateSessionKey", null, request.getParamFormatType(),
				new GenerateSessionKeyTypeRef2(this));
	}

	@Override
	public ResponseBean<SessionCipherToCipherResponse> sessionCipherToCipher(SessionCipherToCipherRequest request)
			throws TAException {
		return sendRequest(request, "jzzq/sessionCipherToCipher", null, request.getParamFormatType(),
				new SessionCipherToCipherTypeRef2(this));
	}

	@Override
	public ResponseBean<P7VerifyResponse> p7Verify(P7VerifyRequest request) throws TAException {
		// Sends "p7/verify"; its reply type differs from the verify result produced by
		// cipher/verify.
		return sendRequest(request, "p7/verify", null, request.getParamFormatType(),
				new P7VerifyTypeRef2(this));
	}

	@Override
	public ResponseBean<RequestCertResponse> requestCert(RequestCertRequest request) throws TAException {
		// Certificate commands live under cert/; every one uses the request's own format.
		return sendRequest(request, "cert/requestCert", null, request.getParamFormatType(),
				new RequestCertTypeRef(this));
	}

	@Override
	public ResponseBean<GetRootCertResponse> getRootCert(GetRootCertRequest request) throws TAException {
		return sendRequest(request, "cert/getRootCert", null, request.getParamFormatType(),
				new GetRootCertTypeRef(this));
	}

	@Override
	public ResponseBean<GetPlatCertResponse> getPlatCert(GetPlatCertRequest request) throws TAException {
		return sendRequest(request, "cert/getPlatCert", null, request.getParamFormatType(),
				new GetPlatCertTypeRef(this));
	}

	@Override
	public ResponseBean<GetUserCertResponse> getUserCert(GetUserCertRequest request) throws TAException {
		return sendRequest(request, "cert/getUserCert", null, request.getParamFormatType(),
				new GetUserCertTypeRef(this));
	}

	@Override
	public ResponseBean<UserCertVerifyResponse> userCertVerify(UserCertVerifyRequest request) throws TAException {
		return sendRequest(request, "cert/userCertVerify", null, request.getParamFormatType(),
				new UserCertVerifyTypeRef(this));
	}

	@Override
	public ResponseBean<GenerateP10Response> generateP10(GenerateP10Request request) throws TAException {
		return sendRequest(request, "cert/generateP10", null, request.getParamFormatType(),
				new GenerateP10TypeRef(this));
	}

	@Override
	public ResponseBean<GenerateSymKeyResponse> generateSymKey(GenerateSymKeyRequest request) throws TAException {
		// Sends "key/generateSymKey", which is separate from the key/generateKey command used by
		// generateKey.
		return sendRequest(request, "key/generateSymKey", null, request.getParamFormatType(),
				new GenerateSymKeyTypeRef(this));
	}

	@Override
	public ResponseBean<ExportSymKeyInfoResponse> exportSymKeyInfo(ExportSymKeyInfoRequest request)
			throws TAException {
		return sendRequest(request, "key/exportSymKeyInfo", null, request.getParamFormatType(),
				new ExportSymKeyInfoTypeRef(this));
	}

	@Override
	public ResponseBean<FeatureCodeResponse> featureCode(FeatureCodeRequest request) throws TAException {
		// Sent under cipher/ although the request and response types come from the same package as
		// the secret commands.
		return sendRequest(request, "cipher/featureCode", null, request.getParamFormatType(),
				new FeatureCodeTypeRef(this));
	}

	@Override
	public ResponseBean<GenRandomCpherKeyResponse> genRandomCpherKey(GenRandomCpherKeyRequest request)
			throws TAException {
		// The method name spells Cpher, while the command name and the type reference spell
		// Cipher.
		return sendRequest(request, "key/genRandomCipherKey", null,
				request.getParamFormatType(), new GenRandomCipherKeyTypeRef(this));
	}

	@Override
	public ResponseBean<DecSessionKeyResponse> decSessionKey(DecSessionKeyRequest request) throws TAException {
		// decSessionKey sends "key/transRandomCipherKey", so the command name does not follow the
		// method name.
		return sendRequest(request, "key/transRandomCipherKey", null, request.getParamFormatType(),
				new DecSessionKeyTypeRef(this));
	}

	@Override
	public ResponseBean<CreateSecretResponse> createSecret(CreateSecretRequest request) throws TAException {
		// The secret commands carry no path prefix, unlike the key/ and cipher/ commands.
		return sendRequest(request, "createSecret", null, request.getParamFormatType(),
				new CreateSecretTypeRef(this));
	}

	@Override
	public ResponseBean<SecretValueResponse> getSecretValue(SecretValueRequest request) throws TAException {
		return sendRequest(request, "getSecretValue", null, request.getParamFormatType(),
				new SecretValueTypeRef(this));
	}

	@Override
	public ResponseBean<VerifySecretResponse> verifySecret(VerifySecretRequest request) throws TAException {
		return sendRequest(request, "verifySecret", null, request.getParamFormatType(),
				new VerifySecretTypeRef(this));
	}

	@Override
	public ResponseBean<UpdateSecretResponse> updateSecret(UpdateSecretRequest request) throws TAException {
		return sendRequest(request, "updateSecret", null, request.getParamFormatType(),
				new UpdateSecretTypeRef(this));
	}

	@Override
	public ResponseBean<UpdateSecretStatusResponse> updateSecretStatus(UpdateSecretStatusRequest request)
			throws TAException {
		return sendRequest(request, "updateSecretStatus", null, request.getParamFormatType(),
				new UpdateSecretStatusTypeRef(this));
	}

	@Override
	public ResponseBean<DeleteSecretResponse> deleteSecret(DeleteSecretRequest request) throws TAException {
		return sendRequest(request, "deleteSecret", null, request.getParamFormatType(),
				new DeleteSecretTypeRef(this));
	}

	@Override
	public ResponseBean<ScheduleSecretDeletionResponse> scheduleSecretDeletion(ScheduleSecretDeletionRequest request)
			throws TAException {
		return sendRequest(request, "scheduleSecretDeletion", null,
				request.getParamFormatType(), new ScheduleSecretDeletionTypeRef(this));
	}

	@Override
	public ResponseBean<CancelSecretDeletionResponse> cancelSecretDeletion(CancelSecretDeletionRequest request)
			throws TAException {
		return sendRequest(request, "cancelSecretDeletion", null,
				request.getParamFormatType(), new CancelSecretDeletionTypeRef(this));
	}

	@Override
	public ResponseBean<CreateEnSecretResponse> createEnSecret(CreateEnSecretRequest request) throws TAException {
		// Works like createSecret but through the separate createEnSecret command and its own
		// reply type.
		return sendRequest(request, "createEnSecret", null, request.getParamFormatType(),
				new CreateEnSecretResponseType(this));
	}

	@Override
	public ResponseBean<EnSecretValueResponse> getEnSecretValue(EnSecretValueRequest request) throws TAException {
		return sendRequest(request, "getEnSecretValue", null, request.getParamFormatType(),
				new GetEnSecretValueResponseType(this));
	}

	@Override
	public ResponseBean<AttachSignResponse> attachSign(AttachSignRequest request) throws TAException {
		// Attached and detached signing both use p7/ commands and differ only in command name and
		// reply type.
		return sendRequest(request, "p7/attachSign", null, request.getParamFormatType(),
				new AttachSignResponseType(this));
	}

	@Override
	public ResponseBean<DetachSignResponse> detachSign(DetachSignRequest request) throws TAException {
		return sendRequest(request, "p7/detachSign", null, request.getParamFormatType(),
				new DetachSignResponseType(this));
	}

	@Override
	public ResponseBean<P7EnvelopeEncryptResponse> envelopeEncrypt(P7EnvelopeEncryptRequest request)
			throws TAException {
		// The envelope commands sit under cipher/ although their request types belong to the p7
		// package.
		return sendRequest(request, "cipher/envelopeEncrypt", null, request.getParamFormatType(),
				new EnvelopeEncryptResponseType(this));
	}

	@Override
	public ResponseBean<P7EnvelopeDecryptResponse> envelopeDecrypt(P7EnvelopeDecryptRequest request)
			throws TAException {
		return sendRequest(request, "cipher/envelopeDecrypt", null, request.getParamFormatType(),
				new EnvelopeDecryptResponseType(this));
	}

	@Override
	public ResponseBean<CreateCompanyInfoResponse> createCompanyInfo(CreateCompanyInfoRequest request)
			throws TAException {
		// Company, app, certificate, CRL and HSM record commands follow the same sendRequest
		// pattern with the request's own format.
		return sendRequest(request, "companyInfo/createCompanyInfo", null, request.getParamFormatType(),
				new CreateCompanyInfoResponseType(this));
	}

	/**
	 * 删除公司信息
	 *
	 * @throws TAException
	 */
	@Override
	public ResponseBean<DeleteCompanyInfoResponse> deleteCompanyInfo(DeleteCompanyInfoRequest request)
			throws TAException {
		return sendRequest(request, "companyInfo/deleteCompanyInfo", null, request.getParamFormatType(),
				new DeleteCompanyInfoResponseType(this));
	}

	/**
	 * 更新公司信息
	 *
	 * @throws TAException
	 */
	@Override
	public ResponseBean<UpdateCompanyInfoResponse> updateCompanyInfo(UpdateCompanyInfoRequest request)
			throws TAException {
		return sendRequest(request, "companyInfo/updateCompanyInfo", null, request.getParamFormatType(),
				new UpdateCompanyInfoResponseType(this));
	}

	/**
	 * 查询公司信息
	 *
	 * @throws TAException
	 */
	@Override
	public ResponseBean<GetCompanyInfoStatusResponse> getCompanyInfoStatus(GetCompanyInfoStatusRequest request)
			throws TAException {
		return sendRequest(request, "companyInfo/getCompanyInfoStatus", null,
				request.getParamFormatType(), new GetCompanyInfoStatusResponseType(this));
	}

	/**
	 * 创建应用信息
	 *
	 * @throws TAException
	 */
	@Override
	public CreateAppBeanResp createApp(CreateAppRequest request) throws TAException {
		// Uses sendCommandEx so that the sk value from the reply can be returned next to the data.
		// The reply is read as a plain JSONObject because the result is not a ResponseBean.
		ProtocolContentEntity cont = new ProtocolContentEntity();
		cont.setCmdName("app/createApp");
		cont.setCmdContent(JSON.toJSONString(request, serializeFilter));
		cont.setCharset(request.getParamFormatType().getValue());
		// sendCommandEx is used instead of sendCommand because its reply also carries sk, read
		// just below.
		BaseResponse response = driver.sendCommandEx(comm, cont);

		// sk is read from the BaseResponse and not from the JSON body, so it is returned next to
		// the parsed fields.
		String sk = response.getSk();
		String realData = response.getRealData();
		// The reply is read as a plain JSONObject and not through a TypeReference, because the
		// result type is not a ResponseBean.
		JSONObject jsonObject = JSONObject.parseObject(realData);
		// checkJsonResponse throws on a null object or a non-zero code, so the code past this
		// point reads only successful replies.
		checkJsonResponse(jsonObject);
		JSONObject object = jsonObject.getJSONObject("data");
		CreateAppBeanResp resp = null;
		// A successful reply without a data object gives a null result and not an exception, so
		// callers must check for null.
		if (null != object) {
			// Argument order for this constructor is UID, secret ID, secret key, then sk;
			// getAppSecret builds its result in a different order.
			resp = new CreateAppBeanResp(object.getString("applicationUID"), object.getString("applicationSecretId"),
					object.getString("applicationSecretKey"), sk);
		}
		return resp;
	}

	@Override
	public ResponseBean<DeleteAppResponse> deleteApp(DeleteAppRequest request) throws TAException {
		// Apart from createApp and getAppSecret, the app commands use the normal checked
		// ResponseBean path.
		return sendRequest(request, "app/deleteApp", null, request.getParamFormatType(),
				new DeleteAppResponseType(this));
	}

	@Override
	public ResponseBean<UpdateAppStatusResponse> updateAppStatus(UpdateAppStatusRequest request) throws TAException {
		return sendRequest(request, "app/updateAppStatus", null, request.getParamFormatType(),
				new UpdateAppStatusResponseType(this));
	}

	@Override
	public ResponseBean<GetAppStatusResponse> getAppStatus(GetAppStatusRequest request) throws TAException {
		return sendRequest(request, "app/getAppStatus", null, request.getParamFormatType(),
				new GetAppStatusResponseType(this));
	}

	@Override
	public GetAppSecretBeanResp getAppSecret(GetAppSecretRequest request) throws TAException {
		ProtocolContentEntity cont = new ProtocolContentEntity();
		cont.setCmdName("app/getAppSecret");
		cont.setCmdContent(JSON.toJSONString(request, serializeFilter));
		cont.setCharset(request.getParamFormatType().getValue());
		// Uses sendCommandEx and manual parsing, like createApp, so that sk can be returned with the
		// data.
		BaseResponse response = driver.sendCommandEx(comm, cont);

		// sk comes from the raw response, as in createApp, and is attached to the result bean.
		String sk = response.getSk();
		String realData = response.getRealData();
		JSONObject jsonObject = JSONObject.parseObject(realData);
		// A null body or a non-zero code throws here, before any field is read.
		checkJsonResponse(jsonObject);
		JSONObject object = jsonObject.getJSONObject("data");
		GetAppSecretBeanResp resp = null;
		// Returns null when the successful reply has no data object.
		if (null != object) {
			// This constructor takes secret ID, secret key, UID, then sk, which differs from the
			// CreateAppBeanResp order, so the two must not be swapped.
			resp = new GetAppSecretBeanResp(object.getString("applicationSecretId"),
					object.getString("applicationSecretKey"), object.getString("applicationUID"), sk);
		}
		return resp;
	}

	@Override
	public ResponseBean<ImportSysCertResponse> importSysCert(ImportSysCertRequest request) throws TAException {
		// System certificate commands under cert/ use the request's own format like the other cert
		// commands.
		return sendRequest(request, "cert/importSysCert", null, request.getParamFormatType(),
				new ImportSysCertResponseType(this));
	}

	@Override
	public ResponseBean<DeleteSysCertResponse> deleteSysCert(DeleteSysCertRequest request) throws TAException {
		return sendRequest(request, "cert/deleteSysCert", null, request.getParamFormatType(),
				new DeleteSysCertResponseType(this));
	}

	@Override
	public ResponseBean<VerifyKmsUserCertResponse> verifyKmsUserCert(VerifyKmsUserCertRequest request)
			throws TAException {
		return sendRequest(request, "cert/verifyKmsUserCert", null, request.getParamFormatType(),
				new VerifyKmsUserCertResponseType(this));
	}

	/**
	 * Overload of userCertVerify for a different request type: it sends
	 * "cert/verifyKmsUserCertData" but reuses the same reply type as the cert/userCertVerify form.
	 */
	@Override
	public ResponseBean<UserCertVerifyResponse> userCertVerify(UserCertVerifyDataRequest request) throws TAException {
		return sendRequest(request, "cert/verifyKmsUserCertData", null,
				request.getParamFormatType(), new UserCertVerifyTypeRef(this));
	}

	@Override
	public ResponseBean<ImportCRLResponse> importCRL(ImportCRLRequest request) throws TAException {
		// The CRL command names spell Crl in lower case, unlike the method names.
		return sendRequest(request, "cert/importCrl", null, request.getParamFormatType(),
				new ImportCRLResponseType(this));
	}

	@Override
	public ResponseBean<UpdateCRLResponse> updateCRL(UpdateCRLRequest request) throws TAException {
		return sendRequest(request, "cert/updateCrl", null, request.getParamFormatType(),
				new UpdateCRLResponseType(this));
	}

	@Override
	public ResponseBean<DeleteCRLResponse> deleteCRL(DeleteCRLRequest request) throws TAException {
		return sendRequest(request, "cert/deleteCrl", null, request.getParamFormatType(),
				new DeleteCRLResponseType(this));
	}

	@Override
	public ResponseBean<CreateHsmInfoResponse> createHsmInfo(CreateHsmInfoRequest request) throws TAException {
		return sendRequest(request, "hsmInfo/createHsmInfo", null, request.getParamFormatType(),
				new CreateHsmInfoResponseType(this));
	}

	@Override
	public ResponseBean<UpdateHsmInfoResponse> updateHsmInfo(UpdateHsmInfoRequest request) throws TAException {
		return sendRequest(request, "hsmInfo/updateHsmInfo", null, request.getParamFormatType(),
				new UpdateHsmInfoResponseType(this));
	}

	@Override
	public ResponseBean<UpdateHsmStatusResponse> updateHsmStatus(UpdateHsmStatusRequest request) throws TAException {
		// updateHsmStatus sends "hsmInfo/updateHsmInfoStatus".
		return sendRequest(request, "hsmInfo/updateHsmInfoStatus", null, request.getParamFormatType(),
				new UpdateHsmStatusResponseType(this));
	}

	@Override
	public ResponseBean<GetHsmInfoResponse> getHsmInfo(GetHsmInfoRequest request) throws TAException {
		return sendRequest(request, "hsmInfo/getHsmInfo", null, request.getParamFormatType(),
				new GetHsmInfoResponseType(this));
	}

	@Override
	public ResponseBean<DeleteHsmInfoResponse> deleteHsmInfo(DeleteHsmInfoRequest request) throws TAException {
		return sendRequest(request, "hsmInfo/deleteHsmInfo", null, request.getParamFormatType(),
				new DeleteHsmInfoResponseType(this));
	}

	@Override
	public ResponseBean<HsmBindAppResponse> hsmBindApp(HsmBindAppRequest request) throws TAException {
		// Bind and unbind link an HSM record to an app on the server; both are plain single-shot
		// commands.
		return sendRequest(request, "hsmInfo/hsmBindApp", null, request.getParamFormatType(),
				new HsmBindAppResponseType(this));
	}

	@Override
	public ResponseBean<HsmUnBindAppResponse> hsmUnBindApp(HsmUnBindAppRequest request) throws TAException {
		return sendRequest(request, "hsmInfo/hsmUnBindApp", null, request.getParamFormatType(),
				new HsmUnBindAppResponseType(this));
	}

	@Override
	public ResponseBean<ProExportAsymKeyInfoResponse> proExportAsymKeyInfo(ProExportAsymKeyInfoRequest request)
			throws TAException {
		// proExportAsymKeyInfo sends "key/exportAsymKeyInfo", without the pro prefix of the method
		// name.
		return sendRequest(request, "key/exportAsymKeyInfo", null, request.getParamFormatType(),
				new ProExportAsymKeyInfoResponseType(this));
	}

	/**
	 * Counterpart of checkResponse for replies parsed by hand in createApp and getAppSecret: code
	 * and msg are read straight from the JSON object instead of from a ResponseBean.
	 */
	private boolean checkJsonResponse(JSONObject jsonObject) throws TAException {
		if (null != jsonObject) {
			Integer code = jsonObject.getInteger("code");
			String msg = jsonObject.getString("msg");
			// Zero is the only success code, as in checkResponse.
			if (0 != code) {
				Logger.appendError("Response code is not 0, error code is [%d] and message is [%s].", code, msg);
				// Unlike checkResponse, no ErrorCodesAdapter is attached, so callers of createApp
				// and getAppSecret cannot read the server's code from the exception through it.
				throw new TAException("Response code is not 0, error code is [%s] and message is [%s].", code, msg);
			}
		} else {
			// A missing body is treated as a failure and is logged and thrown with a fixed
			// message.
			Logger.appendError("Response data is null");
			throw new TAException("Response data is null");
		}

		// Returns only on success; every failing case has already thrown.
		return true;
	}

}
