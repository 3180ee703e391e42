/*
 * Holds command identifiers as string constants, grouped by service: base checks, cipher
 * operations, key lifecycle and queries, certificates, tailored session-key commands, temporary
 * secrets, envelopes, MAC operations, and company, app and device administration. Most values are
 * relative paths made of a first segment and an operation, some with a leading v1/ segment, while
 * the base-service and secret commands are bare names. The class holds no state. Each public
 * static final String initialised with a literal is a compile-time constant, which Java inlines
 * into the classes that use it, so changing a value needs those callers recompiled.
 */
package cn.torbenia.KMS.devices.params;

/**
 * 接口命令常量
 *
 */
public class ApiURL {

	/**
	 * 基础服务
	 */
	public static final String BASE_CHECKEKMSVERSION = "EKMSVersion";
	/**
	 * These base constants hold the same strings as the matching constants in Command, so editing
	 * one and not the other makes the two classes diverge.
	 */
	public static final String BASE_RANDOM = "generateRandom";
	public static final String BASE_CHECKHEALTH = "healthCheck";

	/**
	 * 加密服务
	 */
	public static final String COMMAND_ENCRYPT = "cipher/encrypt";
	/**
	 * Batch encrypt and batch decrypt sit beside the single-call commands under the same cipher/
	 * segment.
	 */
	public static final String COMMAND_BATCH_ENCRYPT = "cipher/batchEncrypt";
	public static final String COMMAND_BATCH_DECRYPT = "cipher/batchDecrypt";
	/**
	 * The Init, Update and Final values name the steps of a multi-part operation, and the same
	 * triple recurs below for decrypt, sign, verify and digest.
	 */
	public static final String COMMAND_ENCRYPT_INIT = "cipher/encryptInit";
	public static final String COMMAND_ENCRYPT_UPDATE = "cipher/encryptUpdate";
	public static final String COMMAND_ENCRYPT_FINAL = "cipher/encryptFinal";
	public static final String COMMAND_DECRYPT = "cipher/decrypt";
	public static final String COMMAND_DECRYPT_INIT = "cipher/decryptInit";
	public static final String COMMAND_DECRYPT_UPDATE = "cipher/decryptUpdate";
	public static final String COMMAND_DECRYPT_FINAL = "cipher/decryptFinal";
	public static final String COMMAND_SIGN = "cipher/sign";
	/**
	 * Uses the same operation as COMMAND_SIGN but under a leading v1/ segment, so the two strings
	 * are distinct and cannot be swapped.
	 */
	public static final String COMMAND_GS_SIGN = "v1/cipher/sign";
	public static final String COMMAND_SIGN_INIT = "cipher/signInit";
	public static final String COMMAND_SIGN_UPDATE = "cipher/signUpdate";
	public static final String COMMAND_SIGN_FINAL = "cipher/signFinal";
	public static final String COMMAND_VERIFY = "cipher/verify";
	/**
	 * Differs from COMMAND_VERIFY only by the v1/ prefix, mirroring the sign pair above.
	 */
	public static final String COMMAND_GS_VERIFY = "v1/cipher/verify";
	public static final String COMMAND_VERIFY_INIT = "cipher/verifyInit";
	public static final String COMMAND_VERIFY_UPDATE = "cipher/verifyUpdate";
	public static final String COMMAND_VERIFY_FINAL = "cipher/verifyFinal";
	public static final String COMMAND_DIGEST = "cipher/digest";
	public static final String COMMAND_DIGEST_INIT = "cipher/digestInit";
	public static final String COMMAND_DIGEST_UPDATE = "cipher/digestUpdate";
	public static final String COMMAND_DIGEST_FINAL = "cipher/digestFinal";

	/**
	 * 密钥服务
	 */
	public static final String KEY_GENERATE_PREKEY = "key/preGenerateKey";

