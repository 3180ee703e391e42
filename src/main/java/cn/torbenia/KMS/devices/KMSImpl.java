/*
 * Sends key-management, cipher, certificate and custom commands to a KMS server, one singleton
 * device per process, and turns the server's JSON replies into typed ResponseBean objects. Each
 * public method builds a request object, names a command path such as "key/generateKey", and
 * passes both to doAction or doBigDataAction. Those helpers serialize the request, send it through
 * the shared static Driver over the inherited comm, parse the reply with a TypeReference, and
 * throw TAException when the reply code is not 0. The BigData methods split one large input into
 * init, update and final calls that pass a server context along, then merge the pieces into one
 * result. genRand takes a separate path that logs a non-zero code rather than throwing.
 */
package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.JsonSerializeFilter;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.ProtocolContentEntity;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.BaseRequest;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cert.generateP10.GenerateP10Request;
import cn.torbenia.KMS.devices.params.request.cert.getplatcert.GetPlatCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getrootcert.GetRootCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.getusercert.GetUserCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.requestCert.RequestCertRequest;
import cn.torbenia.KMS.devices.params.request.cert.userCertVerify.UserCertVerifyRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.BaseBigDataRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.decrypt.DecryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.digest.DigestUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.encrypt.EncryptUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.signature.SignUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyBigData;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyFinalRequest;
import cn.torbenia.KMS.devices.params.request.cipher.bigdate.verify.VerifyUpdateRequest;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.DecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.digest.DigestRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.EncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.signature.SignRequest;
import cn.torbenia.KMS.devices.params.request.cipher.verify.VerifyRequest;
import cn.torbenia.KMS.devices.params.request.communal.random.GenRandRequest;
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
import cn.torbenia.KMS.devices.params.response.BaseResponse;
import cn.torbenia.KMS.devices.params.response.RealResponse;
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
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.KMS.devices.params.response.communal.ekmsversion.EKMSVersionResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenRandResponse;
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
import cn.torbenia.common.hsm.BaseHardLib;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.logger.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

/**
 * KMS标准化设备类，包括向服务器接口API的实现
 */
public class KMSImpl extends BaseHardLib implements KMSStandardDriver {

    /**
     * Fills the inherited driverModel field with "KMS"; BaseHardLib declares this method as the
     * hook in which a subclass names its model.
     */
    @Override
    protected void setDriverModel() {
        driverModel = "KMS";
    }

    /**
     * Holds the single device object; only the synchronized getInstance methods assign it, and
     * they create it only while it is still null.
     */
    private static KMSImpl instance = null;

    /**
     * Shared by every call on the singleton. Each getInstance call replaces it with a new Driver,
     * even when the instance already exists, so later sends go through the newest Driver.
     */
    private static Driver driver = null;

    // 请求对象序列化时使用的过滤器
    private static JsonSerializeFilter tassEkmsApiFilter = new JsonSerializeFilter();

	/**
	 * Private, so the only way to get a device is getInstance; the configuration text goes
	 * straight to BaseHardLib.
	 */
	private KMSImpl(String conf) throws TAException {
        super(conf);
    }

	/**
	 * Same as the one-argument constructor, but also passes a password to BaseHardLib;
	 * getInstance(configure, pwd) is its only caller.
	 */
	private KMSImpl(String conf, String password) throws TAException {
        super(conf, password);
    }

    /**
     * Both overloads synchronize on the class, so two threads cannot both see instance as null and
     * build two devices. Only the first successful call uses its configure value. For example,
     * getInstance("A") followed by getInstance("B") returns the device built from "A" both times,
     * but the second call still installs a fresh Driver.
     */
    public static synchronized KMSImpl getInstance(String configure) throws TAException {
        driver = new Driver();
        if (null == instance) {
            instance = new KMSImpl(configure);
        }
        // Runs on every call, not only when the device is created, so repeated getInstance calls
        // each append the logger property again.
        Logger.appendProperties("KMS_STANDARD_API-2.0.14.1");
        return instance;
    }

    /**
     * pwd is used only if this call creates the instance. Once a device exists, whichever overload
     * made it keeps its configuration and password, and the arguments of this call are ignored
     * apart from the Driver reset.
     */
    public static synchronized KMSImpl getInstance(String configure, String pwd) throws TAException {
        driver = new Driver();
        if (null == instance) {
            instance = new KMSImpl(configure, pwd);
        }
        Logger.appendProperties("KMS_STANDARD_API-2.0.14.1");
        return instance;
    }

    //基础调用方法，适用于无request的调用
    private <T> ResponseBean<T> doAction(String uri,
                                         Map<String, String> headersMap,
                                         TypeReference<ResponseBean<T>> type) throws TAException {
        // Used for commands that take no parameters: the command name is the path, the body is the
        // literal empty JSON object "{}", and the charset is fixed to BASE64. The headersMap
        // argument plays no part in building the entity.
        ProtocolContentEntity entity = new ProtocolContentEntity();
        entity.setCmdName(uri);
        entity.setCmdContent("{}");
        entity.setCharset(ParamFormatType.BASE64.getValue());
        // The reply is read through getRealData; both the send and the parse can throw, and in
        // each case the caller receives a TAException.
        BaseResponse baseResponse = driver.sendCommand(comm, entity);

        ResponseBean<T> responseBean;
        try {
            // The TypeReference keeps the generic T at runtime, so the "data" part of the reply is
            // bound to the right response class, for example EKMSVersionResponse.
            responseBean = JSONObject.parseObject(baseResponse.getRealData(), type);
        } catch (Exception e) {
            // Any parse failure, including malformed JSON or data that does not fit T, becomes a
            // TAException whose message holds the whole raw response text, so the server reply can
            // be read in logs.
            throw new TAException("parse response error. return message is : " + baseResponse.toString()
                                          + "");
        }

        // The return value is ignored; the call matters only because it throws on a non-zero code,
        // so every bean returned from here has code 0.
        parseCommonParam(responseBean);

        return responseBean;
    }
    
    //基础调用方法，适用于普通的调用
    private <T> ResponseBean<T> doAction(BaseRequest request,
                                         String uri,
                                         Map<String, String> headersMap,
                                         ParamFormatType formatType,
                                         TypeReference<ResponseBean<T>> type) throws TAException {
        // Same flow as the no-request overload, except the body is the request serialized by
        // fastjson with tassEkmsApiFilter, and the charset comes from the caller.
        ProtocolContentEntity entity = new ProtocolContentEntity();
        entity.setCmdName(uri);
        entity.setCmdContent(JSON.toJSONString(request, tassEkmsApiFilter));
        // The charset value tells the server how the binary fields inside the request and reply
        // are encoded, for example Base64 text, and must match the encoding of strings such as
        // plaintext or ciphertext.
        entity.setCharset(formatType.getValue());
        BaseResponse baseResponse = driver.sendCommand(comm, entity);

        ResponseBean<T> responseBean;
        try {
            responseBean = JSONObject.parseObject(baseResponse.getRealData(), type);
        } catch (Exception e) {
            throw new TAException("parse response error. return message is : " + baseResponse.toString()
                                          + "");
        }

        parseCommonParam(responseBean);

        return responseBean;
    }
    
