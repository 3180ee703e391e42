package cn.torbenia.kms;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyStatus;
import cn.torbenia.KMS.devices.contant.TassEKMSKeyType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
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
import cn.torbenia.kms.param.base.algorithm.SignatureAndHmacAlgorithm;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AESAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AsymmetricKeyAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.ECCAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.RSAAlgorithmParameter;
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
 * 标准密钥管理平台API
 * 此接口用于适配标准密钥服务平台，密钥负责人作为唯一参数，
 * 此接口中所有需要密钥负责人参数的方法都将使用默认密钥负责人，
 * 并且初始化简单。如果需要使用非默认密钥负责人，可以
 * 去使用TassEKMSAPI。
 */
@Deprecated
public interface TassKMSStandardAPI extends SuperKMSAPI {

    /**
     * 获取密钥方版本号
     * @throws TAException
     */
    EKMSVersionResponse getEKMSVersion() throws TAException;

    /**
     * 连通性测试
     * @throws TAException
     */
    HealthCheckResponse healthCheck() throws TAException;

    /**
     * 生成随机数的方法
     * @param formatType    返回数据的编码格式
     * @param number 字节数
     * @throws TAException
     */
    GenerateRandomResponse generateRandom(ParamFormatType formatType, int number) throws TAException;

    /**
     * 生成随机数的方法
     * @param number 字节数
     * @throws TAException
     */
    GenerateRandomResponse generateRandom(int number) throws TAException;

    /**
     * 通过指定密钥名称生成密钥
     * @param keyNames          密钥名称
     * @param keyAlgorithm      密钥算法类型
     * @param keyAlgParam       密钥参数
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateKey(List<String> keyNames, EKMSKeyAlgorithm keyAlgorithm, AlgorithmParameter keyAlgParam) throws TAException;

    /**
     * 生成密钥
     *
     * @param keyCount          密钥数量
     * @param keyAlgorithm      密钥算法类型
     * @param keyAlgParam       密钥参数
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateKey(Integer keyCount, EKMSKeyAlgorithm keyAlgorithm, AlgorithmParameter keyAlgParam) throws TAException;
    /**
     * 通过指定密钥名称生成对称密钥
     * @param keyNames          密钥名称
     * @param keyAlgorithm      密钥算法类型
     * @param keyAlgParam       密钥参数
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKey(List<String> keyNames, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymmetricKeyAlgorithmParameter keyAlgParam) throws TAException;

    /**
     * 生成相同密钥
     *
     * @param keyCount          密钥数量
     * @param keyAlgorithm      密钥算法类型
     * @param keyAlgParam       密钥参数
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKey(Integer keyCount, EKMSSymmetricKeyAlgorithm keyAlgorithm, SymmetricKeyAlgorithmParameter keyAlgParam) throws TAException;

    /**
     * 通过指定密钥名称生成SM1密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeySM1(String... keyNames) throws TAException;

    /**
     * 生成SM1密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeySM1(int keyCount) throws TAException;

    /**
     * 生成SM1密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeySM1() throws TAException;

    /**
     * 通过指定密钥名称生成SM4密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeySM4(String... keyNames) throws TAException;

    /**
     * 生成SM4密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeySM4(int keyCount) throws TAException;

    /**
     * 生成SM4密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeySM4() throws TAException;

    /**
     * 通过指定密钥名称生成AES密钥
     * @param keyNames          密钥名称
     * @param algorithmParameter       密钥参数模式
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES(List<String> keyNames, AESAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 生成AES密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES(Integer keyCount, AESAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 生成AES密钥
     *
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES() throws TAException;

    /**
     * 通过指定密钥名称生成AES128密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES128(String... keyNames) throws TAException;

    /**
     * 生成AES128密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES128(int keyCount) throws TAException;

    /**
     * 生成AES128密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES128() throws TAException;

    /**
     * 通过指定密钥名称生成AES192密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES192(String... keyNames) throws TAException;

    /**
     * 生成AES192密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES192(int keyCount) throws TAException;

    /**
     * 生成AES192密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES192() throws TAException;

    /**
     * 通过指定密钥名称生成AES256密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES256(String... keyNames) throws TAException;

    /**
     * 生成AES256密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES256(int keyCount) throws TAException;

    /**
     * 生成AES256密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateSymmetricKeyAES256() throws TAException;

    /**
     * 通过指定密钥名称生成非对称密钥
     * @param keyNames          密钥名称
     * @param keyAlgorithm      密钥算法类型
     * @param keyAlgParam       密钥参数
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKey(List<String> keyNames, EKMSAsymmetricKeyAlgorithm keyAlgorithm, AsymmetricKeyAlgorithmParameter keyAlgParam) throws TAException;

    /**
     * 生成非对称密钥
     * @param keyCount          密钥数量
     * @param keyAlgorithm      密钥算法类型
     * @param keyAlgParam       密钥参数
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKey(Integer keyCount, EKMSAsymmetricKeyAlgorithm keyAlgorithm, AsymmetricKeyAlgorithmParameter keyAlgParam) throws TAException;

    /**
     * 通过指定密钥名称生成ECC密钥
     * @param keyNames          密钥名称
     * @param algorithmParameter       密钥参数模式
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECC(List<String> keyNames, ECCAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 生成ECC密钥
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECC(Integer keyCount, ECCAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 通过指定密钥名称生成SM2密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSM2(String... keyNames) throws TAException;

    /**
     * 生成SM2密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSM2(int keyCount) throws TAException;

    /**
     * 生成SM2密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSM2() throws TAException;

    /**
     * 通过指定密钥名称生成SECP256R1密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP256R1(String... keyNames) throws TAException;

    /**
     * 生成SECP256R1密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP256R1(int keyCount) throws TAException;

    /**
     * 生成SECP256R1密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP256R1() throws TAException;

    /**
     * 通过指定密钥名称生成SECP384R1密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP384R1(String... keyNames) throws TAException;

    /**
     * 生成SECP384R1密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP384R1(int keyCount) throws TAException;

    /**
     * 生成SECP384R1密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCSECP384R1() throws TAException;

    /**
     * 通过指定密钥名称生成BRAINPOOLP256R1密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCBRAINPOOLP256R1(String... keyNames) throws TAException;

    /**
     * 生成BRAINPOOLP256R1密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCBRAINPOOLP256R1(int keyCount) throws TAException;

    /**
     * 生成BRAINPOOLP256R1密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCBRAINPOOLP256R1() throws TAException;

    /**
     * 通过指定密钥名称生成FRP256V1密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCFRP256V1(String... keyNames) throws TAException;

    /**
     * 生成FRP256V1密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCFRP256V1(int keyCount) throws TAException;

    /**
     * 生成FRP256V1密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyECCFRP256V1() throws TAException;

    /**
     * 通过指定密钥名称生成RSA密钥
     * @param keyNames          密钥名称
     * @param algorithmParameter       密钥参数模式
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA(List<String> keyNames, RSAAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 生成RSA密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA(Integer keyCount, RSAAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 生成RSA密钥
     *
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA() throws TAException;

    /**
     * 通过指定密钥名称生成RSA1024With65537密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA1024With65537密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With65537(int keyCount) throws TAException;

    /**
     * 生成RSA1024With65537密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA1024With3密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With3(String... keyNames) throws TAException;

    /**
     * 生成RSA1024With3密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With3(int keyCount) throws TAException;

    /**
     * 生成RSA1024With3密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA1024With3() throws TAException;

    /**
     * 通过指定密钥名称生成RSA2048With65537密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA2048With65537密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With65537(int keyCount) throws TAException;

    /**
     * 生成RSA2048With65537密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA2048With3密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With3(String... keyNames) throws TAException;

    /**
     * 生成RSA2048With3密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With3(int keyCount) throws TAException;

    /**
     * 生成RSA2048With3密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA2048With3() throws TAException;

    /**
     * 通过指定密钥名称生成RSA3072With65537密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA3072With65537密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With65537(int keyCount) throws TAException;

    /**
     * 生成RSA3072With65537密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA3072With3密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With3(String... keyNames) throws TAException;

    /**
     * 生成RSA3072With3密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With3(int keyCount) throws TAException;

    /**
     * 生成RSA3072With3密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA3072With3() throws TAException;

    /**
     * 通过指定密钥名称生成RSA4096With65537密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA4096With65537密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With65537(int keyCount) throws TAException;

    /**
     * 生成RSA4096With65537密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA4096With3密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With3(String... keyNames) throws TAException;

    /**
     * 生成RSA4096With3密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With3(int keyCount) throws TAException;

    /**
     * 生成RSA4096With3密钥
     *
     * @return preGenerateKeyResponse    预生成密钥方案的返回值
     * @throws TAException
     */
    PreGenerateKeyResponse preGenerateAsymmetricKeyRSA4096With3() throws TAException;

