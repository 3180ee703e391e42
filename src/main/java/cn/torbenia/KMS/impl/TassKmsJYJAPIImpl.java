/*
 * Implements the U-Key and supervision-device API on top of a general KMS client. Each public
 * method builds one or more KMS requests, sets their character set to BASE64, sends them through
 * the shared kmsImpl and unpacks the data of each reply. Session key UIDs are kept per U-Key and
 * per device in two static maps. The agreement and session key calls fill these maps and the
 * session encryption and decryption read them, so for any id one of those calls must come first.
 * All state is static, so every holder of the single instance shares the client and both maps.
 */
package cn.torbenia.kms.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import cn.torbenia.KMS.devices.TassKMSJavaAPI;
import cn.torbenia.KMS.devices.TassKMSJavaAPIImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.request.cert.getplatcert.GetPlatCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getrootcert.GetRootCertRequest;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.DecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.EncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.verify.VerifyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.authatreemnetkey.AuthAtreemnetKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.distributeKey.DistributeKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getauthkey.GetAuthKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getsessionkey.GetSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.platprivkeysign.PlatPrivKeySignRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.requestdevicecert.RequestDeviceCertRequest;
import cn.torbenia.KMS.devices.params.response.customization.jyj.authatreemnetkey.AuthAtreemnetKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.jyj.requestdevicecert.RequestDeviceCertResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKmsJYJAPI;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.base.result_type.SignatureType;
import cn.torbenia.kms.param.out.jyj.HNBDAuthAgreement;
import cn.torbenia.kms.param.out.jyj.HNBDDeviceCert;
import cn.torbenia.kms.param.out.jyj.HNBDDistKey;
import cn.torbenia.kms.param.out.jyj.HNBDDistKeyResponse;
import cn.torbenia.kms.param.out.jyj.HNBDSessionKey;
import cn.torbenia.kms.param.out.jyj.HNBDUKeyCert;

/** Tass-KMS U-Key 与监管设备 API
 *	实现
 *
 * Every binary String (keys, certificates, data, signatures) is BASE64, the chart set of every
 * request. A U-Key or device is named to the KMS by its id as alias: the alias of its key and of
 * its certificate.
 */
public class TassKmsJYJAPIImpl implements TassKmsJYJAPI {

	/**
	 * This value is applied to every request before it is sent. Because it is static and not
	 * final, a change here would affect every later call.
	 */
	private static ParamFormatType defaultChartSet = ParamFormatType.BASE64;
	// TassKMSJavaAPI 的引用 kmsImpl
	private static TassKMSJavaAPI kmsImpl;

	private static TassKmsJYJAPI tassKMSApi;

	/**
	 * Session key UID of each U-Key and of each device: set by authAgreementKey and by the
	 * getSessionKey calls, used by the session-key encryption and decryption.
	 */
	private static Map<String, String> ukeySessions = new ConcurrentHashMap<String, String>();
	/**
	 * This map is kept apart from the U-Key map, so a device and a U-Key with the same id hold
	 * separate session key UIDs. ConcurrentHashMap lets several threads update both maps, but its
	 * put throws NullPointerException on a null id or a null UID.
	 */
	private static Map<String, String> deviceSessions = new ConcurrentHashMap<String, String>();

	//让构造函数为 private，这样该类就不会被外部实例化
	private TassKmsJYJAPIImpl(){
	}

	/**
	 * Rebuilds kmsImpl from config on every call, even after the instance exists, so the most
	 * recent config serves every earlier holder of the returned object. The instance itself is
	 * created only once, and the session maps survive the change.
	 */
	public static synchronized TassKmsJYJAPI getInstance(String config) throws TAException {
		kmsImpl = new TassKMSJavaAPIImpl().getInstance(config);
		if (null == tassKMSApi) {
			tassKMSApi = new TassKmsJYJAPIImpl();
		}
		return tassKMSApi;
	}

	/**
	 * Works like the one-argument form but also passes pwd to the client factory. It likewise
	 * replaces kmsImpl for every holder.
	 */
	public static synchronized TassKmsJYJAPI getInstance(String config, String pwd) throws TAException {
		kmsImpl = new TassKMSJavaAPIImpl().getInstance(config, pwd);
		if (null == tassKMSApi) {
			tassKMSApi = new TassKmsJYJAPIImpl();
		}
		return tassKMSApi;
	}

	@Override
	public String getPlatVersion() throws TAException {
		return kmsImpl.getEKMSVersion().getData().getVersion();
	}

	@Override
	public HNBDUKeyCert generateUKeyCert(String ukeyId, String publicKey) throws TAException {
		// Makes two remote calls: the certificate request with the U-Key id, then a separate fetch
		// of the platform certificate. The UID in the certificate reply is dropped.
		RequestDeviceCertResponse cert = requestDeviceCert(ukeyId, publicKey);
		// 中心证书: the platform certificate
		return new HNBDUKeyCert(cert.getDeviceCert(), platCert());
	}