    /**
     * Body matches doAction step for step; only the parameter type differs, taking the init,
     * update and final requests produced by the BigData splitters. A non-zero code at any step
     * throws, which aborts the whole chunked operation at that point.
     */
    private <T> ResponseBean<T> doBigDataAction(BaseBigDataRequest request,
                                         String uri,
                                         Map<String, String> headersMap,
                                         ParamFormatType formatType,
                                         TypeReference<ResponseBean<T>> type) throws TAException {
        ProtocolContentEntity entity = new ProtocolContentEntity();
        entity.setCmdName(uri);
        entity.setCmdContent(JSON.toJSONString(request, tassEkmsApiFilter));
        entity.setCharset(formatType.getValue());
        BaseResponse baseResponse = driver.sendCommand(comm, entity);

        ResponseBean<T> responseBean;
        try {
            responseBean = JSONObject.parseObject(baseResponse.getRealData(), type);
        } catch (Exception e) {
            throw new TAException("parse response error. return message is : " + baseResponse.toString()
                                          + "");
        }

        parseCommonParam(responseBean);

        return responseBean;
    }

    //Parse common param
    private boolean parseCommonParam(ResponseBean<?> realResponse) throws TAException {

        // Code 0 is the only value treated as success; any other value is logged and then thrown
        // with the server code and message, so the method either returns true or does not return.
        if (0 != realResponse.getCode()) {
            Logger.appendError("Response code is not 0, error code is [%s] and message is [%s].",
                              realResponse.getCode(),
                              realResponse.getMsg());
            // The ErrorCodesAdapter built from this device and the response travels with the
            // exception, so callers can read the server code and message.
            throw new TAException(new ErrorCodesAdapter(this, realResponse), String
                    .format("Response code is not 0, error code is [%s] and message is [%s].",
                            realResponse.getCode(), realResponse.getMsg()));
        }

        return true;
    }

    /**
     * 获取服务器版本号命令
     * @return 返回报文中的data内容，解析data内容得到版本号
     * @throws TAException 
     */
    @Override
    public ResponseBean<EKMSVersionResponse> getEKMSVersion() throws TAException {
        // Uses the no-request doAction, so the server receives "{}" as the body of "EKMSVersion".
        return doAction("EKMSVersion", null, new EKMSVersionTypeRef(this));
    }

    /**
     * 健康检查命令
     * @return 健康检查结果
     * @throws TAException 
     */
    @Override
    public ResponseBean<HealthCheckResponse> healthCheck() throws TAException {
        // Same no-request path as getEKMSVersion; a failed health check shows up as a TAException
        // rather than as a false result.
        return doAction("healthCheck", null, new HealthCheckTypeRef(this));
    }

    /**
     * 生成指定长度的随机数
     * @param ranLength 指定随机数长度
     * @param format 数据格式类型
     * @return 指定长度的随机数
     * @throws TAException 
     */
    @Override
    public ResponseBean<GenerateRandomResponse> generateRandom(Integer ranLength, ParamFormatType format) throws TAException {
        // The caller's format sets the charset, which decides how the random bytes in the reply
        // are encoded.
        return doAction(new GenerateRandomRequest(ranLength), "generateRandom", null, format, new GenerateRandomResponseType(this));
    }

    /**
     * 批量预生成密钥密钥模板
     * @param keyUIDs 批量生成密钥信息
     * @param numberOfObject 批量预生成的密钥数目
     * @param algorithm 算法类型
     * @param algorithmParameter 算法参数
     * @return 密钥模板列表信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<PreGenerateKeyResponse> preGenerateKey(List<String> keyUIDs, Integer numberOfObject, String algorithm, String algorithmParameter) throws TAException {

        // Key-management calls such as this one always send BASE64 as the charset; the caller
        // cannot choose it.
        return doAction(new PreGenerateKeyRequest(keyUIDs, numberOfObject, algorithm, algorithmParameter), "key/preGenerateKey", null, ParamFormatType.BASE64, new PreGenerateKeyTypeRef2(this));
    }

    /**
     * 生成对称密钥
     * @param keyUIDs 批量生成密钥信息
     * @param numberOfObject 批量生成的密钥数目
     * @param algorithm 算法类型
     * @param algorithmParameter 算法参数
     * @param usageMask 密钥使用掩码
     * @param enabled 密钥状态
     * @return 密钥列表信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<GenerateKeyResponse> generateKey(List<String> keyUIDs, Integer numberOfObject, String algorithm, String algorithmParameter, String usageMask, Boolean enabled) throws TAException {

        // The keyUIDs list, the count, the algorithm fields, the usage mask and the enabled flag
        // go into GenerateKeyRequest in the order shown, and the server creates the keys under
        // "key/generateKey".
        return doAction(new GenerateKeyRequest(keyUIDs, numberOfObject, algorithm, algorithmParameter, usageMask, enabled), "key/generateKey", null, ParamFormatType.BASE64, new GenerateKeyTypeRef(this));
    }

    /**
     * 产生非对称密钥
     * @param keyUIDs 批量生成密钥信息
     * @param numberOfObject 批量生成的密钥数目
     * @param algorithm 算法类型
     * @param algorithmParameter 算法参数
     * @param publicKeyUsageMask 公钥使用掩码
     * @param privateKeyUsageMask 私钥使用掩码
     * @param enabled 密钥状态
     * @return 密钥列表信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<GenerateKeyPairResponse> generateKeyPair(List<String> keyUIDs, Integer numberOfObject, String algorithm, String algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask,
                                                                 Boolean enabled) throws TAException {
        // Takes separate usage masks for the public and private halves; the charset is fixed to
        // BASE64 like the other key-management calls.
        return doAction(new GenerateKeyPairRequest(keyUIDs, numberOfObject, algorithm, algorithmParameter, publicKeyUsageMask, privateKeyUsageMask, enabled), "key/generateKeyPair", null, ParamFormatType.BASE64, new GenerateKeyPairTypeRef(this));
    }

    /**
     * 密钥导入
     * @param format data字段的编码方式
     * @param keyID 密钥唯一ID
     * @param keyBlock 密钥块
     * @param algorithm 密钥算法类型
     * @param algorithmParameter 密钥算法参数
     * @param usageMask 密钥对象的使用掩码
     * @param enabled 密钥状态
     * @return 导入密钥成功后的密钥ID
     * @throws TAException 
     */
    @Override
    public ResponseBean<ImportKeyResponse> importKey(ParamFormatType format, AKI keyID, KeyBlock keyBlock, String algorithm, String algorithmParameter, String usageMask, Boolean enabled) throws TAException {
        // Unlike most key-management calls, the charset comes from the caller, because the key
        // block carries key material encoded in that format.
        return doAction(new ImportKeyRequest(keyID, keyBlock, algorithm, algorithmParameter, usageMask, enabled), "key/importKey", null, format, new ImportKeyTypeRef(this));
    }

    /**
     * 非对称密钥对导入
     * @param format data字段的编码方式
     * @param keyID 密钥唯一ID
     * @param privateKeyBlock 导入私钥
     * @param publicKeyBlock 导入公钥
     * @param algorithm 算法类型
     * @param algorithmParameter 算法参数
     * @param publicKeyUsageMask 导入公钥的使用掩码
     * @param privateKeyUsageMask 导入私钥的使用掩码
     * @param enabled 密钥状态
     * @return 导入密钥成功后的密钥ID
     * @throws TAException 
     */
    @Override
    public ResponseBean<ImportKeyPairResponse> importKeyPair(ParamFormatType format, AKI keyID, KeyBlock privateKeyBlock, KeyBlock publicKeyBlock, String algorithm, String algorithmParameter, String publicKeyUsageMask, String privateKeyUsageMask, Boolean enabled) throws TAException {
        // Both key blocks must use the format passed in, because one charset value describes every
        // encoded field in the request.
        return doAction(new ImportKeyPairRequest(keyID, privateKeyBlock, publicKeyBlock, algorithm, algorithmParameter, publicKeyUsageMask, privateKeyUsageMask, enabled), "key/importKeyPair", null, format, new ImportKeyPairTypeRef(this));
    }