    /**
     * 生成对称密钥
     * @param keyNames          密钥名称
     * @param keyCount          密钥数量
     * @param encryptAlgorithm  密钥的加密算法
     * @param keyAlgParam       密钥参数
     * @param keyLabel          与密钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKey(List<String> keyNames, Integer keyCount, EKMSSymmetricKeyAlgorithm encryptAlgorithm, SymmetricKeyAlgorithmParameter keyAlgParam, String keyLabel, Boolean activate) throws TAException;

    /**
     * 生成相同对称密钥
     * @param keyNames          密钥名称
     * @param encryptAlgorithm  密钥的加密算法
     * @param keyAlgParam       密钥参数
     * @param keyLabel          与密钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKey(List<String> keyNames, EKMSSymmetricKeyAlgorithm encryptAlgorithm, SymmetricKeyAlgorithmParameter keyAlgParam, String keyLabel, Boolean activate) throws TAException;

    /**
     * 生成相同对称密钥
     * @param keyCount          密钥数量
     * @param encryptAlgorithm  密钥的加密算法
     * @param keyAlgParam       密钥参数
     * @param keyLabel          与密钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKey(Integer keyCount, EKMSSymmetricKeyAlgorithm encryptAlgorithm, SymmetricKeyAlgorithmParameter keyAlgParam, String keyLabel, Boolean activate) throws TAException;
    
    /**
     * 通过指定密钥名称生成SM1密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeySM1(String... keyNames) throws TAException;

    /**
     * 生成相同SM1密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeySM1(int keyCount) throws TAException;

    /**
     * 生成SM1密钥
     *
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeySM1() throws TAException;

    /**
     * 通过指定密钥名称生成SM4密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeySM4(String... keyNames) throws TAException;

    /**
     * 生成SM4密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeySM4(int keyCount) throws TAException;

    /**
     * 生成SM4密钥
     *
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeySM4() throws TAException;


    /**
     * 通过指定密钥名称生成AES密钥
     * @param keyNames          密钥名称
     * @param algorithmParameter       密钥参数模式
     * @param keyLabel          与密钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES(List<String> keyNames, AESAlgorithmParameter algorithmParameter, String keyLabel, Boolean activate) throws TAException;

    /**
     * 生成AES密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES(Integer keyCount, AESAlgorithmParameter algorithmParameter, String keyLabel, Boolean activate) throws TAException;

    /**
     * 生成AES密钥
     *
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES() throws TAException;

    /**
     * 通过指定密钥名称生成AES128密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES128(String... keyNames) throws TAException;

    /**
     * 生成AES128密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES128(int keyCount) throws TAException;

    /**
     * 生成AES128密钥
     *
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES128() throws TAException;

    /**
     * 通过指定密钥名称生成AES192密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES192(String... keyNames) throws TAException;

    /**
     * 生成AES192密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES192(int keyCount) throws TAException;

    /**
     * 生成AES192密钥
     *
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES192() throws TAException;

    /**
     * 通过指定密钥名称生成AES256密钥
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES256(String... keyNames) throws TAException;

    /**
     * 生成AES256密钥
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES256(int keyCount) throws TAException;

    /**
     * 生成AES256密钥
     *
     * @throws TAException
     */
    GenerateKeyResponse generateSymmetricKeyAES256() throws TAException;

