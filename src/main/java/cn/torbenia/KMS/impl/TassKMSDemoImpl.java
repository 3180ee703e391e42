/*
 * Forwards random-number, key-pair, encryption, decryption, signing and verification calls to a
 * shared TassKMSJavaAPI, building one request object per call. getInstance loads that API from a
 * configuration, optionally with a password, and returns one shared instance whose constructor is
 * private. Each cipher method encodes its byte input into a String with the caller's format. It
 * puts either a stored key ID (AKI) or an external KeyBlock into the request, leaving the other
 * null. It sets the same format on the request and returns only the data part of the response.
 */
package cn.torbenia.kms.impl;

import cn.torbenia.KMS.devices.KMSUtils.StringUtils;
import cn.torbenia.KMS.devices.TassKMSJavaAPI;
import cn.torbenia.KMS.devices.TassKMSJavaAPIImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.DistributeBlock;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.DecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.EncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.signature.SignRequest;
import cn.torbenia.KMS.devices.params.request.cipher.verify.VerifyRequest;
import cn.torbenia.KMS.devices.params.request.communal.random.GenerateRandomRequest;
import cn.torbenia.KMS.devices.params.request.kms.generateKeyPair.GenerateKeyPairRequest;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.signature.SignResponse;
import cn.torbenia.KMS.devices.params.response.cipher.verify.VerifyResponse;
import cn.torbenia.KMS.devices.params.response.communal.ekmsversion.EKMSVersionResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKeyPair.GenerateKeyPairResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kms.TassKMSDemo;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.ECCAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM1EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SM4EncryptAlg;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.signature.ECCSignatureAlg;
import cn.torbenia.kms.param.base.algorithm.signature.SM2SignatureAlg;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.base.result_type.SignatureType;

/** Tass-KMS java API
 *	实现
 *
 */
public class TassKMSDemoImpl implements TassKMSDemo {
	
	/**
	 * Format used by generateRandom when the caller gives none.
	 */
	private static ParamFormatType defaultChartSet = ParamFormatType.BASE64;
	// TassKMSJavaAPI 的引用 kmsImpl
	private static TassKMSJavaAPI kmsImpl;
	
	/**
	 * Built on the first getInstance call and reused afterwards; because kmsImpl is static too, a
	 * later getInstance call changes which API this shared instance forwards to.
	 */
	private static TassKMSDemo tassKMSApi;
	
	//让构造函数为 private，这样该类就不会被外部实例化
	private TassKMSDemoImpl(){
	}

	/**
	 * @return 返回实例
	 * @throws TAException 
	 */
	public static synchronized TassKMSDemo getInstance(String config) throws TAException {
		// A fresh TassKMSJavaAPIImpl is created only to call getInstance on it; the result
		// replaces kmsImpl on every call, even when the wrapper already exists.
		kmsImpl = new TassKMSJavaAPIImpl().getInstance(config);
	    if (null == tassKMSApi) {
	    	tassKMSApi = new TassKMSDemoImpl();
	    }
	    return tassKMSApi;
	}

	public static synchronized TassKMSDemo getInstance(String config, String pwd) throws TAException {
		// Same as the one-argument form, but the password is passed along when loading the API.
		kmsImpl = new TassKMSJavaAPIImpl().getInstance(config, pwd);
	    if (null == tassKMSApi) {
	    	tassKMSApi = new TassKMSDemoImpl();
	    }
	    return tassKMSApi;
	}
	
	@Override
	public EKMSVersionResponse getEKMSVersion() throws TAException{
		// The call takes no input, and only the data part of its response is returned.
		return kmsImpl.getEKMSVersion().getData();
	}

	@Override
	public HealthCheckResponse healthCheck() throws TAException{
		return kmsImpl.healthCheck().getData();
	}

	@Override
	public GenerateRandomResponse generateRandom(ParamFormatType format,
			int ranLength) throws TAException {
		// The length goes into the request constructor, and the format is set as its string value
		// through getValue, unlike the cipher requests, which take the ParamFormatType itself.
		GenerateRandomRequest generateRandomRequest = new GenerateRandomRequest(ranLength);
		generateRandomRequest.setChartSet(format.getValue());
		return kmsImpl.generateRandom(generateRandomRequest).getData();
	}
	
	@Override
	public GenerateRandomResponse generateRandom(int ranLength) throws TAException{
		GenerateRandomRequest generateRandomRequest = new GenerateRandomRequest(ranLength);
		// Falls back to defaultChartSet, so a call with length 16 behaves like
		// generateRandom(ParamFormatType.BASE64, 16).
		generateRandomRequest.setChartSet(defaultChartSet.getValue());
		return kmsImpl.generateRandom(generateRandomRequest).getData();
	}
	
