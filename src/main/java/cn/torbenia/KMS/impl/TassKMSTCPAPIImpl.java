/*
 * Provides one shared client facade over a KMS backend. Most methods check their arguments, fill
 * in defaults, build a request object, pass it to the static kmsImpl backend and return the
 * unwrapped getData() payload. The two data-key methods combine a server call with local work: a
 * throwaway RSA key pair is made in memory, its public key is sent with the request, and the
 * private key decrypts the returned ciphertext here. The localSoft methods make no server call and
 * run AES through the helper class on hex-encoded data, with files handled in one-mebibyte
 * segments. getInstance must succeed first, because every server-backed method reads the kmsImpl
 * field that it sets.
 */
package cn.torbenia.kms.impl;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.torbenia.KMS.devices.TassKMSJavaAPI;
import cn.torbenia.KMS.devices.TassKMSJavaAPIImpl;
import cn.torbenia.KMS.devices.contant.ParamFormatType;
import cn.torbenia.KMS.devices.params.communal.AKI;
import cn.torbenia.KMS.devices.params.communal.KeyBlock;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.BatchDecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.decrypt.DecryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.digest.DigestRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.BatchEncryptRequest;
import cn.torbenia.KMS.devices.params.request.cipher.encrypt.EncryptRequest;
import cn.torbenia.KMS.devices.params.request.communal.random.GenerateRandomRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.CancelSecretDeletionRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.CreateEnSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.CreateSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.DecSessionKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.DeleteSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.EnSecretValueRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.FeatureCodeRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.GenRandomCpherKeyRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.ScheduleSecretDeletionRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.SecretValueRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.UpdateSecretRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.UpdateSecretStatusRequest;
import cn.torbenia.KMS.devices.params.request.customization.xindfpoc.VerifySecretRequest;
import cn.torbenia.KMS.devices.params.request.kms.generateKey.GenerateKeyRequest;
import cn.torbenia.KMS.devices.params.request.kms.generateKeyPair.GenerateKeyPairRequest;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.BatchDecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.decrypt.DecryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.digest.DigestResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.BatchEncryptResponse;
import cn.torbenia.KMS.devices.params.response.cipher.encrypt.EncryptResponse;
import cn.torbenia.KMS.devices.params.response.communal.healthcheck.HealthCheckResponse;
import cn.torbenia.KMS.devices.params.response.communal.random.GenerateRandomResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CancelSecretDeletionResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateEnSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.CreateSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DecSessionKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.DeleteSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.EnSecretValueResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.FeatureCodeResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenRandomCpherKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.GenerateSymKeyResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.ScheduleSecretDeletionResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.SecretValueResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.UpdateSecretStatusResponse;
import cn.torbenia.KMS.devices.params.response.customization.xindfpoc.VerifySecretResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKey.GenerateKeyResponse;
import cn.torbenia.KMS.devices.params.response.kms.generateKeyPair.GenerateKeyPairResponse;
import cn.torbenia.exceptions.TAException;
import cn.torbenia.kits.Forms;
import cn.torbenia.kms.TassKMSTCPAPI;
import cn.torbenia.kms.exceptions.ParamValidater;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.AsymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.algorithmParameter.SymAlgorithmParameter;
import cn.torbenia.kms.param.base.algorithm.digest.DigestAlgorithm;
import cn.torbenia.kms.param.base.algorithm.encrypt.AsymEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.encrypt.SymEncryptAlg;
import cn.torbenia.kms.param.base.algorithm.key.EKMSAsymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.algorithm.key.EKMSSymmetricKeyAlgorithm;
import cn.torbenia.kms.param.base.result_type.CipherType;
import cn.torbenia.kms.param.response.BatchSymDecryptResponse;
import cn.torbenia.kms.param.response.BatchSymEncryptResponse;
import cn.torbenia.kms.param.response.soft.DecAndGetDEKResponse;
import cn.torbenia.kms.param.response.soft.GenDEKResponse;
import cn.torbenia.kms.param.response.soft.GenerateKeyPairResp;
import cn.torbenia.kms.param.response.soft.LocalSoftBatchDataDecryptResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftBatchDataEncryptResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftDataDecryptResponse;
import cn.torbenia.kms.param.response.soft.LocalSoftDataEncryptResponse;
import cn.torbenia.kms.utils.AESUtil;
import cn.torbenia.kms.utils.RSAUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Has only a private constructor, so the object handed out by getInstance is the only way in. The
 * class holds no mutable per-instance state; everything shared lives in the static fields.
 */
public class TassKMSTCPAPIImpl implements TassKMSTCPAPI {

	private final String exportPubkeyBySM2 = "3059301306072A8648CE3D020106082A811CCF5501822D034200040BBB55EA020E64609F682DBA36445780A62A85E2AA537BE8832983684EBEA91E59CBD3D1441B52C99E42F68D15EE8E745D9EB136920157B0527F326A0053BD3D";

	static {
		// Runs once when the class loads, before any getInstance call, so the provider is
		// registered with the JCE for every later provider lookup in the process.
		Security.addProvider(new TaGmJceProvider());
	}

	/**
	 * Private so that callers must go through getInstance and share the one lazily created object.
	 */
	private TassKMSTCPAPIImpl() {
	}

	private static ParamFormatType defaultChartSet = ParamFormatType.BASE64;