	/**
	 * KEY_GENERATE_PREKEY above equals Command.preGenerateKey; the generate and import constants
	 * here separate single keys from key pairs.
	 */
	public static final String KEY_GENERATE_KEY = "key/generateKey";
	public static final String KEY_GENERATE_KEYPAIR = "key/generateKeyPair";
	public static final String KEY_IMPORT_KEY = "key/importKey";
	public static final String KEY_IMPORT_KEYPAIR = "key/importKeyPair";
	public static final String KEY_UPDATE_KEY = "key/updateKey";
	public static final String KEY_UPDATE_KEY_STATUS = "key/updateKeyStatus";
	public static final String KEY_UPDATE_KEY_ALIAS = "key/updateKeyAlias";
	/**
	 * The constant name says usage mask, but its value is key/updateKeyUsage.
	 */
	public static final String KEY_UPDATE_KEY_USAGEMASK = "key/updateKeyUsage";
	public static final String KEY_UPDATE_KEY_ENABLETIME = "key/updateEnableTime";
	public static final String KEY_UPDATE_KEY_DISABLETIME = "key/updateDisableTime";
	/**
	 * Enable, disable and set-time for rotation are each a separate path rather than a flag on a
	 * single command.
	 */
	public static final String KEY_ROTATION_ENABLE = "key/enableKeyRotation";
	public static final String KEY_ROTATION_DISABLE = "key/disableKeyRotation";
	public static final String KEY_ROTATION_TIME = "key/setRotationTime";

	/**
	 * 密钥删除相关接口
	 */
	public static final String KEY_DELETIONKEYTIME = "key/scheduleDeleteKey";
	/**
	 * KEY_DELETIONKEYTIME above schedules deletion, and this is the separate plain delete path,
	 * also under key/.
	 */
	public static final String KEY_DELETEKEY = "key/deleteKey";
	/**
	 * This value spells cancel, while KEY_DELETIONKEY below holds a different path spelled cancle;
	 * they are distinct strings, so neither can stand in for the other.
	 */
	public static final String KEY_DELETIONKEYTIME_CANCLE = "key/cancelScheduleDeleteKey";
	public static final String KEY_DELETIONKEY = "key/cancleDeletionKeyTime";
	/**
	 * Wrap and unwrap form a pair of their own; note the capital W inside the unwrap value.
	 */
	public static final String KEY_WRAPKEY = "key/wrapKey";
	public static final String KEY_UNWRAPKEY = "key/unWrapKey";

	/**
	 * 密钥查询
	 */
	public static final String KEY_GET_KEYUID = "key/getKeyUID";
	/**
	 * The query values all read key/get...; KEY_GET_BASEMETADATALIST and KEY_GET_METADATALIST
	 * differ only by Base in the operation.
	 */
	public static final String KEY_GET_KEYNUMBER = "key/getKeyNumber";
	public static final String KEY_GET_ALGORITHMLIST = "key/getAlgorithmList";
	public static final String KEY_GET_METADATALIST = "key/getMetaDataList";
	public static final String KEY_GET_BASEMETADATALIST = "key/getBaseMetaDataList";
	public static final String KEY_GET_KEYVERSIONLIST = "key/getKeyVersionList";

	/**
	 * 证书管理相关接口
	 */
	public static final String CERT_MANAGER_REQUESTCERT = "cert/requestCert";
	/**
	 * These share the cert/ segment with the cert_ constants further down, but the two groups hold
	 * different operations.
	 */
	public static final String CERT_MANAGER_GETROOTCERT = "cert/getRootCert";
	public static final String CERT_MANAGER_GETPLATCERT = "cert/getPlatCert";
	public static final String CERT_MANAGER_GETUSERCERT = "cert/getUserCert";
	public static final String CERT_MANAGER_USERCERTVERIFY = "cert/userCertVerify";
	public static final String CERT_MANAGER_GENERATEP10 = "cert/generateP10";

