package cn.torbenia.KMS.devices;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.communal.random.GenRandRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.authatreemnetkey.AuthAtreemnetKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.distributeKey.DistributeKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getauthkey.GetAuthKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.getsessionkey.GetSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.platprivkeysign.PlatPrivKeySignRequest;
import cn.torbenia.KMS.devices.params.request.customization.jyj.requestdevicecert.RequestDeviceCertRequest;
import cn.torbenia.KMS.devices.params.request.customization.p7verify.P7VerifyRequest;
import cn.torbenia.KMS.devices.params.response.ResponseBean;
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
import cn.torbenia.exceptions.TAException;

import java.util.List;

/**
 * 定义KMS接口.
 */
public interface KMSStandardDriver {
    /**
     * 生成指定长度的随机数，以二进制形式返回.
     *
     * @param request  the request
     * @return GenRandResponse gen rand response
     * @throws TAException the ta exception
     */
    GenRandResponse genRand(GenRandRequest request) throws TAException;

    /**
     * 获取 EKMS 版本.
     *
     * @return ResponseBean&lt;EKMSVersionResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<EKMSVersionResponse> getEKMSVersion() throws TAException;

    /**
     * 服务器状态检查.
     *
     * @return ResponseBean&lt;HealthCheckResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<HealthCheckResponse> healthCheck() throws TAException;

    /**
     * 生成随机数（明文返回）.
     *
     * @param length the length
     * @param format the format
     * @return   ResponseBean&lt;GenRandResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GenerateRandomResponse> generateRandom(Integer length, ParamFormatType format) throws TAException;

    /**
     * 预生成密钥.
     *
     * @param algList      the alg list
     * @param generateNum  the generate num
     * @param startTime    the start time
     * @param endTime      the end time
     * @return ResponseBean&lt;PreGenerateKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<PreGenerateKeyResponse> preGenerateKey(List<String> algList, Integer generateNum,
                                                        String startTime, String endTime) throws TAException;

    /**
     * 批量生成密钥（种子密钥、对称密钥、保护密钥）.
     *
     * @param algList     the alg list
     * @param generateNum the generate num
     * @param startTime   the start time
     * @param endTime     the end time
     * @param alias       the alias
     * @param isContainVersionList the is contain version list
     * @return ResponseBean&lt;GenerateKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GenerateKeyResponse> generateKey(List<String> algList, Integer generateNum,
                                                  String startTime, String endTime, String alias, Boolean isContainVersionList) throws TAException;

    /**
     * 批量生成非对称密钥对.
     *
     * @param algList 算法集合
     * @param generateNum 产生的密钥对数量
     * @param startTime 密钥的开始时间
     * @param endTime 密钥的截止时间
     * @param alias 别名
     * @param metaData 原数据
     * @param isContainVersionList 是否包含历史密钥
     * @return ResponseBean&lt;GenerateKeyPairResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GenerateKeyPairResponse> generateKeyPair(List<String> algList, Integer generateNum,
                                                          String startTime, String endTime, String alias,
                                                          String metaData, Boolean isContainVersionList) throws TAException;

    /**
     * 导入密钥.
     *
     * @param format       the format
     * @param aki          the aki
     * @param keyValue     the key value
     * @param startTime    the start time
     * @param endTime      the end time
     * @param alias        the alias
     * @param isContainVersionList the is contain version list
     * @return ResponseBean&lt;ImportKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<ImportKeyResponse> importKey(ParamFormatType format, AKI aki, KeyBlock keyValue,
                                              String startTime, String endTime, String alias,
                                              Boolean isContainVersionList) throws TAException;


    /**
     * 导入非对称密钥对.
     * @param format the format
     * @param aki the aki
     * @param publicKey 公钥
     * @param privateKey 私钥
     * @param startTime 密钥的开始时间
     * @param endTime 密钥的截止时间
     * @param alias 别名
     * @param metaData 元数据
     * @param isContainVersionList 是否包含历史版本
     * @return ResponseBean&lt;ImportKeyPairResponse&gt;
     * @throws TAException TAException
     */
    ResponseBean<ImportKeyPairResponse> importKeyPair(ParamFormatType format, AKI aki,
                                                      KeyBlock publicKey, KeyBlock privateKey,
                                                      String startTime, String endTime, String alias, String metaData,
                                                      Boolean isContainVersionList) throws TAException;

