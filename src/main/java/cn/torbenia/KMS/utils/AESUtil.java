/*
 * Runs local single-shot symmetric encryption and decryption through the JCE, always taking the
 * cipher from the provider named by TaGmJceProvider.PROVIDER_NAME. encrypt and decrypt only pick
 * the cipher mode and hand off to doFinal, which builds the key from the transformation's first
 * segment and decides whether to pass the iv. The batch methods decode each hexadecimal item to
 * bytes, run it with the same key, transformation and iv, and encode the result back to
 * hexadecimal. Every call creates its own Cipher, so no state is shared between calls.
 */
package cn.torbenia.kms.utils;

import cn.com.torbenia.security.jce.TaGmJceProvider;
import cn.torbenia.kits.Forms;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地对称加解密（AES、SM4等），经 Ta_GmJce 提供者完成；调用方须先注册该提供者。
 * transformation 形如 "AES/CBC/PKCS7Padding"，第一段为密钥算法；ECB 模式不使用 iv。
 */
public class AESUtil {

	private AESUtil() {
	}

	/**
	 * 加密
	 */
	public static byte[] encrypt(byte[] key, byte[] data, String transformation, byte[] iv)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, InvalidAlgorithmParameterException, NoSuchProviderException {
		return doFinal(Cipher.ENCRYPT_MODE, key, data, transformation, iv);
	}

	/**
	 * 解密
	 */
	public static byte[] decrypt(byte[] key, byte[] data, String transformation, byte[] iv)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, InvalidAlgorithmParameterException, NoSuchProviderException {
		return doFinal(Cipher.DECRYPT_MODE, key, data, transformation, iv);
	}

	/**
	 * 批量加密，每项为十六进制明文，返回十六进制密文
	 */
	public static List<String> batchEncrypt(byte[] key, List<String> datas, String transformation, byte[] iv)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, InvalidAlgorithmParameterException, NoSuchProviderException {
		// Items are handled in list order and the output keeps that order; an empty list gives an
		// empty result, and one failing item throws before any result is returned.
		List<String> result = new ArrayList<String>();
		for (String data : datas) {
			result.add(Forms.byteToHexString(encrypt(key, Forms.hexStringToByte(data), transformation, iv)));
		}
		return result;
	}

	/**
	 * 批量解密，每项为十六进制密文，返回十六进制明文
	 */
	public static List<String> batchDecrypt(byte[] key, List<String> dataCiphers, String transformation, byte[] iv)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, InvalidAlgorithmParameterException, NoSuchProviderException {
		List<String> result = new ArrayList<String>();
		for (String dataCipher : dataCiphers) {
			result.add(Forms.byteToHexString(decrypt(key, Forms.hexStringToByte(dataCipher), transformation, iv)));
		}
		return result;
	}

	private static byte[] doFinal(int mode, byte[] key, byte[] data, String transformation, byte[] iv)
			throws InvalidKeyException, NoSuchPaddingException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, InvalidAlgorithmParameterException, NoSuchProviderException {
		// For "SM4/CBC/PKCS7Padding" the parts are SM4, CBC and PKCS7Padding, and SM4 becomes the
		// key algorithm name.
		String[] parts = transformation.split("/");
		SecretKeySpec keySpec = new SecretKeySpec(key, parts[0]);
		// Cipher.getInstance throws NoSuchProviderException if no provider under that name has
		// been registered.
		Cipher cipher = Cipher.getInstance(transformation, TaGmJceProvider.PROVIDER_NAME);
		// ECB, and a bare algorithm name with no slash, get no iv, so iv may be null there; every
		// other mode, such as CBC or CTR, wraps iv in an IvParameterSpec.
		if (parts.length < 2 || "ECB".equalsIgnoreCase(parts[1])) {
			cipher.init(mode, keySpec);
		} else {
			cipher.init(mode, keySpec, new IvParameterSpec(iv));
		}
		return cipher.doFinal(data);
	}
}
