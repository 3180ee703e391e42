package cn.com.torbenia.security.jsse;

/*
 * Stand-in: none of the packages this project is built from implements the GM TLS (GMSSL) protocol.
 * This provider only lets the code run: its "TX509" key manager factory is the JDK's X.509 key
 * manager factory (KeyManagerFactory.getDefaultAlgorithm()), and a GMSSL link is made by the JDK's
 * TLS with those managers (see cn.torbenia.net.TSocket). No GM cipher suites are offered.
 */

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Collections;

import javax.net.ssl.KeyManagerFactory;

/**
 * 安全提供者"Ta_GmJsse"，提供密钥管理工厂"TX509"
 */
public final class JsseProvider extends Provider {
	private static final long serialVersionUID = 1L;

	public static final String PROVIDER_NAME = "Ta_GmJsse";

	public JsseProvider() {
		super(PROVIDER_NAME, 1.0, "Ta_GmJsse: TX509 key manager factory, the JDK's X.509 key manager factory");
		String algorithm = KeyManagerFactory.getDefaultAlgorithm();
		Provider.Service target;
		try {
			target = KeyManagerFactory.getInstance(algorithm).getProvider().getService("KeyManagerFactory", algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("No KeyManagerFactory " + algorithm + " in the JDK.", e);
		}
		putService(new DelegateService(this, "KeyManagerFactory", "TX509", target));
	}

	/**
	 * 由JDK的服务创建实现对象
	 */
	private static final class DelegateService extends Provider.Service {
		private final Provider.Service target;

		DelegateService(Provider provider, String type, String algorithm, Provider.Service target) {
			super(provider, type, algorithm, target.getClassName(), Collections.<String>emptyList(), null);
			this.target = target;
		}

		@Override
		public Object newInstance(Object constructorParameter) throws NoSuchAlgorithmException {
			return target.newInstance(constructorParameter);
		}
	}
}
