/*
 * Stand-in for the KMS server, for the tests and the example: the key commands (key/*), on the
 * store in Keys.java. Written from what the client library sends and reads.
 */
package stub.kms;

import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stub.kms.Keys.Key;
import stub.kms.Keys.Version;
import stub.kms.KmsStandIn.Handler;
import stub.kms.KmsStandIn.KmsError;
import stub.kms.KmsStandIn.Request;

/**
 * Generate, pre-generate, import, rotate, change and query keys. Each handler holds the store's
 * lock while it runs.
 */
class KeyCommands {
	private final Keys keys;

	private KeyCommands(Keys keys) {
		this.keys = keys;
	}

	/** Puts the key commands into the stand-in's handler map. */
	static void register(KmsStandIn s) {
		KeyCommands c = new KeyCommands(s.keys);
		c.put(s, "key/preGenerateKey", r -> c.generate(r, false, true));
		c.put(s, "key/generateKey", r -> c.generate(r, true, false));
		c.put(s, "key/generateKeyPair", r -> c.generate(r, false, false));
		c.put(s, "key/importKey", c::importKey);
		c.put(s, "key/importKeyPair", c::importKeyPair);
		c.put(s, "key/updateKey", c::updateKey);
		c.put(s, "key/getKeyUID", c::getKeyUID);
		c.put(s, "key/getKeyNumber", c::getKeyNumber);
		c.put(s, "key/getAlgorithmList", r -> algorithmList());
		c.put(s, "key/getMetaDataList", r -> c.metaDataList(r, true));
		c.put(s, "key/getBaseMetaDataList", r -> c.metaDataList(r, false));
		c.put(s, "key/getKeyVersionList", c::keyVersionList);
		c.put(s, "key/updateKeyStatus", r -> {
			String status = Keys.status(r.need("keyStatus"));
			return c.update(r, k -> k.status = status);
		});
		c.put(s, "key/updateKeyAlias", c::updateKeyAlias);
		c.put(s, "key/updateKeyUsage", r -> c.update(r, k -> {
			if (r.body.getString("keyUsageMask") != null) {
				k.usageMask = r.body.getString("keyUsageMask");
			}
			if (r.body.getString("publicKeyUsageMask") != null && !k.symmetric()) {
				k.publicKeyUsageMask = r.body.getString("publicKeyUsageMask");
			}
		}));
		c.put(s, "key/updateEnableTime", r -> {
			String time = Keys.now(days(r, "enableTime"));
			return c.update(r, k -> k.enableTime = time);
		});
		c.put(s, "key/updateDisableTime", r -> {
			String time = Keys.now(days(r, "disableTime"));
			return c.update(r, k -> k.disableTime = time);
		});
		c.put(s, "key/enableKeyRotation", r -> c.update(r, k -> k.rotation = true));
		c.put(s, "key/disableKeyRotation", r -> c.update(r, k -> k.rotation = false));
		c.put(s, "key/setRotationTime", r -> {
			int cycle = days(r, "timeDuration");
			return c.update(r, k -> k.rotateCycle = cycle);
		});
		c.put(s, "key/scheduleDeleteKey", r -> {
			String time = Keys.now(days(r, "timeDuration"));
			return c.update(r, k -> {
				if (!"DeletionPending".equals(k.status)) {
					k.statusBeforeDeletion = k.status;
				}
				k.status = "DeletionPending";
				k.deletionTime = time;
			});
		});
		c.put(s, "key/cancelScheduleDeleteKey", c::cancelDeletion);
		c.put(s, "key/deleteKey", r -> c.update(r, c.keys::remove));
		// the client's ApiURL.KEY_DELETIONKEY: KMSImpl.deletionKey deletes through this path
		c.put(s, "key/cancleDeletionKeyTime", r -> c.update(r, c.keys::remove));
	}

	private void put(KmsStandIn s, String name, Handler h) {
		s.handlers.put(name, r -> {
			synchronized (keys) {
				return h.handle(r);
			}
		});
	}

