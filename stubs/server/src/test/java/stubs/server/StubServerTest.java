package stubs.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/** The stand-in server's decoding rules: JS-escaped info in urlencoded and multipart bodies, uploads served back. */
public class StubServerTest {
	static StubServer server;
	static final HttpClient http = HttpClient.newHttpClient();

	@BeforeClass
	public static void start() throws Exception {
		server = StubServer.start(0);
		server.dispatches.put("teacher.echo", (s, info, files) -> {
			JsonObject o = new JsonObject();
			o.add("info", info);
			o.add("files", new com.google.gson.Gson().toJsonTree(files));
			return o;
		});
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** JavaScript escape(), as the app's Escape.escape. */
	static String escape(String s) {
		StringBuilder b = new StringBuilder();
		for (char c : s.toCharArray())
			b.append(Character.isLetterOrDigit(c) && c < 128 || "@*_+-./".indexOf(c) >= 0 ? String.valueOf(c)
					: c < 256 ? String.format("%%%02X", (int) c) : String.format("%%u%04X", (int) c));
		return b.toString();
	}

	static HttpResponse<byte[]> send(String path, String type, byte[] body) throws Exception {
		HttpRequest.Builder r = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + path));
		if (body != null)
			r.POST(HttpRequest.BodyPublishers.ofByteArray(body)).header("Content-Type", type);
		return http.send(r.build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	static JsonObject login(String account, String password) throws Exception {
		String info = "{\"teacheraccount\":\"" + account + "\",\"teacherpassword\":\"" + password + "\",\"x\":\"未知\"}";
		byte[] body = ("info=" + URLEncoder.encode(escape(info), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
		HttpResponse<byte[]> r = send("/web/teacher.do?dispatch=login", "application/x-www-form-urlencoded", body);
		assertEquals("application/json; charset=UTF-8", r.headers().firstValue("Content-Type").get());
		return JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	@Test
	public void loginAndWelcome() throws Exception {
		JsonObject head = login("head", "123456");
		assertEquals("0", head.get("loginflg").getAsString());
		assertEquals("王丽", head.get("teachername").getAsString());
		assertEquals(2, head.getAsJsonArray("classjson").size());
		assertEquals("大一班", login("teacher", "123456").getAsJsonArray("classjson").get(0).getAsJsonObject().get("classname").getAsString());
		assertEquals("1", login("head", "654321").get("loginflg").getAsString());
		assertEquals("1", login("nobody", "123456").get("loginflg").getAsString());
		assertEquals("2", login("冻结", "123456").get("loginflg").getAsString());
		assertEquals(0, login("冻结", "123456").getAsJsonArray("classjson").size());

		JsonArray pages = JsonParser.parseString(new String(send("/web/pub.do?dispatch=getwelcome", "", new byte[0]).body(),
				StandardCharsets.UTF_8)).getAsJsonArray();
		assertEquals(2, pages.size());
		String path = pages.get(0).getAsJsonObject().get("path").getAsString();
		assertEquals("/img/welcome1.png", path);
		assertEquals((byte) 0x89, send(path, null, null).body()[0]);
		assertEquals(404, send("/web/teacher.do?dispatch=none", "", new byte[0]).statusCode());
	}

	@Test
	public void multipartUpload() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.writeBytes(("--xx\r\nContent-Disposition: form-data; name=\"info\"\r\n\r\n" + escape("{\"t\":\"中文 a+b\"}")
				+ "\r\n").getBytes(StandardCharsets.UTF_8));
		for (int i = 0; i < 2; i++)
			b.writeBytes(("--xx\r\nContent-Disposition: form-data; name=\"files\"; filename=\"p.JPG\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n" + i + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		b.writeBytes("--xx--\r\n".getBytes(StandardCharsets.UTF_8));
		JsonObject r = JsonParser.parseString(new String(send("/web/teacher.do?dispatch=echo",
				"multipart/form-data; boundary=xx", b.toByteArray()).body(), StandardCharsets.UTF_8)).getAsJsonObject();
		assertEquals("中文 a+b", r.getAsJsonObject("info").get("t").getAsString());
		JsonArray paths = r.getAsJsonObject("files").getAsJsonArray("files");
		assertEquals(2, paths.size());
		String path = paths.get(1).getAsString();
		assertEquals(true, path.matches("/upload/\\d+\\.jpg"));
		assertArrayEquals("1\r\n".getBytes(StandardCharsets.UTF_8), send(path, null, null).body());
	}
}
