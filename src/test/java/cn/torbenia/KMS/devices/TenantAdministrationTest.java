/*
 * Drives one tenant through its whole life on the KMS that KmsTestServer.config() points at: a
 * company, an application under it, an HSM record bound to and unbound from the application, then
 * an imported CA certificate, user-certificate checks and a CRL. Each UID an earlier call returns
 * feeds the later calls, and the objects are deleted in reverse order of creation. After each
 * deletion a query on that object must be refused. A second test checks that verification rejects
 * a certificate signed by another key and a signature over changed data. Helpers build SM2 keys,
 * certificates, CRLs and signed requests locally with BouncyCastle.
 */
package cn.torbenia.KMS.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import java.util.List;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.junit.Test;

import cn.torbenia.KmsTestServer;
import cn.torbenia.KMS.devices.params.request.dxsz.CreateAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.CreateCompanyInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.CreateHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteCRLRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteCompanyInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.DeleteSysCertRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetAppSecretRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetAppStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetCompanyInfoStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.GetHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.HsmBindAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.HsmUnBindAppRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.ImportCRLRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.ImportSysCertRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateAppStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateCRLRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateCompanyInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateHsmInfoRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UpdateHsmStatusRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.UserCertVerifyDataRequest;
import cn.torbenia.KMS.devices.params.request.dxsz.VerifyKmsUserCertRequest;
import cn.torbenia.KMS.devices.params.response.dxsz.CreateAppBeanResp;
import cn.torbenia.KMS.devices.params.response.dxsz.GetAppSecretBeanResp;
import cn.torbenia.KMS.devices.params.response.dxsz.GetHsmInfoResponse;
import cn.torbenia.exceptions.TAException;

/**
 * Tenant administration through TassKMSJavaAPIImpl.
 */
public class TenantAdministrationTest {
	/**
	 * Passed explicitly to every JCA and BouncyCastle builder call so that the sm2p256v1 curve and
	 * SM3withSM2 resolve through this provider.
	 */
	private static final BouncyCastleProvider BC = new BouncyCastleProvider();

	/**
	 * Lets a lambda that throws the checked TAException be handed to refused, which a Runnable
	 * could not do.
	 */
	private interface Call {
		void run() throws TAException;
	}

	/**
	 * Passes only when the call throws a TAException. If the call returns normally, fail throws an
	 * AssertionError, which is not a TAException and so propagates. Any other exception also
	 * propagates.
	 */
	private static void refused(Call call) {
		try {
			call.run();
			fail("the server should answer a non-zero code");
		} catch (TAException expected) {
			// The exception's own message is the assertion message, so a TAException worded
			// differently shows its text when it fails.
			assertTrue(expected.getMessage(), expected.getMessage().contains("Response code is not 0"));
		}
	}

	@Test
	public void tenantFlow() throws Exception {
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());

		CreateCompanyInfoRequest company = new CreateCompanyInfoRequest();
		company.setCompanyName("Acme");
		String companyUID = api.createCompanyInfo(company).getData().getCompanyUID();
		UpdateCompanyInfoRequest renamed = new UpdateCompanyInfoRequest();
		renamed.setCompanyUID(companyUID);
		renamed.setCompanyName("Acme Ltd");
		assertEquals(companyUID, api.updateCompanyInfo(renamed).getData().getCompanyUID());
		// A company is expected to report status 1 after being created and renamed.
		assertEquals(Integer.valueOf(1),
				api.getCompanyInfoStatus(new GetCompanyInfoStatusRequest(companyUID)).getData().getStatus());

		// createApp returns the bean directly, while most other calls wrap their result in
		// getData().
		CreateAppBeanResp app = api.createApp(new CreateAppRequest("billing", companyUID));
		String appUID = app.getApplicationUID();
		assertNotNull(app.getApplicationSecretId());
		assertNotNull(app.getApplicationSecretKey());
		// The manager SK handed back must be the sk that KmsTestServer wrote into the [HOST1]
		// section.
		assertEquals(KmsTestServer.SK, app.getManagerSK());
		// Reading the secret back must give the same id and key pair that createApp returned.
		GetAppSecretBeanResp secret = api.getAppSecret(new GetAppSecretRequest(appUID));
		assertEquals(appUID, secret.getApplicationUID());
		assertEquals(app.getApplicationSecretId(), secret.getApplicationSecretId());
		assertEquals(app.getApplicationSecretKey(), secret.getApplicationSecretKey());
		api.updateAppStatus(new UpdateAppStatusRequest(appUID, 2));
		assertEquals(Integer.valueOf(2), api.getAppStatus(new GetAppStatusRequest(appUID)).getData().getStatus());

