/*
 * Stand-in for the KMS server, for the tests and the example: secrets kept under a KMS key
 * (createSecret ... getEnSecretValue). State lives in memory; values are encrypted with Crypto.java.
 * Written from what the client library sends and reads.
 *
 * A secret has an id, a unique name, the symmetric KMS key kmsKeyId names, a status (Enabled,
 * Disabled, PendingDeletion), versions (updateSecret adds one; reads give the newest) and, while
 * pending, a deletion date; once that date has passed the secret is gone. secretId in a request
 * may be the id or the name. Each version holds secretBinary (binary, in the request's charset) and
 * secretString (text), each encrypted with the KMS key (<key's algorithm>/ECB/PKCS7Padding, the
 * key's newest version when written), so the key must be there and Enabled to read them.
 * The "En" forms carry the values encrypted that way in the request's charset: createEnSecret takes
 * them so, getEnSecretValue returns them so (under the key's newest version); their plain forms are
 * the same secret. Reading, verifying or updating needs the status Enabled.
 */
package stub.kms;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stub.kms.Keys.Key;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * createSecret, createEnSecret, getSecretValue, getEnSecretValue, verifySecret, updateSecret,
 * updateSecretStatus, deleteSecret, scheduleSecretDeletion and cancelSecretDeletion.
 */
class SecretCommands {
	static final int NOT_FOUND = 20001;
	static final int REFUSED = 20004;

	private final Keys keys;
	private final Map<String, Secret> secrets = new LinkedHashMap<String, Secret>();

	static class Secret {
		String id;
		String name;
		String keyUID;
		String status = "Enabled";
		String statusBeforeDeletion;
		LocalDateTime deletionDate;
		final List<Value> versions = new ArrayList<Value>();
	}

	/** One version: the values encrypted with version keyVersion of the secret's KMS key. */
	static class Value {
		String createDate;
		int keyVersion;
		byte[] binary;
		byte[] string;
	}

	private SecretCommands(Keys keys) {
		this.keys = keys;
	}

	/** Puts the secret commands into the stand-in's map; they run under the store's lock. */
	static void register(KmsStandIn s) {
		SecretCommands c = new SecretCommands(s.keys);
		c.put(s, "createSecret", r -> c.create(r, false));
		c.put(s, "createEnSecret", r -> c.create(r, true));
		c.put(s, "getSecretValue", r -> c.value(r, false));
		c.put(s, "getEnSecretValue", r -> c.value(r, true));
		c.put(s, "verifySecret", c::verify);
		c.put(s, "updateSecret", c::update);
		c.put(s, "updateSecretStatus", c::updateStatus);
		c.put(s, "deleteSecret", r -> {
			Secret secret = c.find(r);
			c.secrets.remove(secret.id);
			return KmsStandIn.data("secretId", secret.id, "deleteTime", Keys.now(0));
		});
		c.put(s, "scheduleSecretDeletion", c::scheduleDeletion);
		c.put(s, "cancelSecretDeletion", c::cancelDeletion);
	}

