/*
 * Builds a JCA provider whose algorithms are each backed by one BouncyCastle service. The
 * constructor calls delegate once per algorithm. Each call looks up BouncyCastle's service and
 * registers a DelegateService for it under this provider, keeping BouncyCastle's implementation
 * class name. DelegateService forwards newInstance and supportsParameter to that service, so
 * BouncyCastle code does all the cryptography. If BouncyCastle lacks any requested service,
 * construction fails with IllegalStateException and no partly filled provider is returned.
 */
package cn.com.torbenia.security.jce;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 安全提供者"Ta_GmJce"：SM2/SM4/AES/RSA密码、SM2/RSA/ECDSA签名、SM3摘要及"TPKCS12"密钥库(PKCS#12)，
 * 都交给BouncyCastle的实现。
 */
public final class TaGmJceProvider extends Provider {
	private static final long serialVersionUID = 1L;

	public static final String PROVIDER_NAME = "Ta_GmJce";

	public TaGmJceProvider() {
		super(PROVIDER_NAME, 1.0, "Ta_GmJce: SM2/SM3/SM4/AES/RSA and TPKCS12 key store, implemented by BouncyCastle");
		// This instance is used only to look up services; the constructor never adds it to
		// Security.
		Provider bc = new BouncyCastleProvider();
		delegate(bc, "Cipher", "SM2", "SM2");
		delegate(bc, "Cipher", "SM4", "SM4");
		delegate(bc, "Cipher", "AES", "AES");
		delegate(bc, "Cipher", "RSA", "RSA");
		// The two extra aliases let lookups by the dotted OID and by its "OID."-prefixed form
		// resolve to this signature service.
		delegate(bc, "Signature", "SM3withSM2", "SM3withSM2", "1.2.156.10197.1.501", "OID.1.2.156.10197.1.501");
		delegate(bc, "Signature", "SHA1withRSA", "SHA1withRSA");
		delegate(bc, "Signature", "SHA256withRSA", "SHA256withRSA");
		delegate(bc, "Signature", "SHA384withRSA", "SHA384withRSA");
		delegate(bc, "Signature", "SHA512withRSA", "SHA512withRSA");
		delegate(bc, "Signature", "SHA1withECDSA", "SHA1withECDSA");
		delegate(bc, "Signature", "SHA224withECDSA", "SHA224withECDSA");
		delegate(bc, "Signature", "SHA256withECDSA", "SHA256withECDSA");
		delegate(bc, "Signature", "SHA384withECDSA", "SHA384withECDSA");
		delegate(bc, "Signature", "SHA512withECDSA", "SHA512withECDSA");
		delegate(bc, "MessageDigest", "SM3", "SM3");
		// Exposed under the name TPKCS12 but backed by BouncyCastle's "PKCS12" key store.
		delegate(bc, "KeyStore", "TPKCS12", "PKCS12");
	}

	/**
	 * 以algorithm登记BouncyCastle的bcAlgorithm服务，aliases为别名
	 */
	private void delegate(Provider bc, String type, String algorithm, String bcAlgorithm, String... aliases) {
		Provider.Service target = bc.getService(type, bcAlgorithm);
		if (target == null) {
			throw new IllegalStateException("BouncyCastle has no " + type + "." + bcAlgorithm);
		}
		putService(new DelegateService(this, type, algorithm, Arrays.asList(aliases), target));
	}

	/**
	 * 由BouncyCastle的服务创建实现对象
	 */
	private static final class DelegateService extends Provider.Service {
		private final Provider.Service target;

		DelegateService(Provider provider, String type, String algorithm, List<String> aliases,
				Provider.Service target) {
			// Attributes are null, so this service declares no supported key classes of its own.
			super(provider, type, algorithm, target.getClassName(), aliases, null);
			this.target = target;
		}

		/**
		 * The call is forwarded so BouncyCastle's service builds the object instead of the default
		 * reflective instantiation of the class name.
		 */
		@Override
		public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
			return target.newInstance(constructorParameter);
		}

		/**
		 * Forwarded so key checks made during provider selection give the same answers as
		 * BouncyCastle's, since this service carries no attributes to judge from.
		 */
		@Override
		public boolean supportsParameter(Object parameter) {
			return target.supportsParameter(parameter);
		}
	}
}