    /**
     * 密钥更新
     * @param format data字段的编码方式
     * @param keyUIDs 需要更新的密钥ID
     * @return 密钥更新结果信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<UpdateKeyResponse> updateKey(ParamFormatType format, List<String> keyUIDs) throws TAException {
        // Also uses the caller's format, while the neighbouring key calls fix BASE64.
        return doAction(new UpdateKeyRequest(keyUIDs), "key/updateKey", null, format, new UpdateKeyTypeRef(this));
    }

    /**
     * 指定索引获取密钥模板信息
     * @param keyIndex 索引值
     * @param keyType 密钥类型
     * @return 密钥模板信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetKeyUIDResponse> getKeyUID(Integer keyIndex, String keyType) throws TAException {
        // Looks up one key by index and type; a failure comes back as TAException with the server
        // code, not as an empty result.
        return doAction(new GetKeyUIDRequest(keyIndex, keyType), "key/getKeyUID", null, ParamFormatType.BASE64, new GetKeyUIDTypeRef(this));
    }

    /**
     * 获取符合条件的密钥数
     * @param algorithm 算法类型
     * @param algorithmParameter 算法参数
     * @param keyStatus 密钥状态
     * @return 符合条件的密钥数
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetKeyNumberResponse> getKeyNumber(String algorithm, String algorithmParameter, String keyStatus) throws TAException {
        // The three filters are forwarded unchanged; what null means for each one is decided by
        // the server.
        return doAction(new GetKeyNumberRequest(algorithm, algorithmParameter, keyStatus), "key/getKeyNumber", null, ParamFormatType.BASE64, new GetKeyNumberTypeRef(this));
    }

    /**
     * 获取密钥算法列表
     * @return 密钥算法列表
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetAlgorithmListResponse> getAlgorithmList() throws TAException {
        // Sends an empty GetAlgorithmListRequest instead of using the no-request overload, so the
        // body is the filtered serialization of that object.
        return doAction(new GetAlgorithmListRequest(), "key/getAlgorithmList", null, ParamFormatType.BASE64, new GetAlgorithmListResponseType(this));
    }

    /**
     * 获取密钥模板信息
     * @param keyID 密钥关键信息
     * @param pageNumber 页码
     * @param pageSize 每页密钥数目
     * @return 密钥模板信息列表
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetMetaDataListResponse> getMetaDataList(AKI keyID, Integer pageNumber, Integer pageSize) throws TAException {
        // pageNumber and pageSize pass straight to the server; no range check is made on them
        // here.
        return doAction(new GetMetaDataListRequest(keyID, pageNumber, pageSize), "key/getMetaDataList", null, ParamFormatType.BASE64, new GetMetaDataListResponseType(this));
    }

    /**
     * 获取密钥模板信息--精简版
     * @param keyID 密钥关键信息
     * @param pageNumber 页码
     * @param pageSize 每页密钥数目
     * @return 精简版密钥模板信息列表
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetBaseMetaDataListResponse> getBaseMetaDataList(AKI keyID, Integer pageNumber, Integer pageSize) throws TAException  {
        // Same paging parameters as getMetaDataList but a different path and a smaller response
        // type.
        return doAction(new GetBaseMetaDataListRequest(keyID, pageNumber, pageSize), "key/getBaseMetaDataList", null, ParamFormatType.BASE64, new GetBaseMetaDataListResponseType(this));
    }

    /**
     * 根据keyID获取keyVersion
     * @param keyID 密钥关键信息
     * @return 密钥版本列表
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetKeyVersionListResponse> getKeyVersionList(AKI keyID) throws TAException  {
        // Asks only for the version list of one key; the version numbers can be fed to decrypt or
        // verify as keyVersion.
        return doAction(new GetKeyVersionListRequest(keyID), "key/getKeyVersionList", null, ParamFormatType.BASE64, new GetKeyVersionListResponseType(this));
    }

    /**
     * 批量更新密钥使用状态
     * @param keyID 批量执行密钥ID
     * @param keyStatus 密钥状态
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<UpdateKeyStatusResponse> updateKeyStatus(List<AKI> keyID, String keyStatus) throws TAException {
        // All keys in the list get the same keyStatus in one request; if the server rejects it,
        // nothing after the send runs.
        return doAction(new UpdateKeyStatusRequest(keyID, keyStatus), "key/updateKeyStatus", null, ParamFormatType.BASE64, new UpdateKeyStatusResponseType(this));
    }

    /**
     * 批量更新密钥别名
     * @param keyID 批量执行密钥ID
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<UpdateKeyAliasResponse> updateKeyAlias(List<AKI> keyID) throws TAException  {
        // Takes only the key list, so the new aliases must already be carried inside the AKI
        // objects.
        return doAction(new UpdateKeyAliasRequest(keyID), "key/updateKeyAlias", null, ParamFormatType.BASE64, new UpdateKeyAliasTypeRef(this));
    }

    /**
     * 修改密钥使用掩码
     * @param keyID 批量密钥ID列表
     * @param keyUsageMask 密钥对象的指定使用掩码
     * @param publicKeyUsageMask 公钥的使用掩码
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<UpdateUsageMaskResponse> updateUsageMask(List<AKI> keyID, String keyUsageMask, String publicKeyUsageMask) throws TAException {
        // Sends to "key/updateKeyUsage", a path that differs from the method name, with both masks
        // in one request.
        return doAction(new UpdateUsageMaskRequest(keyID, keyUsageMask, publicKeyUsageMask), "key/updateKeyUsage", null, ParamFormatType.BASE64, new UpdateUsageMaskTypeRef(this));
    }

    /**
     * 批量设置密钥启用时间
     * @param keyID 批量密钥ID
     * @param enableTime 密钥启用时间
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<UpdateEnableTimeResponse> updateEnableTime(List<AKI> keyID, Integer enableTime) throws TAException {
        // enableTime is forwarded as an Integer; its unit and epoch are set by the server.
        return doAction(new UpdateEnableTimeRequest(keyID, enableTime), "key/updateEnableTime", null,
                ParamFormatType.BASE64, new UpdateEnableTimeTypeRef(this));
    }

    /**
     * 批量设置密钥停用时间
     * @param keyID 批量密钥ID
     * @param disableTime 密钥停用时间
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<UpdateDisableTimeResponse> updateDisableTime(List<AKI> keyID, Integer disableTime) throws TAException {
        // Mirrors updateEnableTime with its own path and response type.
        return doAction(new UpdateDisableTimeRequest(keyID, disableTime), "key/updateDisableTime", null,
                ParamFormatType.BASE64, new UpdateDisableTimeTypeRef(this));
    }

    /**
     * 启用密钥轮转开关
     * @param keyID 批量密钥ID
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<EnableKeyRotationResponse> enableKeyRotation(List<AKI> keyID) throws TAException {
        // Turns rotation on for every key in the list in one request; pair it with rotationTime to
        // set the period.
        return doAction(new EnableKeyRotationRequest(keyID), "key/enableKeyRotation", null,
                ParamFormatType.BASE64, new EnableKeyRotationTypeRef(this));
    }

    /**
     * 关闭密钥轮转开关
     * @param keyID 批量密钥ID
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<DisableKeyRotationResponse> disableKeyRotation(List<AKI> keyID) throws TAException {
        // Counterpart of enableKeyRotation, with the same BASE64 charset and list form.
        return doAction(new DisableKeyRotationRequest(keyID), "key/disableKeyRotation", null,
                ParamFormatType.BASE64, new DisableKeyRotationTypeRef(this));
    }

    /**
     * 批量设置密钥密钥轮转周期
     * @param keyID 批量密钥ID
     * @param timeDuration 密钥轮转周期
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<RotationTimeResponse> rotationTime(List<AKI> keyID, Integer timeDuration) throws TAException {
        // Sends to "key/setRotationTime"; timeDuration is passed unchanged.
        return doAction(new RotationTimeRequest(keyID, timeDuration), "key/setRotationTime", null,
                ParamFormatType.BASE64, new RotationTimeTypeRef(this));
    }

    /**
     * 批量设置密钥销毁时的等待周期
     * @param keyID 批量密钥ID
     * @param timeDuration 销毁周期
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<DeletionKeyTimeResponse> deletionKeyTime(List<AKI> keyID, Integer timeDuration) throws TAException {
        // Sends to "key/scheduleDeleteKey" with the waiting period as timeDuration;
        // cancelDeletionKeyTime sends the same key list to undo it.
        return doAction(new DeletionKeyTimeRequest(keyID, timeDuration), "key/scheduleDeleteKey", null,
                ParamFormatType.BASE64, new DeletionKeyTimeTypeRef(this));
    }

    /**
     * 批量取消密钥销毁时的等待周期
     * @param keyID 批量密钥ID
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<CancelDeletionKeyTimeResponse> cancelDeletionKeyTime(List<AKI> keyID) throws TAException {
        // Sends to "key/cancelScheduleDeleteKey" with only the key list.
        return doAction(new CancelDeletionKeyTimeRequest(keyID), "key/cancelScheduleDeleteKey", null,
                ParamFormatType.BASE64, new CancelDeletionKeyTimeTypeRef(this));
    }

    /**
     * 批量更新密钥状态为可删除
     * @param keyID 批量密钥ID
     * @return 密钥更新结果状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<DeletionKeyResponse> deletionKey(List<AKI> keyID) throws TAException {
        return doAction(new DeletionKeyRequest(keyID), "key/cancleDeletionKeyTime", null,
                ParamFormatType.BASE64, new DeletionKeyTypeRef(this));
    }

    /**
     * 数据加密
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象
     * @param keyID 密钥对象的唯一标识
     * @param algorithm 加密算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param plaintext 明文
     * @param cipherType 填充方法
     * @return 密文
     * @throws TAException 
     */
    @Override
    public ResponseBean<EncryptResponse> encrypt(ParamFormatType format, KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter, DistributeBlock distributeParameter, String plaintext, String cipherType) throws TAException {
        // One-shot encryption of the whole plaintext; for large inputs encryptBigData splits the
        // work over several requests instead.
        return doAction(new EncryptRequest(keyBlock, keyID, algorithm, algorithmParameter, distributeParameter, plaintext, cipherType), "cipher/encrypt", null, format, new EncryptTypeRef(this));
    }
    
