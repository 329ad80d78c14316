// The stand-in backend's SOAP methods and web pages of the account tab: real-name verification, payment records (it gives no remaining days), points, feedback and usage statistics.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SafeguardMethods {

	static final String[] PAY_FIELDS = { "ID", "fromUID", "toUID", "transactCode", "payment", "payTime",
			"payByChannel", "comment", "comment1", "reserve1", "reserve2" };
	static final String[] SCORE_FIELDS = { "ID", "UserID", "ScoreID", "Score", "merchantID", "operateTime",
			"description", "reserve1", "reserve2", "reserve3", "business", "forwhat" };
	static final String[] ORDER_FIELDS = { "fromUID", "toName", "toMobile", "transactCode", "payment",
			"payByChannel", "comment", "comment1", "payType" };

	private final Store store;

	private SafeguardMethods(Store store) {
		this.store = store;
	}

	static void register(SoapServer soap, Store store, FileServer files) throws IOException {
		SafeguardMethods m = new SafeguardMethods(store);
		soap.handle("ProcessAuthenticating", p -> m.authenticate(p.get("userAccount"), p.get("name"), p.get("mobile")));
		soap.handle("UserPay", m::userPay);
		soap.handle("uploadFailedOrder", p -> m.add("failedOrders", pick(p, ORDER_FIELDS)));
		soap.handle("GetUserPayRecord", p -> SoapServer.dataSet("UserPayRecord",
				m.rows("payRecords", p.get("userId"), "fromUID", "toUID"), PAY_FIELDS));
		soap.handle("GetScoreRecord", p -> SoapServer.dataSet("ScoreInOut",
				m.rows("scoreRecords", p.get("userId"), "UserID", "UserID"), SCORE_FIELDS));
		soap.handle("userFeedback", p -> m.feedback(p.get("userID"), p.get("content")));
		soap.handle("UploadUserHabit", p -> m.habits(p.get("jsonHabitList")));
		String back = "<p><a href=\"goback\">返回</a></p>";
		page(files, "ALiPayPage/PayForOneSelfPage.aspx", "为自己充值",
				"<p>年费 260 元，季费 25 元。网上支付不在此处提供。</p><p><a href=\"PayForOhterPage.aspx\">为他人充值</a></p>");
		page(files, "ALiPayPage/PayForOhterPage.aspx", "为他人充值", "<p>请输入对方的手机号码。网上支付不在此处提供。</p>");
		page(files, "ALiPayPage/ScorePayPage.aspx", "积分支付", "<p>每 100 积分抵 1 元，满 1000 积分可用。</p>");
		page(files, "Introduction.aspx", "关于我们", "<p><a href=\"tel:4000000000\">客服电话</a></p>"
				+ "<p><a href=\"sms:4000000000\">发短信</a></p><p><a href=\"share:{&quot;title&quot;:&quot;保险代理人助手&quot;,"
				+ "&quot;content&quot;:&quot;推荐给你&quot;,&quot;imgurl&quot;:&quot;&quot;}\">分享</a></p>" + back);
		page(files, "APP_Version_Description.html", "版本说明", "<p>新版本的更新内容见升级提示。</p>" + back);
	}

	private static void page(FileServer files, String path, String title, String body) throws IOException {
		files.put(path, ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** "" = no such user, "4" = the mobile belongs to another user; else the name and mobile are kept and the code tells the payment state. */
	private String authenticate(String account, String name, String mobile) {
		synchronized (store) {
			Map<String, String> u = store.user(account);
			if (u == null || name == null || name.isEmpty() || mobile == null || mobile.isEmpty()) {
				return "";
			}
			Map<String, String> other = store.userByField("mobile", mobile);
			if (other != null && other != u) {
				return "4";
			}
			u.put("name", name);
			u.put("mobile", mobile);
			store.save();
			if (rows("payRecords", u.get("UID"), "fromUID", "toUID").isEmpty()) {
				return "0";
			}
			return Integer.parseInt(u.get("remainDays")) > 0 ? "3" : "2";
		}
	}

	/**
	 * Records a payment the app reports, for the payer or for the user of toMobile; paid with points (channel 10)
	 * the points the cash did not cover are taken. Remaining days are not given here.
	 */
	private String userPay(Map<String, String> p) {
		synchronized (store) {
			Map<String, String> from = store.userByField("UID", p.get("fromUID"));
			String toMobile = p.get("toMobile");
			Map<String, String> to = toMobile == null || toMobile.isEmpty() ? from : store.userByField("mobile", toMobile);
			if (from == null || to == null || !p.getOrDefault("payment", "").matches("\\d+")) {
				return "0";
			}
			Map<String, String> r = new LinkedHashMap<>();
			r.put("ID", String.valueOf(store.table("payRecords").size() + 1));
			r.put("fromUID", from.get("UID"));
			r.put("toUID", to.get("UID"));
			r.put("transactCode", p.get("transactCode"));
			r.put("payment", p.get("payment"));
			r.put("payTime", AccountMethods.now());
			r.put("payByChannel", p.get("payByChannel"));
			r.put("comment", p.get("comment"));
			r.put("comment1", p.get("comment1"));
			if ("10".equals(p.get("payByChannel"))) {
				int price = "0".equals(p.get("payType")) ? 25 : 260;
				int score = Integer.parseInt(from.get("score"));
				int used = Math.min(score, Math.max(0, price - Integer.parseInt(p.get("payment"))) * 100);
				from.put("score", String.valueOf(score - used));
				Map<String, String> s = new LinkedHashMap<>();
				s.put("ID", String.valueOf(store.table("scoreRecords").size() + 1));
				s.put("UserID", from.get("UID"));
				s.put("Score", String.valueOf(-used));
				s.put("operateTime", r.get("payTime"));
				s.put("forwhat", "积分消费");
				s.put("business", "缴纳年费");
				store.table("scoreRecords").add(s);
			}
			return add("payRecords", r);
		}
	}

	private String feedback(String uid, String content) {
		if (store.userByField("UID", uid) == null || content == null || content.trim().isEmpty()) {
			return "0";
		}
		Map<String, String> r = new LinkedHashMap<>();
		r.put("userID", uid);
		r.put("content", content);
		r.put("time", AccountMethods.now());
		return add("feedback", r);
	}

	private String habits(String json) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
			Map<String, String> r = new LinkedHashMap<>();
			e.getAsJsonObject().entrySet().forEach(f -> r.put(f.getKey(), f.getValue().getAsString()));
			rows.add(r);
		}
		synchronized (store) {
			store.table("userHabits").addAll(rows);
			store.save();
		}
		return "1";
	}

	private String add(String table, Map<String, String> row) {
		store.add(store.table(table), row);
		return "1";
	}

	/** The rows of a table whose one or other field is the given id. */
	private List<Map<String, String>> rows(String table, String id, String field, String otherField) {
		List<Map<String, String>> found = new ArrayList<>();
		synchronized (store) {
			for (Map<String, String> r : store.table(table)) {
				if (id != null && (id.equals(r.get(field)) || id.equals(r.get(otherField)))) {
					found.add(r);
				}
			}
		}
		return found;
	}

	private static Map<String, String> pick(Map<String, String> p, String[] keys) {
		Map<String, String> r = new LinkedHashMap<>();
		for (String k : keys) {
			r.put(k, p.get(k));
		}
		return r;
	}
}