    /**
     * 生成密钥对
     * @param keyNames          密钥名称
     * @param keyCount          密钥数量
     * @param algorithm         密钥的加密算法
     * @param keyAlgParam       密钥参数
     * @param publicKeyLabel    与公钥关联的标签
     * @param privateKeyLabel   与私钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKey(List<String> keyNames, Integer keyCount, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter keyAlgParam, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 生成相同密钥对
     * @param keyNames          密钥名称
     * @param encryptAlgorithm  密钥的加密算法
     * @param keyAlgParam       密钥参数
     * @param publicKeyLabel    与公钥关联的标签
     * @param privateKeyLabel   与私钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKey(List<String> keyNames, EKMSAsymmetricKeyAlgorithm encryptAlgorithm, AsymmetricKeyAlgorithmParameter keyAlgParam, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 生成相同密钥对
     * @param keyCount          密钥数量
     * @param encryptAlgorithm  密钥的加密算法
     * @param keyAlgParam       密钥参数
     * @param publicKeyLabel    与公钥关联的标签
     * @param privateKeyLabel   与私钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKey(Integer keyCount, EKMSAsymmetricKeyAlgorithm encryptAlgorithm, AsymmetricKeyAlgorithmParameter keyAlgParam, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 通过指定密钥名称生成ECC密钥对
     * @param keyNames          密钥名称
     * @param algorithmParameter       密钥参数模式
     * @param publicKeyLabel    与公钥关联的标签
     * @param privateKeyLabel   与私钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECC(List<String> keyNames, ECCAlgorithmParameter algorithmParameter, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 生成ECC密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECC(Integer keyCount, ECCAlgorithmParameter algorithmParameter, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 通过指定密钥名称生成SM2密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSM2(String... keyNames) throws TAException;

    /**
     * 生成SM2密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSM2(int keyCount) throws TAException;

    /**
     * 生成SM2密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSM2() throws TAException;

    /**
     * 通过指定密钥名称生成SECP256R1密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSECP256R1(String... keyNames) throws TAException;

    /**
     * 生成SECP256R1密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSECP256R1(int keyCount) throws TAException;

    /**
     * 生成SECP256R1密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSECP256R1() throws TAException;

    /**
     * 通过指定密钥名称生成SECP384R1密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSECP384R1(String... keyNames) throws TAException;

    /**
     * 生成SECP384R1密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSECP384R1(int keyCount) throws TAException;

    /**
     * 生成SECP384R1密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCSECP384R1() throws TAException;

    /**
     * 通过指定密钥名称生成BRAINPOOLP256R1密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCBRAINPOOLP256R1(String... keyNames) throws TAException;

    /**
     * 生成BRAINPOOLP256R1密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCBRAINPOOLP256R1(int keyCount) throws TAException;

    /**
     * 生成BRAINPOOLP256R1密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCBRAINPOOLP256R1() throws TAException;

    /**
     * 通过指定密钥名称生成FRP256V1密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCFRP256V1(String... keyNames) throws TAException;

    /**
     * 生成FRP256V1密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCFRP256V1(int keyCount) throws TAException;

    /**
     * 生成FRP256V1密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyECCFRP256V1() throws TAException;
    /**
     * 通过指定密钥名称生成RSA密钥对
     * @param keyNames          密钥名称
     * @param algorithmParameter       密钥参数模式
     * @param publicKeyLabel    与公钥关联的标签
     * @param privateKeyLabel   与私钥关联的标签
     * @param activate          是否立即激活
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA(List<String> keyNames, RSAAlgorithmParameter algorithmParameter, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 生成RSA密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA(Integer keyCount, RSAAlgorithmParameter algorithmParameter, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 生成RSA密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA() throws TAException;

    /**
     * 通过指定密钥名称生成RSA1024With65537密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA1024With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA1024With65537密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA1024With65537(int keyCount) throws TAException;

    /**
     * 生成RSA1024With65537密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA1024With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA1024With3密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA1024With3(String... keyNames) throws TAException;

    /**
     * 生成RSA1024With3密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA1024With3(int keyCount) throws TAException;

    /**
     * 生成RSA1024With3密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA1024With3() throws TAException;

    /**
     * 通过指定密钥名称生成RSA2048With65537密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA2048With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA2048With65537密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA2048With65537(int keyCount) throws TAException;

    /**
     * 生成RSA2048With65537密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA2048With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA2048With3密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA2048With3(String... keyNames) throws TAException;

    /**
     * 生成RSA2048With3密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA2048With3(int keyCount) throws TAException;

    /**
     * 生成RSA2048With3密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA2048With3() throws TAException;

    /**
     * 通过指定密钥名称生成RSA3072With65537密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA3072With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA3072With65537密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA3072With65537(int keyCount) throws TAException;

    /**
     * 生成RSA3072With65537密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA3072With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA3072With3密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA3072With3(String... keyNames) throws TAException;

    /**
     * 生成RSA3072With3密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA3072With3(int keyCount) throws TAException;

    /**
     * 生成RSA3072With3密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA3072With3() throws TAException;

    /**
     * 通过指定密钥名称生成RSA4096With65537密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA4096With65537(String... keyNames) throws TAException;

    /**
     * 生成RSA4096With65537密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA4096With65537(int keyCount) throws TAException;

    /**
     * 生成RSA4096With65537密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA4096With65537() throws TAException;

    /**
     * 通过指定密钥名称生成RSA4096With3密钥对
     * @param keyNames          密钥名称
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA4096With3(String... keyNames) throws TAException;

    /**
     * 生成RSA4096With3密钥对
     *
     * @param keyCount 密钥数量
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA4096With3(int keyCount) throws TAException;

    /**
     * 生成RSA4096With3密钥对
     *
     * @throws TAException
     */
    GenerateKeyPairResponse generateAsymmetricKeyRSA4096With3() throws TAException;

    /**
     * 导入对称密钥
     * @param formatType    返回数据的编码格式
     * @param aki           依赖密钥
     * @param keyBlock      对称密钥分发数据
     * @param algorithm     对称密钥算法
     * @param algParam      算法参数
     * @param keyLabel      与密钥关联的标签(最大长度128)
     * @param activate      是否立即激活
     * @throws TAException
     */
    ImportKeyResponse importSymmetricKey(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, EKMSSymmetricKeyAlgorithm algorithm, SymmetricKeyAlgorithmParameter algParam, String keyLabel, Boolean activate) throws TAException;

    /**
     * 导入非对称密钥对
     * @param formatType        返回数据的编码格式
     * @param aki               依赖密钥
     * @param publicKeyBlock    公钥的密钥分发数据
     * @param privateKeyBlock   私钥的密钥分发数据
     * @param algorithm         非对称密钥算法
     * @param algParam          算法参数
     * @param publicKeyLabel    与公钥关联的标签(最大长度128)
     * @param privateKeyLabel   与私钥关联的标签(最大长度128)
     * @param activate          是否立即激活
     * @throws TAException
     */
    ImportKeyPairResponse importAsymmetricKey(ParamFormatType formatType, AKI aki, KeyBlock publicKeyBlock, KeyBlock privateKeyBlock, EKMSAsymmetricKeyAlgorithm algorithm, AsymmetricKeyAlgorithmParameter algParam, String publicKeyLabel, String privateKeyLabel, Boolean activate) throws TAException;

    /**
     * 更新密钥值(轮换密钥)
     * @param formatType 返回数据的编码格式
     * @param akis 密钥公共索引,可支持批量操作
     * @throws TAException
     */
    UpdateKeyResponse updateKey(ParamFormatType formatType, String... akis) throws TAException;

    /**
     * 更新密钥值(轮换密钥)
     *
     * @param akis 密钥公共索引,可支持批量操作
     * @throws TAException
     */
    UpdateKeyResponse updateKey(String... akis) throws TAException;

    /**
     * 根据密钥的密钥灰度值查询密钥公共索引AKI
     * @param keyNumber    密钥灰度，密钥的唯一标志，用于表明密钥身份，无实际意义
     * @param keyType      密钥类型
     * @throws TAException
     */
    GetKeyUIDResponse getKeyUID(Integer keyNumber, TassEKMSKeyType keyType) throws TAException;

