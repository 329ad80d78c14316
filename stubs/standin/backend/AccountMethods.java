// The stand-in backend's SOAP methods of the account jobs: register, user info, forgotten password, IMSI lookup, app version, notices, product-database sync, crash reports.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountMethods {

	/** Fields a client may not set itself (the server keeps them). */
	static final List<String> SERVER_FIELDS = Arrays.asList("UID", "score", "star", "isAuthenticated",
			"remainDays", "IsLocked", "IsOLSQualificationLocked", "headImg", "HeadImgURL");

	private final Store store;
	private final FileServer files;

	private AccountMethods(Store store, FileServer files) {
		this.store = store;
		this.files = files;
	}

	static void register(SoapServer soap, Store store, FileServer files) {
		AccountMethods m = new AccountMethods(store, files);
		soap.handle("RegisterUser", p -> m.registerUser(p.get("userInfoJson")));
		soap.handle("IsExistUser", p -> store.user(p.get("userAccount")) != null ? "1" : "0");
		soap.handle("GetUserInfo", p -> m.userInfo(p.get("userAccount")));
		soap.handle("ForgotPassord", p -> m.forgotPassword(p.get("userAccount"), p.get("mobile")));
		soap.handle("LookforUserAndPwd", p -> m.lookForUser(p.get("imis")));
		soap.handle("GetLatestAppVersion", p -> m.latestAppVersion());
		soap.handle("GetSysMessage", p -> m.sysMessage(p.get("type")));
		soap.handle("IsNeedSyncDb", p -> m.dbVersionsAfter(p.get("curDbVersion")).isEmpty() ? "0" : "1");
		soap.handle("GetDbSyncContent", p -> m.dbSyncContent(p.get("curDbVersion")));
		soap.handle("sendCrashInfo", p -> m.crashInfo(p.get("user"), p.get("crashInfoJson")));
	}

	/** Creates the user (and so the XMPP account) from the app's UserInfo JSON: "1", or "0" if it can't. */
	private String registerUser(String json) {
		JsonObject o = JsonParser.parseString(json).getAsJsonObject();
		String account = string(o, "userAccount");
		String password = string(o, "plainPassword");
		synchronized (store) {
			if (account.isEmpty() || password.isEmpty() || account.contains("@") || store.user(account) != null) {
				return "0";
			}
			Map<String, String> u = store.newUser(account, password);
			for (String f : Store.USER_FIELDS) {
				if (o.has(f) && !SERVER_FIELDS.contains(f)) {
					u.put(f, string(o, f));
				}
			}
			for (String f : Store.INT_FIELDS) {
				if (!u.get(f).matches("-?\\d+")) {
					u.put(f, "0");
				}
			}
			u.put("createDate", o.has("createDate") && !string(o, "createDate").isEmpty() ? string(o, "createDate")
					: now());
			if (o.has("imsi")) {
				u.put("imsi", string(o, "imsi"));
			}
			store.putUser(u);
			String headImg = string(o, "headImg");
			if (!headImg.isEmpty()) {
				setAvatar(store, files, account, Base64.getMimeDecoder().decode(headImg));
			}
		}
		return "1";
	}

	/** Keeps an avatar image on the file server and points the user's HeadImgURL at it. */
	static void setAvatar(Store store, FileServer files, String account, byte[] image) {
		try {
			String path = "HeadImg/" + account + ".jpg";
			files.put(path, image);
			store.user(account).put("HeadImgURL", "/" + path);
			store.save();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** UserInfo row; the account may come as a bare JID. headImg carries the avatar as base64. */
	private String userInfo(String account) throws IOException {
		Map<String, String> u = store.user(account == null ? null : account.split("@")[0]);
		if (u == null) {
			return "";
		}
		Map<String, String> row = new LinkedHashMap<>(u);
		File avatar = u.get("HeadImgURL").isEmpty() ? null : files.file(u.get("HeadImgURL").replaceFirst("^/+", ""));
		row.put("headImg", avatar != null && avatar.isFile()
				? Base64.getEncoder().encodeToString(Files.readAllBytes(avatar.toPath())) : "");
		return SoapServer.dataSet("UserInfo", List.of(row), Store.USER_FIELDS);
	}

	/** "0" = the password went by SMS to the verified mobile; "-3" = not that mobile; "-2" = no such account. */
	private String forgotPassword(String account, String mobile) {
		Map<String, String> u = store.user(account);
		if (u == null) {
			return "-2";
		}
		if (mobile == null || mobile.isEmpty() || !mobile.equals(u.get("mobile"))) {
			return "-3";
		}
		Map<String, String> sms = new LinkedHashMap<>();
		sms.put("mobile", mobile);
		sms.put("text", "Account " + account + ", password " + u.get("plainPassword"));
		sms.put("time", now());
		store.add(store.sms, sms);
		return "0";
	}

	private String lookForUser(String imsi) {
		Map<String, String> u = store.userByField("imsi", imsi);
		return u == null ? "" : SoapServer.dataSet("UserAndPwd", List.of(u), "userAccount", "plainPassword");
	}

	private String latestAppVersion() {
		Map<String, String> v = store.appVersion;
		if (v == null) {
			return "";
		}
		return SoapServer.dataSet("LatestAppVersion", List.of(v), "version_code", "version_name", "update_content",
				"app_url_netpath", "app_url_filename", "app_size", "createtime");
	}

	private String sysMessage(String type) {
		Map<String, String> t = store.sysMessages.get(type);
		return t == null ? "" : SoapServer.dataSet("SysMessage", List.of(t), "type", "typeDesc", "subject", "body",
				"htmlBody");
	}

	private List<Map<String, String>> dbVersionsAfter(String current) {
		int cur = current == null || current.isEmpty() ? 0 : Integer.parseInt(current.trim());
		List<Map<String, String>> newer = new ArrayList<>();
		synchronized (store) {
			for (Map<String, String> v : store.dbVersions) {
				if (Integer.parseInt(v.get("dataVersion")) > cur) {
					newer.add(v);
				}
			}
		}
		return newer;
	}

	private String dbSyncContent(String current) {
		List<Map<String, String>> rows = dbVersionsAfter(current);
		return rows.isEmpty() ? "" : SoapServer.dataSet("DbSyncContent", rows, "dataVersion", "title", "content",
				"issampleupdate", "data_sql", "data_url_netpath", "data_url_filename", "Description");
	}

	private String crashInfo(String user, String info) {
		Map<String, String> r = new LinkedHashMap<>();
		r.put("user", user);
		r.put("info", info);
		r.put("time", now());
		store.add(store.crashReports, r);
		return "0";
	}

	static String string(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