	@Override
	public HNBDAuthAgreement authAgreementKey(String ukeyId, String ukeyCert, String random, String tempPublicKey,
			String cipherText, String signature, String extData) throws TAException {
		// The request has no field for cipherText; extData goes as seTime.
		AuthAtreemnetKeyRequest request = new AuthAtreemnetKeyRequest(ukeyId, "UKey", ukeyCert, extData, random,
				tempPublicKey, signature);
		request.setChartSet(defaultChartSet);
		AuthAtreemnetKeyResponse response = kmsImpl.authAtreemnetKey(request).getData();
		// This put is reached only after the KMS call returned, so a failed agreement leaves any
		// earlier UID for this U-Key in place. A later getSessionKey for the same id overwrites
		// the stored UID.
		ukeySessions.put(ukeyId, response.getSessionKeyUID());
		// The session key UID is not passed back to the caller but stays in the map. The other
		// seven reply fields are copied in order.
		return new HNBDAuthAgreement(response.getValidDate(), response.getR2(), response.getAuCert(),
				response.getAuOtpk(), response.getRandomEncData(), response.getRandomEncDataMac(),
				response.getSignature());
	}

	@Override
	public HNBDSessionKey getSessionKey(String ukeyId, String sessionId) throws TAException {
		// The key is fetched first, so sessionId is recorded only if the KMS call succeeds. The
		// recorded value is the caller's own sessionId, which encrypt and decrypt later use as the
		// key UID.
		HNBDSessionKey sessionKey = sessionKey(ukeyId, sessionId);
		ukeySessions.put(ukeyId, sessionId);
		return sessionKey;
	}

	@Override
	public HNBDDistKeyResponse distcomkey(String uuid, String ukeyId) throws TAException {
		return new HNBDDistKeyResponse(distributeKey(uuid, ukeyId));
	}

	@Override
	public List<HNBDDistKey> distcomkey(Set<String> uuidset, String ukeyId) throws TAException {
		List<HNBDDistKey> keys = new ArrayList<HNBDDistKey>();
		// Makes one remote call per uuid, in the set's iteration order. An empty set gives an
		// empty list, and a failure on any uuid throws and discards the keys collected so far.
		for (String uuid : uuidset) {
			keys.add(new HNBDDistKey(uuid, distributeKey(uuid, ukeyId)));
		}
		return keys;
	}

	@Override
	public String UKeySessionKeyEncryption(String ukeyId, String data) throws TAException {
		// Throws TAException before any KMS call when neither authAgreementKey nor getSessionKey
		// has stored a session for this U-Key.
		return encrypt(session(ukeySessions, ukeyId), data);
	}

	@Override
	public String UKeySessionKeyDecryption(String ukeyId, String data) throws TAException {
		return decrypt(session(ukeySessions, ukeyId), data);
	}

	@Override
	public String platPrivKeySign(String data) throws TAException {
		PlatPrivKeySignRequest request = new PlatPrivKeySignRequest(null, SM2SignatureAlg.SM3_WITH_SM2.getValue(),
				null, data);
		request.setChartSet(defaultChartSet);
		return kmsImpl.platPrivKeySign(request).getData().getSignature();
	}

	@Override
	public boolean uKeyVerifyData(String ukeyId, String data, String signature) throws TAException {
		return verify(ukeyId, data, signature);
	}

	@Override
	public HNBDDeviceCert generateDeviceCert(String deviceId, String publicKey, String deviceInfo)
			throws TAException {
		// The request has no field for deviceInfo.
		RequestDeviceCertResponse cert = requestDeviceCert(deviceId, publicKey);
		// The auth key is requested with the device id and the UID of the certificate just issued,
		// so this call must follow the certificate request.
		GetAuthKeyRequest authKeyRequest = new GetAuthKeyRequest(new AKI(null, deviceId),
				new AKI(cert.getDeviceCertUID()));
		authKeyRequest.setChartSet(defaultChartSet);
		String authKey = kmsImpl.getAuthKey(authKeyRequest).getData().getAuthKey();
		// The root and platform certificates are fetched fresh on each call, making four remote
		// calls in total. A failure here throws after the certificate request has already
		// succeeded.
		GetRootCertRequest rootCertRequest = new GetRootCertRequest(false);
		rootCertRequest.setChartSet(defaultChartSet);
		String rootCert = kmsImpl.getRootCert(rootCertRequest).getData().getCert();
		return new HNBDDeviceCert(cert.getDeviceCertUID(), cert.getDeviceCert(), platCert(), rootCert, authKey);
	}