    /**
     * 大数据块加密
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象（大数据块请求中不传递）
     * @param keyID 密钥对象的唯一标识
     * @param algorithm 加密算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param plaintext 明文
     * @return 密文
     * @throws TAException 
     */
    @Override
    public ResponseBean<EncryptResponse> encryptBigData(ParamFormatType format, KeyBlock keyBlock,
                                                        AKI keyID, String algorithm,
                                                        String algorithmParameter,
                                                        DistributeBlock distributeParameter, String plaintext) throws TAException {
        // null takes the place of the keyBlock argument, so the key is found only through keyID,
        // as the big-data commands require.
        EncryptBigData bigData = new EncryptBigData(format, null, keyID, algorithm, algorithmParameter, distributeParameter, plaintext);

        // 0. 大数据块校验和请求信息拆分
        bigData.validate();

        // Collects the server request ID of every step, each followed by "|". With init "a", two
        // updates "b" and "c", and final "d", the result is "a|b|c|d|".
        StringBuffer requestIDBuff = new StringBuffer();
        // 1. 密文转化为二进制后做拼接
        byte[] bCipher = null;
        // Starts empty so the first merge simply copies the first chunk; each update and the final
        // step grow it by one piece.
        bCipher = new byte[0];

        // 2. 调用encryptInit接口
        ResponseBean<EncryptInitResponse> initRB = doBigDataAction(bigData.getInit(), "cipher/encryptInit", null, format, new EncryptInitBigDataTypeRef(this));

        // 2.1 获取update分批请求信息
        List<EncryptUpdateRequest> lstUpdate = bigData.getUpdates();

        // 2.2 初始化操作返回参数
        EncryptInitResponse initResponse = initRB.getData();
        // The server's running state for this operation. Each request must carry the newest
        // context, so it is replaced after every update.
        String context = initResponse.getContext();
        // Taken from init only, because the key version is fixed when the operation starts; it is
        // the only version reported in the merged result.
        Integer keyVersion = initResponse.getKeyVersion();
        requestIDBuff.append(initRB.getRequestID() + "|");

        // 3. 调用encryptUpdate接口
        for (EncryptUpdateRequest encryptUpdate : lstUpdate) {
            // Sets the context just before sending. The update list is processed in order, and
            // that order must follow the plaintext order, because each response's context feeds
            // the next request.
            encryptUpdate.setContext(context);

            ResponseBean<EncryptUpdateResponse> updateRB = doBigDataAction(encryptUpdate, "cipher/encryptUpdate", null, format, new EncryptUpdateBigDataTypeRef(this));

            // 3.1 密文转化为二进制后做拼接，最后再转换回指定格式
            byte[] bCipherPart = StringUtils.stringConversionToBytes(updateRB.getData().getCiphertext(), format);
            byte[] bTmpCipher = null;
            if (bCipher != null) {
                // Joins the pieces as bytes rather than as strings, because each Base64 piece may
                // carry padding inside what should be one encoding. With 32 bytes so far and a
                // 16-byte part, the new array holds 48 bytes.
                bTmpCipher = new byte[bCipher.length + bCipherPart.length];
                System.arraycopy(bCipher, 0, bTmpCipher, 0, bCipher.length);
                System.arraycopy(bCipherPart, 0, bTmpCipher, bCipher.length, bCipherPart.length);
                bCipher = bTmpCipher;
            }

            // Appended only after a successful update, so a thrown error leaves no partial result
            // for the caller.
            requestIDBuff.append(updateRB.getRequestID() + "|");
            // 3.2 注意抽取返回的context
            context = updateRB.getData().getContext();
        }

        // 4. 调用encryptFinal接口
        EncryptFinalRequest bigDataFinal = bigData.getFinal();
        // The last update's context, or the init context when there were no updates, goes to the
        // final step.
        bigDataFinal.setContext(context);

        ResponseBean<EncryptFinalResponse> finalRB = doBigDataAction(bigDataFinal, "cipher/encryptFinal", null, format, new EncryptFinalBigDataTypeRef(this));


        EncryptFinalResponse finalResponse = finalRB.getData();
        // The final step may return no ciphertext, for example when no buffered block remains, so
        // it is merged only when present and non-empty.
        if (null != finalResponse && null != finalResponse.getCiphertext() && !"".equals(finalResponse.getCiphertext())) {
            byte[] bCipherPart = StringUtils.stringConversionToBytes(finalRB.getData().getCiphertext(), format);
            byte[] bTmpCipher = null;
            if (bCipher != null) {
                bTmpCipher = new byte[bCipher.length + bCipherPart.length];
                System.arraycopy(bCipher, 0, bTmpCipher, 0, bCipher.length);
                System.arraycopy(bCipherPart, 0, bTmpCipher, bCipher.length, bCipherPart.length);
                bCipher = bTmpCipher;
            }
        }

        // The final request ID is added whether or not the final step returned ciphertext.
        requestIDBuff.append(finalRB.getRequestID() + "|");

        // 5. 构造返回对象
        EncryptResponse encryptResponse = new EncryptResponse();
        encryptResponse.setKeyVersion(keyVersion);
        // The merged bytes are encoded once in the caller's format, so the result is a single
        // well-formed string however many chunks there were.
        encryptResponse.setCiphertext(StringUtils.bytesConversionToString(bCipher, format));

        ResponseBean<EncryptResponse> responseRB = new ResponseBean<>();
        responseRB.setRequestID(requestIDBuff.toString());
        // Code and message come from the final reply; every earlier step already passed
        // parseCommonParam, so the code here is 0.
        responseRB.setCode(finalRB.getCode());
        responseRB.setData(encryptResponse);
        responseRB.setMsg(finalRB.getMsg());

        return responseRB;
    }