	/**
	 * 获取会话密钥请求指令
	 */
	public static final String CUSTOMIZATION_JZZQ_GENERATESESSIONKEY = "jzzq/generateSessionKey";
	/**
	 * The jzzq/ and hnbd/ constants each use a first segment of their own instead of key/ or
	 * cipher/.
	 */
	public static final String CUSTOMIZATION_JZZQ_SESSIONCIPHERTOCIPHER = "jzzq/sessionCipherToCipher";
	public static final String CUSTOMIZATION_HNBD_GETSESSIONKEY = "hnbd/getSessionKey";
	public static final String CUSTOMIZATION_HNBD_DISTRIBUTEKEY = "hnbd/distributeKey";
	public static final String CUSTOMIZATION_HNBD_REQUESTDEVICECERT = "hnbd/requestDeviceCert";
	public static final String CUSTOMIZATION_HNBD_AUTHATREEMNETKEY = "hnbd/authAtreemnetKey";
	public static final String CUSTOMIZATION_HNBD_PLATPRIVKEYSIGN = "hnbd/platPrivKeySign";
	public static final String CUSTOMIZATION_HNBD_GETAUTHKEY = "hnbd/getAuthKey";

	/**
	 * Shares the p7/ segment with P7_attachSign and P7_detachSign further down.
	 */
	public static final String CUSTOMIZATION_P7_VERIFY = "p7/verify";

	/**
	 * These three split across key/ and cipher/ despite the shared XINDF_ prefix in their names.
	 */
	public static final String XINDF_exportSymKeyInfo = "key/exportSymKeyInfo";
	public static final String XINDF_generateSymKey = "key/generateSymKey";
	public static final String XINDF_featureCode = "cipher/featureCode";

	public static final String key_genRandomCpherKey = "key/genRandomCipherKey";
	/**
	 * The constant name and its value differ: the value is key/transRandomCipherKey. The constant
	 * above likewise spells Cpher in its name but Cipher in its value.
	 */
	public static final String key_decSessionKey = "key/transRandomCipherKey";

	/**
	 * 临时密钥创建
	 */
	public static final String createSecret = "createSecret";
	/**
	 * 获取临时密钥明文
	 */
	public static final String getSecretValue = "getSecretValue";
	/**
	 * 临时口令校验
	 */
	public static final String verifySecret = "verifySecret";
	/**
	 * 临时密钥更新
	 */
	public static final String updateSecret = "updateSecret";
	/**
	 * 临时密钥修改状态
	 */
	public static final String updateSecretStatus = "updateSecretStatus";
	/**
	 * 立即删除临时密钥
	 */
	public static final String deleteSecret = "deleteSecret";
	/**
	 * 临时密钥倒计时删除
	 */
	public static final String scheduleSecretDeletion = "scheduleSecretDeletion";
	/**
	 * 取消临时密钥倒计时删除
	 */
	public static final String cancelSecretDeletion = "cancelSecretDeletion";
	/**
	 * 创建临时问答密钥
	 */
	public static final String createEnSecret = "createEnSecret";
	/**
	 * 获取临时问答密钥明文
	 */
	public static final String getEnSecretValue = "getEnSecretValue";
	
	
	/**
	 * Like the base services, the secret commands above are bare names with no segment. This pair
	 * returns to a p7/ segment, with attached and detached signing as separate paths.
	 */
	public static final String P7_attachSign = "p7/attachSign";
	public static final String P7_detachSign = "p7/detachSign";
	
	/** 数字信封 */
	public static final String cipher_envelopeEncrypt = "cipher/envelopeEncrypt";
	/**
	 * Envelope encrypt and decrypt share cipher/ with the ordinary cipher commands but are
	 * operations of their own.
	 */
	public static final String cipher_envelopeDecrypt = "cipher/envelopeDecrypt";
	
