/*
 * Declares eight cipher, digest and certificate operations. Each takes a ParamFormatType as its
 * first argument, returns its own response type, and declares TAException. Every method except
 * digestBySM3 takes a String keyId. The encrypt, decrypt, sign and verify methods take their data
 * as byte arrays, while digestBySM3 takes a String. Only the decrypt and verify methods add an
 * Integer keyVersion after keyId.
 */
package cn.torbenia.kms;

import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.response.cert.generateP10.GenerateP10Response;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.exceptions.TAException;

public interface TassKMSAPI {
    EncryptResponse encryptBySM2(ParamFormatType formatType, String keyId, String publicKey, byte[] data) throws TAException;

    EncryptResponse encryptBySM4(ParamFormatType formatType, String keyId, String mode, String iv, byte[] data) throws TAException;

    DecryptResponse decryptBySM2(ParamFormatType formatType, String keyId, Integer keyVersion, String privateKey, byte[] data) throws TAException;

    DecryptResponse decryptBySM4(ParamFormatType formatType, String keyId, Integer keyVersion, String mode, String iv, byte[] data) throws TAException;

    GenerateP10Response generateP10(ParamFormatType formatType, String keyId, String subject, String digestAlgorithm) throws TAException;

    DigestResponse digestBySM3(ParamFormatType formatType, String data) throws TAException;

    SignResponse signBySM2(ParamFormatType formatType, String keyId, byte[] data) throws TAException;

    /**
     * The signed data and the signature are passed as separate byte arrays, and the outcome comes
     * back as a VerifyResponse rather than a boolean.
     */
    VerifyResponse verifyBySM2(ParamFormatType formatType, String keyId, Integer keyVersion, byte[] data, byte[] signature) throws TAException;
}
