package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the camera side that 001_connection talks to (a device is not rebuilt), on 127.0.0.1:
 * the babyserver lists on port 8999 ({@code /babyserver/video/list.html} with {@code username},
 * {@code /babyserver/channel/list.html} with {@code deviceid}, {@code hostName}, {@code username}),
 * computed from the stored {@code devices} and {@code channels} and answered as {@code {"data":[...]}};
 * and on port 8998, where the seeded stream addresses (voidpath) point, the socket that SocketClient
 * writes pan/tilt/zoom commands to: each command is recorded in {@link #commands} and answered in one
 * write, "OK &lt;command&gt;" and a newline.
 * <p>
 * Start: {@link #start()}, once per JVM.
 */
public class Camera {
	private static Camera started;
	private final Store store = new Store();
	/** 收到的云台命令，按到达顺序 */
	public final List<String> commands = new CopyOnWriteArrayList<>();

	public static synchronized Camera start() throws IOException {
		if (started == null)
			started = new Camera();
		return started;
	}

	private Camera() throws IOException {
		InetAddress lo = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(lo, 8999), 0);
		http.createContext("/babyserver/", this::list);
		http.start();
		ServerSocket ptz = new ServerSocket(8998, 0, lo);
		Thread t = new Thread(() -> {
			while (true)
				answer(ptz);
		});
		t.setDaemon(true);
		t.start();
	}

	private void list(HttpExchange ex) throws IOException {
		Form f = new Form(null, ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), store);
		String path = ex.getRequestURI().getPath();
		JsonArray data = new JsonArray();
		for (JsonObject d : store.all("devices", "username", f.params.getOrDefault("username", "")))
			if (path.endsWith("/video/list.html"))
				data.add(d);
			else if (Store.str(d, "deviceid").equals(f.params.get("deviceid")) && Store.str(d, "hostName").equals(f.params.get("hostName")))
				for (JsonObject c : store.all("channels", "deviceid", Store.str(d, "deviceid")))
					data.add(c);
		JsonObject r = new JsonObject();
		r.add("data", data);
		byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private void answer(ServerSocket ptz) {
		try (Socket s = ptz.accept()) {
			byte[] buf = new byte[1024];
			int n = s.getInputStream().read(buf);
			String cmd = new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim();
			commands.add(cmd);
			s.getOutputStream().write(("OK " + cmd + "\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