	//v1开头
	public static final String IMPORT_ZMK = "v1/cipher/importZmk";
	/**
	 * Each constant in this group starts with v1/; most sit under v1/cipher/, while
	 * SEN_ENCRYPT_MAC uses v1/sensitive/.
	 */
	public static final String GENERATE_WORK_KEY = "v1/cipher/generateWorkKey";
	public static final String ENCRYPT_MAC = "v1/cipher/encryptMac";
	public static final String DECRYPT_MAC = "v1/cipher/decryptMac";
	/**
	 * The MAC Init, Update and Final values repeat the multi-part pattern, once for encrypt and
	 * once for decrypt.
	 */
	public static final String ENCRYPT_MAC_INIT = "v1/cipher/encryptMacInit";
	public static final String ENCRYPT_MAC_UPDATE = "v1/cipher/encryptMacUpdate";
	public static final String ENCRYPT_MAC_FINAL = "v1/cipher/encryptMacFinal";
	public static final String DECRYPT_MAC_INIT = "v1/cipher/decryptMacInit";
	public static final String DECRYPT_MAC_UPDATE = "v1/cipher/decryptMacUpdate";
	public static final String DECRYPT_MAC_FINAL = "v1/cipher/decryptMacFinal";
	public static final String SEN_ENCRYPT_MAC = "v1/sensitive/encryptMac";
	
	/**
	 * Certificate-based sign and verify live under v1/cipher/, apart from the cert/ management
	 * paths.
	 */
	public static final String CERT_SIGN = "v1/cipher/certSign";
	public static final String CERT_VERIFY = "v1/cipher/certVerify";
	/**
	 * 更新会话密钥
	 */
	public static final String UPDATE_SESSION_KEY = "v1/key/updateSessionKey";
	
	//公司机构
	public static final String companyInfo_createCompanyInfo = "companyInfo/createCompanyInfo";
	/**
	 * Company, app, certificate and device administration follow, each group under its own first
	 * segment, with create, delete, update and get operations.
	 */
	public static final String companyInfo_deleteCompanyInfo = "companyInfo/deleteCompanyInfo";
	public static final String companyInfo_updateCompanyInfo = "companyInfo/updateCompanyInfo";
	public static final String companyInfo_getCompanyInfoStatus = "companyInfo/getCompanyInfoStatus";
	//应用
	public static final String app_createApp = "app/createApp";
	/**
	 * Besides create and delete, the app group adds a status update and two reads, one for status
	 * and one for the secret.
	 */
	public static final String app_deleteApp = "app/deleteApp";
	public static final String app_updateAppStatus = "app/updateAppStatus";
	public static final String app_getAppStatus = "app/getAppStatus";
	public static final String app_getAppSecret = "app/getAppSecret";
	//证书
	public static final String cert_importSysCert = "cert/importSysCert";
	/**
	 * CRL import, update and delete sit under cert/ next to system-certificate import and delete.
	 */
	public static final String cert_deleteSysCert = "cert/deleteSysCert";
	public static final String cert_verifyKmsUserCert = "cert/verifyKmsUserCert";
	public static final String cert_verifyKmsUserCertData = "cert/verifyKmsUserCertData";
	public static final String cert_importCrl = "cert/importCrl";
	public static final String cert_updateCrl = "cert/updateCrl";
	public static final String cert_deleteCrl = "cert/deleteCrl";
	//设备
	public static final String hsmInfo_createHsmInfo = "hsmInfo/createHsmInfo";
	public static final String hsmInfo_updateHsmInfo = "hsmInfo/updateHsmInfo";
	public static final String hsmInfo_updateHsmInfoStatus = "hsmInfo/updateHsmInfoStatus";
	public static final String hsmInfo_getHsmInfo = "hsmInfo/getHsmInfo";
	public static final String hsmInfo_deleteHsmInfo = "hsmInfo/deleteHsmInfo";
	/**
	 * Binding and unbinding a device to an app are separate paths rather than a single toggle.
	 */
	public static final String hsmInfo_hsmBindApp = "hsmInfo/hsmBindApp";
	public static final String hsmInfo_hsmUnBindApp = "hsmInfo/hsmUnBindApp";
	
	/**
	 * Asymmetric export shares the key/ segment with XINDF_exportSymKeyInfo, its symmetric
	 * counterpart.
	 */
	public static final String key_exportAsymKeyInfo = "key/exportAsymKeyInfo";
	
}
