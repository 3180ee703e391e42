/*
 * Stand-in for the KMS server, for the tests and the example: the tenant commands (companies,
 * applications and their secrets, HSM records bound to applications, system certificates, user
 * certificates verified against them, CRLs). State lives in memory; certificates, CRLs and
 * signatures are parsed and checked with BouncyCastle.
 */
package stub.kms;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bouncycastle.jcajce.spec.SM2ParameterSpec;

import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * companyInfo/*, app/*, hsmInfo/* and the cert/ commands on system certificates and CRLs. A record
 * starts with status 1; a missing id, an unbound pair or a refused verification is a non-zero code.
 */
class TenantCommands {
	static final int NOT_FOUND = 20001;
	static final int REFUSED = 20002;

	static class App {
		String name;
		String companyUID;
		int status = 1;
		String secretId;
		String secretKey;
	}

	static class Hsm {
		String name;
		int status = 1;
		final Set<String> apps = new HashSet<String>();
	}

	private final Map<String, String> companies = new HashMap<String, String>();
	private final Map<String, App> apps = new HashMap<String, App>();
	private final Map<String, Hsm> hsms = new HashMap<String, Hsm>();
	private final Map<String, X509Certificate> sysCerts = new HashMap<String, X509Certificate>();
	private final Map<String, X509CRL> crls = new HashMap<String, X509CRL>();

	/** Puts the handlers into the stand-in's map; they run one at a time on this state. */
	static void register(Map<String, Handler> handlers) {
		TenantCommands t = new TenantCommands();
		Map<String, Handler> own = new HashMap<String, Handler>();
		own.put("companyInfo/createCompanyInfo", t::createCompany);
		own.put("companyInfo/updateCompanyInfo", t::updateCompany);
		own.put("companyInfo/deleteCompanyInfo", t::deleteCompany);
		own.put("companyInfo/getCompanyInfoStatus", t::companyStatus);
		own.put("app/createApp", t::createApp);
		own.put("app/getAppSecret", t::appSecret);
		own.put("app/deleteApp", t::deleteApp);
		own.put("app/updateAppStatus", t::updateAppStatus);
		own.put("app/getAppStatus", t::appStatus);
		own.put("hsmInfo/createHsmInfo", t::createHsm);
		own.put("hsmInfo/updateHsmInfo", t::updateHsm);
		own.put("hsmInfo/updateHsmInfoStatus", t::updateHsmStatus);
		own.put("hsmInfo/getHsmInfo", t::hsmInfo);
		own.put("hsmInfo/deleteHsmInfo", t::deleteHsm);
		own.put("hsmInfo/hsmBindApp", t::bind);
		own.put("hsmInfo/hsmUnBindApp", t::unbind);
		own.put("cert/importSysCert", t::importSysCert);
		own.put("cert/deleteSysCert", t::deleteSysCert);
		own.put("cert/verifyKmsUserCert", t::verifyUserCert);
		own.put("cert/verifyKmsUserCertData", t::verifyUserCertData);
		own.put("cert/importCrl", t::importCrl);
		own.put("cert/updateCrl", t::updateCrl);
		own.put("cert/deleteCrl", t::deleteCrl);
		for (Map.Entry<String, Handler> e : own.entrySet()) {
			Handler h = e.getValue();
			handlers.put(e.getKey(), r -> {
				synchronized (t) {
					return h.handle(r);
				}
			});
		}
	}

	private static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The record under the id in the field, or a non-zero code. */
	private static <V> V find(Map<String, V> map, Request r, String field) throws KmsError {
		V v = map.get(r.need(field));
		if (v == null) {
			throw new KmsError(NOT_FOUND, field + " " + r.need(field) + " not found");
		}
		return v;
	}

	private static int status(Request r) throws KmsError {
		return Integer.parseInt(r.need("status"));
	}

	// companies

	private Object createCompany(Request r) throws KmsError {
		String uid = newId();
		companies.put(uid, r.need("companyName"));
		return KmsStandIn.data("companyUID", uid);
	}