    /**
     * 数据解密
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象
     * @param keyID 密钥对象的唯一标识
     * @param keyVersion 密钥版本
     * @param algorithm 解密算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param ciphertext 密文
     * @param cipherType 填充方法
     * @return 明文
     * @throws TAException 
     */
    @Override
    public ResponseBean<DecryptResponse> decrypt(ParamFormatType format, KeyBlock keyBlock, AKI keyID, Integer keyVersion, String algorithm, String algorithmParameter, DistributeBlock distributeParameter,
                                                 String ciphertext, String cipherType) throws TAException {
        // keyVersion picks which version of the key decrypts, usually the one returned when the
        // data was encrypted.
        return doAction(new DecryptRequest(keyBlock, keyID, keyVersion, algorithm, algorithmParameter, distributeParameter, ciphertext, cipherType), "cipher/decrypt", null, format, new DecryptTypeRef(this));
    }

    /**
     * 数据解密--大数据块
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象（大数据块请求中不传递）
     * @param keyID 密钥对象的唯一标识
     * @param keyVersion 密钥版本
     * @param algorithm 解密算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param ciphertext 密文
     * @return 明文
     * @throws TAException 
     */
    @Override
    public ResponseBean<DecryptResponse> decryptBigData(ParamFormatType format, KeyBlock keyBlock, AKI keyID, Integer keyVersion, String algorithm, String algorithmParameter, DistributeBlock distributeParameter,
                                                        String ciphertext) throws TAException {
        // keyVersion is passed to the splitter together with the key ID, while the caller's
        // keyBlock is replaced by null as in the other big-data calls.
        DecryptBigData bigData = new DecryptBigData(format, null, keyID, keyVersion, algorithm, algorithmParameter, distributeParameter, ciphertext);

        // 0. 大数据块校验和请求信息拆分
        bigData.validate();

        StringBuffer requestIDBuff = new StringBuffer();
        // 1. 明文转化为二进制后做拼接
        byte[] bPlain = null;
        // Grows by each decrypted chunk in update order, then by the final chunk if there is one.
        bPlain = new byte[0];

        // 2. 调用decryptInit接口
        ResponseBean<DecryptInitResponse> initRB = doBigDataAction(bigData.getInit(), "cipher/decryptInit", null, format, new DecryptInitResponseType2(this));

        // 2.1 获取update分批请求信息
        List<DecryptUpdateRequest> lstUpdate = bigData.getUpdates();
        // Unlike encryptBigData, init gives no key version here; only the context is kept.
        String context = initRB.getData().getContext();
        requestIDBuff.append(initRB.getRequestID() + "|");

        // 3. 调用decryptUpdate接口
        for (DecryptUpdateRequest decryptUpdate : lstUpdate) {
            // Each update needs the context from the step before it, so updates cannot be sent in
            // parallel or out of order.
            decryptUpdate.setContext(context);

            ResponseBean<DecryptUpdateResponse> updateRB = doBigDataAction(decryptUpdate, "cipher/decryptUpdate", null, format, new DecryptUpdateResponseType2(this));

            // 3.1 明文转化为二进制后做拼接，最后再转换回指定格式
            byte[] bPlainPart = StringUtils.stringConversionToBytes(updateRB.getData().getPlaintext(), format);
            byte[] bTmpPlain = null;
            if (bPlain != null) {
                // Same byte-level join as in encryptBigData: decode the piece in the caller's
                // format, then copy old and new bytes into a right-sized array.
                bTmpPlain = new byte[bPlain.length + bPlainPart.length];
                System.arraycopy(bPlain, 0, bTmpPlain, 0, bPlain.length);
                System.arraycopy(bPlainPart, 0, bTmpPlain, bPlain.length, bPlainPart.length);
                bPlain = bTmpPlain;
            }
            // The request ID is appended after the plaintext merge, matching the order used in
            // encryptBigData.
            requestIDBuff.append(updateRB.getRequestID() + "|");
            // 3.2 注意抽取返回的context
            context = updateRB.getData().getContext();
        }

        // 4. 调用decryptFinal接口
        DecryptFinalRequest bigDataFinal = bigData.getFinal();
        // Passes on the last context so the server can finish the operation and release any data
        // it still holds.
        bigDataFinal.setContext(context);

        // The final response may hold the last plaintext (a block the padding kept back); it is
        // joined after the update parts.
        ResponseBean<DecryptFinalResponse> finalRB = doBigDataAction(bigDataFinal, "cipher/decryptFinal", null, format, new DecryptFinalResponseType(this));
        if (null != finalRB.getData() && null != finalRB.getData().getPlaintext()) {
            byte[] bPlainPart = StringUtils.stringConversionToBytes(finalRB.getData().getPlaintext(), format);
            // bPlain is never null at this point, since it starts as an empty array and each merge
            // gives a new array, so no null guard is needed.
            byte[] bTmpPlain = new byte[bPlain.length + bPlainPart.length];
            System.arraycopy(bPlain, 0, bTmpPlain, 0, bPlain.length);
            System.arraycopy(bPlainPart, 0, bTmpPlain, bPlain.length, bPlainPart.length);
            bPlain = bTmpPlain;
        }

        requestIDBuff.append(finalRB.getRequestID() + "|");

        // 5. 构造返回对象
        DecryptResponse decryptResponse = new DecryptResponse();
        // Encoded once at the end, so the plaintext returned has the same encoding as a one-shot
        // decrypt with the same format.
        decryptResponse.setPlaintext(StringUtils.bytesConversionToString(bPlain, format));

        ResponseBean<DecryptResponse> responseRB = new ResponseBean<>();
        responseRB.setRequestID(requestIDBuff.toString());
        // The final code is 0 here, because any earlier failure would already have thrown.
        responseRB.setCode(finalRB.getCode());
        responseRB.setData(decryptResponse);
        responseRB.setMsg(finalRB.getMsg());

        return responseRB;
    }

    /**
     * 数据签名
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象
     * @param keyID 密钥对象的唯一标识
     * @param algorithm 签名算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param message 签名数据
     * @param signType 签名类型
     * @return 签名数据
     * @throws TAException 
     */
    @Override
    public ResponseBean<SignResponse> sign(ParamFormatType format, KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter, DistributeBlock distributeParameter, String message, String signType) throws TAException {
        // The whole message goes in one request; signType is forwarded only in this one-shot form,
        // because the big-data version has no such parameter.
        return doAction(new SignRequest(keyBlock, keyID, algorithm, algorithmParameter, distributeParameter, message, signType), "cipher/sign", null, format, new SignResponseType(this));
    }