    /**
     * 根据密钥的密钥灰度值查询密钥公共索引AKI
     * @param keyNumber    密钥灰度，密钥的唯一标志，用于表明密钥身份，无实际意义
     * @throws TAException
     */
    GetKeyUIDResponse getKeyUID(Integer keyNumber) throws TAException;

    /**
     * 根据密钥的密钥灰度值查询对称密钥公共索引SKI
     *
     * @throws TAException
     */
    GetKeyUIDResponse getSYMKeyUID() throws TAException;

    /**
     * 根据密钥的密钥灰度值查询非对称密钥公共索引AKI
     *
     * @throws TAException
     */
    GetKeyUIDResponse getASYMKeyUID() throws TAException;

    /**
     * 获取满足条件密钥的总数
     * @param keyAlgorithm 密钥算法类型
     * @param keyAlgParam  密钥参数
     * @param status       密钥状态
     * @throws TAException
     */
    GetKeyNumberResponse getKeyNumber(EKMSKeyAlgorithm keyAlgorithm, AlgorithmParameter keyAlgParam, TassEKMSKeyStatus status) throws TAException;

    /**
     * 获取可用密钥的总数
     * @param keyAlgorithm 密钥算法类型
     * @param keyAlgParam  密钥参数
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledKeyNumber(EKMSKeyAlgorithm keyAlgorithm, AlgorithmParameter keyAlgParam) throws TAException;

    /**
     * 获取可用SM1密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledSM1KeyNumber() throws TAException;

    /**
     * 获取可用SM4密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledSM4KeyNumber() throws TAException;

    /**
     * 获取可用AES密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledAESKeyNumber() throws TAException;

    /**
     * 获取可用AES128密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledAES128KeyNumber() throws TAException;

    /**
     * 获取可用AES192密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledAES192KeyNumber() throws TAException;

    /**
     * 获取可用AES256密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledAES256KeyNumber() throws TAException;

    /**
     * 获取可用RSA密钥的总数
     * @param algorithmParameter 密钥参数
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledRSAKeyNumber(RSAAlgorithmParameter algorithmParameter) throws TAException;

    /**
     * 获取可用RSA密钥的总数
     *
     * @throws TAException
     */
    GetKeyNumberResponse getEnabledRSAKeyNumber() throws TAException;
    /**
     * 获取密钥算法
     *
     * @throws TAException
     */
    GetAlgorithmListResponse getAlgorithmList() throws TAException;

    /**
     * 获取满足条件密钥的元信息(分页)
     * @param aki 密钥公共索引(可为空)
     * @param index 页码(可为空)
     * @param count 每页数量(可为空)
     * @throws TAException
     */
    GetMetaDataListResponse getMetaDataList(AKI aki, Integer index, Integer count) throws TAException;

    /**
     * 获取满足条件密钥的公共部分元信息(分页)
     * @param aki 密钥公共索引(可为空)
     * @param index 页码(可为空)
     * @param count 每页数量(可为空)
     * @throws TAException
     */
    GetBaseMetaDataListResponse getBaseMetaDataList(AKI aki, Integer index, Integer count) throws TAException;

    /**
     * 获取AKI密钥所有版本号
     * @param aki 密钥公共索引
     * @throws TAException
     */
    GetKeyVersionListResponse getKeyVersionList(AKI aki) throws TAException;

    /**
     * 设置密钥状态
     * @param status 密钥状态
     * @param akis 密钥公共索引,可支持批量操作
     * @throws TAException
     */
    UpdateKeyStatusResponse updateKeyStatus(TassEKMSKeyStatus status, AKI... akis) throws TAException;

    /**
     * 设置密钥别名
     * @throws TAException
     */
    UpdateKeyAliasResponse updateKeyAlias(AKI... akis) throws TAException;

    /**
     * 设置用途掩码
     * @param usageMask   密钥用途掩码（二进制字符串）（NC/NE/VE/SI/VS/DS/KE/QR/OP）
     * @param operation   用途掩码设置方式，只能为set/add/del
     * @param akis        密钥公共索引,可支持批量操作
     * @throws TAException
     */
    UpdateUsageMaskResponse updateUsageMask(String usageMask, String operation, AKI... akis) throws TAException;

    /**
     * 设置密钥激活时间(T+N某天,N=0为当天)
     * @param times 激活时间
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    UpdateEnableTimeResponse updateEnableTime(Integer times, AKI... akis) throws TAException;

    /**
     * 设置密钥去激活时间(T+N某天,N=0为当天)
     *
     * @param times 去激活时间
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    UpdateDisableTimeResponse updateDisableTime(Integer times, AKI... akis) throws TAException;

    /**
     * 开启密钥轮换
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    EnableKeyRotationResponse enableKeyRotation(AKI... akis) throws TAException;

    /**
     * 关闭密钥轮换
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    DisableKeyRotationResponse disableKeyRotation(AKI... akis) throws TAException;

    /**
     * 设置密钥轮换时间
     * @param time 轮换时间
     * @param akis 密钥公共索引,可支持批量操作
     * @throws TAException
     */
    RotationTimeResponse rotationTime(Integer time, AKI... akis) throws TAException;

    /**
     * 设置密钥注销时间(T+N某天,N=0为当天)
     * @param times 注销时间
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    DeletionKeyTimeResponse deletionKeyTime(Integer times, AKI... akis) throws TAException;

    /**
     * 取消密钥注销时间
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    CancelDeletionKeyTimeResponse cancelDeletionKeyTime(AKI... akis) throws TAException;

    /**
     * 注销密钥
     * @param akis  密钥公共索引,可支持批量操作
     * @throws TAException
     */
    DeletionKeyResponse deletionKey(AKI... akis) throws TAException;

