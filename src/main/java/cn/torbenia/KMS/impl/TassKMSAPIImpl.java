/*
 * Wraps a shared standard KMS driver behind fixed SM2, SM4, SM3 and SM3withSM2 calls, one driver
 * call per method. getInstance loads the driver from a configuration, with or without a password,
 * and returns one shared instance. Each operation turns its byte input into a String in the
 * caller's format, wraps the key ID in an AKI, calls the driver and returns only the data part of
 * the response bean.
 */
package cn.torbenia.kms.impl;

import cn.torbenia.KMS.devices.KMSImpl;
import cn.torbenia.KMS.devices.KMSStandardDriver;
import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.response.ResponseBean;
import cn.torbenia.KMS.devices.params.response.cert.generateP10.GenerateP10Response;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKMSAPI;

/** Tass-KMS API
 *	实现
 *
 */
public class TassKMSAPIImpl implements TassKMSAPI {

	/**
	 * Static, so the single instance shares it; each getInstance call replaces it, and an instance
	 * handed out earlier then uses the newest driver.
	 */
	private static KMSStandardDriver kmsImpl;
	/**
	 * Created on the first getInstance call only and returned unchanged afterwards.
	 */
	private static TassKMSAPI tassKMSApi;
	
	//让构造函数为 private，这样该类就不会被外部实例化
	private TassKMSAPIImpl(){
	}

	/**
	 * Synchronized so the driver swap and the lazy creation happen together; the driver is
	 * reloaded on every call, even when the instance already exists.
	 */
	public static synchronized TassKMSAPI getInstance(String config) throws TAException {
		kmsImpl = KMSImpl.getInstance(config);
	    if (null == tassKMSApi) {
	    	tassKMSApi = new TassKMSAPIImpl();
	    }
	    return tassKMSApi;	
	}
	
	/**
	 * Same as the one-argument form except that the password is passed to the driver's loader.
	 */
	public static synchronized TassKMSAPI getInstance(String config, String pwd) throws TAException {
		kmsImpl = KMSImpl.getInstance(config, pwd);
	    if (null == tassKMSApi) {
	    	tassKMSApi = new TassKMSAPIImpl();
	    }
	    return tassKMSApi;	
	}

	@Override
	public EncryptResponse encryptBySM2(ParamFormatType format,
			String keyID, String algorithm, byte[] plaintext)
			throws TAException {
		// The SM2 and SM4 forms differ only in the algorithm parameter: here it is null, while
		// encryptBySM4 forwards the caller's value in the same slot. The plaintext is encoded with
		// the same format that is passed first.
		ResponseBean<EncryptResponse> encrypt = kmsImpl.encrypt(format, null, new AKI(keyID), 
				algorithm, null, null, StringUtils.bytesConversionToString(plaintext, format), "General");
		return encrypt.getData();
	}

	@Override
	public EncryptResponse encryptBySM4(ParamFormatType format,
			String keyID, String algorithm, String algorithmParameter,
			byte[] plaintext) throws TAException {
		ResponseBean<EncryptResponse> encrypt = kmsImpl.encrypt(format, null, new AKI(keyID), 
				algorithm, algorithmParameter, null, StringUtils.bytesConversionToString(plaintext, format), "General");
		return encrypt.getData();
	}

	@Override
	public DecryptResponse decryptBySM2(ParamFormatType format, String keyID,
			Integer keyVersion, String algorithm, byte[] ciphertext)
			throws TAException {
		// keyVersion is forwarded right after the key ID; as with encryption, only the SM4 form
		// fills the algorithm parameter.
		ResponseBean<DecryptResponse> decrypt = kmsImpl.decrypt(format, null, 
				new AKI(keyID), keyVersion, algorithm, null, null, StringUtils.bytesConversionToString(ciphertext, format), "General");
		return decrypt.getData();
	}

	@Override
	public DecryptResponse decryptBySM4(ParamFormatType format, String keyID,
			Integer keyVersion, String algorithm, String algorithmParameter,
			byte[] ciphertext) throws TAException {
		ResponseBean<DecryptResponse> decrypt = kmsImpl.decrypt(format, null, 
				new AKI(keyID), keyVersion, algorithm, algorithmParameter, null, StringUtils.bytesConversionToString(ciphertext, format), "General");
		return decrypt.getData();
	}

	@Override
	public GenerateP10Response generateP10(ParamFormatType format,
			String keyID, String subject, String algorithm) throws TAException {
		ResponseBean<GenerateP10Response> generateP10 = kmsImpl.generateP10(format,
				new AKI(keyID), subject, algorithm);
		return generateP10.getData();
	}

	@Override
	public DigestResponse digestBySM3(ParamFormatType format, String message)
			throws TAException {
		// Unlike the other calls, the message is already a String and is passed without
		// conversion, with the algorithm fixed to SM3.
		ResponseBean<DigestResponse> digest = kmsImpl.digest(format, "SM3", null, message);
		return digest.getData();
	}

	@Override
	public SignResponse signBySM2(ParamFormatType format, String keyID,
			byte[] message) throws TAException {
		// The algorithm is fixed to SM3withSM2, so the caller supplies none.
		ResponseBean<SignResponse> signature = kmsImpl.sign(format, null, 
				new AKI(keyID), "SM3withSM2", null, null, StringUtils.bytesConversionToString(message, format), "General");
		return signature.getData();
	}

	@Override
	public VerifyResponse verifyBySM2(ParamFormatType format, String keyID,
			Integer keyVersion, byte[] message, byte[] signature)
			throws TAException {
		
		// The signature is encoded in the same format as the message and goes last, after the key
		// version.
		ResponseBean<VerifyResponse> verify = kmsImpl.verify(format, 
				null, new AKI(keyID), "SM3withSM2", null, null, StringUtils.bytesConversionToString(message, format), "General", 
				keyVersion, StringUtils.bytesConversionToString(signature, format));
		return verify.getData();
	}

}