	/** generateKey, generateKeyPair and preGenerateKey: one key per name, or numberOfObject keys. */
	private Object generate(Request r, boolean symmetric, boolean pre) throws Exception {
		String[] alg = Keys.canonical(r.need("algorithm"), r.body.getString("algorithmParameter"));
		boolean isSymmetric = !"ECC".equals(alg[0]) && !"RSA".equals(alg[0]);
		if (!pre && isSymmetric != symmetric) {
			throw new KmsError(20002, "algorithm " + alg[0] + " is not served by " + r.cmdName);
		}
		List<String> names = new ArrayList<String>();
		JSONArray uids = r.body.getJSONArray("keyUIDs");
		if (uids != null && !uids.isEmpty()) {
			names.addAll(uids.toJavaList(String.class));
		} else {
			Integer n = r.body.getInteger("numberOfObject");
			if (n == null || n < 1) {
				throw new KmsError(10001, "keyUIDs or numberOfObject is missing");
			}
			for (int i = 0; i < n; i++) {
				names.add(null);
			}
		}
		for (String name : names) {
			if (name != null && (name.isEmpty() || keys.exists(name) || names.indexOf(name) != names.lastIndexOf(name))) {
				throw new KmsError(20005, "key name " + name + " is empty, repeated or in use");
			}
		}
		Boolean enabled = r.body.getBoolean("enabled");
		List<String> made = new ArrayList<String>();
		for (String name : names) {
			Key k = keys.create(name, null, alg[0], alg[1], "EKMS");
			k.status = pre ? "Pending" : Boolean.TRUE.equals(enabled) ? "Enabled" : "Not Enabled";
			k.enableTime = "Enabled".equals(k.status) ? Keys.now(0) : null;
			if (isSymmetric) {
				k.usageMask = r.body.getString("usageMask");
				k.rotation = Boolean.TRUE.equals(r.body.getBoolean("rotation"));
				k.rotateCycle = r.body.getInteger("rotateCycle");
			} else {
				k.usageMask = r.body.getString("privateKeyUsageMask");
				k.publicKeyUsageMask = r.body.getString("publicKeyUsageMask");
			}
			made.add(k.uid);
		}
		return KmsStandIn.data("keyUIDs", made);
	}

	private Object importKey(Request r) throws Exception {
		String[] alg = Keys.canonical(r.need("algorithm"), r.body.getString("algorithmParameter"));
		if ("ECC".equals(alg[0]) || "RSA".equals(alg[0])) {
			throw new KmsError(20002, "algorithm " + alg[0] + " is not served by key/importKey");
		}
		byte[] secret = Keys.secretOf(r, r.body.getJSONObject("keyBlock"));
		if (r.body.getString("algorithmParameter") == null && "AES".equals(alg[0])) {
			alg[1] = String.valueOf(secret.length * 8);
		}
		if (secret.length * 8 != Integer.parseInt(alg[1])) {
			throw new KmsError(20003, "the key is " + secret.length * 8 + " bits, not " + alg[1]);
		}
		Key k = newImported(r, alg);
		Keys.addVersion(k, secret, null);
		k.usageMask = r.body.getString("usageMask");
		return KmsStandIn.data("keyUID", k.uid);
	}

	private Object importKeyPair(Request r) throws Exception {
		String algorithm = r.need("algorithm");
		String parameter = r.body.getString("algorithmParameter");
		PrivateKey priv = Keys.privateOf(r, r.body.getJSONObject("privateKeyBlock"), parameter);
		PublicKey pub = Keys.publicOf(r, r.body.getJSONObject("publicKeyBlock"), parameter);
		String has = Keys.parameterOf(pub);
		String[] alg = Keys.canonical(algorithm, parameter == null ? has : parameter);
		if (!alg[0].equals(pub instanceof RSAPublicKey ? "RSA" : "ECC") || !alg[1].equals(has)) {
			throw new KmsError(20003, "the key pair is " + has + ", not " + alg[0] + " " + alg[1]);
		}
		if (!Keys.matches(priv, pub)) {
			throw new KmsError(20003, "the private key does not belong to the public key");
		}
		Key k = newImported(r, alg);
		Keys.addVersion(k, null, new KeyPair(pub, priv));
		k.usageMask = r.body.getString("privateKeyUsageMask");
		k.publicKeyUsageMask = r.body.getString("publicKeyUsageMask");
		return KmsStandIn.data("keyUID", k.uid);
	}

