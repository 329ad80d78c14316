// The stand-in backend's proposals and plans: Plan_Suggest_Product_Data_Upload, Plan_Product_Data_DownLst, Plan_Product_Data_Del (store table "plans"), UploadWnzhData (an illustration's order, store table "orders"), and the pages IPIndex.aspx, CpdDmt_Content.aspx, Suggest_New.aspx, CpdDmt.aspx and IPInstruction.aspx.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlanMethods {

	/** The fields of a plan the list answers with. */
	static final String[] LISTED = { "PID", "Name", "Age", "Sex", "Feature", "CreateTime", "AllProdDesc", "TotalFYP" };
	static final int PAGE = 20;

	private final Store store;
	private final FileServer files;

	private PlanMethods(Store store, FileServer files) {
		this.store = store;
		this.files = files;
	}

	static void register(SoapServer soap, Store store, FileServer files) {
		PlanMethods m = new PlanMethods(store, files);
		soap.handle("Plan_Suggest_Product_Data_Upload", p -> m.upload(p.get("jsondata_content"), p.get("jsondata_product")));
		soap.handle("Plan_Product_Data_DownLst", p -> m.list(p.get("UID"), p.get("selectCondition"), p.get("pageNumber")));
		soap.handle("Plan_Product_Data_Del", p -> m.delete(p.get("pid")));
		files.page("IPIndex.aspx", q -> m.indexPage("保险产品", "IPIndex.aspx", q.get("uid")));
		files.page("CpdDmt_Content.aspx", q -> m.indexPage("组合方案", "CpdDmt_Content.aspx", q.get("uid")));
		files.page("Suggest_New.aspx", q -> m.planPage(q.get("PID")));
		files.page("CpdDmt.aspx", q -> m.planPage(q.get("PID")));
		soap.handle("UploadWnzhData", p -> m.uploadOrder(p.get("wnzhDataJson")));
		files.page("IPInstruction.aspx", q -> m.orderPage(q.get("WNID")));
	}

	/** Keeps an illustration's order under its WNID, the key of the instruction page the share links to: "1". */
	private String uploadOrder(String json) {
		JsonObject o = JsonParser.parseString(json).getAsJsonObject();
		Map<String, String> order = new LinkedHashMap<>();
		for (String key : o.keySet()) {
			order.put(key, AccountMethods.string(o, key));
		}
		keep("orders", "WNID", order);
		return "1";
	}

	/** The instruction page of a kept order: its products with count, period, pay mode, premiums and sums. */
	private String orderPage(String wnid) {
		Map<String, String> order = find("orders", "WNID", wnid);
		if (order == null) {
			return html("产品说明书", "<p>说明书不存在</p>");
		}
		return html("产品说明书", "<p>" + esc(order.get("ZXIPC")) + " " + esc(order.get("Number")) + "份 "
				+ esc(order.get("Period")) + " " + esc(order.get("Paymode")) + " 保费 " + esc(order.get("zfee")) + " 保额 "
				+ esc(order.get("zbee")) + "</p><p>" + esc(order.get("FDIPC")) + " " + esc(order.get("fdfee")) + " "
				+ esc(order.get("FYIPC")) + " " + esc(order.get("fyfee")) + "</p>");
	}

	/** Keeps (or replaces) the plan under its PID with its products: "1", or "0" without a PID. */
	private String upload(String content, String products) {
		JsonObject o = JsonParser.parseString(content).getAsJsonObject();
		String pid = AccountMethods.string(o, "PID");
		if (pid.isEmpty()) {
			return "0";
		}
		Map<String, String> plan = new LinkedHashMap<>();
		plan.put("PID", pid);
		plan.put("UID", AccountMethods.string(o, "UID"));
		plan.put("Name", AccountMethods.string(o, "INSURED_NAME"));
		plan.put("Age", AccountMethods.string(o, "INSURED_AGE"));
		plan.put("Sex", AccountMethods.string(o, "INSURED_SEX"));
		String feature = AccountMethods.string(o, "FEATURE");
		plan.put("Feature", feature.isEmpty() ? features(AccountMethods.string(o, "AllProdDesc")) : feature);
		String created = AccountMethods.string(o, "CREATETIME");
		plan.put("CreateTime", created.isEmpty() ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) : created);
		plan.put("AllProdDesc", AccountMethods.string(o, "AllProdDesc"));
		plan.put("TotalFYP", AccountMethods.string(o, "TotalFYP"));
		plan.put("Plan_Type", AccountMethods.string(o, "Plan_Type"));
		plan.put("Remark", AccountMethods.string(o, "Remark"));
		plan.put("products", products == null ? "[]" : products);
		keep("plans", "PID", plan);
		return "1";
	}

	/** Puts a row in a table of the store in place of the one with the same key. */
	private void keep(String table, String key, Map<String, String> row) {
		synchronized (store) {
			store.table(table).removeIf(r -> row.get(key).equals(r.get(key)));
			store.add(store.table(table), row);
		}
	}

	/** The row of a table of the store whose key has the value, or null. */
	private Map<String, String> find(String table, String key, String value) {
		synchronized (store) {
			for (Map<String, String> r : store.table(table)) {
				if (r.get(key).equals(value)) {
					return r;
				}
			}
		}
		return null;
	}

	/** The kinds of cover (the keys the plan list draws) that a combination's product names name, joined by "/". */
	static String features(String products) {
		String[][] kinds = { { "寿", "故" }, { "意外", "残" }, { "重疾", "病" }, { "大病", "病" }, { "医疗", "医" },
				{ "住院", "医" }, { "养老", "老" }, { "年金", "老" }, { "少儿", "少" }, { "教育", "学" } };
		List<String> found = new ArrayList<>();
		for (String[] k : kinds) {
			if (products.contains(k[0]) && !found.contains(k[1])) {
				found.add(k[1]);
			}
		}
		return String.join("/", found);
	}

	/** A user's combination plans (Plan_Type 2), newest first, whose name or age holds the condition; pages of 20 from 1. */
	private String list(String uid, String condition, String pageNumber) {
		List<Map<String, String>> found = new ArrayList<>();
		synchronized (store) {
			for (Map<String, String> r : store.table("plans")) {
				if (r.get("UID").equals(uid) && "2".equals(r.get("Plan_Type")) && (condition == null || condition.isEmpty()
						|| r.get("Name").contains(condition) || r.get("Age").equals(condition))) {
					found.add(0, r);
				}
			}
		}
		int page = Math.max(1, Integer.parseInt(pageNumber == null || pageNumber.isEmpty() ? "1" : pageNumber));
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
			JsonObject row = new JsonObject();
			for (String key : LISTED) {
				row.addProperty(key, found.get(i).get(key));
			}
			out.add(row);
		}
		return out.toString();
	}

	private String delete(String pid) {
		synchronized (store) {
			boolean gone = store.table("plans").removeIf(r -> r.get("PID").equals(pid));
			store.save();
			return gone ? "1" : "0";
		}
	}

	/** A page the app shows in its web view: a share link of the page itself and the way back. */
	private String indexPage(String title, String name, String uid) {
		JsonObject share = new JsonObject();
		share.addProperty("title", title);
		share.addProperty("content", files.url(name + "?uid=" + uid));
		share.addProperty("imgurl", "");
		return html(title, "<p><a href=\"share:" + esc(URLEncoder.encode(share.toString(), StandardCharsets.UTF_8))
				+ "\">分享</a> <a href=\"goback\">返回</a></p>");
	}

	/** A kept plan: its summary and each product with its premium and sum. */
	private String planPage(String pid) {
		Map<String, String> plan = find("plans", "PID", pid);
		if (plan == null) {
			return html("方案", "<p>方案不存在</p>");
		}
		StringBuilder b = new StringBuilder("<p>" + esc(plan.get("Feature")) + "</p><pre>" + esc(plan.get("Remark"))
				+ "</pre><ul>");
		for (JsonElement e : JsonParser.parseString(plan.get("products")).getAsJsonArray()) {
			JsonObject p = e.getAsJsonObject();
			b.append("<li>").append(esc(AccountMethods.string(p, "IPC"))).append(" ")
					.append(esc(AccountMethods.string(p, "Period"))).append(" ").append(esc(AccountMethods.string(p, "Paymode")))
					.append(" 保费 ").append(esc(AccountMethods.string(p, "BaseFee"))).append(" 保额 ")
					.append(esc(AccountMethods.string(p, "BaseBee"))).append("</li>");
		}
		return html("方案", b.append("</ul>").toString());
	}

	private static String esc(String s) {
		return SoapServer.esc(s == null ? "" : s);
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>";
	}
}