	/**
	 * Backend that receives every server-bound request. It is null until the first successful
	 * getInstance call and is never replaced after that.
	 */
	private static TassKMSJavaAPI kmsImpl;
	/**
	 * Cached facade returned by every getInstance call.
	 */
	private static TassKMSTCPAPI api;

	/**
	 * Synchronized on the class so that two threads calling at once cannot both build the backend.
	 * Setup happens only on the first successful call, and a later call with a different configDir
	 * gets the backend that already exists, so its argument is ignored. If building the backend
	 * throws, kmsImpl stays null and the next call tries again.
	 */
	public synchronized static TassKMSTCPAPI getInstance(String configDir) throws TAException {
		if (null == kmsImpl) {
			kmsImpl = new TassKMSJavaAPIImpl().getInstance(configDir);
		}
		if (null == api) {
			api = new TassKMSTCPAPIImpl();
		}
		return api;
	}

	/**
	 * Uses the same lazy setup as the one-argument overload but also passes a password to the
	 * backend factory. Both overloads share the static fields, so whichever runs first fixes the
	 * configuration, and a password given after that has no effect.
	 */
	public synchronized static TassKMSTCPAPI getInstance(String configDir, String pwd) throws TAException {
		if (null == kmsImpl) {
			kmsImpl = new TassKMSJavaAPIImpl().getInstance(configDir, pwd);
		}
		if (null == api) {
			api = new TassKMSTCPAPIImpl();
		}
		return api;
	}

	@Override
	public HealthCheckResponse healthCheck() throws TAException {
		// Returns only the data payload of the backend's wrapped result, which is the pattern
		// every server call in this class follows.
		return kmsImpl.healthCheck().getData();
	}

	@Override
	public GenerateRandomResponse generateRandom(ParamFormatType chartSet, int RandomLength) throws TAException {
		GenerateRandomRequest generateRandomRequest = new GenerateRandomRequest(RandomLength);
		// A null chartSet is sent as an empty string. It does not fall back to BASE64 the way the
		// encrypt, decrypt and digest methods do.
		if (null == chartSet) {
			generateRandomRequest.setChartSet("");
		} else {
			generateRandomRequest.setChartSet(chartSet.getValue());
		}
		return kmsImpl.generateRandom(generateRandomRequest).getData();
	}