    /**
     * 数据签名--大数据块
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象（大数据块请求中不传递）
     * @param keyID 密钥对象的唯一标识
     * @param algorithm 签名算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param message 签名数据
     * @return 签名数据
     * @throws TAException 
     */
    @Override
    public ResponseBean<SignResponse> signBigData(ParamFormatType format, KeyBlock keyBlock, AKI keyID,
                                                  String algorithm, String algorithmParameter,
                                                  DistributeBlock distributeParameter, String message) throws TAException {
        // The keyBlock argument is dropped in favour of null, and the message is split inside
        // SignBigData, which validate checks before any request is sent.
        SignBigData bigData = new SignBigData(format, null, keyID, algorithm, algorithmParameter, distributeParameter, message);

        // 0. 大数据块校验和请求信息拆分
        bigData.validate();

        StringBuffer requestIDBuff = new StringBuffer();

        // 1. 调用signInit接口
        ResponseBean<SignInitResponse> initRB = doBigDataAction(bigData.getInit(), "cipher/signInit", null, format, new SignInitResponseType(this));

        // 2. 获取update分批请求信息
        List<SignUpdateRequest> lstUpdate = bigData.getUpdates();
        SignInitResponse initResponse = initRB.getData();
        // Signing produces no output per chunk; only the context moves from step to step, and the
        // signature arrives with the final reply.
        String context = initResponse.getContext();
        // The key version is taken at init, because later replies are not read for it.
        Integer keyVersion = initResponse.getKeyVersion();
        requestIDBuff.append(initRB.getRequestID() + "|");

        // 3. 调用signUpdate接口
        for (SignUpdateRequest signUpdate : lstUpdate) {
            // Updates must go in message order, because each one continues the server's hash state
            // held in the context.
            signUpdate.setContext(context);
            ResponseBean<SignUpdateResponse> updateRB = doBigDataAction(signUpdate, "cipher/signUpdate", null, format, new SignUpdateResponseType(this));
            requestIDBuff.append(updateRB.getRequestID() + "|");
            // 3.1 注意抽取返回的context
            context = updateRB.getData().getContext();
        }

        // 4. 调用signFinal接口
        SignFinalRequest bigDataFinal = bigData.getFinal();
        // Final carries the last context; without it the server cannot tie this call to the
        // running signature.
        bigDataFinal.setContext(context);

        ResponseBean<SignFinalResponse> finalRB = doBigDataAction(bigDataFinal, "cipher/signFinal", null, format, new SignFinalResponseType(this));
        requestIDBuff.append(finalRB.getRequestID() + "|");

        // 5. 构造返回对象
        SignResponse signResponse = new SignResponse();
        signResponse.setKeyVersion(keyVersion);
        // The signature string is passed back as the server returned it, without decoding or
        // re-encoding.
        signResponse.setSignature(finalRB.getData().getSignature());

        ResponseBean<SignResponse> responseRB = new ResponseBean<>();
        responseRB.setRequestID(requestIDBuff.toString());
        responseRB.setCode(finalRB.getCode());
        responseRB.setData(signResponse);
        responseRB.setMsg(finalRB.getMsg());
        return responseRB;
    }

    /**
     * 数据验证
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象
     * @param keyID 密钥对象的唯一标识
     * @param algorithm 签名算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param message 数据
     * @param signType 签名类型
     * @param keyVersion 密钥版本
     * @param signature 验签值
     * @return 验签结果
     * @throws TAException 
     */
    @Override
    public ResponseBean<VerifyResponse> verify(ParamFormatType format, KeyBlock keyBlock, AKI keyID, String algorithm, String algorithmParameter, DistributeBlock distributeParameter, String message, String signType,
                                               Integer keyVersion, String signature) throws TAException {
        // Sends the message, the signature and the key version together; a failed match is
        // reported through verifyResult in the reply, not as an exception, unless the server also
        // returns a non-zero code.
        return doAction(new VerifyRequest(keyBlock, keyID, algorithm, algorithmParameter, distributeParameter, message, signType, keyVersion, signature), "cipher/verify", null, format, new VerifyResponseType(this));
    }

    /**
     * 数据验证--大数据块
     * @param format data字段的编码方式
     * @param keyBlock 密钥对象（大数据块请求中不传递）
     * @param keyID 密钥对象的唯一标识
     * @param keyVersion 密钥版本
     * @param algorithm 签名算法标识
     * @param algorithmParameter 算法参数
     * @param distributeParameter 分散密钥信息
     * @param message 签名数据
     * @param signature 验签值
     * @return 验签结果
     * @throws TAException 
     */
    @Override
    public ResponseBean<VerifyResponse> verifyBigData(ParamFormatType format, KeyBlock keyBlock,
                                                      AKI keyID, Integer keyVersion, String algorithm,
                                                      String algorithmParameter,
                                                      DistributeBlock distributeParameter, String message,
                                                      String signature) throws TAException {
        // The signature travels inside VerifyBigData and is handled by the splitter, together with
        // keyVersion, so the loop below only moves the context along.
        VerifyBigData bigData = new VerifyBigData(format, null, keyID, keyVersion, algorithm, algorithmParameter, distributeParameter, message, signature);

        // 0. 大数据块校验和请求信息拆分
        bigData.validate();

        StringBuffer requestIDBuff = new StringBuffer();

        // 1. 调用verifyInit接口
        ResponseBean<VerifyInitResponse> initRB = doBigDataAction(bigData.getInit(), "cipher/verifyInit", null, format, new VerifyInitResponseType(this));

        // 2. 获取update分批请求信息
        List<VerifyUpdateRequest> lstUpdate = bigData.getUpdates();
        // Only the context is read from init; the verify flow keeps no key version of its own.
        String context = initRB.getData().getContext();
        requestIDBuff.append(initRB.getRequestID() + "|");

        // 3. 调用verifyUpdate接口
        for (VerifyUpdateRequest verifyUpdate : lstUpdate) {
            // Each chunk continues the server's state through the context, so the update order
            // must match the message order.
            verifyUpdate.setContext(context);

            ResponseBean<VerifyUpdateResponse> updateRB = doBigDataAction(verifyUpdate, "cipher/verifyUpdate", null, format, new VerifyUpdateResponseType(this));
            requestIDBuff.append(updateRB.getRequestID() + "|");
            // 3.1 注意抽取返回的context
            context = updateRB.getData().getContext();
        }

        // 4. 调用verifyFinal接口
        VerifyFinalRequest bigDataFinal = bigData.getFinal();
        bigDataFinal.setContext(context);

        // The verdict is known only after final, because update replies carry no result.
        ResponseBean<VerifyFinalResponse> finalRB = doBigDataAction(bigDataFinal, "cipher/verifyFinal", null, format, new VerifyFinalTypeRef2(this));

        requestIDBuff.append(finalRB.getRequestID() + "|");

        // 5. 构造返回对象
        VerifyResponse verifyResponse = new VerifyResponse();
        // Copies only the boolean verdict; the code and message come from the same final reply
        // below.
        verifyResponse.setVerifyResult(finalRB.getData().isVerifyResult());

        ResponseBean<VerifyResponse> responseRB = new ResponseBean<>();
        responseRB.setRequestID(requestIDBuff.toString());
        responseRB.setCode(finalRB.getCode());
        responseRB.setData(verifyResponse);
        responseRB.setMsg(finalRB.getMsg());

        return responseRB;
    }

    /**
     * 计算摘要
     * @param format data字段的编码方式
     * @param algorithm 摘要算法标识
     * @param algorithmParameter 算法参数
     * @param message 数据
     * @return 摘要值
     * @throws TAException 
     */
    @Override
    public ResponseBean<DigestResponse> digest(ParamFormatType format, String algorithm, String algorithmParameter, String message) throws TAException {
        // Needs no key, just the algorithm, its parameters and the message encoded in the given
        // format.
        return doAction(new DigestRequest(algorithm, algorithmParameter, message), "cipher/digest", null, format, new DigestTypeRef2(this));
    }