		CreateHsmInfoRequest hsm = new CreateHsmInfoRequest();
		hsm.setMachineName("hsm-a");
		String machineId = api.createHsmInfo(hsm).getData().getMachineId();
		UpdateHsmInfoRequest hsmName = new UpdateHsmInfoRequest();
		hsmName.setMachineId(machineId);
		hsmName.setMachineName("hsm-b");
		api.updateHsmInfo(hsmName);
		UpdateHsmStatusRequest hsmStatus = new UpdateHsmStatusRequest();
		hsmStatus.setMachineId(machineId);
		hsmStatus.setStatus(0);
		api.updateHsmStatus(hsmStatus);
		GetHsmInfoRequest hsmQuery = new GetHsmInfoRequest();
		hsmQuery.setMachineId(machineId);
		GetHsmInfoResponse info = api.getHsmInfo(hsmQuery).getData();
		assertEquals("hsm-b", info.getMachineName());
		assertEquals(Integer.valueOf(0), info.getStatus());
		// Binding and unbinding both echo the machine id. A second unbind of the same pair must
		// then be refused because nothing is bound.
		assertEquals(machineId, api.hsmBindApp(new HsmBindAppRequest(machineId, appUID)).getData().getMachineId());
		assertEquals(machineId, api.hsmUnBindApp(new HsmUnBindAppRequest(machineId, appUID)).getData().getMachineId());
		refused(() -> api.hsmUnBindApp(new HsmUnBindAppRequest(machineId, appUID)));

		KeyPair caKeys = sm2Keys();
		// Self-signed CA with serial 1. The user certificate below is issued by this CA's key with
		// serial 2, which is the serial the revoking CRL later lists.
		X509CertificateHolder ca = cert("CN=Tenant CA", caKeys, "CN=Tenant CA", caKeys.getPublic(), 1);
		KeyPair userKeys = sm2Keys();
		X509CertificateHolder user = cert("CN=Tenant CA", caKeys, "CN=user", userKeys.getPublic(), 2);
		List<String> sysCertIds = api.importSysCert(new ImportSysCertRequest(der(ca), "SIGN")).getData()
				.getSysCertIdList();
		// Importing one DER certificate is expected to yield exactly one system certificate id.
		assertEquals(1, sysCertIds.size());
		// This request is reused unchanged through the CRL steps, so any change in its result
		// comes only from the CRL state.
		VerifyKmsUserCertRequest verify = new VerifyKmsUserCertRequest(sysCertIds.get(0), der(user));
		assertTrue(api.verifyKmsUserCert(verify).getData().isVerifyResult());
		// The user signs the UTF-8 bytes of "pay 10" with the private key matching the
		// certificate.
		assertTrue(api.userCertVerify(signed(user, userKeys.getPrivate(), "pay 10")).getData().isVerifyResult());

		// A CRL with no entries must not affect verification.
		String crlId = api.importCRL(new ImportCRLRequest(crl(caKeys, null))).getData().getCrlId();
		assertTrue(api.verifyKmsUserCert(verify).getData().isVerifyResult());
		// Replacing the CRL under the same id with one that revokes serial 2 makes verification of
		// the user certificate fail. Deleting it makes verification succeed again.
		assertEquals(crlId, api.updateCRL(new UpdateCRLRequest(crlId, crl(caKeys, user))).getData().getCrlId());
		refused(() -> api.verifyKmsUserCert(verify));
		assertEquals(crlId, api.deleteCRL(new DeleteCRLRequest(crlId)).getData().getCrlId());
		assertTrue(api.verifyKmsUserCert(verify).getData().isVerifyResult());