	/**
	 * Names the keys through an explicit ID list, so the request's count slot is null; the
	 * objectCount overloads do the reverse. A null algorithmParameter falls back to KEY_128. For
	 * example, generateSymmetricKey(ids, alg, null, usage, true) sends KEY_128's value as the
	 * parameter.
	 */
	@Override
	public GenerateKeyResponse generateSymmetricKey(List<String> keyID, EKMSSymmetricKeyAlgorithm algorithm,
			SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean keyExtractable)
			throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyRequest request = null;
		if (null == algorithmParameter) {
			request = new GenerateKeyRequest(keyID, null, algorithm.getValue(),
					SymAlgorithmParameter.KEY_128.getValue(), keyUsage, keyExtractable);
		} else {
			request = new GenerateKeyRequest(keyID, null, algorithm.getValue(), algorithmParameter.getValue(), keyUsage,
					keyExtractable);
		}
		return kmsImpl.generateKey(request).getData();
	}

	/**
	 * Same as the ID-list overload, but it also passes rotationSwitch and rotationInterval to the
	 * eight-argument request constructor. Both are forwarded as given, null included.
	 */
	@Override
	public GenerateKeyResponse generateSymmetricKey(List<String> keyID, EKMSSymmetricKeyAlgorithm algorithm,
			SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean keyExtractable,
			Boolean rotationSwitch, Integer rotationInterval) throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyRequest request = null;
		if (null == algorithmParameter) {
			request = new GenerateKeyRequest(keyID, null, algorithm.getValue(),
					SymAlgorithmParameter.KEY_128.getValue(), keyUsage, keyExtractable, rotationSwitch,
					rotationInterval);
		} else {
			request = new GenerateKeyRequest(keyID, null, algorithm.getValue(), algorithmParameter.getValue(), keyUsage,
					keyExtractable, rotationSwitch, rotationInterval);
		}
		return kmsImpl.generateKey(request).getData();
	}

	/**
	 * Asks for objectCount keys without naming them, so the ID-list slot is null. It applies the
	 * same KEY_128 default as the ID-list overloads.
	 */
	@Override
	public GenerateKeyResponse generateSymmetricKey(Integer objectCount, EKMSSymmetricKeyAlgorithm algorithm,
			SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean keyExtractable)
			throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyRequest request = null;
		if (null == algorithmParameter) {
			request = new GenerateKeyRequest(null, objectCount, algorithm.getValue(),
					SymAlgorithmParameter.KEY_128.getValue(), keyUsage, keyExtractable);
		} else {
			request = new GenerateKeyRequest(null, objectCount, algorithm.getValue(), algorithmParameter.getValue(),
					keyUsage, keyExtractable);
		}
		return kmsImpl.generateKey(request).getData();
	}

	/**
	 * Count-based variant that also forwards the rotation settings unchanged, with the same
	 * KEY_128 default.
	 */
	@Override
	public GenerateKeyResponse generateSymmetricKey(Integer objectCount, EKMSSymmetricKeyAlgorithm algorithm,
			SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean keyExtractable,
			Boolean rotationSwitch, Integer rotationInterval) throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyRequest request = null;
		if (null == algorithmParameter) {
			request = new GenerateKeyRequest(null, objectCount, algorithm.getValue(),
					SymAlgorithmParameter.KEY_128.getValue(), keyUsage, keyExtractable, rotationSwitch,
					rotationInterval);
		} else {
			request = new GenerateKeyRequest(null, objectCount, algorithm.getValue(), algorithmParameter.getValue(),
					keyUsage, keyExtractable, rotationSwitch, rotationInterval);
		}
		return kmsImpl.generateKey(request).getData();
	}

	/**
	 * When algorithmParameter is null, the default depends on the algorithm: RSA gets
	 * RSA_2048_65537 and every other enum value gets SM2P256V1. An explicit parameter is forwarded
	 * without checking that it suits the algorithm.
	 */
	@Override
	public GenerateKeyPairResponse generateAsymmetricKey(List<String> keyID, EKMSAsymmetricKeyAlgorithm algorithm,
			AsymAlgorithmParameter algorithmParameter, String publicKeyUsage, String privateKeyUsage,
			Boolean keyExtractable) throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyPairRequest request = null;
		if (null == algorithmParameter) {
			if (EKMSAsymmetricKeyAlgorithm.RSA.equals(algorithm)) {
				request = new GenerateKeyPairRequest(keyID, null, algorithm.getValue(),
						AsymAlgorithmParameter.RSA_2048_65537.getValue(), publicKeyUsage, privateKeyUsage, keyExtractable);
			} else {
				request = new GenerateKeyPairRequest(keyID, null, algorithm.getValue(),
						AsymAlgorithmParameter.SM2P256V1.getValue(), publicKeyUsage, privateKeyUsage, keyExtractable);
			}
		} else {
			request = new GenerateKeyPairRequest(keyID, null, algorithm.getValue(), algorithmParameter.getValue(),
					publicKeyUsage, privateKeyUsage, keyExtractable);
		}
		return kmsImpl.generateKeyPair(request).getData();
	}

	/**
	 * Count-based twin of the ID-list method above. It uses the same per-algorithm defaults, with
	 * the ID-list slot null.
	 */
	@Override
	public GenerateKeyPairResponse generateAsymmetricKey(Integer objectCount, EKMSAsymmetricKeyAlgorithm algorithm,
			AsymAlgorithmParameter algorithmParameter, String publicKeyUsage, String privateKeyUsage,
			Boolean keyExtractable) throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyPairRequest request = null;
		if (null == algorithmParameter) {
			if (EKMSAsymmetricKeyAlgorithm.RSA.equals(algorithm)) {
				request = new GenerateKeyPairRequest(null, objectCount, algorithm.getValue(),
						AsymAlgorithmParameter.RSA_2048_65537.getValue(), publicKeyUsage, privateKeyUsage, keyExtractable);
			} else {
				request = new GenerateKeyPairRequest(null, objectCount, algorithm.getValue(),
						AsymAlgorithmParameter.SM2P256V1.getValue(), publicKeyUsage, privateKeyUsage, keyExtractable);
			}
		} else {
			request = new GenerateKeyPairRequest(null, objectCount, algorithm.getValue(),
					algorithmParameter.getValue(), publicKeyUsage, privateKeyUsage, keyExtractable);
		}
		return kmsImpl.generateKeyPair(request).getData();
	}

	/**
	 * Encrypts with a KMS-held asymmetric key. When null, cipherType defaults to TASS and chartSet
	 * to BASE64. No IV or extra field is sent, which is why those request slots are null. Unlike
	 * decryptByKMSAsymKey, no key version is passed.
	 */
	@Override
	public EncryptResponse encryptByKMSAsymKey(ParamFormatType chartSet, AKI keyID, AsymEncryptAlg algorithm,
			String data, CipherType cipherType) throws TAException {
		ParamValidater.isEmpty("keyID", keyID);
		ParamValidater.isEmpty("algorithm", algorithm);
		ParamValidater.isEmpty("plaintext", data);
		String cipherTypeStr = CipherType.TASS.getValue();
		if (null != cipherType) {
			cipherTypeStr = cipherType.getValue();
		}
		EncryptRequest encryptRequest = new EncryptRequest(null, keyID, algorithm.getValue(), null, null, data,
				cipherTypeStr);
		String formatStr = ParamFormatType.BASE64.getValue();
		if (null != chartSet) {
			formatStr = chartSet.getValue();
		}
		encryptRequest.setChartSet(formatStr);
		return kmsImpl.encrypt(encryptRequest).getData();
	}

	/**
	 * Mirrors encryptByKMSAsymKey, with the same TASS and BASE64 defaults. keyVersion is forwarded
	 * as given, null included.
	 */
	@Override
	public DecryptResponse decryptByKMSAsymKey(ParamFormatType chartSet, AKI keyID, Integer keyVersion,
			AsymEncryptAlg algorithm, String data, CipherType cipherType) throws TAException {
		ParamValidater.isEmpty("keyID", keyID);
		ParamValidater.isEmpty("algorithm", algorithm);
		ParamValidater.isEmpty("ciphertext", data);
		String cipherTypeStr = CipherType.TASS.getValue();
		if (null != cipherType) {
			cipherTypeStr = cipherType.getValue();
		}
		DecryptRequest decryptRequest = new DecryptRequest(null, keyID, keyVersion, algorithm.getValue(), null, null,
				data, cipherTypeStr);
		String formatStr = ParamFormatType.BASE64.getValue();
		if (null != chartSet) {
			formatStr = chartSet.getValue();
		}
		decryptRequest.setChartSet(formatStr);
		return kmsImpl.decrypt(decryptRequest).getData();
	}

	/**
	 * algorithmID is passed through without any check. Unlike the other requests, this one
	 * receives the ParamFormatType enum itself rather than its string value, and it still defaults
	 * to BASE64.
	 */
	@Override
	public DigestResponse digest(ParamFormatType chartSet, DigestAlgorithm digestAlgorithm, String data,
			String algorithmID) throws TAException {
		ParamValidater.isEmpty("message", data);
		ParamValidater.isEmpty("digestAlgorithm", digestAlgorithm);
		DigestRequest digestRequest = new DigestRequest(digestAlgorithm.getValue(), algorithmID, data);
		ParamFormatType formatStr = ParamFormatType.BASE64;
		if (null != chartSet) {
			formatStr = chartSet;
		}
		digestRequest.setChartSet(formatStr);
		return kmsImpl.digest(digestRequest).getData();
	}

	/**
	 * Single-key convenience form. It wraps keyId in a one-element list, applies the same KEY_128
	 * default, and reduces the response to one UID inside this method's own response type.
	 */
	@Override
	public GenerateSymKeyResponse generateSymKey(String keyId, EKMSSymmetricKeyAlgorithm algorithm, SymAlgorithmParameter algorithmParameter, String keyUsage, Boolean extractable) throws TAException {
		ParamValidater.isEmpty("algorithm", algorithm);
		GenerateKeyRequest request = null;
		List<String> list = new ArrayList<String>();
		list.add(keyId);
		if (null == algorithmParameter) {
			request = new GenerateKeyRequest(list, null, algorithm.getValue(),
					SymAlgorithmParameter.KEY_128.getValue(), keyUsage, extractable);
		} else {
			request = new GenerateKeyRequest(list, null, algorithm.getValue(), algorithmParameter.getValue(), keyUsage,
					extractable);
		}
		GenerateKeyResponse data = kmsImpl.generateKey(request).getData();
		// Keeps only the first UID. An empty UID list would make get(0) throw
		// IndexOutOfBoundsException, which is not among the exceptions this method wraps.
		String uid = data.getKeyUIDs().get(0);
		GenerateSymKeyResponse response = new GenerateSymKeyResponse();
		response.setKeyUID(uid);
		return response;
	}

	/**
	 * Gets a data key from the server in two forms. A fresh local RSA-2048 pair is made on each
	 * call, and its public key goes to the server with the CMK reference. The response's
	 * pubkeyEncCipher is decrypted here with the temporary private key and returned as hex. The
	 * cmkEncCipher field is passed back unchanged beside it, and the temporary pair is not kept.
	 */
	@Override
	public GenDEKResponse genDEK(Integer keyLen, AKI cmkKeyID) throws TAException {
		try {
			ParamValidater.checkAKI("cmkKeyID", cmkKeyID);
			// A new pair is made on every call and nothing is cached, so each call pays the cost
			// of RSA key generation.
			GenerateKeyPairResp keyPair = this.generateKeyPair(2048);
			String pubKey = keyPair.getPubKey();
			// The public key is sent as hex of its X.509 encoding, matching the X509Encode label.
			// The server is asked for RSA/ECB/PKCS1Padding, and the local RSAUtil.decrypt below
			// has to match that scheme.
			GenRandomCpherKeyRequest request = new GenRandomCpherKeyRequest(keyLen, cmkKeyID, new KeyBlock("X509Encode", pubKey), "RSA/ECB/PKCS1Padding");
			// HEX is what allows the returned ciphertext to be parsed with hexStringToByte below.
			request.setChartSet("HEX");
			GenRandomCpherKeyResponse data = kmsImpl.genRandomCpherKey(request).getData();
			// getEncoded on a JCA private key yields its PKCS#8 bytes, and changeToKey receives
			// them to rebuild a PrivateKey.
			PrivateKey privateKey = RSAUtil.changeToKey(Forms.hexStringToByte(keyPair.getPriKey()));
			byte[] aesKey = RSAUtil.decrypt(privateKey, Forms.hexStringToByte(data.getPubkeyEncCipher()));
			GenDEKResponse response = new GenDEKResponse(Forms.byteToHexString(aesKey), data.getCmkEncCipher());
			return response;
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidKeySpecException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IOException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		}
	}

	/**
	 * Uses the same local RSA round trip as genDEK, but the request carries an existing
	 * CMK-wrapped data key. The response's public-key ciphertext is decrypted with the temporary
	 * private key, and only the recovered key, as hex, is returned.
	 */
	@Override
	public DecAndGetDEKResponse decAndGetDEK(String cmkEncDek) throws TAException {
		try {
			ParamValidater.isEmpty("cmkEncDek", cmkEncDek);
			// A throwaway pair is made for each call, just as in genDEK.
			GenerateKeyPairResp keyPair = this.generateKeyPair(2048);
			String pubKey = keyPair.getPubKey();
			DecSessionKeyRequest request = new DecSessionKeyRequest(cmkEncDek, new KeyBlock("X509Encode", pubKey), "RSA/ECB/PKCS1Padding");
			request.setChartSet("HEX");
			DecSessionKeyResponse data = kmsImpl.decSessionKey(request).getData();
			PrivateKey privateKey = RSAUtil.changeToKey(Forms.hexStringToByte(keyPair.getPriKey()));
			byte[] aesKey = RSAUtil.decrypt(privateKey, Forms.hexStringToByte(data.getPubkeyEncCipher()));
			DecAndGetDEKResponse response = new DecAndGetDEKResponse(Forms.byteToHexString(aesKey));
			return response;
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidKeySpecException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IOException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		}
	}

	/**
	 * Builds an RSA pair of keyLen bits and returns both halves as hex strings of their standard
	 * JCA encodings: X.509 for the public key and PKCS#8 for the private key.
	 */
	private GenerateKeyPairResp generateKeyPair(int keyLen) {
		KeyPair keyPair = RSAUtil.generateKeyPair(keyLen);
		PrivateKey aPrivate = keyPair.getPrivate();
		PublicKey aPublic = keyPair.getPublic();
		String pubKey = Forms.byteToHexString(aPublic.getEncoded());
		String priKey = Forms.byteToHexString(aPrivate.getEncoded());
		GenerateKeyPairResp resp = new GenerateKeyPairResp(priKey, pubKey);
		return resp;
	}

	/**
	 * Local AES encryption with no server call. dek and data are hex strings and the ciphertext
	 * comes back as hex. The algorithm string is handed to AESUtil as given.
	 */
	@Override
	public LocalSoftDataEncryptResponse localSoftDataEncrypt(String dek, String algorithm, String data) throws TAException {
		try {
			ParamValidater.isEmpty("dekHex", dek);
			ParamValidater.isEmpty("algorithm", algorithm);
			ParamValidater.isEmpty("data", data);
			// Every localSoft method uses these same fixed IV bytes. Ciphertext from any of the
			// encrypt methods therefore decrypts only with this IV, so changing it in one method
			// means changing it in all of them.
			byte[] iv = "0000000000000000".getBytes();
			byte[] result = AESUtil.encrypt(Forms.hexStringToByte(dek), Forms.hexStringToByte(data), algorithm, iv);
			LocalSoftDataEncryptResponse response = new LocalSoftDataEncryptResponse();
			response.setDataCipher(Forms.byteToHexString(result));
			return response;
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		}
	}

	/**
	 * Batch form of localSoftDataEncrypt. The list goes to AESUtil.batchEncrypt unchanged, and the
	 * list it returns becomes the response.
	 */
	@Override
	public LocalSoftBatchDataEncryptResponse localSoftBatchDataEncrypt(String dek, String algorithm, List<String> datas) throws TAException {
		try {
			ParamValidater.isEmpty("dekHex", dek);
			ParamValidater.isEmpty("algorithm", algorithm);
			// The cast makes the call resolve to an isEmpty overload that takes Object.
			ParamValidater.isEmpty("datas", (Object) datas);
			byte[] iv = "0000000000000000".getBytes();
			List<String> result = AESUtil.batchEncrypt(Forms.hexStringToByte(dek), datas, algorithm, iv);
			LocalSoftBatchDataEncryptResponse response = new LocalSoftBatchDataEncryptResponse();
			response.setDataCiphers(result);
			return response;
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		}
	}

	/**
	 * Inverse of localSoftDataEncrypt: hex ciphertext in, hex plaintext out, with the same fixed
	 * IV. A wrong key or algorithm can surface as one of the wrapped JCE exceptions.
	 */
	@Override
	public LocalSoftDataDecryptResponse localSoftDataDecrypt(String dek, String algorithm, String dataCipher) throws TAException {
		try {
			ParamValidater.isEmpty("dekHex", dek);
			ParamValidater.isEmpty("algorithm", algorithm);
			ParamValidater.isEmpty("dataCipher", dataCipher);
			byte[] iv = "0000000000000000".getBytes();
			byte[] result = AESUtil.decrypt(Forms.hexStringToByte(dek), Forms.hexStringToByte(dataCipher), algorithm, iv);
			LocalSoftDataDecryptResponse response = new LocalSoftDataDecryptResponse();
			response.setData(Forms.byteToHexString(result));
			return response;
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		}
	}

	/**
	 * Batch inverse of localSoftBatchDataEncrypt. It uses the same fixed IV and takes the list
	 * straight from AESUtil.batchDecrypt.
	 */
	@Override
	public LocalSoftBatchDataDecryptResponse localSoftBatchDataDecrypt(String dek, String algorithm, List<String> dataCiphers) throws TAException {
		try {
			ParamValidater.isEmpty("dekHex", dek);
			ParamValidater.isEmpty("algorithm", algorithm);
			ParamValidater.isEmpty("dataCiphers", (Object) dataCiphers);
			byte[] iv = "0000000000000000".getBytes();
			List<String> result = AESUtil.batchDecrypt(Forms.hexStringToByte(dek), dataCiphers, algorithm, iv);
			LocalSoftBatchDataDecryptResponse response = new LocalSoftBatchDataDecryptResponse();
			response.setDatas(result);
			return response;
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		}
	}

	/**
	 * Encrypts a file in independent segments. Each read of up to 1048576 bytes is encrypted on
	 * its own with the same key and IV and appended, so the output is a run of separately
	 * encrypted chunks that localSoftFileDecrypt must split at the same boundaries. The method
	 * returns true only after every chunk is written and flushed; any failure throws instead.
	 */
	@Override
	public boolean localSoftFileEncrypt(String dek, String algorithm, String plainPath, String cipherPath) throws TAException {
		FileInputStream fiInputStream = null;
		FileOutputStream fileOutputStream = null;
		boolean success = false;
		try {
			ParamValidater.isEmpty("dekHex", dek);
			ParamValidater.isEmpty("algorithm", algorithm);
			ParamValidater.isEmpty("srcPath", plainPath);
			ParamValidater.isEmpty("cipherPath", cipherPath);
			// Refuses to overwrite an existing file. An existing cipherPath is an error, and the
			// check runs before either stream is opened.
			boolean exists = new File(cipherPath).exists();
			if(exists){
				throw new TAException("the path ["+cipherPath+"] is exist!");
			}
			// 分段读入的单位,文件较大时避免一次性占用大量内存
			int nCutUint = 1048576;
			File srcFile = new File(plainPath);
			fiInputStream = new FileInputStream(srcFile);
			fileOutputStream = new FileOutputStream(cipherPath);
			byte[] bFile = new byte[nCutUint];

			byte[] iv = "0000000000000000".getBytes();
			// 每次分段读入,到读完为止.

			int nLen = 0;
			while ((nLen = fiInputStream.read(bFile)) != -1) {
				// Copies only the bytes actually read, so a short final read encrypts just the
				// tail and not leftover buffer content. For example, a 2500000-byte file, read in
				// full units, gives chunks of 1048576, 1048576 and 402848 bytes.
				byte[] bData = new byte[nLen];
				System.arraycopy(bFile, 0, bData, 0, nLen);

				// 分段加密
				byte[] cipher = AESUtil.encrypt(Forms.hexStringToByte(dek), bData, algorithm, iv);
				// 写到文件里面
				fileOutputStream.write(cipher);
			}
			fileOutputStream.flush();
			success = true;
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IOException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		} finally {
			// Closes both streams whatever happened. If close itself fails, the TAException thrown
			// here replaces any exception already leaving the try block. A failed run leaves the
			// partial output file in place, and a retry then fails the exists check.
			try {
				if (fiInputStream != null) {
					fiInputStream.close();
				}
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				throw new TAException(e.getMessage(), e);
			}

		}
		return success;

	}

	/**
	 * Reverses localSoftFileEncrypt. It reads the cipher file in units equal to the encrypted size
	 * of one full 1048576-byte chunk, so each read lines up with one encrypted chunk and only the
	 * last, shorter unit comes from the final partial chunk.
	 */
	@Override
	public boolean localSoftFileDecrypt(String dek, String algorithm, String cipherPath, String plainPath) throws TAException {
		FileInputStream cipherStream = null;
		FileOutputStream  plainStream = null;
		boolean success = false;
		try {
			ParamValidater.isEmpty("dekHex", dek);
			ParamValidater.isEmpty("algorithm", algorithm);
			ParamValidater.isEmpty("cipherPath", cipherPath);
			ParamValidater.isEmpty("plainPath", plainPath);
			// As on the encrypt side, an existing plainPath is an error, checked before any stream
			// is opened.
			boolean exists = new File(plainPath).exists();
			if(exists){
				throw new TAException("the path ["+plainPath+"] is exist!");
			}
			
			byte[] iv = "0000000000000000".getBytes();

			cipherStream = new FileInputStream(cipherPath);
			plainStream = new FileOutputStream(plainPath);
			// 分段读入的单位,为一整段明文(1048576字节)加密后的长度(有无填充、校验值都按实际算)
			int nCutUint = AESUtil.encrypt(Forms.hexStringToByte(dek), new byte[1048576], algorithm, iv).length;
			// The unit length comes from encrypting a dummy full-size buffer with the same key,
			// algorithm and IV, so it follows whatever the algorithm adds. For example, if the
			// mode pads a full 1048576-byte input with one extra 16-byte block, the unit is
			// 1048592 bytes.
			byte[] bFile = new byte[nCutUint];
			// 每次分段读入,到读完为止.
			int nLen = 0;
			while ((nLen = cipherStream.read(bFile)) != -1) {
				byte[] bData = new byte[nLen];
				System.arraycopy(bFile, 0, bData, 0, nLen);

				// 分段解密
				byte[] plain = null;
				// Each unit is decrypted on its own with the same IV, matching how each chunk was
				// encrypted.
				plain = AESUtil.decrypt(Forms.hexStringToByte(dek), bData, algorithm, iv);
				// 写到文件里面
				plainStream.write(plain);
			}
			plainStream.flush();
			success = true;
		} catch (NoSuchAlgorithmException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IOException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidKeyException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (BadPaddingException e) {
			throw new TAException(e.getMessage(), e);
		} catch (IllegalBlockSizeException e) {
			throw new TAException(e.getMessage(), e);
		} catch (InvalidAlgorithmParameterException e) {
			throw new TAException(e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new TAException(e.getMessage(), e);
		} finally {
			// Same close handling as the encrypt side: a close failure here replaces any earlier
			// exception, and a partial plaintext file stays on disk.
			try {
				if (cipherStream != null) {
					cipherStream.close();
				}
				if (plainStream != null) {
					plainStream.close();
				}
			} catch (IOException e) {
				throw new TAException(e.getMessage(), e);
			}
		}
		return success;
	}

	/**
	 * Encrypts on the server with a symmetric key. Data, IV and result are all in HEX and the
	 * cipher type is fixed to General. checkIv validates the IV against the chosen algorithm
	 * before any request is built.
	 */
	@Override
	public EncryptResponse onlineSymEncrypt(AKI aki, SymEncryptAlg algorithm, String iv, String data) throws TAException {
		ParamValidater.checkAKI("aki", aki);
		ParamValidater.isEmpty("algorithm", algorithm);
		ParamValidater.isEmpty("plaintext", data);
		ParamValidater.checkIv(algorithm.getValue(), "HEX", iv, "iv");
		//构造请求对象
		EncryptRequest request = new EncryptRequest(null, aki, algorithm.getValue(), iv, null, data, "General");
		request.setChartSet("HEX");
		//执行kms命令
		EncryptResponse response = kmsImpl.encrypt(request).getData();
		return response;
	}

	/**
	 * Server-side counterpart of onlineSymEncrypt. The key-version slot is always null, so this
	 * method cannot select a key version.
	 */
	@Override
	public DecryptResponse onlineSymDecrypt(AKI aki, SymEncryptAlg algorithm, String iv, String data) throws TAException {
		ParamValidater.checkAKI("aki", aki);
		ParamValidater.isEmpty("algorithm", algorithm);
		ParamValidater.isEmpty("ciphertext", data);
		ParamValidater.checkIv(algorithm.getValue(), "HEX", iv, "iv");
		//构造请求对象
		DecryptRequest request = new DecryptRequest(null, aki, null, algorithm.getValue(), iv, null, data,
				"General");
		request.setChartSet("HEX");
		//执行kms命令
		DecryptResponse response = kmsImpl.decrypt(request).getData();
		return response;
	}

	/**
	 * Batch form of onlineSymEncrypt. The list is checked with isEmptyForList2, every item shares
	 * the one IV, and the backend's ciphertext list is copied into the API's own response type.
	 */
	@Override
	public BatchSymEncryptResponse onlineBatchSymEncrypt(AKI aki, SymEncryptAlg algorithm, String iv,
			List<String> plaintexts) throws TAException {
		ParamValidater.checkAKI("aki", aki);
		ParamValidater.isEmpty("algorithm", algorithm);
		ParamValidater.isEmptyForList2("plaintexts", plaintexts);
		ParamValidater.checkIv(algorithm.getValue(), "HEX", iv, "iv");
		//构造请求对象
		BatchEncryptRequest request = new BatchEncryptRequest(null, aki, algorithm.getValue(), iv, null,plaintexts, "General");
		request.setChartSet("HEX");
		//执行kms命令
		BatchEncryptResponse data = kmsImpl.batchEncrypt(request).getData();
		//转成指定类型
		BatchSymEncryptResponse response = new BatchSymEncryptResponse();
		response.setCiphertexts(data.getCiphertextList());
		return response;
	}

	/**
	 * Batch decrypt. It is validated the same way as the batch encrypt, and the backend's
	 * plaintext list is copied into the API's own response type.
	 */
	@Override
	public BatchSymDecryptResponse onlineBatchSymDecrypt(AKI aki, SymEncryptAlg algorithm, String iv,
			List<String> ciphertexts) throws TAException {
		ParamValidater.checkAKI("aki", aki);
		ParamValidater.isEmpty("algorithm", algorithm);
		ParamValidater.isEmptyForList2("ciphertexts", ciphertexts);
		ParamValidater.checkIv(algorithm.getValue(), "HEX", iv, "iv");
		//构造请求对象
		BatchDecryptRequest request = new BatchDecryptRequest(null, aki, null, algorithm.getValue(), iv, null,ciphertexts, "General");
		request.setChartSet("HEX");
		//执行kms命令
		BatchDecryptResponse data = kmsImpl.batchDecrypt(request).getData();
		//转成指定类型
		BatchSymDecryptResponse response = new BatchSymDecryptResponse();
		response.setPlaintexts(data.getPlaintextList());
		return response;
	}
	/**
	 * All four arguments are required. The message goes to the server in HEX together with the
	 * HMAC algorithm name and the rule string, and the backend's response is returned unchanged.
	 */
	@Override
	public FeatureCodeResponse featureCode(AKI aki, String hmacAlgorithm, String rule, String message) throws TAException {
		ParamValidater.checkAKI("aki", aki);
		ParamValidater.isEmpty("hmacAlgorithm", hmacAlgorithm);
		ParamValidater.isEmpty("rule", rule);
		ParamValidater.isEmpty("plaintext", message);
		//构造请求对象
		FeatureCodeRequest request = new FeatureCodeRequest(aki, hmacAlgorithm, rule, message);
		request.setChartSet("HEX");
		//执行kms命令
		FeatureCodeResponse data = kmsImpl.featureCode(request).getData();
		return data;
	}

	/**
	 * The secret operations below share one pattern: check the required fields, build a request,
	 * call the backend and return its payload. Here secretBinary and secretString are checked
	 * together by a two-name overload of isEmpty.
	 */
	@Override
	public CreateSecretResponse createSecret(String secretName, String kmsKeyId, String secretBinary,
			String secretString) throws TAException {
		//参数检查
		ParamValidater.isEmpty("secretName", secretName);
		ParamValidater.isEmpty("kmsKeyId", kmsKeyId);
		ParamValidater.isEmpty("secretBinary", "secretString", secretBinary, secretString);
		//构造请求
		CreateSecretRequest request = new CreateSecretRequest(secretName, kmsKeyId, secretBinary, secretString);
		//调用方法
		return (CreateSecretResponse)this.kmsImpl.createSecret(request).getData();
	}

	@Override
	public SecretValueResponse getSecretValue(String secretId) throws TAException {
		//参数检验
		ParamValidater.isEmpty("secretId", secretId);
		//构建请求
		SecretValueRequest req = new SecretValueRequest(secretId);
		//调用方法
		return kmsImpl.getSecretValue(req).getData();
	}

	/**
	 * A missing secret is reported under the label secretContent, not under the parameter's own
	 * name.
	 */
	@Override
	public VerifySecretResponse verifySecret(String secretId, String secret) throws TAException {
		//参数检查
		ParamValidater.isEmpty("secretId", secretId);
		ParamValidater.isEmpty("secretContent", secret);
		//构建请求
		VerifySecretRequest request = new VerifySecretRequest(secretId, secret);
		//调用
		return (VerifySecretResponse)this.kmsImpl.verifySecret(request).getData();
	}

	/**
	 * Uses the same joint check on secretBinary and secretString as createSecret, after secretId
	 * is required.
	 */
	@Override
	public UpdateSecretResponse updateSecret(String secretId, String secretBinary, String secretString) throws TAException {
		//参数检查
		ParamValidater.isEmpty("secretId", secretId);
		ParamValidater.isEmpty("secretBinary", "secretString", secretBinary, secretString);
		//构建请求参数
		UpdateSecretRequest request = new UpdateSecretRequest(secretId, secretBinary, secretString);
		//调用
		return (UpdateSecretResponse)this.kmsImpl.updateSecret(request).getData();
	}

	/**
	 * A missing secretState is reported under the label secretStatus.
	 */
	@Override
	public UpdateSecretStatusResponse updateSecretStatus(String secretId, String secretState) throws TAException {
		ParamValidater.isEmpty("secretId", secretId);
		ParamValidater.isEmpty("secretStatus", secretState);
		//构建请求
		UpdateSecretStatusRequest req = new UpdateSecretStatusRequest(secretId, secretState);
		//调用
		return kmsImpl.updateSecretStatus(req).getData();
	}

	@Override
	public DeleteSecretResponse deleteSecret(String secretId) throws TAException {
		//参数检验
		ParamValidater.isEmpty("secretId", secretId);
		//构造请求参数
		DeleteSecretRequest request = new DeleteSecretRequest(secretId);
		//调用方法
		return kmsImpl.deleteSecret(request).getData();
	}

	/**
	 * recoveryWindowInDays is a string forwarded unchanged, and a missing value is reported under
	 * the label pendingWindowInDays.
	 */
	@Override
	public ScheduleSecretDeletionResponse scheduleSecretDeletion(String secretId, String recoveryWindowInDays) throws TAException {
		//参数检查
		ParamValidater.isEmpty("secretId", secretId);
		ParamValidater.isEmpty("pendingWindowInDays", recoveryWindowInDays);
		//构造请求参数
		ScheduleSecretDeletionRequest request = new ScheduleSecretDeletionRequest(secretId, recoveryWindowInDays);
		//调用方法
		return kmsImpl.scheduleSecretDeletion(request).getData();
	}

	@Override
	public CancelSecretDeletionResponse cancelSecretDeletion(String secretId) throws TAException {
		//参数检验
		ParamValidater.isEmpty("secretId", secretId);
		//构造请求参数
		CancelSecretDeletionRequest request = new CancelSecretDeletionRequest(secretId);
		//调用方法
		return kmsImpl.cancelSecretDeletion(request).getData();
	}

	/**
	 * Applies the same argument checks as createSecret but sends a CreateEnSecretRequest and
	 * returns that response type.
	 */
	@Override
	public CreateEnSecretResponse createEnSecret(String secretName, String kmsKeyId, String secretBinary,
			String secretString) throws TAException {
		// 参数检查
		ParamValidater.isEmpty("secretName", secretName);
		ParamValidater.isEmpty("kmsKeyId", kmsKeyId);
		ParamValidater.isEmpty("secretBinary", "secretString", secretBinary, secretString);
		// 构造请求对象
		CreateEnSecretRequest request = new CreateEnSecretRequest(secretName, kmsKeyId, secretBinary, secretString);
		// 调用方法
		CreateEnSecretResponse response = (CreateEnSecretResponse)this.kmsImpl.createEnSecret(request).getData();
		// 返回值
		return response;
	}

	/**
	 * Same shape as getSecretValue, but it goes through the backend's getEnSecretValue call.
	 */
	@Override
	public EnSecretValueResponse getEnSecretValue(String secretId) throws TAException {
		// 参数检验
		ParamValidater.isEmpty("secretId", secretId);
		// 构造请求
		EnSecretValueRequest request = new EnSecretValueRequest(secretId);
		// 调用方法
		EnSecretValueResponse response = (EnSecretValueResponse)this.kmsImpl.getEnSecretValue(request).getData();
		// 返回值
		return response;
	}
}