    /**
     * 导出密钥.
     *
     * @param format 密钥数据格式
     * @param aki 密钥标识
     * @return ResponseBean&lt;UpdateKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<UpdateKeyResponse> updateKey(ParamFormatType format, List<String> aki) throws TAException;

    /**
     * 用户名查询获取密钥ID
     *
     * @param range  查询范围
     * @param value  查询匹配的内容
     * @return getKeyUID返回值信息
     * @throws TAException TAException
     */
    ResponseBean<GetKeyUIDResponse> getKeyUID(Integer range, String value) throws TAException;

    /**
     * 查询密钥军密状态下的密钥数量（不区分密钥别名）
     *
     * @param algName   算法名称
     * @param metaData  用户原数据匹配
     * @param alias     别名匹配
     * @return getKeyNumber返回值信息
     * @throws TAException TAException
     */
    ResponseBean<GetKeyNumberResponse> getKeyNumber(String algName, String metaData, String alias) throws TAException;

    /**
     * 获取密码机本地支持的算法列表.
     *
     * @return ResponseBean&lt;GetAlgorithmListResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetAlgorithmListResponse> getAlgorithmList() throws TAException;

    /**
     * 根据密钥属性查询符合条件的密钥 AKI 列表及其对应的元数据.
     *
     * @param aki         密钥表示
     * @param activeState 激活状态
     * @param suspendedState 挂起状态
     * @return ResponseBean&lt;GetMetaDataListResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetMetaDataListResponse> getMetaDataList(AKI aki, Integer activeState, Integer suspendedState)
            throws TAException;

    /**
     * 根据密钥属性查询符合条件的密钥 AKI 列表，以及该 AKI 密钥的元数据信息，不包括用户原数据.
     *
     * @param aki         密钥表示
     * @param activeState 激活状态
     * @param suspendedState 挂起状态
     * @return ResponseBean&lt;GetBaseMetaDataListResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetBaseMetaDataListResponse> getBaseMetaDataList(AKI aki, Integer activeState, Integer suspendedState)
            throws TAException;

    /**
     * 根据密钥 AKI 查询该 AKI 已存储的所有版本密钥.
     *
     * @param aki 密钥标识
     * @return ResponseBean&lt;GetKeyVersionListResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetKeyVersionListResponse> getKeyVersionList(AKI aki) throws TAException;

    /**
     * 更新密钥的激活状态和挂起状态.
     *
     * @param aki            密钥标识
     * @param keyStatus      待更新的密钥状态
     * @return ResponseBean&lt;UpdateKeyStatusResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<UpdateKeyStatusResponse> updateKeyStatus(List<AKI> aki, String keyStatus) throws TAException;


    /**
     * 密钥别名更新.
     *
     * @param aki           密钥标识
     * @return ResponseBean&lt;UpdateKeyAliasResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<UpdateKeyAliasResponse> updateKeyAlias(List<AKI> aki) throws TAException;

    /**
     * 更新密钥的用法.
     *
     * @param aki          密钥标识
     * @param oldUsage     密钥旧用法
     * @param newUsage     密钥新用法
     * @return ResponseBean&lt;UpdateUsageMaskResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<UpdateUsageMaskResponse> updateUsageMask(List<AKI> aki, String oldUsage, String newUsage)
            throws TAException;

    /**
     * 更新密钥生效时间.
     *
     * @param aki         密钥标识
     * @param newActiveTime    密钥新生效时间
     * @return ResponseBean&lt;UpdateEnableTimeResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<UpdateEnableTimeResponse> updateEnableTime(List<AKI> aki, Integer newActiveTime) throws TAException;

    /**
     * 更新密钥失效时间.
     *
     * @param aki         密钥标识
     * @param newDeactivateTime 密钥到期时间
     * @return ResponseBean&lt;UpdateDisableTimeResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<UpdateDisableTimeResponse> updateDisableTime(List<AKI> aki, Integer newDeactivateTime)
            throws TAException;

    /**
     * 启用密钥自动轮换.
     *
     * @param aki 密钥表示
     * @return ResponseBean&lt;EnableKeyRotationResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<EnableKeyRotationResponse> enableKeyRotation(List<AKI> aki) throws TAException;

    /**
     * 停用密钥自动轮换.
     *
     * @param aki 密钥表示
     * @return ResponseBean&lt;DisableKeyRotationResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<DisableKeyRotationResponse> disableKeyRotation(List<AKI> aki) throws TAException;

    /**
     * 密钥自动轮换时间设置.
     *
     * @param aki               密钥标识
     * @param rotationTime 密钥自动轮换时间
     * @return ResponseBean&lt;RotationTimeResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<RotationTimeResponse> rotationTime(List<AKI> aki, Integer rotationTime) throws TAException;

    /**
     * 设置密钥延迟删除时间.
     *
     * @param aki         密钥标识
     * @param waitTime          密钥删除等待时间
     * @return ResponseBean&lt;DeletionKeyTimeResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<DeletionKeyTimeResponse> deletionKeyTime(List<AKI> aki, Integer waitTime) throws TAException;

    /**
     * 取消密钥删除时间.
     *
     * @param aki         密钥标识
     * @return ResponseBean&lt;CancelDeletionKeyTimeResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<CancelDeletionKeyTimeResponse> cancelDeletionKeyTime(List<AKI> aki) throws TAException;


    /**
     * 删除密钥
     *
     * @param aki         密钥标识
     * @return ResponseBean&lt;DeletionKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<DeletionKeyResponse> deletionKey(List<AKI> aki) throws TAException;

    /**
     * 加密.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param distribute the distribute
     * @param plainText     the data
     * @param isFirst  the lv
     * @return ResponseBean&lt;EncryptResponse&gt; encryption response
     * @throws TAException the ta exception
     */
    ResponseBean<EncryptResponse> encrypt(ParamFormatType format, KeyBlock keyBlock, AKI aki,
                                          String mode, String iv, DistributeBlock distribute,
                                          String plainText, String isFirst) throws TAException;

