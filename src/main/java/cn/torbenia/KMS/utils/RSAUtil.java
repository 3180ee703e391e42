/*
 * Provides local RSA helpers: key pair generation and PKCS#8 decoding use the default JDK
 * providers, while private-key decryption uses RSA/ECB/PKCS1Padding from the provider named by
 * TaGmJceProvider.PROVIDER_NAME. A key decoded by changeToKey can be passed straight to decrypt,
 * and each call builds its own generator, factory or Cipher.
 */
package cn.torbenia.kms.utils;

import cn.com.torbenia.security.jce.TaGmJceProvider;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 本地 RSA 密钥对生成与私钥解密。密钥对与私钥对象由JDK默认提供者生成，
 * 解密（RSA/ECB/PKCS1Padding）经 Ta_GmJce 提供者完成；调用方须先注册该提供者。
 */
public class RSAUtil {

	private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

	private RSAUtil() {
	}

	/**
	 * 生成RSA密钥对
	 */
	public static KeyPair generateKeyPair(int bits) {
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			// bits sets the modulus size, such as 2048; a size the provider rejects throws an
			// unchecked InvalidParameterException here.
			generator.initialize(bits);
			return generator.generateKeyPair();
		} catch (NoSuchAlgorithmException e) {
			// A missing RSA algorithm becomes an unchecked exception, so callers need not declare
			// the checked one.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/**
	 * PKCS8编码的私钥转为私钥对象
	 */
	public static PrivateKey changeToKey(byte[] pkcs8)
			throws NoSuchAlgorithmException, InvalidKeySpecException, IOException {
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePrivate(new PKCS8EncodedKeySpec(pkcs8));
	}

	/**
	 * 私钥解密
	 */
	public static byte[] decrypt(PrivateKey privateKey, byte[] data)
			throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException,
			BadPaddingException, IllegalBlockSizeException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION, TaGmJceProvider.PROVIDER_NAME);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		// The input must fit one RSA block, no longer than the modulus in bytes; padding that
		// fails its check, as with the wrong key, throws BadPaddingException.
		return cipher.doFinal(data);
	}
}
