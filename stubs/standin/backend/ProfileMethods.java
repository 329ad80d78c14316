// The stand-in backend's SOAP methods of the personal centre: UpdateUserInfo (details, qualifications, password, avatar) and IsOtherHasSameQualificationCard; and the business-card page card.aspx.
package standin.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.Map;

final class ProfileMethods {

	private final Store store;
	private final FileServer files;

	private ProfileMethods(Store store, FileServer files) {
		this.store = store;
		this.files = files;
	}

	static void register(SoapServer soap, Store store, FileServer files) {
		ProfileMethods m = new ProfileMethods(store, files);
		soap.handle("UpdateUserInfo", p -> m.updateUserInfo(p.get("userInfoJson")));
		soap.handle("IsOtherHasSameQualificationCard",
				p -> m.otherHas("qualificationCard", p.get("userAccount"), p.get("qualificationNum")) ? "1" : "0");
		files.page("card.aspx", q -> m.card(q.get("UID")));
	}

	/**
	 * Saves the app's UserInfo JSON over the user's record: "1"; "-2" when the mobile is another user's; "0" for
	 * no such user. A new plainPassword is also the XMPP password; a headImg is kept as the avatar.
	 */
	private String updateUserInfo(String json) {
		JsonObject o = JsonParser.parseString(json).getAsJsonObject();
		String account = AccountMethods.string(o, "userAccount");
		synchronized (store) {
			Map<String, String> u = store.user(account);
			if (u == null) {
				return "0";
			}
			if (otherHas("mobile", account, AccountMethods.string(o, "mobile"))) {
				return "-2";
			}
			for (String f : Store.USER_FIELDS) {
				if (o.has(f) && !AccountMethods.SERVER_FIELDS.contains(f) && !f.equals("userAccount")
						&& !(f.equals("plainPassword") && AccountMethods.string(o, f).isEmpty())) {
					u.put(f, AccountMethods.string(o, f));
				}
			}
			store.putUser(u);
			String headImg = AccountMethods.string(o, "headImg");
			if (!headImg.isEmpty()) {
				AccountMethods.setAvatar(store, files, account, Base64.getMimeDecoder().decode(headImg));
			}
		}
		return "1";
	}

	/** Whether a user other than account has this non-empty value in field. */
	private boolean otherHas(String field, String account, String value) {
		synchronized (store) {
			for (Map<String, String> u : store.users.values()) {
				if (value != null && !value.isEmpty() && value.equals(u.get(field))
						&& !u.get("userAccount").equals(account)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The agent's business card, as the people it is shared with see it. */
	private String card(String uid) {
		Map<String, String> u = store.userByField("UID", uid);
		if (u == null) {
			return MediaMethods.html("名片", "<p>没有这个用户</p>");
		}
		String img = u.get("HeadImgURL").isEmpty() ? "" : "<img src=\"" + SoapServer.esc(u.get("HeadImgURL")) + "\">";
		return MediaMethods.html(u.get("name") + "名片", img + "<h2>" + SoapServer.esc(u.get("name")) + "</h2><p>"
				+ SoapServer.esc(u.get("position")) + " " + SoapServer.esc(u.get("company")) + "</p><p>手机："
				+ SoapServer.esc(u.get("mobile")) + "</p><p>邮箱：" + SoapServer.esc(u.get("email")) + "</p><p>"
				+ SoapServer.esc(u.get("intro")) + "</p>");
	}
}