	/** An imported key takes the UID or alias its request's keyID gives, if any. */
	private Key newImported(Request r, String[] alg) throws KmsError {
		JSONObject id = r.body.getJSONObject("keyID");
		Key k = keys.add(id == null ? null : id.getString("keyUID"), id == null ? null : id.getString("keyAlias"),
				alg[0], alg[1], "EXTERNAL");
		k.status = Boolean.TRUE.equals(r.body.getBoolean("enabled")) ? "Enabled" : "Not Enabled";
		k.enableTime = "Enabled".equals(k.status) ? Keys.now(0) : null;
		return k;
	}

	private Object updateKey(Request r) throws Exception {
		JSONArray uids = r.body.getJSONArray("keyUIDs");
		if (uids == null || uids.isEmpty()) {
			throw new KmsError(10001, "keyUIDs is missing");
		}
		List<Key> found = new ArrayList<Key>();
		for (String uid : uids.toJavaList(String.class)) {
			found.add(keys.find(uid));
		}
		List<String> done = new ArrayList<String>();
		for (Key k : found) {
			Keys.addVersion(k);
			done.add(k.uid);
		}
		return KmsStandIn.data("keyUIDs", done);
	}

	/** The keys of an index (all when absent) and a type SYM, ASYM or ALL. */
	private Object getKeyUID(Request r) throws KmsError {
		String type = r.need("keyType").trim().toUpperCase();
		if (!type.equals("SYM") && !type.equals("ASYM") && !type.equals("ALL")) {
			throw new KmsError(20002, "keyType " + type + " is not supported");
		}
		Integer index = r.body.getInteger("keyIndex");
		List<String> uids = new ArrayList<String>();
		List<String> aliases = new ArrayList<String>();
		for (Key k : keys.all()) {
			if ((index == null || index == k.index)
					&& (type.equals("ALL") || type.equals("SYM") == k.symmetric())) {
				uids.add(k.uid);
				aliases.add(k.alias);
			}
		}
		if (index != null && uids.isEmpty()) {
			throw new KmsError(20001, "no " + type + " key has index " + index);
		}
		return KmsStandIn.data("keyUIDs", uids, "keyIDList", aliases);
	}

	/** Counts the keys of an algorithm (and parameter, and status, when given). */
	private Object getKeyNumber(Request r) throws KmsError {
		String[] alg = Keys.canonical(r.need("algorithm"), r.body.getString("algorithmParameter"));
		boolean anyParameter = r.body.getString("algorithmParameter") == null;
		String status = r.body.getString("keyStatus") == null ? null : Keys.status(r.body.getString("keyStatus"));
		int n = 0;
		for (Key k : keys.all()) {
			if (k.algorithm.equals(alg[0]) && (anyParameter || k.parameter.equals(alg[1]))
					&& (status == null || status.equals(k.status))) {
				n++;
			}
		}
		return KmsStandIn.data("keyNumber", n);
	}

	/** The algorithms and key sizes the stand-in serves; flags: 1 symmetric, 2 asymmetric. */
	private static Object algorithmList() {
		Object[][] algs = { { "SM1", 128, 128, 1 }, { "SM4", 128, 128, 1 }, { "AES", 128, 256, 1 },
				{ "ECC", 256, 384, 2 }, { "RSA", 1024, 4096, 2 } };
		JSONArray list = new JSONArray();
		JSONObject map = new JSONObject(true);
		for (Object[] a : algs) {
			list.add(KmsStandIn.data("algorithm", a[0], "algInfo",
					KmsStandIn.data("minKeySize", a[1], "maxKeySize", a[2], "flags", a[3])));
			map.put((String) a[0], KmsStandIn.data("flags", String.valueOf(a[3]), "maxKeySize", a[2], "minKeySize", a[1]));
		}
		return KmsStandIn.data("algorithmList", list, "algorithmMap", map);
	}

