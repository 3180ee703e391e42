/*
 * Reads all X.509 certificates in one file through a BouncyCastle CertificateFactory.
 */
package cn.torbenia.kits;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import cn.torbenia.logger.Logger;

/**
 * 证书工具
 */
public class CertUtils {
	/**
	 * 读取文件中的证书链（PEM或DER，一个或多个证书），读取失败返回null
	 */
	public static X509Certificate[] getCertChain(String path) {
		if (path == null) {
			return null;
		}
		try (InputStream in = new FileInputStream(path)) {
			// A new BouncyCastleProvider instance is passed directly, so none has to be registered
			// with Security.
			Collection<? extends Certificate> certs = CertificateFactory
					.getInstance("X.509", new BouncyCastleProvider()).generateCertificates(in);
			return certs.toArray(new X509Certificate[0]);
		} catch (Exception e) {
			Logger.appendError(e, "read certificate chain <%s> failed.", path);
			return null;
		}
	}
}
