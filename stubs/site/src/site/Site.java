/*
 * Stand-in for the social site's phpfoxer.php endpoints, which cannot be had here: a small
 * working replacement that the tests and the start example run on this machine (HTTP on
 * 127.0.0.1:80, HTTPS on :443 with stubs/site/site.p12); the site's host names reach it through
 * the hosts file given to the JVM. It serves the tab data and icons from the files beside it,
 * checks sign-in and sign-up against its members (members.txt, new ones kept in memory), keeps
 * the devices that push requests register, and stores uploaded files.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Both servers send every request to handle, which serves icons by path and picks any other reply
 * by the first value of the do query parameter. Sign-in reads only the posted form, while sign-up
 * merges the posted form into the query. The devices, uploads and uploadNames lists are public so
 * a test can read what the app sent. An upload's reply URL names its 1-based place in uploads, and
 * the /mobile/upload/N/ page serves those bytes back. start must run before any request, and it
 * reads members.txt only on its first call.
 */
public final class Site {

	public static final Path DIR = Paths.get("stubs", "site");

	/** A device that the push requests registered. */
	public static final class Device {
		public final String deviceId;
		public final String imei;
		public volatile String memberId;

		Device(String deviceId, String imei, String memberId) {
			this.deviceId = deviceId;
			this.imei = imei;
			this.memberId = memberId;
		}
	}

	/** Tab data served for every density; a test may point it at another file. */
	public static volatile Path tabsFile = DIR.resolve("tabs.json");
	/** While true the site closes every connection unanswered, as a site that is down. */
	public static volatile boolean down;

	public static final List<Device> devices = new CopyOnWriteArrayList<Device>();
	public static final List<byte[]> uploads = new CopyOnWriteArrayList<byte[]>();
	public static final List<String> uploadNames = new CopyOnWriteArrayList<String>();
	private static final Map<String, String[]> members = new LinkedHashMap<String, String[]>();
	private static boolean started;

	private Site() {
	}

	/** Starts both servers once for this JVM. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		for (String line : Files.readAllLines(DIR.resolve("members.txt"))) {
			String[] member = line.split("\t");
			members.put(member[0], member);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(DIR.resolve("site.p12").toFile())) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), null, null);
		// sets up the JDK's TLS tables now, before Robolectric puts its Conscrypt provider first
		ssl.createSSLEngine().getSupportedCipherSuites();
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		for (HttpServer server : new HttpServer[] {http, https}) {
			server.createContext("/", Site::handle);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		started = true;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			String page = first(params, "do");
			if (down) {
				return;
			} else if (path.startsWith("/icons/") && !path.contains("..")) {
				Path icon = DIR.resolve(path.substring(1));
				answer(exchange, Files.exists(icon) ? 200 : 404, Files.exists(icon) ? Files.readAllBytes(icon) : new byte[0]);
			} else if ("/mobile/phpfoxer/tabs".equals(page)) {
				String density = first(params, "density");
				boolean known = density != null && density.matches("[0-5]");
				answer(exchange, known ? 200 : 404, known ? Files.readAllBytes(tabsFile) : new byte[0]);
			} else if ("/mobile/phpfoxer/login".equals(page)) {
				answer(exchange, 200, signIn(parse(new String(body, StandardCharsets.UTF_8))));
			} else if ("/mobile/phpfoxer/register".equals(page)) {
				params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
				answer(exchange, 200, signUp(params));
			} else if ("/mobile/phpfoxer/push/c2dm".equals(page)) {
				push(params);
				answer(exchange, 200, "1");
			} else if ("/mobile/phpfoxer/upload".equals(page)) {
				uploadNames.add(first(params, "name"));
				uploads.add(body);
				answer(exchange, 200, "http://social-site.example/phpfoxer.php?do=/mobile/upload/" + uploads.size() + "/");
			} else if (page != null && page.matches("/mobile/upload/\\d+/")) {
				int number = Integer.parseInt(page.replaceAll("\\D", ""));
				boolean stored = number >= 1 && number <= uploads.size();
				answer(exchange, stored ? 200 : 404, stored ? uploads.get(number - 1) : new byte[0]);
			} else {
				answer(exchange, 404, "not found");
			}
		} finally {
			exchange.close();
		}
	}

	private static String signIn(Map<String, List<String>> form) {
		String[] member = members.get(first(form, "val[login]"));
		if (member != null && member[1].equals(first(form, "val[password]"))) {
			return "1";
		}
		return "The email or password is wrong.";
	}

	/** Step 1 checks the fields; step 2 adds the member. */
	private static synchronized String signUp(Map<String, List<String>> form) {
		String name = first(form, "val[full_name]");
		String email = first(form, "val[email]");
		List<String> passwords = form.getOrDefault("val[password]", new ArrayList<String>());
		if (name == null || name.isEmpty() || email == null || email.isEmpty() || passwords.size() != 2
				|| passwords.get(0).isEmpty()) {
			return "Please fill in all the fields.";
		}
		if (!passwords.get(0).equals(passwords.get(1))) {
			return "The passwords do not match.";
		}
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			return "The email is not valid.";
		}
		if (members.containsKey(email)) {
			return "The email is already registered.";
		}
		if ("2".equals(first(form, "val[step]"))) {
			members.put(email, new String[] {email, passwords.get(0), name});
		}
		return "1";
	}

	private static void push(Map<String, List<String>> params) {
		String task = first(params, "task");
		String deviceId = first(params, "deviceid");
		String imei = first(params, "imei");
		if ("register".equals(task)) {
			devices.removeIf(device -> device.deviceId.equals(deviceId));
			devices.add(new Device(deviceId, imei, first(params, "clientid")));
		} else if ("unregister".equals(task)) {
			devices.removeIf(device -> device.deviceId.equals(deviceId));
		} else if ("update".equals(task)) {
			for (Device device : devices) {
				if (java.util.Objects.equals(device.imei, imei)) {
					device.memberId = first(params, "clientid");
				}
			}
		}
	}

	private static Map<String, List<String>> parse(String query) {
		Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] parts = pair.split("=", 2);
				params.computeIfAbsent(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), key -> new ArrayList<String>())
						.add(parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static String first(Map<String, List<String>> params, String name) {
		List<String> values = params.get(name);
		return values == null ? null : values.get(0);
	}

	private static void answer(HttpExchange exchange, int status, String text) throws IOException {
		answer(exchange, status, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void answer(HttpExchange exchange, int status, byte[] data) throws IOException {
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}
}