	private Object updateCompany(Request r) throws KmsError {
		find(companies, r, "companyUID");
		companies.put(r.need("companyUID"), r.need("companyName"));
		return KmsStandIn.data("companyUID", r.need("companyUID"));
	}

	private Object deleteCompany(Request r) throws KmsError {
		find(companies, r, "companyUID");
		companies.remove(r.need("companyUID"));
		return KmsStandIn.data("companyUID", r.need("companyUID"));
	}

	private Object companyStatus(Request r) throws KmsError {
		find(companies, r, "companyUID");
		return KmsStandIn.data("status", 1, "companyUID", r.need("companyUID"));
	}

	// applications

	private Object createApp(Request r) throws KmsError {
		find(companies, r, "companyUID");
		App a = new App();
		a.name = r.need("applicationName");
		a.companyUID = r.need("companyUID");
		a.secretId = newId();
		a.secretKey = r.encode(Crypto.random(32));
		String uid = newId();
		apps.put(uid, a);
		return secret(uid, a);
	}

	private Object appSecret(Request r) throws KmsError {
		return secret(r.need("applicationUID"), find(apps, r, "applicationUID"));
	}

	private static Object secret(String uid, App a) {
		return KmsStandIn.data("applicationUID", uid, "applicationSecretId", a.secretId, "applicationSecretKey",
				a.secretKey);
	}

	private Object deleteApp(Request r) throws KmsError {
		find(apps, r, "applicationUID");
		apps.remove(r.need("applicationUID"));
		for (Hsm h : hsms.values()) {
			h.apps.remove(r.need("applicationUID"));
		}
		return KmsStandIn.data("applicationUID", r.need("applicationUID"));
	}

	private Object updateAppStatus(Request r) throws KmsError {
		find(apps, r, "applicationUID").status = status(r);
		return KmsStandIn.data("applicationUID", r.need("applicationUID"));
	}

	private Object appStatus(Request r) throws KmsError {
		return KmsStandIn.data("status", find(apps, r, "applicationUID").status, "applicationUID",
				r.need("applicationUID"));
	}

	// HSM records

	private Object createHsm(Request r) throws KmsError {
		Hsm h = new Hsm();
		h.name = r.need("machineName");
		String id = newId();
		hsms.put(id, h);
		return KmsStandIn.data("machineId", id, "machineName", h.name);
	}

	private Object updateHsm(Request r) throws KmsError {
		find(hsms, r, "machineId").name = r.need("machineName");
		return KmsStandIn.data("machineId", r.need("machineId"));
	}

	private Object updateHsmStatus(Request r) throws KmsError {
		find(hsms, r, "machineId").status = status(r);
		return KmsStandIn.data("machineId", r.need("machineId"));
	}

	private Object hsmInfo(Request r) throws KmsError {
		Hsm h = find(hsms, r, "machineId");
		return KmsStandIn.data("machineId", r.need("machineId"), "machineName", h.name, "status", h.status);
	}

	private Object deleteHsm(Request r) throws KmsError {
		find(hsms, r, "machineId");
		hsms.remove(r.need("machineId"));
		return KmsStandIn.data("machineId", r.need("machineId"));
	}

	private Object bind(Request r) throws KmsError {
		Hsm h = find(hsms, r, "machineId");
		find(apps, r, "applicationUID");
		h.apps.add(r.need("applicationUID"));
		return KmsStandIn.data("machineId", r.need("machineId"));
	}

	private Object unbind(Request r) throws KmsError {
		if (!find(hsms, r, "machineId").apps.remove(r.need("applicationUID"))) {
			throw new KmsError(NOT_FOUND, "application " + r.need("applicationUID") + " is not bound to this machine");
		}
		return KmsStandIn.data("machineId", r.need("machineId"));
	}

	// system certificates, user certificates and CRLs

	/** A certificate or CRL field: PEM text, or DER encoded as the charset says. */
	private static ByteArrayInputStream content(Request r, String field) throws KmsError {
		String s = r.need(field).trim();
		return new ByteArrayInputStream(
				s.startsWith("-----BEGIN") ? s.getBytes(StandardCharsets.US_ASCII) : r.decode(s));
	}