	private void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			synchronized (keys) {
				return h.handle(r);
			}
		});
	}

	private Object create(Request r, boolean encrypted) throws Exception {
		String name = r.need("secretName");
		purge();
		for (Secret other : secrets.values()) {
			if (other.name.equals(name)) {
				throw new KmsError(20005, "secret name " + name + " is in use");
			}
		}
		Key key = key(r.need("kmsKeyId"));
		Secret secret = new Secret();
		secret.id = UUID.randomUUID().toString().replace("-", "");
		secret.name = name;
		secret.keyUID = key.uid;
		secret.versions.add(value(r, key, encrypted));
		secrets.put(secret.id, secret);
		return KmsStandIn.data("secretId", secret.id, "secretName", name);
	}

	private Object value(Request r, boolean encrypted) throws Exception {
		Secret secret = enabled(r);
		Key key = key(secret.keyUID);
		Value v = secret.versions.get(secret.versions.size() - 1);
		byte[] binary = open(key, v, v.binary);
		byte[] string = open(key, v, v.string);
		if (encrypted) {
			binary = binary == null ? null : seal(key, binary);
			string = string == null ? null : seal(key, string);
		}
		return KmsStandIn.data("secretId", secret.id, "secretBinary", r.encode(binary), "secretString",
				string == null ? null : encrypted ? r.encode(string) : new String(string, StandardCharsets.UTF_8));
	}

	/** True when the content is the newest secretString, or decodes to the newest secretBinary. */
	private Object verify(Request r) throws Exception {
		Secret secret = enabled(r);
		String content = r.need("secretContent");
		Key key = key(secret.keyUID);
		Value v = secret.versions.get(secret.versions.size() - 1);
		byte[] string = open(key, v, v.string);
		byte[] binary = open(key, v, v.binary);
		boolean verified = string != null && content.equals(new String(string, StandardCharsets.UTF_8));
		if (!verified && binary != null) {
			try {
				verified = Arrays.equals(binary, r.decode(content));
			} catch (RuntimeException notEncoded) {
				verified = false;
			}
		}
		return KmsStandIn.data("secretId", secret.id, "verified", verified);
	}

	private Object update(Request r) throws Exception {
		Secret secret = enabled(r);
		secret.versions.add(value(r, key(secret.keyUID), false));
		return KmsStandIn.data("secretId", secret.id);
	}

	private Object updateStatus(Request r) throws KmsError {
		Secret secret = find(r);
		String status = r.need("secretStatus").trim();
		if (!status.equalsIgnoreCase("Enabled") && !status.equalsIgnoreCase("Disabled")) {
			throw new KmsError(20002, "secretStatus " + status + " is not Enabled or Disabled");
		}
		if ("PendingDeletion".equals(secret.status)) {
			throw new KmsError(REFUSED, "secret " + secret.id + " is pending deletion");
		}
		secret.status = status.equalsIgnoreCase("Enabled") ? "Enabled" : "Disabled";
		return KmsStandIn.data("secretId", secret.id, "secretStatus", secret.status);
	}

	private Object scheduleDeletion(Request r) throws KmsError {
		Secret secret = find(r);
		int days;
		try {
			days = Integer.parseInt(r.need("pendingWindowInDays").trim());
		} catch (NumberFormatException e) {
			throw new KmsError(10001, "pendingWindowInDays must be a whole number of days");
		}
		if (days < 0 || days > 36500) {
			throw new KmsError(10001, "pendingWindowInDays must be 0 to 36500 days");
		}
		if (!"PendingDeletion".equals(secret.status)) {
			secret.statusBeforeDeletion = secret.status;
		}
		secret.status = "PendingDeletion";
		secret.deletionDate = LocalDateTime.now().plusDays(days);
		return KmsStandIn.data("secretId", secret.id, "deletionDate", Keys.now(days));
	}

	private Object cancelDeletion(Request r) throws KmsError {
		Secret secret = find(r);
		if (!"PendingDeletion".equals(secret.status)) {
			throw new KmsError(REFUSED, "secret " + secret.id + " is not pending deletion");
		}
		secret.status = secret.statusBeforeDeletion;
		secret.deletionDate = null;
		return KmsStandIn.data("secretId", secret.id);
	}

	/** A new version from the request's secretBinary and secretString (encrypted ones for the En form). */
	private Value value(Request r, Key key, boolean encrypted) throws Exception {
		String binary = r.body.getString("secretBinary");
		String string = r.body.getString("secretString");
		if (binary == null && string == null) {
			throw new KmsError(10001, "secretBinary or secretString is missing");
		}
		Value v = new Value();
		v.createDate = Keys.now(0);
		v.keyVersion = key.version(null).number;
		if (binary != null) {
			v.binary = seal(key, encrypted ? unseal(key, r.decode(binary)) : r.decode(binary));
		}
		if (string != null) {
			v.string = seal(key, encrypted ? unseal(key, r.decode(string)) : string.getBytes(StandardCharsets.UTF_8));
		}
		return v;
	}

	private static byte[] seal(Key key, byte[] data) throws Exception {
		return Crypto.encryptSymmetric(key.algorithm + "/ECB/PKCS7Padding", key.secret(null), null, data);
	}

	private static byte[] unseal(Key key, byte[] data) throws Exception {
		try {
			return Crypto.decryptSymmetric(key.algorithm + "/ECB/PKCS7Padding", key.secret(null), null, data);
		} catch (java.security.GeneralSecurityException e) {
			throw new KmsError(20003, "the value is not encrypted with key " + key.uid);
		}
	}

	private static byte[] open(Key key, Value v, byte[] data) throws Exception {
		return data == null ? null
				: Crypto.decryptSymmetric(key.algorithm + "/ECB/PKCS7Padding", key.secret(v.keyVersion), null, data);
	}

	/** The symmetric, Enabled KMS key of a secret. */
	private Key key(String uidOrAlias) throws KmsError {
		Key key = keys.find(uidOrAlias);
		key.checkEnabled();
		key.secret(null);
		return key;
	}

	private Secret enabled(Request r) throws KmsError {
		Secret secret = find(r);
		if (!"Enabled".equals(secret.status)) {
			throw new KmsError(REFUSED, "secret " + secret.id + " is " + secret.status);
		}
		return secret;
	}

	/** The secret secretId names (its id or its name). */
	private Secret find(Request r) throws KmsError {
		String id = r.need("secretId");
		purge();
		Secret secret = secrets.get(id);
		for (Secret s : secrets.values()) {
			if (secret == null && s.name.equals(id)) {
				secret = s;
			}
		}
		if (secret == null) {
			throw new KmsError(NOT_FOUND, "secret " + id + " not found");
		}
		return secret;
	}

	/** Secrets whose deletion date has passed are gone. */
	private void purge() {
		LocalDateTime now = LocalDateTime.now();
		secrets.values().removeIf(s -> s.deletionDate != null && !s.deletionDate.isAfter(now));
	}
}
