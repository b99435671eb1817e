package stubs.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the school's backend server (UrlMgr.Server) that the teacher app talks to.
 * <p>
 * It answers {@code /web/teacher.do}, {@code /web/parent.do} and {@code /web/pub.do} with
 * {@code ?dispatch=<name>}, reading the JS-escaped JSON {@code info} from the query, an
 * urlencoded body or a multipart body, and doing each dispatch's work on an in-memory
 * {@link Store} seeded from {@code seed.json}. Multipart file parts are stored under
 * {@code /upload/<key>.<ext>}; GET of a stored or seeded path serves the file back. Answers are
 * HTTP 200 JSON; a dispatch not implemented is 404. Requests are handled one at a time.
 * <p>
 * Adding a dispatch: put it in an area class's {@code register(Map)} under the key
 * {@code "<servlet>.<dispatch>"} (e.g. {@code "teacher.login"}); a new area is one new class
 * plus one line in {@link #StubServer(int)}.
 * <p>
 * Start: {@code StubServer.start(port)} (port 0 picks a free one, see {@link #port()}) and
 * {@link #stop()}, or {@code java stubs.server.StubServer <port>}.
 */
public class StubServer {
	private volatile Store store = new Store();
	final Map<String, Dispatch> dispatches = new HashMap<>();
	private final HttpServer http;

	private StubServer(int port) throws IOException {
		Account.register(dispatches);
		Pub.register(dispatches);
		Classes.register(dispatches);
		Settings.register(dispatches);
		Video.register(dispatches);
		Space.register(dispatches);
		Profile.register(dispatches);
		Course.register(dispatches);
		News.register(dispatches);
		Attendance.register(dispatches);
		Growth.register(dispatches);
		Manage.register(dispatches);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	/** 测试用：替身服务器的数据 */
	public Store store() {
		return store;
	}

	/** 测试用：丢弃所有改动，重新载入种子数据 */
	public void reset() {
		store = new Store();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/web/") && path.endsWith(".do")) {
				Form f = new Form(ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
						ex.getRequestBody().readAllBytes(), store);
				String servlet = path.substring(5, path.length() - 3);
				Dispatch d = dispatches.get(servlet + "." + f.params.get("dispatch"));
				if (d == null) {
					send(ex, 404, "text/plain", ("no dispatch " + f.params.get("dispatch")).getBytes(StandardCharsets.UTF_8));
					return;
				}
				JsonElement out = d.handle(store, f.info(), f.files);
				send(ex, 200, "application/json; charset=UTF-8", out.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = store.file(path);
			if (file == null)
				send(ex, 404, "text/plain", new byte[0]);
			else
				send(ex, 200, URLConnection.guessContentTypeFromName(path) == null ? "application/octet-stream"
						: URLConnection.guessContentTypeFromName(path), file);
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8068);
		System.out.println("stub server on http://127.0.0.1:" + s.port());
	}
}