    /**
     * 大数据加密.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param distribute the distribute
     * @param plainText     the data
     * @return ResponseBean&lt;EncryptResponse&gt; encryption response
     * @throws TAException the ta exception
     */
    ResponseBean<EncryptResponse> encryptBigData(ParamFormatType format, KeyBlock keyBlock, AKI aki,
                                                 String mode, String iv, DistributeBlock distribute,
                                                 String plainText) throws TAException;

    /**
     * 解密.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param original  the k
     * @param distribute the distribute
     * @param cipherText  the nonce len
     * @param isFirst    the algm
     * @return ResponseBean&lt;DecryptResponse&gt; decrypt response
     * @throws TAException the ta exception
     */
    ResponseBean<DecryptResponse> decrypt(ParamFormatType format, KeyBlock keyBlock, AKI aki,
                                          Integer original, String mode, String iv,
                                          DistributeBlock distribute, String cipherText, String isFirst)
            throws TAException;

    /**
     * 大数据解密.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param original  the k
     * @param distribute the distribute
     * @param cipherText  the nonce len
     * @return ResponseBean&lt;DecryptResponse&gt; decrypt response
     * @throws TAException the ta exception
     */
    ResponseBean<DecryptResponse> decryptBigData(ParamFormatType format, KeyBlock keyBlock, AKI aki,
                                                 Integer original, String mode, String iv, DistributeBlock distribute,
                                                 String cipherText) throws TAException;

    /**
     * 数字签名.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param distribute the distribute
     * @param data       the data
     * @param isFirst  the lv
     * @return ResponseBean&lt;SignResponse&gt; sign response
     * @throws TAException the ta exception
     */
    ResponseBean<SignResponse> sign(ParamFormatType format, KeyBlock keyBlock, AKI aki, String mode,
                                    String iv, DistributeBlock distribute,
                                    String data, String isFirst) throws TAException;

