// The stand-in backend's TLS material, made at start with keytool in a temp dir: a CA, a server certificate signed by it, and a JKS trust store (the JDK's CAs plus this CA) set as javax.net.ssl.trustStore.
package standin.backend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLContextSpi;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

final class Tls {

	static final String PASSWORD = "changeit";

	private final File keyStore;

	private Tls(File keyStore) {
		this.keyStore = keyStore;
	}

	static Tls create(String host) throws IOException, java.security.GeneralSecurityException {
		File dir = Files.createTempDirectory("standin-tls").toFile();
		String ca = new File(dir, "ca.jks").getPath();
		String server = new File(dir, "server.jks").getPath();
		String csr = new File(dir, "server.csr").getPath();
		String crt = new File(dir, "server.crt").getPath();
		String caCrt = new File(dir, "ca.crt").getPath();
		keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
				"CN=Stand-in backend CA", "-ext", "bc:c", "-storetype", "JKS", "-keystore", ca);
		keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname",
				"CN=" + host, "-storetype", "JKS", "-keystore", server);
		keytool("-certreq", "-alias", "server", "-keystore", server, "-file", csr);
		keytool("-gencert", "-alias", "ca", "-keystore", ca, "-infile", csr, "-outfile", crt, "-validity", "3650",
				"-ext", "san=dns:" + host + ",ip:127.0.0.1");
		keytool("-exportcert", "-alias", "ca", "-keystore", ca, "-file", caCrt);
		keytool("-importcert", "-noprompt", "-alias", "ca", "-file", caCrt, "-keystore", server);
		keytool("-importcert", "-alias", "server", "-file", crt, "-keystore", server);

		KeyStore trust = KeyStore.getInstance("JKS");
		File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
		try (InputStream in = new FileInputStream(cacerts)) {
			trust.load(in, PASSWORD.toCharArray());
		} catch (IOException e) {
			trust.load(null, null);
		}
		try (InputStream in = new FileInputStream(caCrt)) {
			trust.setCertificateEntry("standin-backend-ca", CertificateFactory.getInstance("X.509").generateCertificate(in));
		}
		File trustFile = new File(dir, "truststore.jks");
		try (OutputStream out = new FileOutputStream(trustFile)) {
			trust.store(out, PASSWORD.toCharArray());
		}
		if (System.getProperty("javax.net.ssl.trustStore") == null) {
			System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
		}
		return new Tls(new File(server));
	}

	/**
	 * The server's TLS context. Its engines speak TLS 1.2 only: with TLS 1.3 the client's first data
	 * comes in one read with its last handshake message, and the MINA 2.0.2 filter under Vysper leaves
	 * such data unread until more comes (the stream then stalls after STARTTLS).
	 */
	SSLContext serverContext() throws IOException, java.security.GeneralSecurityException {
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keyStore)) {
			ks.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		return new SSLContext(new Tls12(tls), tls.getProvider(), tls.getProtocol()) {
		};
	}

	/** An SSLContext's engines limited to TLS 1.2. */
	static final class Tls12 extends SSLContextSpi {
		private final SSLContext context;

		Tls12(SSLContext context) {
			this.context = context;
		}

		private static SSLEngine limit(SSLEngine engine) {
			engine.setEnabledProtocols(new String[] { "TLSv1.2" });
			return engine;
		}

		protected SSLEngine engineCreateSSLEngine() {
			return limit(context.createSSLEngine());
		}

		protected SSLEngine engineCreateSSLEngine(String host, int port) {
			return limit(context.createSSLEngine(host, port));
		}

		protected void engineInit(KeyManager[] km, TrustManager[] tm, SecureRandom random) {
		}

		protected SSLSocketFactory engineGetSocketFactory() {
			return context.getSocketFactory();
		}

		protected SSLServerSocketFactory engineGetServerSocketFactory() {
			return context.getServerSocketFactory();
		}

		protected SSLSessionContext engineGetServerSessionContext() {
			return context.getServerSessionContext();
		}

		protected SSLSessionContext engineGetClientSessionContext() {
			return context.getClientSessionContext();
		}
	}

	private static void keytool(String... args) throws IOException {
		List<String> cmd = new ArrayList<>();
		cmd.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
		cmd.addAll(Arrays.asList(args));
		cmd.addAll(Arrays.asList("-storepass", PASSWORD));
		if (args[0].equals("-genkeypair")) {
			cmd.addAll(Arrays.asList("-keypass", PASSWORD));
		}
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (p.waitFor() != 0) {
				throw new IOException("keytool " + args[0] + " failed: " + out);
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
	}
}
