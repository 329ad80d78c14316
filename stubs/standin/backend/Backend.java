// The stand-in backend server of the app: starts the SOAP service (1202), the file HTTP server (1999) and the XMPP server (5222) on 127.0.0.1 over one Store.
package standin.backend;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One per JVM: {@link #start(File)} starts it (or returns the running one), tests read its state
 * through the accessors. The XMPP domain is {@link #DOMAIN}: the app's serviceName setting must be
 * the same.
 */
public final class Backend {

	public static final String HOST = "127.0.0.1";
	public static final String DOMAIN = "127.0.0.1";
	public static final int SOAP_PORT = 1202;
	public static final int FILE_PORT = 1999;
	public static final int XMPP_PORT = 5222;

	private static Backend running;

	private final Store store;
	private final SoapServer soap = new SoapServer();
	private final FileServer files;
	private final XmppServer xmpp;

	private Backend(File dataDir) throws Exception {
		dataDir.mkdirs();
		store = Store.open(new File(dataDir, "store.json"));
		files = new FileServer(new File(dataDir, "files"), FILE_PORT);
		xmpp = new XmppServer(store, DOMAIN);
		publishFiles();
		AccountMethods.register(soap, store, files);
		SafeguardMethods.register(soap, store, files);
		ProfileMethods.register(soap, store, files);
		MediaMethods.register(soap, store, files);
		ChatMethods.register(soap, files);
		SalesMethods.register(soap, store);
		PartnerMethods.register(soap, store);
		PlanMethods.register(soap, store, files);
	}

	/** Starts the three servers on 127.0.0.1, keeping state in dataDir (store.json, files/); idempotent per JVM. */
	public static synchronized Backend start(File dataDir) {
		if (running == null) {
			Backend b = null;
			try {
				b = new Backend(dataDir);
				b.files.start(FILE_PORT);
				b.soap.start(SOAP_PORT);
				b.xmpp.start(XMPP_PORT);
				running = b;
			} catch (Exception e) {
				if (b != null) {
					b.stop();
				}
				throw new IllegalStateException("stand-in backend did not start", e);
			}
		}
		return running;
	}

	/** The running backend, or null. */
	public static synchronized Backend get() {
		return running;
	}

	public void stop() {
		synchronized (Backend.class) {
			xmpp.stop();
			soap.stop();
			files.stop();
			store.save();
			if (running == this) {
				running = null;
			}
		}
	}

	/**
	 * The app version and product-database files found in files/ are published if nothing is yet; the product
	 * database, IPDB.zip, is made from the one the app ships when files/ has none.
	 */
	private void publishFiles() {
		synchronized (store) {
			if (store.appVersion == null) {
				Map<String, String> v = new LinkedHashMap<>();
				v.put("version_code", "1");
				v.put("version_name", "1.0");
				v.put("update_content", "");
				v.put("app_url_netpath", files.url("apk/"));
				v.put("app_url_filename", "baodianv8.apk");
				v.put("app_size", "0");
				v.put("createtime", AccountMethods.now());
				store.appVersion = v;
			}
			try {
				File apk = files.file("apk/" + store.appVersion.get("app_url_filename"));
				if (apk != null && apk.isFile()) {
					store.appVersion.put("app_size", String.valueOf(apk.length()));
				}
				File db = files.file("up/updown/BDV8/IPDB.zip");
				if (db != null && !db.isFile()) {
					files.putProductDatabase("up/updown/BDV8/IPDB.zip");
				}
				if (store.dbVersions.isEmpty() && db != null && db.isFile()) {
					Map<String, String> d = new LinkedHashMap<>();
					d.put("dataVersion", "1");
					d.put("title", "Product database 1");
					d.put("content", "");
					d.put("issampleupdate", "0");
					d.put("data_sql", "");
					d.put("data_url_netpath", files.url("up/updown/BDV8/"));
					d.put("data_url_filename", "IPDB.zip");
					d.put("Description", "");
					store.dbVersions.add(d);
				}
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			store.save();
		}
	}

	public Store store() {
		return store;
	}

	/** The SOAP dispatcher: other areas add methods with soap().handle(name, params -> text). */
	public SoapServer soap() {
		return soap;
	}

	public FileServer files() {
		return files;
	}

	public XmppServer xmpp() {
		return xmpp;
	}

	/** userAccount -> user record (a copy). */
	public Map<String, Map<String, String>> users() {
		synchronized (store) {
			Map<String, Map<String, String>> copy = new LinkedHashMap<>();
			for (Map.Entry<String, Map<String, String>> e : store.users.entrySet()) {
				copy.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
			}
			return copy;
		}
	}

	/** The live record of one user (changes are seen by the servers; call store().save() to keep them). */
	public Map<String, String> user(String account) {
		return store.user(account);
	}

	/** Message stanzas (XML) kept for an offline user. */
	public List<String> offlineMessages(String account) {
		return store.offline(account);
	}

	/** SMS the server sent (mobile, text, time). */
	public List<Map<String, String>> sentSms() {
		synchronized (store) {
			return new ArrayList<>(store.sms);
		}
	}

	public List<Map<String, String>> crashReports() {
		synchronized (store) {
			return new ArrayList<>(store.crashReports);
		}
	}

	/** Runs the backend beside the app: java standin.backend.Backend [dataDir]. */
	public static void main(String[] args) throws InterruptedException {
		File dir = new File(args.length > 0 ? args[0] : "target/standin-backend");
		start(dir);
		System.out.println("stand-in backend: SOAP http://" + HOST + ":" + SOAP_PORT + SoapServer.PATH + ", files http://"
				+ HOST + ":" + FILE_PORT + "/, XMPP " + HOST + ":" + XMPP_PORT + " domain " + DOMAIN + ", data "
				+ dir.getAbsolutePath());
		Thread.currentThread().join();
	}
}