    /**
     * 大数据签名.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param distribute the distribute
     * @param data       the data
     * @return ResponseBean&lt;SignResponse&gt; sign response
     * @throws TAException the ta exception
     */
    ResponseBean<SignResponse> signBigData(ParamFormatType format, KeyBlock keyBlock, AKI aki, String mode,
                                           String iv, DistributeBlock distribute, String data) throws TAException;

    /**
     * 数字签名验证.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param mode          the mode
     * @param iv            the iv
     * @param distribute the distribute
     * @param data       the data
     * @param signedData  the signed data
     * @param isFirst    the algm
     * @param dataType      the data type
     * @return ResponseBean&lt;VerifyResponse&gt; verify response
     * @throws TAException the ta exception
     */
    ResponseBean<VerifyResponse> verify(ParamFormatType format, KeyBlock keyBlock, AKI aki, String mode, String iv,
                                        DistributeBlock distribute, String data, String signedData, Integer isFirst,
                                        String dataType) throws TAException;

    /**
     * 大数据签名验证.
     *
     * @param format    the format
     * @param keyBlock        the key value
     * @param aki            the aki
     * @param isFirst    the is first
     * @param mode          the mode
     * @param iv            the iv
     * @param distribute the distribute
     * @param data       the data
     * @param signedData  the signed data
     * @return ResponseBean&lt;VerifyResponse&gt; verify response
     * @throws TAException the ta exception
     */
    ResponseBean<VerifyResponse> verifyBigData(ParamFormatType format, KeyBlock keyBlock, AKI aki, Integer isFirst,
                                               String mode, String iv, DistributeBlock distribute, String data,
                                               String signedData)
            throws TAException;

    /**
     * 摘要计算.
     *
     * @param format    the format
     * @param algm        the algm
     * @param type          the type
     * @param plainText       the data
     * @return ResponseBean&lt;DigestResponse&gt; digest response
     * @throws TAException the ta exception
     */
    ResponseBean<DigestResponse> digest(ParamFormatType format, String type, String algm, String plainText)
            throws TAException;

    /**
     * 大数据摘要计算.
     *
     * @param format    the format
     * @param algm        the algm
     * @param type          the type
     * @param plainText       the data
     * @return ResponseBean&lt;DigestResponse&gt; digest response
     * @throws TAException the ta exception
     */
    ResponseBean<DigestResponse> digestBigData(ParamFormatType format, String type, String algm, String plainText)
            throws TAException;

    /**
     * 请求用户证书.
     *
     * @param format     the format
     * @param aki        the aki
     * @param signAlg    the signAlg
     * @param formatType the formatType
     * @return RequestCertResponse the ta exception
     * @throws TAException the ta exception
     */
    ResponseBean<RequestCertResponse> requestCert(ParamFormatType format, AKI aki, String signAlg, String formatType)
            throws TAException;

    /**
     * 获取系统根证书.
     *
     * @param showCert   the showCert
     * @param formatType the formatType
     * @return the certificate
     * @throws TAException the ta exception
     */
    ResponseBean<GetRootCertResponse> getRootCert(ParamFormatType showCert,
                                                  Boolean formatType) throws TAException;

    /**
     * 获取密码设备证书.
     *
     * @param showCert   the showCert
     * @param showCertChain   the showCertChain
     * @param formatType the formatType
     * @return the certificate
     * @throws TAException the ta exception
     */
    ResponseBean<GetPlatCertResponse> getPlatCert(ParamFormatType showCert,
                                                  Boolean showCertChain,
                                                  Boolean formatType) throws TAException;

    /**
     * 获取用户证书.
     *
     * @param showCert   the showCert
     * @param aki        the aki
     * @param formatType the formatType
     * @return ResponseBean&lt;GetUserCertResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetUserCertResponse> getUserCert(ParamFormatType showCert, AKI aki,
                                                  Boolean showCertChain, Boolean formatType) throws TAException;

    /**
     * 验证用户证书.
     *
     * @param format  the format
     * @param aki     the aki
     * @param path    the path
     * @param crlPath the crlPath
     * @param ocsp    the ocsp
     * @param method  the method
     * @param timeOut the timeOut
     * @return the int
     * @throws TAException the ta exception
     */
    ResponseBean<UserCertVerifyResponse> userCertVerify(ParamFormatType format, AKI aki, String path,
                                                        String crlPath, String ocsp, String method, String timeOut)
            throws TAException;