	@Override
	public GenerateKeyPairResponse generateAsymmetricKeyECCSM2(String... keyUIDs) throws TAException {
		// All three SM2 key-pair overloads build the request with the same ECC algorithm,
		// SM2P256V1 parameter, two fixed strings and true, so they create keys alike; they differ
		// only in the count and the key UIDs. This form leaves the count null and names the keys
		// through keyUIDs.
		GenerateKeyPairRequest SM2 = new GenerateKeyPairRequest(null, null, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), 
				ECCAlgorithmParameter.SM2P256V1.getValue(), "00002000", "00000800", true);

		// The caller's UID array is set as given; no check for an empty or null array is done
		// here.
		SM2.setKeyUIDs(keyUIDs);

		return kmsImpl.generateKeyPair(SM2).getData();
	}
	
	@Override
	public GenerateKeyPairResponse generateAsymmetricKeyECCSM2(int numberOfObject) throws TAException {
		// The count is passed straight through with no UIDs set, and no range check is done here.
		GenerateKeyPairRequest SM2 = new GenerateKeyPairRequest(null, numberOfObject, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), 
				ECCAlgorithmParameter.SM2P256V1.getValue(), "00002000", "00000800", true);
		return kmsImpl.generateKeyPair(SM2).getData();
	}
	
	@Override
	public GenerateKeyPairResponse generateAsymmetricKeyECCSM2() throws TAException {
		// Equivalent to the count overload called with 1.
		GenerateKeyPairRequest SM2 = new GenerateKeyPairRequest(null, 1, EKMSAsymmetricKeyAlgorithm.ECC.getValue(), 
				ECCAlgorithmParameter.SM2P256V1.getValue(), "00002000", "00000800", true);
		return kmsImpl.generateKeyPair(SM2).getData();
	}
	
	@Override
	public EncryptResponse encryptByKMSSM1(ParamFormatType format,
			AKI keyID, SM1EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeParameter, 
			byte[] plaintext, CipherType cipherType) throws TAException {
		// The plaintext is encoded with the caller's format, and the same format is then set on
		// the request, so the request and its data agree on one format.
		String plaintextString = StringUtils.bytesConversionToString(plaintext, format);
		// A null key block with a key ID selects a key held by the KMS; the external-key variants
		// swap these two slots.
		EncryptRequest encryptRequest = new EncryptRequest(null, keyID, algorithm.getValue(), 
				algorithmParameter, distributeParameter, plaintextString, cipherType.getValue());
		encryptRequest.setChartSet(format);
		return kmsImpl.encrypt(encryptRequest).getData();
	}

	@Override
	public EncryptResponse encryptByExternalKeySM1(ParamFormatType format,
			KeyBlock keyBlock, SM1EncryptAlg algorithm, String algorithmParameter, 
			DistributeBlock distributeParameter, byte[] plaintext, CipherType cipherType) throws TAException {
		String plaintextString = StringUtils.bytesConversionToString(plaintext, format);
		// Here the caller's KeyBlock fills the first slot and the key ID is null, the reverse of
		// encryptByKMSSM1.
		EncryptRequest encryptRequest = new EncryptRequest(keyBlock, null, algorithm.getValue(), 
				algorithmParameter, distributeParameter, plaintextString, cipherType.getValue());
		encryptRequest.setChartSet(format);
		return kmsImpl.encrypt(encryptRequest).getData();
	}
	
	@Override
	public EncryptResponse encryptByKMSSM4(ParamFormatType format,
			AKI keyID, SM4EncryptAlg algorithm, String algorithmParameter, DistributeBlock distributeParameter, 
			byte[] plaintext, CipherType cipherType) throws TAException {
		String plaintextString = StringUtils.bytesConversionToString(plaintext, format);
		// Identical to encryptByKMSSM1 except that the algorithm comes from SM4EncryptAlg; only
		// its value string reaches the request.
		EncryptRequest encryptRequest = new EncryptRequest(null, keyID, algorithm.getValue(), 
				algorithmParameter, distributeParameter, plaintextString, cipherType.getValue());
		encryptRequest.setChartSet(format);
		return kmsImpl.encrypt(encryptRequest).getData();
	}
	
	@Override
	public EncryptResponse encryptByExternalKeySM4(ParamFormatType format,
			KeyBlock keyBlock, SM4EncryptAlg algorithm, String algorithmParameter, 
			DistributeBlock distributeParameter, byte[] plaintext, CipherType cipherType) throws TAException {
		String plaintextString = StringUtils.bytesConversionToString(plaintext, format);
		// Same request shape as encryptByExternalKeySM1, with an SM4 algorithm.
		EncryptRequest encryptRequest = new EncryptRequest(keyBlock, null, algorithm.getValue(), 
				algorithmParameter, distributeParameter, plaintextString, cipherType.getValue());
		encryptRequest.setChartSet(format);
		return kmsImpl.encrypt(encryptRequest).getData();
	}

	@Override
	public DecryptResponse decryptByKMSSM1(ParamFormatType format,
			AKI keyID, Integer keyVersion, SM1EncryptAlg algorithm, String algorithmParameter, 
			DistributeBlock distributeParameter, byte[] ciphertext, CipherType cipherType) throws TAException {
		String ciphertextString = StringUtils.bytesConversionToString(ciphertext, format);
		// The key version is third in the request, right after the key ID, and is passed as given,
		// including null.
		DecryptRequest decryptRequest = new DecryptRequest(null, keyID, keyVersion, algorithm.getValue(), 
				algorithmParameter, distributeParameter, ciphertextString, cipherType.getValue());
		decryptRequest.setChartSet(format);
		return kmsImpl.decrypt(decryptRequest).getData();
	}

	@Override
	public DecryptResponse decryptByExternalKeySM1(ParamFormatType format,
			KeyBlock keyBlock, SM1EncryptAlg algorithm, String algorithmParameter, 
			DistributeBlock distributeParameter, byte[] ciphertext, CipherType cipherType) throws TAException {
		String ciphertextString = StringUtils.bytesConversionToString(ciphertext, format);
		// With an external key block, both the key ID and the key version are null; only the
		// KMS-key variants take a version from the caller.
		DecryptRequest decryptRequest = new DecryptRequest(keyBlock, null, null, algorithm.getValue(), 
				algorithmParameter, distributeParameter, ciphertextString, cipherType.getValue());
		decryptRequest.setChartSet(format);
		return kmsImpl.decrypt(decryptRequest).getData();
	}
	
	@Override
	public DecryptResponse decryptByKMSSM4(ParamFormatType format,
			AKI keyID, Integer keyVersion, SM4EncryptAlg algorithm, String algorithmParameter, 
			DistributeBlock distributeParameter, byte[] ciphertext, CipherType cipherType) throws TAException {
		String ciphertextString = StringUtils.bytesConversionToString(ciphertext, format);
		// Matches decryptByKMSSM1 apart from the SM4 algorithm type.
		DecryptRequest decryptRequest = new DecryptRequest(null, keyID, keyVersion, algorithm.getValue(), 
				algorithmParameter, distributeParameter, ciphertextString, cipherType.getValue());
		decryptRequest.setChartSet(format);
		return kmsImpl.decrypt(decryptRequest).getData();
	}
	
	@Override
	public DecryptResponse decryptByExternalKeySM4(ParamFormatType format,
			KeyBlock keyBlock, SM4EncryptAlg algorithm, String algorithmParameter, 
			DistributeBlock distributeParameter, byte[] ciphertext, CipherType cipherType) throws TAException {
		String ciphertextString = StringUtils.bytesConversionToString(ciphertext, format);
		// Matches decryptByExternalKeySM1 apart from the SM4 algorithm type.
		DecryptRequest decryptRequest = new DecryptRequest(keyBlock, null, null, algorithm.getValue(), 
				algorithmParameter, distributeParameter, ciphertextString, cipherType.getValue());
		decryptRequest.setChartSet(format);
		return kmsImpl.decrypt(decryptRequest).getData();
	}

	@Override
	public SignResponse signByKMSECC(ParamFormatType format,
			AKI keyID, ECCSignatureAlg algorithm, String algorithmParameter, byte[] message, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		// The fifth argument is always null when signing, where the cipher requests carry the
		// DistributeBlock; none of the signing methods takes one.
		SignRequest signRequest = new SignRequest(null, keyID, algorithm.getValue(), 
				algorithmParameter, null, messageString, 
				signType.getValue());
		signRequest.setChartSet(format);
		return kmsImpl.sign(signRequest).getData();
	}

	@Override
	public SignResponse signByExternalKeyECC(ParamFormatType format,
			KeyBlock keyBlock, ECCSignatureAlg algorithm, String algorithmParameter, byte[] message, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		// External-key variant: the KeyBlock fills the first slot and the key ID is null.
		SignRequest signRequest = new SignRequest(keyBlock, null, algorithm.getValue(), 
				algorithmParameter, null, messageString, signType.getValue());
		signRequest.setChartSet(format);
		return kmsImpl.sign(signRequest).getData();
	}

	@Override
	public SignResponse signByKMSECCSM2(ParamFormatType format,
			AKI keyID, SM2SignatureAlg algorithm, String algorithmParameter, byte[] message, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		// Same as signByKMSECC; only the algorithm enum type differs, and both reach the request
		// as the enum's string value.
		SignRequest signRequest = new SignRequest(null, keyID, algorithm.getValue(), 
				algorithmParameter, null, messageString, signType.getValue());
		signRequest.setChartSet(format);
		return kmsImpl.sign(signRequest).getData();
	}

	@Override
	public SignResponse signByExternalKeyECCSM2(ParamFormatType format,
			KeyBlock keyBlock, SM2SignatureAlg algorithm, String algorithmParameter, byte[] message, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		// Same as signByExternalKeyECC, with an SM2SignatureAlg.
		SignRequest signRequest = new SignRequest(keyBlock, null, algorithm.getValue(), 
				algorithmParameter, null, messageString, signType.getValue());
		signRequest.setChartSet(format);
		return kmsImpl.sign(signRequest).getData();
	}

	@Override
	public VerifyResponse verifyByKMSECC(ParamFormatType format,
			AKI keyID, Integer keyVersion, ECCSignatureAlg algorithm, 
			String algorithmParameter, byte[] message, byte[] signature, SignatureType signType) throws TAException {
		// The message and the signature are encoded with the one format that is also set on the
		// request, so they cannot be given in different formats.
		String messageString = StringUtils.bytesConversionToString(message, format);
		String signatureString = StringUtils.bytesConversionToString(signature, format);
		// VerifyRequest orders its arguments differently from DecryptRequest: the key version
		// comes eighth, after the sign type, and the signature comes last.
		VerifyRequest verifyRequest = new VerifyRequest(null, keyID, algorithm.getValue(), 
				algorithmParameter, null, messageString,
				signType.getValue(), keyVersion, signatureString);
		verifyRequest.setChartSet(format);
		return kmsImpl.verify(verifyRequest).getData();
	}

	@Override
	public VerifyResponse verifyByExternalKeyECC(ParamFormatType format,
			KeyBlock keyBlock, ECCSignatureAlg algorithm, 
			String algorithmParameter, byte[] message, byte[] signature, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		String signatureString = StringUtils.bytesConversionToString(signature, format);
		// No key version is given when verifying with an external key block.
		VerifyRequest verifyRequest = new VerifyRequest(keyBlock, null, algorithm.getValue(), 
				algorithmParameter, null, messageString,
				signType.getValue(), null, signatureString);
		verifyRequest.setChartSet(format);
		return kmsImpl.verify(verifyRequest).getData();
	}

	@Override
	public VerifyResponse verifyByKMSECCSM2(ParamFormatType format,
			AKI keyID, Integer keyVersion, SM2SignatureAlg algorithm, 
			String algorithmParameter, byte[] message, byte[] signature, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		String signatureString = StringUtils.bytesConversionToString(signature, format);
		// Same as verifyByKMSECC, with an SM2SignatureAlg.
		VerifyRequest verifyRequest = new VerifyRequest(null, keyID, algorithm.getValue(), 
				algorithmParameter, null, messageString,
				signType.getValue(), keyVersion, signatureString);
		verifyRequest.setChartSet(format);
		return kmsImpl.verify(verifyRequest).getData();
	}

	@Override
	public VerifyResponse verifyByExternalKeyECCSM2(ParamFormatType format,
			KeyBlock keyBlock, SM2SignatureAlg algorithm, 
			String algorithmParameter, byte[] message, byte[] signature, SignatureType signType) throws TAException {
		String messageString = StringUtils.bytesConversionToString(message, format);
		String signatureString = StringUtils.bytesConversionToString(signature, format);
		// Same as verifyByExternalKeyECC, with an SM2SignatureAlg.
		VerifyRequest verifyRequest = new VerifyRequest(keyBlock, null, algorithm.getValue(), 
				algorithmParameter, null, messageString,
				signType.getValue(), null, signatureString);
		verifyRequest.setChartSet(format);
		return kmsImpl.verify(verifyRequest).getData();
	}
}