	private static CertificateFactory factory() throws Exception {
		return CertificateFactory.getInstance("X.509", KmsStandIn.BC);
	}

	private static X509Certificate userCert(Request r) throws Exception {
		X509Certificate c = (X509Certificate) factory().generateCertificate(content(r, "certContent"));
		if (c == null) {
			throw new KmsError(REFUSED, "certContent holds no certificate");
		}
		return c;
	}

	private static X509CRL crl(Request r) throws Exception {
		X509CRL c = (X509CRL) factory().generateCRL(content(r, "crlContent"));
		if (c == null) {
			throw new KmsError(REFUSED, "crlContent holds no CRL");
		}
		return c;
	}

	/** The user certificate is signed by the CA's key, in its validity, and no CRL of that CA revokes it. */
	private boolean issued(X509Certificate ca, X509Certificate user) {
		try {
			user.verify(ca.getPublicKey(), KmsStandIn.BC);
			user.checkValidity();
		} catch (Exception e) {
			return false;
		}
		for (X509CRL crl : crls.values()) {
			if (crl.getIssuerX500Principal().equals(ca.getSubjectX500Principal()) && signedBy(crl, ca)
					&& crl.isRevoked(user)) {
				return false;
			}
		}
		return true;
	}

	private static boolean signedBy(X509CRL crl, X509Certificate ca) {
		try {
			crl.verify(ca.getPublicKey(), KmsStandIn.BC);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private Object importSysCert(Request r) throws Exception {
		List<String> ids = new ArrayList<String>();
		for (Object c : factory().generateCertificates(content(r, "certContent"))) {
			String id = newId();
			sysCerts.put(id, (X509Certificate) c);
			ids.add(id);
		}
		if (ids.isEmpty()) {
			throw new KmsError(REFUSED, "certContent holds no certificate");
		}
		return KmsStandIn.data("sysCertIdList", ids);
	}

	private Object deleteSysCert(Request r) throws KmsError {
		find(sysCerts, r, "sysCertId");
		sysCerts.remove(r.need("sysCertId"));
		return KmsStandIn.data("sysCertId", r.need("sysCertId"));
	}

	private Object verifyUserCert(Request r) throws Exception {
		if (!issued(find(sysCerts, r, "sysCertId"), userCert(r))) {
			throw new KmsError(REFUSED,
					"the certificate does not verify against system certificate " + r.need("sysCertId"));
		}
		return KmsStandIn.data("verifyResult", true);
	}

	/**
	 * The user certificate verifies against one of the system certificates, and the signature over
	 * the message with the certificate's key.
	 */
	private Object verifyUserCertData(Request r) throws Exception {
		X509Certificate user = userCert(r);
		boolean trusted = false;
		for (X509Certificate ca : sysCerts.values()) {
			trusted |= issued(ca, user);
		}
		if (!trusted) {
			throw new KmsError(REFUSED, "the certificate does not verify against any system certificate");
		}
		Signature s = Signature.getInstance(r.need("algorithm"), KmsStandIn.BC);
		byte[] userId = r.bytes("algorithmParameter");
		if (userId != null && userId.length > 0 && r.need("algorithm").toUpperCase().contains("SM2")) {
			s.setParameter(new SM2ParameterSpec(userId));
		}
		s.initVerify(user.getPublicKey());
		s.update(r.decode(r.need("message")));
		if (!s.verify(r.decode(r.need("signature")))) {
			throw new KmsError(REFUSED, "the signature does not verify with the certificate's key");
		}
		return KmsStandIn.data("verifyResult", true);
	}

	private Object importCrl(Request r) throws Exception {
		String id = newId();
		crls.put(id, crl(r));
		return KmsStandIn.data("crlId", id);
	}

	private Object updateCrl(Request r) throws Exception {
		find(crls, r, "crlId");
		crls.put(r.need("crlId"), crl(r));
		return KmsStandIn.data("crlId", r.need("crlId"));
	}

	private Object deleteCrl(Request r) throws KmsError {
		find(crls, r, "crlId");
		crls.remove(r.need("crlId"));
		return KmsStandIn.data("crlId", r.need("crlId"));
	}
}
