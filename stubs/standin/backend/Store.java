// The stand-in backend's state: users (one record per account, also the XMPP accounts), offline messages, sent SMS, crash reports, app and product-database versions; optionally saved as JSON.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

	/** The UserInfo fields in the order GetUserInfo answers them (the app's own record also has these). */
	public static final String[] USER_FIELDS = { "UID", "userAccount", "plainPassword", "position", "name", "headImg",
			"HeadImgURL", "birthday", "age", "gender", "mobile", "telephone", "email", "qq", "province", "city",
			"district", "signDesc", "intro", "IdentificationCard", "qualificationCard", "exhibitionCard", "company",
			"marketArea", "workNumber", "score", "star", "isAuthenticated", "PID", "remainDays", "UTID",
			"IsOLSQualificationLocked", "IsLocked" };
	/** Fields that the app parses as integers: never answered empty. */
	public static final String[] INT_FIELDS = { "age", "gender", "score", "star", "isAuthenticated", "PID",
			"remainDays", "UTID", "IsOLSQualificationLocked", "IsLocked" };

	/** userAccount -> record (field name -> value); also holds "imsi" and "createDate" when known. */
	public Map<String, Map<String, String>> users = new LinkedHashMap<>();
	/** userAccount -> stored message stanzas (XML), oldest first. */
	public Map<String, List<String>> offline = new LinkedHashMap<>();
	/** SMS the server "sent": mobile, text. */
	public List<Map<String, String>> sms = new ArrayList<>();
	/** sendCrashInfo reports: user, info. */
	public List<Map<String, String>> crashReports = new ArrayList<>();
	/** GetSysMessage templates by type: type, typeDesc, subject, body, htmlBody. */
	public Map<String, Map<String, String>> sysMessages = new LinkedHashMap<>();
	/** Product-database versions (DbSyncContent rows), oldest first. */
	public List<Map<String, String>> dbVersions = new ArrayList<>();
	/** The latest app version (LatestAppVersion row), or null when none is published. */
	public Map<String, String> appVersion;
	/** Other areas' data: name -> list of rows. */
	public Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
	public int nextUid = 1;

	private transient File file;

	static Store open(File file) throws IOException {
		Store store = null;
		if (file != null && file.isFile()) {
			store = new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
					Store.class);
		}
		if (store == null) {
			store = new Store();
			store.seed();
		}
		store.file = file;
		store.save();
		return store;
	}

	/** Data a fresh server starts with: the staff account the app writes notices to, and the notice templates. */
	private void seed() {
		Map<String, String> admin = newUser("admin", "admin");
		admin.put("name", "admin");
		users.put("admin", admin);
		String[][] templates = { { "0", "register", "Welcome", "XX registered at ####." },
				{ "1", "pay", "Payment received", "XX paid at ####." },
				{ "2", "pay for other", "Paid for you", "XX paid for you at ####." },
				{ "3", "charge", "Charge received", "XX charged at ####." } };
		for (String[] t : templates) {
			Map<String, String> m = new LinkedHashMap<>();
			m.put("type", t[0]);
			m.put("typeDesc", t[1]);
			m.put("subject", t[2]);
			m.put("body", t[3]);
			m.put("htmlBody", "");
			sysMessages.put(t[0], m);
		}
	}

	/** A new user record with every field present (strings "", integers 0) and the next UID. */
	public synchronized Map<String, String> newUser(String account, String password) {
		Map<String, String> u = new LinkedHashMap<>();
		for (String f : USER_FIELDS) {
			u.put(f, "");
		}
		for (String f : INT_FIELDS) {
			u.put(f, "0");
		}
		u.put("UID", String.valueOf(nextUid++));
		u.put("userAccount", account);
		u.put("plainPassword", password);
		return u;
	}

	public synchronized Map<String, String> user(String account) {
		return account == null ? null : users.get(account);
	}

	public synchronized Map<String, String> userByField(String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (Map<String, String> u : users.values()) {
			if (value.equals(u.get(field))) {
				return u;
			}
		}
		return null;
	}

	public synchronized void putUser(Map<String, String> user) {
		users.put(user.get("userAccount"), user);
		save();
	}

	public synchronized boolean checkPassword(String account, String password) {
		Map<String, String> u = users.get(account);
		return u != null && password != null && password.equals(u.get("plainPassword"));
	}

	public synchronized void addOffline(String account, String stanzaXml) {
		offline.computeIfAbsent(account, k -> new ArrayList<>()).add(stanzaXml);
		save();
	}

	public synchronized List<String> offline(String account) {
		List<String> l = offline.get(account);
		return l == null ? new ArrayList<>() : new ArrayList<>(l);
	}

	public synchronized List<String> takeOffline(String account) {
		List<String> l = offline.remove(account);
		save();
		return l == null ? new ArrayList<>() : l;
	}

	public synchronized void add(List<Map<String, String>> list, Map<String, String> row) {
		list.add(row);
		save();
	}

	public synchronized List<Map<String, String>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** Writes the whole state to the file given at start (if any). */
	public synchronized void save() {
		if (file == null) {
			return;
		}
		try {
			Files.write(file.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(this)
					.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