    /**
     * 计算摘要--大数据块
     * @param format data字段的编码方式
     * @param algorithm 摘要算法标识
     * @param algorithmParameter 算法参数
     * @param message 数据
     * @return 摘要值
     * @throws TAException 
     */
    @Override
    public ResponseBean<DigestResponse> digestBigData(ParamFormatType format, String algorithm, String algorithmParameter,
                                                      String message) throws TAException {
        // Takes no key fields at all; only the format, the algorithm and the message go to the
        // splitter.
        DigestBigData bigData = new DigestBigData(format, algorithm, algorithmParameter, message);

        // 0. 大数据块校验和请求信息拆分
        bigData.validate();

        StringBuffer requestIDBuff = new StringBuffer();

        // 1. 调用digestInit操作
        ResponseBean<DigestInitResponse> digestBD = doBigDataAction(bigData.getInit(), "cipher/digestInit", null, format, new DigestInitTypeRef2(this));

        // 2. 获取update分批请求信息
        List<DigestUpdateRequest> lstUpdate = bigData.getUpdates();
        // Digest state lives on the server and is carried through this context from init to final.
        String context = digestBD.getData().getContext();
        requestIDBuff.append(digestBD.getRequestID() + "|");
        // 3. 调用digestUpdate接口
        for (DigestUpdateRequest digestUpdate : lstUpdate) {
            // Order matters, because hashing the same chunks in a different order gives a
            // different digest.
            digestUpdate.setContext(context);
            ResponseBean<DigestUpdateResponse> updateRB = doBigDataAction(digestUpdate, "cipher/digestUpdate", null, format, new DigestUpdateTypeRef(this));
            requestIDBuff.append(updateRB.getRequestID() + "|");
            // 3.1 注意抽取返回的context
            context = updateRB.getData().getContext();
        }

        // 4. 调用digestFinal接口
        DigestFinalRequest bigDataFinal = bigData.getFinal();
        // The last update's context, or the init context if the list is empty, finishes the
        // digest.
        bigDataFinal.setContext(context);

        ResponseBean<DigestFinalResponse> finalRB = doBigDataAction(bigDataFinal, "cipher/digestFinal", null, format, new DigestFinalTypeRef(this));

        requestIDBuff.append(finalRB.getRequestID() + "|");

        // 5. 构造返回对象
        DigestResponse decryptResponse = new DigestResponse();
        // Despite its name, decryptResponse is a DigestResponse holding only the final digest,
        // which is passed on as the server returned it.
        decryptResponse.setDigest(finalRB.getData().getDigest());

        ResponseBean<DigestResponse> responseRB = new ResponseBean<>();
        responseRB.setRequestID(requestIDBuff.toString());
        responseRB.setCode(finalRB.getCode());
        responseRB.setData(decryptResponse);
        responseRB.setMsg(finalRB.getMsg());

        return responseRB;
    }

    /**
     * 生成会话密钥命令
     * @param format data值的编码
     * @param getSessionKey request输入参数
     * @return 会话密钥信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetSessionKeyResponse> getSessionKey(ParamFormatType format,
                                                             GetSessionKeyRequest getSessionKey) throws TAException {
        // The caller builds the whole request object; this method only sets the command path and
        // the response type, so any field checks happen on the server.
        return doAction(getSessionKey, "hnbd/getSessionKey", null, format,
                        new GetSessionKeyTypeRef(this));
    }

    /**
     * 密钥分配数据生成
     * @param format data值的编码
     * @param distcomkey request输入参数
     * @return 密钥分配数据
     * @throws TAException 
     */
    @Override
    public ResponseBean<DistributeKeyResponse> distributeKey(ParamFormatType format,
                                                             DistributeKeyRequest distcomkey) throws TAException {
        // Same pass-through form as getSessionKey, under the same command prefix.
        return doAction(distcomkey, "hnbd/distributeKey", null, format,
                        new DistributeKeyTypeRef2(this));
    }

    /**
     * 平台私钥签名
     * @param format data值的编码
     * @param platPrivKeySign request输入参数
     * @return 平台私钥签名值
     * @throws TAException 
     */
    @Override
    public ResponseBean<PlatPrivKeySignResponse> platPrivKeySign(ParamFormatType format,
                                                                 PlatPrivKeySignRequest platPrivKeySign) throws TAException {
        // The request object is serialized as given, with the caller's format as the charset.
        return doAction(platPrivKeySign, "hnbd/platPrivKeySign", null, format,
                        new PlatPrivKeySignTypeRef(this));
    }

    /**
     * 申请或更新设备证书
     * @param format data值的编码
     * @param requestDeviceCert request输入参数
     * @return 设备证书信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<RequestDeviceCertResponse> requestDeviceCert(ParamFormatType format,
                                                                     RequestDeviceCertRequest requestDeviceCert) throws TAException {
        // Used both to request and to renew a device certificate, going by the return description;
        // the method itself only forwards the request.
        return doAction(requestDeviceCert, "hnbd/requestDeviceCert", null, format,
                        new RequestDeviceCertTypeRef(this));
    }

    /**
     * 获取认证密钥
     * @param format data值的编码
     * @param getAuthKey request输入参数
     * @return 认证密钥信息
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetAuthKeyResponse> getAuthKey(ParamFormatType format, GetAuthKeyRequest getAuthKey) throws TAException {
        // Pass-through like the other commands in this group; errors surface as TAException
        // through parseCommonParam.
        return doAction(getAuthKey, "hnbd/getAuthKey", null, format,
                        new GetAuthKeyTypeRef2(this));
    }

    /**
     * 认证全部密钥
     * @param format data值的编码
     * @param authAtreemnetKey request输入参数
     * @return 认证全部密钥的状态
     * @throws TAException 
     */
    @Override
    public ResponseBean<AuthAtreemnetKeyResponse> authAtreemnetKey(ParamFormatType format, AuthAtreemnetKeyRequest authAtreemnetKey) throws TAException {
        // Forwards the caller's request unchanged and returns the server's status in the typed
        // response.
        return doAction(authAtreemnetKey, "hnbd/authAtreemnetKey", null, format,
                        new AuthAtreemnetKeyTypeRef2(this));
    }

    /**
     * 产生会话密钥
     * @param format data值的编码
     * @param keyID 密钥唯一ID
     * @param algorithm 密钥对应的算法
     * @param algorithmParamter 算法参数
     * @param publicKeyBlock 公钥密钥块
     * @param publicKeyID 公钥唯一ID
     * @return 密文
     * @throws TAException 
     */
    @Override
    public ResponseBean<GenerateSessionKeyResponse> generateSessionKey(ParamFormatType format, AKI keyID, String algorithm,
                                                                       String algorithmParamter, KeyBlock publicKeyBlock,
                                                                       AKI publicKeyID) throws TAException {
        // Unlike the pass-through commands above, this one builds the request from separate
        // arguments; both the key and the public key can be given by block or by ID.
        return doAction(new GenerateSessionKeyRequest(keyID, algorithm, algorithmParamter, publicKeyBlock, publicKeyID),
                            "jzzq/generateSessionKey", null, format,
                            new GenerateSessionKeyTypeRef2(this));
    }

    /**
     * 会话密钥加密数据转加密
     * @param format data值的编码
     * @param sKeyID 密钥1唯一ID
     * @param sKeyVersion 密钥1版本
     * @param sAlgorithm 密钥1算法
     * @param sAlgorithmParameter 密钥1算法参数
     * @param sessionKey 会话密钥
     * @param cipherText 密文
     * @param cipherAlgorithm 密文算法
     * @param cipherAlgorithmParameter 密文算法参数
     * @param dKeyID 密钥2唯一ID
     * @param dAlgorithm 密钥2算法
     * @param dAlgorithmParameter 密钥2算法参数
     * @return 密文
     * @throws TAException 
     */
    @Override
    public ResponseBean<SessionCipherToCipherResponse> sessionCipherToCipher(ParamFormatType format,
                                                                             AKI sKeyID, Integer sKeyVersion,
                                                                             String sAlgorithm,
                                                                             String sAlgorithmParameter,
                                                                             String sessionKey,
                                                                             String cipherText,
                                                                             String cipherAlgorithm,
                                                                             String cipherAlgorithmParameter,
                                                                             AKI dKeyID,
                                                                             String dAlgorithm,
                                                                             String dAlgorithmParameter) throws TAException {
        // Takes a source key with its version, the session key and ciphertext, and a destination
        // key, and sends them all in one request; the server does the re-encryption, so no key
        // material is handled here.
        return doAction(new SessionCipherToCipherRequest(sKeyID, sKeyVersion, sAlgorithm, sAlgorithmParameter, sessionKey, cipherText, cipherAlgorithm, cipherAlgorithmParameter, dKeyID, dAlgorithm,
                                                         dAlgorithmParameter), "jzzq/sessionCipherToCipher", null, format,
                            new SessionCipherToCipherTypeRef2(this));
    }