	/** One key (keyID) or all keys, a page at a time. */
	private Object metaDataList(Request r, boolean full) throws Exception {
		JSONObject id = r.body.getJSONObject("keyID");
		List<Key> all = id == null || id.isEmpty() ? keys.all() : Collections.singletonList(keys.find(id));
		int page = r.body.getInteger("pageNumber") == null ? 1 : r.body.getInteger("pageNumber");
		int size = r.body.getInteger("pageSize") == null ? 100 : r.body.getInteger("pageSize");
		if (page < 1 || size < 1) {
			throw new KmsError(10001, "pageNumber and pageSize must be positive");
		}
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
			Key k = all.get(i);
			JSONObject m = KmsStandIn.data("keyUID", k.uid, "keyIndex", String.valueOf(k.index), "keyAlias", k.alias,
					"keyAlgorithm", k.algorithm, "algorithmParameter", k.parameter, "disableTime", k.disableTime);
			if (full) {
				Version v = k.version(null);
				m.put("keyVersion", String.valueOf(v.number));
				m.put("keyUsageMask", k.usageMask);
				m.put("publicKeyUsageMask", k.publicKeyUsageMask);
				m.put("keyStatus", k.status);
				m.put("enableTime", k.enableTime);
				m.put("rotation", k.rotation);
				m.put("origin", k.origin);
				m.put("cv", k.symmetric() ? r.encode(Keys.checkValue(k.algorithm, v.secret)) : null);
				m.put("publicKey", k.symmetric() ? null : r.encode(v.pair.getPublic().getEncoded()));
			}
			list.add(m);
		}
		return KmsStandIn.data("totalCount", all.size(), "keyMetaDataList", list);
	}

	private Object keyVersionList(Request r) throws KmsError {
		Key k = keys.find(r.body.getJSONObject("keyID"));
		JSONArray list = new JSONArray();
		for (Version v : k.versions) {
			list.add(KmsStandIn.data("createDate", v.createDate, "keyVersion", String.valueOf(v.number)));
		}
		return KmsStandIn.data("keyVersions", list);
	}

	/** Each AKI's keyUID gets the AKI's keyAlias. */
	private Object updateKeyAlias(Request r) throws KmsError {
		List<Key> found = find(r);
		JSONArray ids = r.body.getJSONArray("keyID");
		for (int i = 0; i < found.size(); i++) {
			String alias = ids.getJSONObject(i).getString("keyAlias");
			Key other = alias == null ? null : keys.byAlias(alias);
			if (alias == null || alias.isEmpty() || other != null && other != found.get(i)) {
				throw new KmsError(20005, "alias " + alias + " is missing or in use");
			}
		}
		List<String> done = new ArrayList<String>();
		for (int i = 0; i < found.size(); i++) {
			found.get(i).alias = ids.getJSONObject(i).getString("keyAlias");
			done.add(found.get(i).uid);
		}
		return KmsStandIn.data("keyUIDs", done);
	}

	private Object cancelDeletion(Request r) throws KmsError {
		for (Key k : find(r)) {
			if (!"DeletionPending".equals(k.status)) {
				throw new KmsError(20004, "key " + k.uid + " is not pending deletion");
			}
		}
		return update(r, k -> {
			k.status = k.statusBeforeDeletion;
			k.deletionTime = null;
		});
	}

	/** A change made to every key of keyID[] (all must exist); the reply lists their UIDs. */
	private Object update(Request r, Change change) throws KmsError {
		List<String> done = new ArrayList<String>();
		for (Key k : find(r)) {
			change.apply(k);
			done.add(k.uid);
		}
		return KmsStandIn.data("keyUIDs", done);
	}

	/** The keys of keyID[], by keyUID (the alias when the UID is absent). */
	private List<Key> find(Request r) throws KmsError {
		JSONArray ids = r.body.getJSONArray("keyID");
		if (ids == null || ids.isEmpty()) {
			throw new KmsError(10001, "keyID is missing");
		}
		List<Key> found = new ArrayList<Key>();
		for (int i = 0; i < ids.size(); i++) {
			found.add(keys.find(ids.getJSONObject(i)));
		}
		return found;
	}

	/** A whole number of days (0 to 36500: today to 100 years on) from a field. */
	private static int days(Request r, String field) throws KmsError {
		r.need(field);
		int n = r.body.getIntValue(field);
		if (n < 0 || n > 36500) {
			throw new KmsError(10001, field + " must be 0 to 36500 days");
		}
		return n;
	}

	private interface Change {
		void apply(Key k);
	}
}