    /**
     * 生成p10请求
     *
     * @param certificateFormat the certificate format
     * @param aki               the aki
     * @param signatureMethod   the signature algorithm
     * @param formatType        the format type
     * @return the byte [ ]
     * @throws TAException the ta exception
     */
    ResponseBean<GenerateP10Response> generateP10(ParamFormatType certificateFormat, AKI aki, String signatureMethod,
                                                  String formatType) throws TAException;


    /**
     * 获取会话密钥
     *
     * @param format the format
     * @param request the GetSessionKeyRequest
     * @return ResponseBean&lt; GetSessionKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetSessionKeyResponse> getSessionKey(ParamFormatType format, GetSessionKeyRequest request)
            throws TAException;


    /**
     * 密钥分发
     * @param format the format
     * @param request the DistributeKeyRequest
     * @return ResponseBean&lt;DistributeKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<DistributeKeyResponse> distributeKey(ParamFormatType format, DistributeKeyRequest request)
            throws TAException;

    /**
     * 平台私钥签名
     *
     * @param format the format
     * @param request the PlatPrivKeySignRequest
     * @return ResponseBean&lt;PlatPrivKeySignResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<PlatPrivKeySignResponse> platPrivKeySign(ParamFormatType format, PlatPrivKeySignRequest request)
            throws TAException;

    /**
     * 请求设备证书
     *
     * @param format the format
     * @param request the RequestDeviceCertRequest
     * @return ResponseBean&lt;RequestDeviceCertResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<RequestDeviceCertResponse> requestDeviceCert(ParamFormatType format, RequestDeviceCertRequest request)
            throws TAException;

    /**
     * 获取授权书密钥
     *
     * @param format the format
     * @param request the GetAuthKeyRequest
     * @return ResponseBean&lt;GetAuthKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GetAuthKeyResponse> getAuthKey(ParamFormatType format, GetAuthKeyRequest request)
            throws TAException;

    /**
     * 解包授权书密钥
     *
     * @param format the format
     * @param request the AuthAtreemnetKeyRequest
     * @return ResponseBean&lt;AuthAtreemnetKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<AuthAtreemnetKeyResponse> authAtreemnetKey(ParamFormatType format, AuthAtreemnetKeyRequest request)
            throws TAException;

    /**
     * 生成会话密钥
     *
     * @param format the format
     * @param algm the algm
     * @param originLen the origin len
     * @param lac  the lc
     * @param keyBlock the key block
     * @param recevierAKI the recever aki
     * @return ResponseBean&lt;GenerateSessionKeyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<GenerateSessionKeyResponse> generateSessionKey(ParamFormatType format, AKI algm, String originLen,
                                                                String lac,
                                                                KeyBlock keyBlock,
                                                                AKI recevierAKI)
            throws TAException;

    /**
     * 会话密钥密文转换
     *
     * @param format the format
     * @param algm the algm
     * @param originLen the originLen
     * @param padMode the padMode
     * @param mode the mode
     * @param iv the iv
     * @param isFirst the isFirst
     * @param sourceAKI the sourceAKI
     * @param cipherText the cipherText
     * @param destinationAKI the destinationAKI
     * @return ResponseBean&lt;SessionCipherToCipherResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<SessionCipherToCipherResponse> sessionCipherToCipher(ParamFormatType format,
                                                                      AKI algm,
                                                                      Integer originLen,
                                                                      String padMode,
                                                                      String mode,
                                                                      String iv,
                                                                      String isFirst,
                                                                      String sourceAKI,
                                                                      String cipherText,
                                                                      AKI destinationAKI,
                                                                      String distributeInfo,
                                                                      String transSignature)
            throws TAException;

    /**
     * 网站数字证书验证并提取公钥
     *
     * @param format the format
     * @param request the P7VerifyRequest
     * @return ResponseBean&lt;P7VerifyResponse&gt;
     * @throws TAException the ta exception
     */
    ResponseBean<P7VerifyResponse> p7Verify(ParamFormatType format, P7VerifyRequest request)
            throws TAException;
}