	@Override
	public HNBDSessionKey supervisionDeviceGetSessionKey(String deviceId, String sessionId) throws TAException {
		HNBDSessionKey sessionKey = sessionKey(deviceId, sessionId);
		// Follows the same order as getSessionKey: the id is recorded only after the fetch
		// succeeds, and into the device map rather than the U-Key map.
		deviceSessions.put(deviceId, sessionId);
		return sessionKey;
	}

	@Override
	public String supervisionDeviceSessionKeyEncryption(String deviceId, String data) throws TAException {
		// Throws TAException when supervisionDeviceGetSessionKey has not recorded a session for
		// this device id.
		return encrypt(session(deviceSessions, deviceId), data);
	}

	@Override
	public String supervisionDeviceSessionKeyDecryption(String deviceId, String data) throws TAException {
		return decrypt(session(deviceSessions, deviceId), data);
	}

	@Override
	public boolean supervisionDeviceVerifyData(String deviceId, String data, String signature) throws TAException {
		return verify(deviceId, data, signature);
	}

	/**
	 * hnbd/requestDeviceCert: the public key goes as the CSR, the id as alias of the key and of
	 * the certificate.
	 */
	private RequestDeviceCertResponse requestDeviceCert(String id, String publicKey) throws TAException {
		RequestDeviceCertRequest request = new RequestDeviceCertRequest(new AKI(null, id), new AKI(null, id),
				publicKey);
		request.setChartSet(defaultChartSet);
		return kmsImpl.requestDeviceCert(request).getData();
	}

	private String platCert() throws TAException {
		GetPlatCertRequest request = new GetPlatCertRequest(true, false);
		request.setChartSet(defaultChartSet);
		return kmsImpl.getPlatCert(request).getData().getCert();
	}

	/**
	 * hnbd/getSessionKey: the session key sessionId, protected for the U-Key or device id.
	 */
	private HNBDSessionKey sessionKey(String id, String sessionId) throws TAException {
		GetSessionKeyRequest request = new GetSessionKeyRequest(id, sessionId);
		request.setChartSet(defaultChartSet);
		return new HNBDSessionKey(sessionId, kmsImpl.getSessionKey(request).getData().getSessionKey());
	}

	/**
	 * hnbd/distributeKey: the sub encryption key of device uuid, under the key of the U-Key.
	 */
	private String distributeKey(String uuid, String ukeyId) throws TAException {
		DistributeKeyRequest request = new DistributeKeyRequest(uuid, new AKI(null, ukeyId));
		request.setChartSet(defaultChartSet);
		return kmsImpl.distributeKey(request).getData().getSubEncKey();
	}

	private String session(Map<String, String> sessions, String id) throws TAException {
		// The maps never hold null values, so a null here only means that no agreement or session
		// key call has stored a UID for this id yet.
		String sessionKeyUID = sessions.get(id);
		if (null == sessionKeyUID) {
			throw new TAException("No session key for %s", id);
		}
		return sessionKeyUID;
	}

	private String encrypt(String sessionKeyUID, String data) throws TAException {
		// The key is named by its UID alone through the one-argument AKI, unlike the id-based form
		// used for certificates and verification. SM4 in ECB mode with PKCS7 padding must match
		// the mode used by decrypt.
		EncryptRequest request = new EncryptRequest(null, new AKI(sessionKeyUID),
				SM4EncryptAlg.SM4_ECB_PKCS7PADDING.getValue(), null, null, data, CipherType.GENERAL.getValue());
		request.setChartSet(defaultChartSet);
		return kmsImpl.encrypt(request).getData().getCiphertext();
	}

	private String decrypt(String sessionKeyUID, String data) throws TAException {
		// Uses the same SM4 ECB PKCS7 mode and UID-named key as encrypt, so data encrypted by a
		// session method decrypts with the matching method for the same id.
		DecryptRequest request = new DecryptRequest(null, new AKI(sessionKeyUID), null,
				SM4EncryptAlg.SM4_ECB_PKCS7PADDING.getValue(), null, null, data, CipherType.GENERAL.getValue());
		request.setChartSet(defaultChartSet);
		return kmsImpl.decrypt(request).getData().getPlaintext();
	}

	/**
	 * cipher/verify SM3withSM2 with the public key of the U-Key or device, named by its id.
	 */
	private boolean verify(String id, String data, String signature) throws TAException {
		// The key is looked up by the U-Key or device id in the same AKI slot that
		// requestDeviceCert fills with that id. The signature type is GENERAL.
		VerifyRequest request = new VerifyRequest(null, new AKI(null, id), SM2SignatureAlg.SM3_WITH_SM2.getValue(),
				null, null, data, SignatureType.GENERAL.getValue(), null, signature);
		request.setChartSet(defaultChartSet);
		return kmsImpl.verify(request).getData().isVerifyResult();
	}
}
