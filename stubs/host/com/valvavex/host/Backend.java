/*
 * Stand-in for the community app's backend (its servers cannot be had): one small
 * com.sun.net.httpserver server that answers every endpoint the app calls, by path, whatever host
 * the URL names (runs reach it through the JVM's proxy setting). The state is in memory; only the
 * directory that a property manager would enter is seed data (seed.json beside this file).
 * Replies are the JSON shapes that the app's VO classes parse: code "101" success, "204" no data,
 * any other code with a msg. Each area of the app has its routes in its own class (*Api).
 */
package com.valvavex.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

	/** One request: its path, its query and form fields, and any uploaded files. */
	public static class Req {
		public String method;
		public String host;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final Map<String, byte[]> files = new LinkedHashMap<>();

		public String get(String name) {
			return params.get(name);
		}

		public int num(String name) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return 0;
			}
		}
	}

	/** Answers one path: a Map, a list or any bean becomes JSON; a byte[] goes out as it is. */
	public interface Route {
		Object handle(Req req) throws Exception;
	}

	public static final Gson GSON = new Gson();

	private final Map<String, Route> routes = new ConcurrentHashMap<>();
	/** Files stored under /images/ (uploads), by name. */
	public final Map<String, byte[]> images = new ConcurrentHashMap<>();
	public final JsonObject seed;
	private final AtomicInteger ids = new AtomicInteger(1000);
	private final AtomicInteger busy = new AtomicInteger();
	private volatile long lastActivity;
	/** One server for the JVM; it answers from the newest Backend state. */
	private static HttpServer server;
	private static volatile Backend current;

	public final AccountApi account;
	public final HousingApi housing;
	public final HomeApi home;
	public final DoorApi door;
	public final ServiceApi service;

	public Backend() {
		InputStream in = Backend.class.getResourceAsStream("seed.json");
		seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		account = new AccountApi(this);
		new ProfileApi(this);
		housing = new HousingApi(this);
		door = new DoorApi(this);
		new IntercomApi(this);
		new FeedApi(this);
		service = new ServiceApi(this);
		new ShopApi(this);
		new SmartApi(this);
		home = new HomeApi(this);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public int nextId() {
		return ids.incrementAndGet();
	}

	// ---- reply shapes

	public static Map<String, Object> reply(String code, String msg) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("code", code);
		m.put("msg", msg);
		return m;
	}

	public static Map<String, Object> ok(String msg) {
		return reply("101", msg);
	}

	/** "101" with data; an empty list is "204" with no data. */
	public static Map<String, Object> data(Object data) {
		if (data instanceof List && ((List<?>) data).isEmpty()) {
			return reply("204", "暂无数据");
		}
		Map<String, Object> m = ok("成功");
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> fail(String msg) {
		return reply("102", msg);
	}

	// ---- the server

	/** Serves this state (from now on, in place of any earlier one); returns the port. */
	public int start() throws IOException {
		synchronized (Backend.class) {
			current = this;
			if (server != null) {
				return server.getAddress().getPort();
			}
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> current.serve(ex));
			server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "backend-stand-in");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			return server.getAddress().getPort();
		}
	}

	/** Points this JVM's HTTP proxy at the stand-in, so the app's fixed addresses reach it. */
	public void useAsProxy() throws IOException {
		int port = start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
	}

	/** True while a request is being answered or was answered in the last few milliseconds. */
	public boolean busy() {
		return busy.get() > 0 || System.currentTimeMillis() - lastActivity < 30;
	}

	private void serve(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		try {
			Req req = new Req();
			req.method = ex.getRequestMethod();
			req.host = ex.getRequestURI().getHost();
			req.path = ex.getRequestURI().getPath();
			parseQuery(ex.getRequestURI().getRawQuery(), req.params);
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
			} else if (body.length > 0) {
				parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
			}
			Object out;
			int status = 200;
			if (req.path.startsWith("/images/")) {
				out = image(req.path.substring(8));
			} else {
				Route r = routes.get(req.path);
				if (r == null) {
					status = 404;
					out = reply("404", "no such endpoint: " + req.path);
				} else {
					try {
						out = r.handle(req);
					} catch (Exception e) {
						e.printStackTrace();
						status = 500;
						out = reply("500", String.valueOf(e));
					}
				}
			}
			byte[] bytes = out instanceof byte[] ? (byte[]) out
					: (out instanceof String ? (String) out : GSON.toJson(out)).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png" : "application/json;charset=UTF-8");
			ex.sendResponseHeaders(status, bytes.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(bytes);
			}
		} finally {
			lastActivity = System.currentTimeMillis();
			busy.decrementAndGet();
			ex.close();
		}
	}

	/** An uploaded file, else a small solid placeholder picture for any name in the seed data. */
	private byte[] image(String name) {
		byte[] stored = images.get(name);
		return stored != null ? stored : Png.solid(name);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseQuery(String q, Map<String, String> into) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Req req) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			String name = attr(head, "name");
			String file = attr(head, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (file != null) {
				req.files.put(file, bytes);
				req.params.putIfAbsent(name, file);
			} else if (name != null) {
				req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String head, String key) {
		int i = head.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = head.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int start = i + key.length() + 3;
		return head.substring(start, head.indexOf('"', start));
	}
}