		// Without the imported CA certificate, the user certificate has no issuer to verify
		// against and is refused.
		api.deleteSysCert(new DeleteSysCertRequest(sysCertIds.get(0)));
		refused(() -> api.verifyKmsUserCert(verify));
		DeleteHsmInfoRequest hsmDelete = new DeleteHsmInfoRequest();
		hsmDelete.setMachineId(machineId);
		api.deleteHsmInfo(hsmDelete);
		refused(() -> api.getHsmInfo(hsmQuery));
		assertEquals(appUID, api.deleteApp(new DeleteAppRequest(appUID)).getData().getApplicationUID());
		refused(() -> api.getAppSecret(new GetAppSecretRequest(appUID)));
		api.deleteCompanyInfo(new DeleteCompanyInfoRequest(companyUID));
		refused(() -> api.getCompanyInfoStatus(new GetCompanyInfoStatusRequest(companyUID)));
	}

	/** A certificate from another key under the CA's name, and a signature over other data, are refused. */
	@Test
	public void verificationRefusesForeignCertAndAlteredData() throws Exception {
		TassKMSJavaAPI api = new TassKMSJavaAPIImpl().getInstance(KmsTestServer.config());
		KeyPair caKeys = sm2Keys();
		// A distinct CA name keeps this test apart from the certificates tenantFlow imports.
		X509CertificateHolder ca = cert("CN=Other CA", caKeys, "CN=Other CA", caKeys.getPublic(), 1);
		String sysCertId = api.importSysCert(new ImportSysCertRequest(der(ca), "SIGN")).getData().getSysCertIdList()
				.get(0);
		KeyPair userKeys = sm2Keys();
		X509CertificateHolder user = cert("CN=Other CA", caKeys, "CN=user", userKeys.getPublic(), 2);
		// Same issuer name, subject, public key and serial as user, but signed by a fresh key
		// pair. Only the issuer signature differs.
		X509CertificateHolder forged = cert("CN=Other CA", sm2Keys(), "CN=user", userKeys.getPublic(), 2);

		VerifyKmsUserCertRequest foreign = new VerifyKmsUserCertRequest(sysCertId, der(forged));
		refused(() -> api.verifyKmsUserCert(foreign));
		UserCertVerifyDataRequest foreignData = signed(forged, userKeys.getPrivate(), "pay 10");
		refused(() -> api.userCertVerify(foreignData));
		UserCertVerifyDataRequest altered = signed(user, userKeys.getPrivate(), "pay 10");
		// The signature still covers "pay 10" while the message now says "pay 99", so only the
		// data mismatch can cause the refusal.
		altered.setMessage(Base64.toBase64String("pay 99".getBytes(StandardCharsets.UTF_8)));
		refused(() -> api.userCertVerify(altered));
	}

	private static KeyPair sm2Keys() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("EC", BC);
		g.initialize(new ECGenParameterSpec("sm2p256v1"));
		return g.generateKeyPair();
	}

	/**
	 * Validity runs from one minute before now to one day after. A server clock up to a minute
	 * behind still sees the certificate as valid. No extensions are added.
	 */
	private static X509CertificateHolder cert(String issuer, KeyPair issuerKeys, String subject,
			PublicKey key, long serial) throws Exception {
		Date now = new Date();
		return new JcaX509v3CertificateBuilder(new X500Name(issuer), BigInteger.valueOf(serial),
				new Date(now.getTime() - 60000L), new Date(now.getTime() + 86400000L), new X500Name(subject), key)
						.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC)
								.build(issuerKeys.getPrivate()));
	}

	/** A CRL of the CA, revoking the certificate when one is given. */
	private static String crl(KeyPair caKeys, X509CertificateHolder revoked) throws Exception {
		// The issuer name is fixed to tenantFlow's CA, and only thisUpdate is set. With a null
		// revoked there are no entries. Otherwise the certificate's serial is listed with reason
		// keyCompromise.
		X509v2CRLBuilder b = new X509v2CRLBuilder(new X500Name("CN=Tenant CA"), new Date());
		if (revoked != null) {
			b.addCRLEntry(revoked.getSerialNumber(), new Date(), CRLReason.keyCompromise);
		}
		return Base64.toBase64String(
				b.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(caKeys.getPrivate()))
						.getEncoded());
	}

	/**
	 * Base64 of the DER encoding, the form in which the requests carry certificates.
	 */
	private static String der(X509CertificateHolder cert) throws Exception {
		return Base64.toBase64String(cert.getEncoded());
	}

	/**
	 * Message and signature are both sent Base64-encoded, and the algorithm is named explicitly,
	 * not left for the server to choose.
	 */
	private static UserCertVerifyDataRequest signed(X509CertificateHolder cert, PrivateKey key, String message)
			throws Exception {
		byte[] data = message.getBytes(StandardCharsets.UTF_8);
		Signature s = Signature.getInstance("SM3withSM2", BC);
		s.initSign(key);
		s.update(data);
		UserCertVerifyDataRequest r = new UserCertVerifyDataRequest();
		r.setCertContent(der(cert));
		r.setAlgorithm("SM3withSM2");
		r.setMessage(Base64.toBase64String(data));
		r.setSignature(Base64.toBase64String(s.sign()));
		return r;
	}
}
