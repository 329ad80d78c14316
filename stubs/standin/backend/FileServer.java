// The stand-in backend's file HTTP server: GET serves and POST/PUT stores files kept in one folder (avatars, chat files, the APK, up/updown/BDV8/IPDB.zip), and the web pages areas register (page(name, ...)).
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileServer {

	private final File root;
	private final String base;
	private HttpServer http;
	/** Pages the server makes itself: name (e.g. "News.aspx") -> query parameters -> HTML. */
	private final Map<String, Function<Map<String, String>, String>> pages = new ConcurrentHashMap<>();

	FileServer(File root, int port) {
		this.root = root;
		this.base = "http://127.0.0.1:" + port + "/";
	}

	void start(int port) throws IOException {
		root.mkdirs();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::exchange);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
	}

	void stop() {
		if (http != null) {
			http.stop(0);
		}
	}

	/** The URL the app downloads a stored file from. */
	public String url(String path) {
		return base + path;
	}

	/** The stored file of a path, or null if the path leaves the folder. */
	public File file(String path) throws IOException {
		File f = new File(root, path).getCanonicalFile();
		return f.toPath().startsWith(root.getCanonicalFile().toPath()) ? f : null;
	}

	public void page(String name, Function<Map<String, String>, String> page) {
		pages.put(name, page);
	}

	public void put(String path, byte[] data) throws IOException {
		File f = file(path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), data);
	}

	/**
	 * Stores the product database the app ships (ipdb.sql on the class path) as a zip holding ipdb.db, the download
	 * of the sync job. The SQLite file is written by the host's SQLite (Robolectric's); without it nothing is stored.
	 */
	void putProductDatabase(String path) throws IOException {
		File db = File.createTempFile("ipdb", ".db");
		db.delete();
		try {
			SQLiteDatabase sqlite = SQLiteDatabase.openOrCreateDatabase(db, null);
			sqlite.execSQL("PRAGMA auto_vacuum = NONE");
			sqlite.execSQL("VACUUM");
			writeProductDatabase(sqlite);
			// The app counts a synced copy under 1 MiB as incomplete (a whole catalogue is bigger): the file keeps a
			// MiB of free pages.
			sqlite.execSQL("CREATE TABLE pad (b BLOB)");
			sqlite.execSQL("INSERT INTO pad VALUES (zeroblob(1048576))");
			sqlite.execSQL("DROP TABLE pad");
			sqlite.close();
			ByteArrayOutputStream zip = new ByteArrayOutputStream();
			try (ZipOutputStream out = new ZipOutputStream(zip)) {
				out.putNextEntry(new ZipEntry("ipdb.db"));
				Files.copy(db.toPath(), out);
				out.closeEntry();
			}
			put(path, zip.toByteArray());
		} catch (RuntimeException | LinkageError e) {
			System.err.println("[standin files] no SQLite on this host, no " + path + ": " + e);
		} finally {
			db.delete();
		}
	}

	/** Writes the schema and rows of the product database the app ships (ipdb.sql on the class path) into db. */
	public static void writeProductDatabase(SQLiteDatabase db) throws IOException {
		String script;
		try (InputStream in = FileServer.class.getResourceAsStream("/ipdb.sql")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		db.beginTransaction();
		try {
			for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\\n")) {
				if (!sql.isBlank()) {
					db.execSQL(sql);
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
		File f = file(path);
		String method = ex.getRequestMethod();
		if (pages.containsKey(path)) {
			Map<String, String> query = new LinkedHashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String kv : raw == null ? new String[0] : raw.split("&")) {
				String[] p = kv.split("=", 2);
				query.put(java.net.URLDecoder.decode(p[0], StandardCharsets.UTF_8),
						p.length > 1 ? java.net.URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
			byte[] html = pages.get(path).apply(query).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			ex.sendResponseHeaders(200, html.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(html);
			}
			return;
		}
		try (InputStream in = ex.getRequestBody()) {
			if (f != null && ("POST".equals(method) || "PUT".equals(method))) {
				put(path, in.readAllBytes());
				byte[] answer = url(path).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				ex.sendResponseHeaders(200, answer.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(answer);
				}
				return;
			}
		}
		if (f == null || !f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type(f.getName()));
		boolean head = "HEAD".equals(method);
		ex.sendResponseHeaders(200, head || f.length() == 0 ? -1 : f.length());
		if (!head) {
			try (OutputStream out = ex.getResponseBody()) {
				Files.copy(f.toPath(), out);
			}
		}
		ex.close();
	}

	static String type(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) return "image/png";
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
		if (n.endsWith(".amr")) return "audio/amr";
		if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
		if (n.endsWith(".zip")) return "application/zip";
		if (n.endsWith(".html") || n.endsWith(".htm") || n.endsWith(".aspx")) return "text/html; charset=utf-8";
		return "application/octet-stream";
	}
}