    /**
     * P7验签命令
     * @param format data值的编码
     * @param p7Verify request输入参数
     * @return 验签结果
     * @throws TAException 
     */
    @Override
    public ResponseBean<P7VerifyResponse> p7Verify(ParamFormatType format, P7VerifyRequest p7Verify) throws TAException {
        // Forwards a caller-built P7VerifyRequest; a failed verification is expected in the typed
        // result unless the server returns a non-zero code.
        return doAction(p7Verify, "p7/verify", null, format, new P7VerifyTypeRef2(this));
    }

    /**
     * p10请求证书
     * @param format data值的编码
     * @param certID 证书唯一ID
     * @param p10 P10请求
     * @param certType 证书类型
     * @return 签发的证书
     * @throws TAException 
     */
    @Override
    public ResponseBean<RequestCertResponse> requestCert(ParamFormatType format, AKI certID, String p10, String certType)
            throws TAException {

        // The p10 text is sent as given, and the certificate the server issues comes back in the
        // chosen format.
        return doAction(new RequestCertRequest(certID, p10, certType), "cert/requestCert", null, format, new RequestCertTypeRef(this));
    }

    /**
     * 获取设备根证书
     * @param format data值的编码
     * @param isChain 获取证书操作是否返回整个证书链
     * @return 设备根证书
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetRootCertResponse> getRootCert(ParamFormatType format, Boolean isChain) throws TAException {
        // isChain is unboxed before the request is built, so passing null throws
        // NullPointerException before anything is sent.
        return doAction(new GetRootCertRequest(isChain.booleanValue()), "cert/getRootCert", null, format, new GetRootCertTypeRef(this));
    }

    /**
     * 获取平台证书或证书链
     * @param format data值的编码
     * @param isSignCert 获取证书操作是否为签名证书
     * @param isChain 获取证书操作是否返回整个证书链
     * @return 平台证书
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetPlatCertResponse> getPlatCert(ParamFormatType format, Boolean isSignCert, Boolean isChain) throws TAException {
        // Both flags are passed boxed, so unlike getRootCert a null value reaches the request
        // object instead of failing here.
        return doAction(new GetPlatCertRequest(isSignCert, isChain), "cert/getPlatCert", null, format, new GetPlatCertTypeRef(this));
    }

    /**
     * 获取用户证书或证书链
     * @param format data值的编码
     * @param certID 证书唯一ID
     * @param isSignCert 获取证书操作是否为签名证书
     * @param isChain 获取证书操作是否返回整个证书链
     * @return 用户证书
     * @throws TAException 
     */
    @Override
    public ResponseBean<GetUserCertResponse> getUserCert(ParamFormatType format, AKI certID, Boolean isSignCert, Boolean isChain) throws TAException {
        // certID picks the user, and the two flags choose between signing or other certificate and
        // between single certificate or chain, as in getPlatCert.
        return doAction(new GetUserCertRequest(certID, isSignCert, isChain), "cert/getUserCert", null, format, new GetUserCertTypeRef(this));
    }

    /**
     * 用户证书验签
     * @param format data值的编码
     * @param certID 证书唯一ID
     * @param algorithm 签名算法标识
     * @param algorithmParameter 算法参数
     * @param message 数据
     * @param signature 签名值
     * @param signType 签名类型
     * @return 验签结果
     * @throws TAException 
     */
    @Override
    public ResponseBean<UserCertVerifyResponse> userCertVerify(ParamFormatType format, AKI certID, String algorithm, String algorithmParameter, String message, String signature, String signType)
            throws TAException {
        // The message and signature must be encoded in the given format; the server finds the
        // public key through certID.
        return doAction(new UserCertVerifyRequest(certID, algorithm, algorithmParameter, message, signature, signType), "cert/userCertVerify", null, format, new UserCertVerifyTypeRef(this));
    }

    /**
     * 生成P10
     * @param format data值的编码
     * @param keyID 密钥唯一ID
     * @param subject 证书主题
     * @param algorithm 密钥算法类型
     * @return P10请求
     * @throws TAException 
     */
    @Override
    public ResponseBean<GenerateP10Response> generateP10(ParamFormatType format, AKI keyID, String subject, String algorithm) throws TAException {
        // The server builds the P10 from the key named by keyID and the given subject, so no
        // private key passes through this call.
        return doAction(new GenerateP10Request(keyID, subject, algorithm), "cert/generateP10", null, format, new GenerateP10TypeRef(this));
    }

    /**
     * Returns a plain GenRandResponse rather than a ResponseBean, and uses its own parse path, so
     * a non-zero server code does not throw here.
     */
    @Override
    public GenRandResponse genRand(GenRandRequest genRandRequest) throws TAException {

        // Runs the request's own checks before any entity is built, so invalid input fails without
        // a network call.
        genRandRequest.validate();

        ProtocolContentEntity entity = new ProtocolContentEntity();
        entity.setCmdName("generateRandom");
        // Serialized without tassEkmsApiFilter, unlike every doAction call, so all fields fastjson
        // sees by default are sent.
        entity.setCmdContent(JSON.toJSONString(genRandRequest));
        // The charset comes from the request object itself instead of a ParamFormatType argument.
        entity.setCharset(genRandRequest.getChartSet());

        //解析返回数据
        GenRandResponse response = new GenRandResponse();
        // The two-argument parseCommonParam fills code, message and request ID into response and
        // returns the parsed reply, whose jData holds the "data" object.
        RealResponse baseResponse = parseCommonParam(response, driver.sendCommand(comm, entity).getRealData());

        // rand is set only when both the data object and its "random" field exist; otherwise it
        // stays unset, and the caller must check the code to tell failure from an empty result.
        if (null != baseResponse.getjData() && null != baseResponse.getjData().getString("random")) {
            response.setRand(baseResponse.getjData().getString("random"));
        }

        return response;
    }

    // 解析通用参数Code,并重新获取Data消息，重新定义响应结构体
    private RealResponse parseCommonParam(RealResponse responseT, String mssage) {
        // The whole message is parsed into RealResponse first; its data field stays a string until
        // it is parsed into jData below.
        RealResponse baseResponse = JSONObject.parseObject(mssage, RealResponse.class);

        // Unlike the ResponseBean overload, a non-zero code is only logged, and the method goes on
        // to copy the code into the caller's response.
        if ((baseResponse.getCode()) != 0) {
            Logger.appendError("Response error, error code is [%d] and msg is [%s].",
                              baseResponse.getCode(),
                              baseResponse.getMsg());
        }

        // 转化 Data
        baseResponse.setjData(JSONObject.parseObject(baseResponse.getData()));

        // 重新构造返回数据
        responseT.setCode(baseResponse.getCode());
        // Copies the message and request ID next to the code so the caller can read the server
        // result from its own response object.
        responseT.setMsg(baseResponse.getMsg());
        responseT.setRequestID(baseResponse.getRequestID());

        // Returns the parsed wrapper rather than responseT, because only it holds jData, which
        // genRand needs in order to read "random".
        return baseResponse;
    }

}