    /**
     * 对称密钥数据加密
     * @param formatType    返回数据的编码格式
     * @param aki           密钥公共索引
     * @param keyBlock      对称密钥块
     * @param algorithm     对称加密算法类型
     * @param sourceIV      原数据向量
     * @param body          平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted     加密数据
     * @param cipherType    填充方法
     * @throws TAException
     */
    EncryptResponse encrypt(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, EncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥对称加密
     * @param formatType    返回数据的编码格式
     * @param aki           密钥公共索引
     * @param algorithm     对称加密算法类型
     * @param sourceIV      原数据向量
     * @param body          平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData     加密数据
     * @param cipherType    填充方法
     * @throws TAException
     */
    EncryptResponse encryptByKMSKey(ParamFormatType formatType, AKI aki, EncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * 导入密钥对称加密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  对称加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByExternalKey(ParamFormatType formatType, KeyBlock keyBlock, EncryptAlgorithm algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥SM2加密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        密钥公共索引
     * @param algorithm  SM2加密算法类型
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByKMSSM2(ParamFormatType formatType, AKI aki, SM2EncryptAlg algorithm, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥SM2加密
     *
     * @param aki       密钥公共索引
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByKMSSM2(AKI aki, byte[] plainData) throws TAException;

    /**
     * 外部密钥SM2加密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   非对称密钥块
     * @param algorithm  非对称加密算法类型
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeySM2(ParamFormatType formatType, KeyBlock keyBlock, SM2EncryptAlg algorithm, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * 外部密钥SM2加密
     *
     * @param keyBlock  非对称密钥块
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeySM2(KeyBlock keyBlock, byte[] plainData) throws TAException;

    /**
     * KMS已保存密钥RSA加密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        密钥公共索引
     * @param algorithm  非对称加密算法类型
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByKMSRSA(ParamFormatType formatType, AKI aki, RSAEncryptAlg algorithm, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥RSA加密
     *
     * @param aki       密钥公共索引
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByKMSRSA(AKI aki, byte[] plainData) throws TAException;

    /**
     * 外部密钥RSA加密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   非对称密钥块
     * @param algorithm  非对称加密算法类型
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeyRSA(ParamFormatType formatType, KeyBlock keyBlock, RSAEncryptAlg algorithm, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * 外部密钥RSA加密
     *
     * @param keyBlock  非对称密钥块
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeyRSA(KeyBlock keyBlock, byte[] plainData) throws TAException;
    /**
     * KMS已保存密钥SM1加密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        对称密钥公有索引
     * @param algorithm  SM1加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByKMSSM1(ParamFormatType formatType, AKI aki, SM1EncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥SM1加密
     *
     * @param aki       对称密钥公有索引
     * @param iv        原数据向量
     * @param body      平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByKMSSM1(AKI aki, String iv, DistributeBlock body, byte[] plainData) throws TAException;

    /**
     * 外部密钥SM1加密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  SM1加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeySM1(ParamFormatType formatType, KeyBlock keyBlock, SM1EncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * 外部密钥SM1加密
     *
     * @param keyBlock  对称密钥块
     * @param iv        原数据向量
     * @param body      平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeySM1(KeyBlock keyBlock, String iv, DistributeBlock body, byte[] plainData) throws TAException;

    /**
     * KMS已保存密钥SM4加密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        对称密钥公有索引
     * @param algorithm  SM4加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByKMSSM4(ParamFormatType formatType, AKI aki, SM4EncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥SM4加密
     *
     * @param aki        对称密钥公有索引
     * @param algorithm  SM4加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @throws TAException
     */
    EncryptResponse encryptByKMSSM4(AKI aki, SM4EncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData) throws TAException;

    /**
     * 外部密钥SM4加密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  SM4加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeySM4(ParamFormatType formatType, KeyBlock keyBlock, SM4EncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * 外部密钥SM4加密
     *
     * @param keyBlock  对称密钥块
     * @param iv        原数据向量
     * @param body      平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeySM4(KeyBlock keyBlock, String iv, DistributeBlock body, byte[] plainData) throws TAException;

    /**
     * KMS已保存密钥AES加密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        对称密钥公有索引
     * @param algorithm  AES加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByKMSAES(ParamFormatType formatType, AKI aki, AESEncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥AES加密
     *
     * @param aki        对称密钥公有索引
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @throws TAException
     */
    EncryptResponse encryptByKMSAES(AKI aki, String iv, DistributeBlock body, byte[] plainData) throws TAException;

    /**
     * 外部密钥AES加密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  AES加密算法类型
     * @param iv         原数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData  加密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeyAES(ParamFormatType formatType, KeyBlock keyBlock, AESEncryptAlg algorithm, String iv, DistributeBlock body, byte[] plainData, CipherType cipherType) throws TAException;

    /**
     * 外部密钥AES加密
     *
     * @param keyBlock  对称密钥块
     * @param iv        原数据向量
     * @param body      平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param plainData 加密数据
     * @throws TAException
     */
    EncryptResponse encryptByExternalKeyAES(KeyBlock keyBlock, String iv, DistributeBlock body, byte[] plainData) throws TAException;

    /**
     * 大数据加密(仅针对长度>65535字节数据)
     * @param formatType    返回数据的编码格式
     * @param aki           对称密钥公有索引
     * @param algorithm     大数据加密算法类型
     * @param sourceIV      原数据向量
     * @param body          平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted     加密数据
     * @throws TAException
     */
    EncryptResponse encryptBigData(ParamFormatType formatType, AKI aki, BigDataEncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] encrypted) throws TAException;

    /**
     * 对称密钥解密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        密钥公共索引
     * @param version    密钥版本
     * @param keyBlock   对称密钥块
     * @param algorithm  对称加密算法类型
     * @param sourceIV   原数据向量
     * @param body       平台需要解密的数据和算法相关乱数KEK密钥分发块
     * @param decrypted  解密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    DecryptResponse decrypt(ParamFormatType formatType, AKI aki, Integer version, KeyBlock keyBlock, EncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] decrypted, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥对称解密
     *
     * @param formatType 返回数据的编码格式
     * @param aki        密钥公共索引
     * @param version    密钥版本
     * @param algorithm  对称加密算法类型
     * @param sourceIV   原数据向量
     * @param body       平台需要解密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted  解密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    DecryptResponse decryptByKMSKey(ParamFormatType formatType, AKI aki, Integer version, EncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 导入密钥对称解密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  对称加密算法类型
     * @param sourceIV   原数据向量
     * @param body       平台需要解密的数据和算法相关乱数
     * @param encrypted  解密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    DecryptResponse decryptByExternalKey(ParamFormatType formatType, KeyBlock keyBlock, EncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥SM2解密
     *
     * @param formatType     返回数据的编码格式
     * @param aki            密钥公共索引
     * @param version        密钥版本
     * @param decryptionAlgo SM2加密算法类型
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByKMSSM2(ParamFormatType formatType, AKI aki, Integer version, SM2EncryptAlg decryptionAlgo, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 外部密钥SM2解密
     *
     * @param formatType     返回数据的编码格式
     * @param keyBlock       非对称密钥块
     * @param decryptionAlgo SM2加密算法类型
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByExternalKeySM2(ParamFormatType formatType, KeyBlock keyBlock, SM2EncryptAlg decryptionAlgo, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥RSA解密
     *
     * @param formatType     返回数据的编码格式
     * @param aki            密钥公共索引
     * @param version        密钥版本
     * @param decryptionAlgo 非对称加密算法类型
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByKMSRSA(ParamFormatType formatType, AKI aki, Integer version, RSAEncryptAlg decryptionAlgo, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 外部密钥RSA解密
     *
     * @param formatType     返回数据的编码格式
     * @param keyBlock       非对称密钥块
     * @param decryptionAlgo 非对称加密算法类型
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByExternalKeyRSA(ParamFormatType formatType, KeyBlock keyBlock, RSAEncryptAlg decryptionAlgo, byte[] encrypted, CipherType cipherType) throws TAException;
    /**
     * KMS已保存密钥SM1解密
     *
     * @param formatType     返回数据的编码格式
     * @param aki            对称密钥公有索引
     * @param version        密钥版本
     * @param algorithm      SM1加密算法类型
     * @param iv             原数据向量
     * @param body           平台需要解密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByKMSSM1(ParamFormatType formatType, AKI aki, Integer version, SM1EncryptAlg algorithm, String iv, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 外部密钥SM1解密
     *
     * @param formatType     返回数据的编码格式
     * @param keyBlock       对称密钥块
     * @param decryptionAlgo SM1解密算法类型
     * @param sourceIV       原数据向量
     * @param body           平台需要解密的数据和算法相关乱数
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByExternalKeySM1(ParamFormatType formatType, KeyBlock keyBlock, SM1EncryptAlg decryptionAlgo, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥SM4解密
     * @param formatType        返回数据的编码格式
     * @param aki               对称密钥公有索引
     * @param version           密钥版本
     * @param decryptionAlgo    SM4解密算法类型
     * @param sourceIV          原数据向量
     * @param body              平台需要解密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted         解密数据
     * @param cipherType        填充方法
     * @throws TAException
     */
    DecryptResponse decryptByKMSSM4(ParamFormatType formatType, AKI aki, Integer version, SM4EncryptAlg decryptionAlgo, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 外部密钥SM4解密
     *
     * @param formatType     返回数据的编码格式
     * @param keyBlock       对称密钥块
     * @param decryptionAlgo SM4解密算法类型
     * @param sourceIV       原数据向量
     * @param body           平台需要解密的数据和算法相关乱数
     * @param encrypted      解密数据
     * @param cipherType     填充方法
     * @throws TAException
     */
    DecryptResponse decryptByExternalKeySM4(ParamFormatType formatType, KeyBlock keyBlock, SM4EncryptAlg decryptionAlgo, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * KMS已保存密钥AES解密
     *
     * @param formatType    返回数据的编码格式
     * @param aki           对称密钥公有索引
     * @param version       密钥版本
     * @param algorithm     AES加密算法类型
     * @param sourceIV      原数据向量
     * @param body          平台需要解密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted     解密数据
     * @param cipherType    填充方法
     * @throws TAException
     */
    DecryptResponse decryptByKMSAES(ParamFormatType formatType, AKI aki, Integer version, AESEncryptAlg algorithm, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 外部密钥AES解密
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  AES解密算法类型
     * @param sourceIV   原数据向量
     * @param body       平台需要解密的数据和算法相关乱数
     * @param encrypted  解密数据
     * @param cipherType 填充方法
     * @throws TAException
     */
    DecryptResponse decryptByExternalKeyAES(ParamFormatType formatType, KeyBlock keyBlock, AESEncryptAlg algorithm, String sourceIV, DistributeBlock body, byte[] encrypted, CipherType cipherType) throws TAException;

    /**
     * 大数据解密(仅针对长度>65535字节数据)
     * @param formatType    返回数据的编码格式
     * @param aki           对称密钥公有索引
     * @param version       密钥版本
     * @param algorithm     大数据解密算法类型
     * @param sourceIV      原数据向量
     * @param body          平台需要解密的数据和算法相关乱数KEK密钥分发块
     * @param encrypted     解密数据
     * @throws TAException
     */
    DecryptResponse decryptBigData(ParamFormatType formatType, AKI aki, Integer version, BigDataEncryptAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] encrypted) throws TAException;

    /**
     * 签名或HMAC
     * @param formatType    返回数据的编码格式
     * @param aki           签名或者HMAC密钥公共索引
     * @param keyBlock      签名或者HMAC密钥块
     * @param algorithm     签名或HMAC算法类型
     * @param id            用户标识
     * @param body          平台需要签名的数据和算法相关乱数KEK密钥分发块
     * @param data          签名数据
     * @param signType      消息类型
     * @throws TAException
     */
    SignResponse signatureOrHmac(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, SignatureAndHmacAlgorithm algorithm, String id, DistributeBlock body, byte[] data, SignatureType signType) throws TAException;

    /**
     * 签名
     *
     * @param formatType 返回数据的编码格式
     * @param aki        签名密钥公共索引
     * @param keyBlock   签名密钥块内容
     * @param algorithm  签名算法类型
     * @param id         用户标识
     * @param data       签名数据
     * @param signType   消息类型
     * @throws TAException
     */
    SignResponse signature(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, SignatureAlgorithm algorithm, String id, byte[] data, SignatureType signType) throws TAException;

    /**
     * KMS已保存密钥签名
     *
     * @param formatType    返回数据的编码格式
     * @param aki           非对称的签名密钥公共索引
     * @param algorithm     非对称加密算法
     * @param id            用户标识
     * @param data          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    SignResponse signByKMSKey(ParamFormatType formatType, AKI aki, SignatureAlgorithm algorithm, String id, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥签名
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      非对称的签名密钥块
     * @param algorithm     非对称加密算法
     * @param id            用户标识
     * @param data          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    SignResponse signByExternalKey(ParamFormatType formatType, KeyBlock keyBlock, SignatureAlgorithm algorithm, String id, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * KMS已保存密钥签名
     *
     * @param formatType    返回数据的编码格式
     * @param aki           非对称的签名密钥公共索引
     * @param algorithm     非对称加密算法
     * @param data          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    SignResponse signByKMSRSA(ParamFormatType formatType, AKI aki, RSASignatureAlg algorithm, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥签名
     *
     * @param formatType        返回数据的编码格式
     * @param keyBlock          非对称的签名密钥块
     * @param algorithm         非对称加密算法
     * @param data              签名数据
     * @param signDataType      消息类型
     * @throws TAException
     */
    SignResponse signByExternalKeyRSA(ParamFormatType formatType, KeyBlock keyBlock, RSASignatureAlg algorithm, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * KMS已保存密钥签名
     *
     * @param formatType    返回数据的编码格式
     * @param aki           非对称的签名密钥公共索引
     * @param algorithm     非对称加密算法
     * @param id            用户标识
     * @param data          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    SignResponse signByKMSECC(ParamFormatType formatType, AKI aki, ECCSignatureAlg algorithm, String id, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥签名
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      非对称的签名密钥块
     * @param algorithm     非对称加密算法
     * @param id            用户标识
     * @param data          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    SignResponse signByExternalKeyECC(ParamFormatType formatType, KeyBlock keyBlock, ECCSignatureAlg algorithm, String id, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * KMS已保存密钥签名
     *
     * @param formatType    返回数据的编码格式
     * @param aki           非对称的签名密钥公共索引
     * @param algorithm     非对称加密算法
     * @param id            用户标识
     * @param data          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    SignResponse signByKMSECCSM2(ParamFormatType formatType, AKI aki, SM2SignatureAlg algorithm, String id, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥签名
     *
     * @param formatType        返回数据的编码格式
     * @param keyBlock          非对称的签名密钥块
     * @param algorithm         非对称加密算法
     * @param id                用户标识
     * @param data              签名数据
     * @param signDataType      消息类型
     * @throws TAException
     */
    SignResponse signByExternalKeyECCSM2(ParamFormatType formatType, KeyBlock keyBlock, SM2SignatureAlg algorithm, String id, byte[] data, SignatureType signDataType) throws TAException;

    /**
     * HMAC
     * @param formatType    返回数据的编码格式
     * @param aki           HMAC密钥公共索引
     * @param keyBlock          HMAC密钥块
     * @param algorithm         签名或HMAC算法类型
     * @param sourceIV          原始数据向量
     * @param body              平台需要HMAC的数据和算法相关乱数KEK密钥分发块
     * @param data              签名数据
     * @param signType          消息类型
     * @throws TAException
     */
    SignResponse hmac(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, HmacAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] data, SignatureType signType) throws TAException;

    /**
     * Hmac算法
     *
     * @param formatType    返回数据的编码格式
     * @param aki           对称密钥公有索引
     * @param algorithm     Hmac算法
     * @param sourceIV      原始数据向量
     * @param body          平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param data          数据
     * @param signType      消息类型
     * @throws TAException
     */
    SignResponse hmacByKMSKey(ParamFormatType formatType, AKI aki, HmacAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] data, SignatureType signType) throws TAException;

    /**
     * Hmac算法
     *
     * @param formatType 返回数据的编码格式
     * @param keyBlock   对称密钥块
     * @param algorithm  Hmac算法
     * @param sourceIV   原始数据向量
     * @param body       平台需要加密的数据和算法相关乱数KEK密钥分发块
     * @param data       数据
     * @param signType   消息类型
     * @throws TAException
     */
    SignResponse hmacByExternalKey(ParamFormatType formatType, KeyBlock keyBlock, HmacAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] data, SignatureType signType) throws TAException;

    /**
     * 大数据签名(仅限8192byte以上的长度)
     * @param formatType    返回数据的编码格式
     * @param aki           非对称的签名密钥公共索引
     * @param algorithm     非对称加密算法
     * @param id            用户标识
     * @param data          签名数据
     * @throws TAException
     */
    SignResponse signBigData(ParamFormatType formatType, AKI aki, SignatureAlgorithm algorithm, String id, byte[] data) throws TAException;

    /**
     * 签字验证或HMAC验证
     *
     * @param formatType 返回数据的编码格式
     * @param aki        验签密钥公共索引
     * @param keyBlock   验签密钥内容
     * @param version    验签密钥版本
     * @param algorithm  验签算法
     * @param id         用户ID
     * @param body       校验数据
     * @param data       验签数据
     * @param sign       签名数据
     * @param signType   消息类型
     * @throws TAException
     */
    VerifyResponse verifySignatureOrHmac(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, Integer version, SignatureAndHmacAlgorithm algorithm, String id, DistributeBlock body, byte[] data, byte[] sign, SignatureType signType) throws TAException;

    /**
     * 签字验证
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param keyBlock      验签密钥内容
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verify(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, Integer version, SignatureAlgorithm algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * KMS验签
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByKMSKey(ParamFormatType formatType, AKI aki, Integer version, SignatureAlgorithm algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥验签
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      验签密钥内容
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByExternalKey(ParamFormatType formatType, KeyBlock keyBlock, SignatureAlgorithm algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * KMS验签
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByKMSRSA(ParamFormatType formatType, AKI aki, Integer version, RSASignatureAlg algorithm, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥验签
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      验签密钥内容
     * @param algorithm     验签算法
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByExternalKeyRSA(ParamFormatType formatType, KeyBlock keyBlock, RSASignatureAlg algorithm, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * KMS验签
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByKMSECC(ParamFormatType formatType, AKI aki, Integer version, ECCSignatureAlg algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥验签
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      验签密钥内容
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByExternalKeyECC(ParamFormatType formatType, KeyBlock keyBlock, ECCSignatureAlg algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * KMS验签
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByKMSECCSM2(ParamFormatType formatType, AKI aki, Integer version, SM2SignatureAlg algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥验签
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      验签密钥内容
     * @param algorithm     验签算法
     * @param id            用户ID
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyByExternalKeyECCSM2(ParamFormatType formatType, KeyBlock keyBlock, SM2SignatureAlg algorithm, String id, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * Hmac验证
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param keyBlock      验签密钥内容
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param sourceIV      原数据向量
     * @param body          校验数据
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyHmac(ParamFormatType formatType, AKI aki, KeyBlock keyBlock, Integer version, HmacAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * KMS验证
     *
     * @param formatType    返回数据的编码格式
     * @param aki           验签密钥公共索引
     * @param version       验签密钥版本
     * @param algorithm     验签算法
     * @param sourceIV      原数据向量
     * @param body          校验数据
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyHmacByKMSKey(ParamFormatType formatType, AKI aki, Integer version, HmacAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * 外部密钥验证
     *
     * @param formatType    返回数据的编码格式
     * @param keyBlock      验签密钥块内容块
     * @param algorithm     验签算法
     * @param sourceIV      原数据向量
     * @param body          校验数据
     * @param data          验签数据
     * @param sign          签名数据
     * @param signDataType  消息类型
     * @throws TAException
     */
    VerifyResponse verifyHmacByExternalKey(ParamFormatType formatType, KeyBlock keyBlock, HmacAlgorithm algorithm, String sourceIV, DistributeBlock body, byte[] data, byte[] sign, SignatureType signDataType) throws TAException;

    /**
     * 大数据签字验证(仅限8192byte以上的长度)
     *
     * @param formatType 返回数据的编码格式
     * @param aki        验签密钥公共索引
     * @param version    版本号
     * @param algorithm  验签算法
     * @param id         用户ID
     * @param data       验签数据
     * @param signature  签名数据
     * @throws TAException
     */
    VerifyResponse verifyBigData(ParamFormatType formatType, AKI aki, Integer version, SignatureAlgorithm algorithm, String id, byte[] data, byte[] signature) throws TAException;

    /**
     * SHA1摘要
     *
     * @param formatType    返回数据的编码格式
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA1(ParamFormatType formatType, byte[] data) throws TAException;

    /**
     * SHA1摘要(byte[]格式)
     *
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA1(byte[] data) throws TAException;

    /**
     * SHA-224摘要
     * @param formatType    返回数据的编码格式
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA224(ParamFormatType formatType, byte[] data) throws TAException;

    /**
     * SHA-224摘要(byte[]格式)
     *
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA224(byte[] data) throws TAException;

    /**
     * SHA-256摘要
     * @param formatType    返回数据的编码格式
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA256(ParamFormatType formatType, byte[] data) throws TAException;

    /**
     * SHA-256摘要(byte[]格式)
     *
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA256(byte[] data) throws TAException;

    /**
     * SHA-384摘要
     *
     * @param formatType    返回数据的编码格式
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA384(ParamFormatType formatType, byte[] data) throws TAException;

    /**
     * SHA-384摘要(byte[]格式)
     *
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA384(byte[] data) throws TAException;

    /**
     * SHA-512摘要
     * @param formatType    返回数据的编码格式
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA512(ParamFormatType formatType, byte[] data) throws TAException;

    /**
     * SHA-512摘要(byte[]格式)
     *
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBySHA512(byte[] data) throws TAException;

    /**
     * SM3摘要
     * @param formatType    返回数据的编码格式
     * @param data          摘要数据
     * @param userId       用户ID
     * @throws TAException
     */
    DigestResponse digestBySM3(ParamFormatType formatType, byte[] data, String userId) throws TAException;

    /**
     * SM3摘要(byte[]格式)
     *
     * @param data          摘要数据
     * @param userId        用户ID
     * @throws TAException
     */
    DigestResponse digestBySM3(byte[] data, String userId) throws TAException;

    /**
     * 大数据摘要(仅限8192byte以上的长度)
     * @param formatType    返回数据的编码格式
     * @param algorithm     摘要算法
     * @param id            用户ID
     * @param data          摘要数据
     * @throws TAException
     */
    DigestResponse digestBigData(ParamFormatType formatType, DigestAlgorithm algorithm, String id, byte[] data) throws TAException;

    /**
     * 获取p10
     * @param formatType    返回数据的编码格式
     * @param aki                   私钥的密钥公共索引，由密钥管理平台生成签名值
     * @param subject               证书主题
     * @param extra                 自定义交换参数
     * @throws TAException
     */
    GenerateP10Response generateP10(ParamFormatType formatType, AKI aki, String subject, String extra) throws TAException;

    /**
     * 获取p10（byte数据格式）
     *
     * @param aki                   私钥的密钥公共索引，由密钥管理平台生成签名值
     * @param subject               证书主题
     * @param extra                 自定义交换参数
     * @throws TAException
     */
    GenerateP10Response generateP10(AKI aki, String subject, String extra) throws TAException;

    /**
     * 证书更新
     *
     * @param formatType 返回数据的编码格式
     * @param aki        密钥公共索引,证书更新的AKI
     * @param p10Data    p10数据
     * @param extra      自定义交换参数
     * @throws TAException
     */
    RequestCertResponse requestCert(ParamFormatType formatType, AKI aki, byte[] p10Data, String extra) throws TAException;

    /**
     * 证书更新
     *
     * @param aki     密钥公共索引,证书更新的AKI
     * @param p10Data p10数据
     * @param extra   自定义交换参数
     * @throws TAException
     */
    RequestCertResponse requestCert(AKI aki, byte[] p10Data, String extra) throws TAException;

    /**
     * 获取根证书
     *
     * @param formatType 返回数据的编码格式
     * @param reCer      是否重新获取证书(不使用缓存)
     * @throws TAException
     */
    GetRootCertResponse getRootCert(ParamFormatType formatType, Boolean reCer) throws TAException;

    /**
     * 获取根证书(byte[]格式)
     * @param reCer          是否重新获取证书(不使用缓存)
     * @throws TAException
     */
    GetRootCertResponse getRootCert(Boolean reCer) throws TAException;

    /**
     * 获取平台证书
     * @param formatType    返回数据的编码格式
     * @param isEn         是否加密证书
     * @param reCer          是否重新获取证书(不使用缓存)
     * @throws TAException
     */
    GetPlatCertResponse getPlatCert(ParamFormatType formatType, Boolean isEn, Boolean reCer) throws TAException;

    /**
     * 获取平台证书(byte[]格式)
     * @param isEn         是否加密证书
     * @param reCer          是否重新获取证书(不使用缓存)
     * @throws TAException
     */
    GetPlatCertResponse getPlatCert(Boolean isEn, Boolean reCer) throws TAException;

    /**
     * 获取用户证书
     *
     * @param formatType 返回数据的编码格式
     * @param aki        获取用户证书的密钥公共索引
     * @param isEn       是否加密证书
     * @param reCer      是否重新获取证书(不使用缓存)
     * @throws TAException
     */
    GetUserCertResponse getUserCert(ParamFormatType formatType, AKI aki, Boolean isEn, Boolean reCer) throws TAException;

    /**
     * 获取用户证书(byte[]格式)
     *
     * @param aki   获取用户证书的密钥公共索引
     * @param isEn  是否加密证书
     * @param reCer 是否重新获取证书(不使用缓存)
     * @throws TAException
     */
    GetUserCertResponse getUserCert(AKI aki, Boolean isEn, Boolean reCer) throws TAException;

    /**
     * 证书验证
     *
     * @param formatType    返回数据的编码格式
     * @param aki           校验密钥公共索引
     * @param category      需要验证的证书种类
     * @param info          验证时的其他参数
     * @param certificate   校验证书
     * @param mark          校验签名
     * @param signType      消息类型
     * @throws TAException
     */
    UserCertVerifyResponse userCertVerify(ParamFormatType formatType, AKI aki, String category, String info, byte[] certificate, byte[] mark, SignatureType signType) throws TAException;

    /**
     * 证书验证(byte[]格式)
     *
     * @param aki         校验密钥公共索引
     * @param category    需要验证的证书种类
     * @param info        验证时的其他参数
     * @param certificate 校验证书
     * @param mark        校验签名
     * @param signType    消息类型
     * @throws TAException
     */
    UserCertVerifyResponse userCertVerify(AKI aki, String category, String info, byte[] certificate, byte[] mark, SignatureType signType) throws TAException;

    /**
     * P7验证
     *
     * @param formatType 返回数据的编码格式
     * @param p7Data     p7签名证书
     * @throws TAException
     */
    P7VerifyResponse p7Verify(ParamFormatType formatType, byte[] p7Data, byte[] mark) throws TAException;

    /**
     * P7验证(byte[]格式)
     *
     * @param p7Data p7签名证书
     * @param mark   数据的base64编码
     * @throws TAException
     */
    P7VerifyResponse p7Verify(byte[] p7Data, byte[] mark) throws TAException;
}
