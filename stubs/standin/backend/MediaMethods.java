// The stand-in backend's news, videos and guest book: GetInsuranceNews, GetBdVideos, the video share records (GetShareVideoRecords, ShareVideoRecord, GetShareVideoDetail), User_LoadLatestMsg, and the pages News.aspx, Videos_Content.aspx, XingChenVideos.aspx and CMsg.aspx. Store tables: news, videos, videoShares, guestbook.
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MediaMethods {

	static final String[] NEWS = { "NID", "Title", "Content", "CreateTime", "IsAlreadySend" };
	static final String[] VIDEO = { "VID", "ID", "SerialNumber", "Title", "Content", "Video_Name", "Video_NetPath",
			"OpenCount", "Video_Format", "CreateTime", "Description", "Description2", "Video_DefaultImg" };
	static final String[] WATCH = { "Name", "Mob", "Title", "CreateTime", "Video_Name", "Description", "sendChannel" };

	private final Store store;
	private final FileServer files;

	private MediaMethods(Store store, FileServer files) {
		this.store = store;
		this.files = files;
	}

	static void register(SoapServer soap, Store store, FileServer files) throws java.io.IOException {
		MediaMethods m = new MediaMethods(store, files);
		m.seed();
		soap.handle("GetInsuranceNews", p -> m.news(p.get("pageNum"), p.get("pageSize"), p.get("status")));
		soap.handle("GetBdVideos", p -> SoapServer.dataSet("BdVideos",
				page(store.table("videos"), p.get("pageNum"), p.get("pageSize")), VIDEO));
		soap.handle("GetShareVideoRecords", p -> m.shares(p.get("uid")));
		soap.handle("ShareVideoRecord", p -> m.shareVideo(p.get("uid"), p.get("vid"), p.get("shareToJson"),
				p.get("desc"), p.get("sendChannel")));
		soap.handle("GetShareVideoDetail", p -> m.shareDetail(p.get("uid")));
		soap.handle("User_LoadLatestMsg", p -> m.latestMessage(p.get("uid")));
		files.page("News.aspx", q -> m.newsPage(q.get("NID")));
		files.page("Videos_Content.aspx", q -> m.videosPage(q.get("uid")));
		files.page("XingChenVideos.aspx", q -> m.playerPage(q.get("ID")));
		files.page("CMsg.aspx", q -> m.guestBookPage(q.get("UID")));
	}

	/** What a fresh server publishes: two news articles and one video with its preview image. */
	private void seed() throws java.io.IOException {
		if (!files.file("video/illness.png").isFile()) {
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(160, 90,
					java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 160; x++) {
				for (int y = 0; y < 90; y++) {
					img.setRGB(x, y, 0x2E7D32);
				}
			}
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(img, "png", png);
			files.put("video/illness.png", png.toByteArray());
		}
		synchronized (store) {
			if (store.table("news").isEmpty()) {
				store.table("news").add(row(NEWS, "1", "保险新规下月实施", "新的保险销售管理规定下月起实施。",
						"2026-12-01 09:00:00", "1"));
				store.table("news").add(row(NEWS, "2", "车险费率改革扩大试点", "车险费率改革试点扩大到更多省份。",
						AccountMethods.now(), "1"));
			}
			if (store.table("videos").isEmpty()) {
				store.table("videos").add(row(VIDEO, "1", "1", "1", "重疾险入门", "三分钟了解重疾险", "illness.mp4",
						files.url("video/illness.mp4"), "0", "mp4", AccountMethods.now(), "重疾险是什么", "适合哪些人",
						files.url("video/illness.png")));
			}
			store.save();
		}
	}

	static Map<String, String> row(String[] keys, String... values) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < keys.length; i++) {
			r.put(keys[i], values[i]);
		}
		return r;
	}

	/** Rows of one page (pageNum from 1) of a list. */
	private static List<Map<String, String>> page(List<Map<String, String>> rows, String pageNum, String pageSize) {
		int size = Integer.parseInt(pageSize.trim());
		int from = Math.max(0, (Integer.parseInt(pageNum.trim()) - 1) * size);
		synchronized (rows) {
			return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
		}
	}

	/** The articles with this status, newest first, one page of them. */
	private String news(String pageNum, String pageSize, String status) {
		List<Map<String, String>> rows = new ArrayList<>();
		synchronized (store) {
			for (Map<String, String> n : store.table("news")) {
				if (n.get("IsAlreadySend").equals(status)) {
					rows.add(0, n);
				}
			}
		}
		return SoapServer.dataSet("InsuranceNews", page(rows, pageNum, pageSize), NEWS);
	}

	private String shares(String uid) {
		List<Map<String, String>> rows = new ArrayList<>();
		synchronized (store) {
			for (Map<String, String> s : store.table("videoShares")) {
				if (s.get("uid").equals(uid)) {
					rows.add(s);
				}
			}
		}
		return SoapServer.dataSet("WatchVideos", rows, WATCH);
	}

	/** Keeps one record per person the video went to: "1", or "0" for an unknown video or list. */
	private String shareVideo(String uid, String vid, String shareToJson, String desc, String sendChannel) {
		Map<String, String> video = find("videos", "ID", vid);
		if (video == null || uid == null || uid.isEmpty()) {
			return "0";
		}
		for (JsonElement e : JsonParser.parseString(shareToJson).getAsJsonArray()) {
			JsonObject to = e.isJsonObject() ? e.getAsJsonObject() : JsonParser.parseString(e.getAsString())
					.getAsJsonObject();
			Map<String, String> s = row(WATCH, AccountMethods.string(to, "toName"),
					AccountMethods.string(to, "toMobile"), desc, AccountMethods.now(), video.get("Video_Name"),
					video.get("Description"), sendChannel);
			s.put("uid", uid);
			s.put("vid", vid);
			store.add(store.table("videoShares"), s);
		}
		return "1";
	}

	/** How many videos went to how many people. */
	private String shareDetail(String uid) {
		Set<String> videos = new HashSet<>();
		Set<String> people = new HashSet<>();
		synchronized (store) {
			for (Map<String, String> s : store.table("videoShares")) {
				if (s.get("uid").equals(uid)) {
					videos.add(s.get("vid"));
					people.add(s.get("Mob"));
				}
			}
		}
		Map<String, String> d = new LinkedHashMap<>();
		d.put("toVides", String.valueOf(videos.size()));
		d.put("toMans", String.valueOf(people.size()));
		return SoapServer.dataSet("ShareVideoDetail", List.of(d), "toVides", "toMans");
	}

	/** The newest message customers left for the agent, as "text##time"; "" when there is none. */
	private String latestMessage(String uid) {
		List<Map<String, String>> mine = guestBook(uid);
		return mine.isEmpty() ? "" : mine.get(0).get("text") + "##" + mine.get(0).get("time");
	}

	private List<Map<String, String>> guestBook(String uid) {
		List<Map<String, String>> mine = new ArrayList<>();
		synchronized (store) {
			for (Map<String, String> g : store.table("guestbook")) {
				if (g.get("uid").equals(uid)) {
					mine.add(0, g);
				}
			}
		}
		return mine;
	}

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

	private String newsPage(String nid) {
		Map<String, String> n = find("news", "NID", nid);
		return n == null ? html("保险资讯", "<p>没有这篇文章</p>") : html(n.get("Title"), "<h2>" + esc(n.get("Title"))
				+ "</h2><p>" + esc(n.get("CreateTime")) + "</p><p>" + esc(n.get("Content")) + "</p>");
	}

	/** The video list: each video opens its player and can be shared (share:{json}); goback closes the screen. */
	private String videosPage(String uid) {
		StringBuilder b = new StringBuilder("<p><a href=\"goback\">返回</a></p>");
		synchronized (store) {
			for (Map<String, String> v : store.table("videos")) {
				JsonObject share = new JsonObject();
				share.addProperty("title", v.get("Title"));
				share.addProperty("content", files.url("XingChenVideos.aspx?ID=" + v.get("ID") + "&UID=" + uid));
				share.addProperty("imgurl", v.get("Video_DefaultImg"));
				b.append("<p><a href=\"XingChenVideos.aspx?ID=").append(esc(v.get("ID"))).append("&amp;UID=")
						.append(esc(uid)).append("\">").append(esc(v.get("Title"))).append("</a> <a href=\"share:")
						.append(esc(URLEncoder.encode(share.toString(), StandardCharsets.UTF_8))).append("\">分享</a></p>");
			}
		}
		return html("保险视频", b.toString());
	}

	/** The player of one video; each opening counts. */
	private String playerPage(String id) {
		Map<String, String> v = find("videos", "ID", id);
		if (v == null) {
			return html("保险视频", "<p>没有这个视频</p>");
		}
		synchronized (store) {
			v.put("OpenCount", String.valueOf(Integer.parseInt(v.get("OpenCount")) + 1));
			store.save();
		}
		return html(v.get("Title"), "<h2>" + esc(v.get("Title")) + "</h2><video controls src=\""
				+ esc(v.get("Video_NetPath")) + "\"></video><p>" + esc(v.get("Content")) + "</p>");
	}

	/** The messages customers left for the agent, newest first, each with call and SMS links. */
	private String guestBookPage(String uid) {
		StringBuilder b = new StringBuilder();
		for (Map<String, String> g : guestBook(uid)) {
			b.append("<p>").append(esc(g.get("name"))).append(" ").append(esc(g.get("time"))).append("<br>")
					.append(esc(g.get("text"))).append("<br><a href=\"tel:").append(esc(g.get("mobile")))
					.append("\">电话</a> <a href=\"sms:").append(esc(g.get("mobile"))).append("\">短信</a></p>");
		}
		return html("客户留言", b.length() == 0 ? "<p>还没有留言</p>" : b.toString());
	}

	private static String esc(String s) {
		return SoapServer.esc(s == null ? "" : s);
	}

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
				+ body + "</body></html>";
	}
}
