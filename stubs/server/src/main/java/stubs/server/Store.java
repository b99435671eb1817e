package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's in-memory data: every collection of seed.json (school data, one JSON
 * array per collection), plus the files it serves by path. Keys are numeric strings from one
 * counter that starts above the highest seeded key.
 */
public class Store {
	private final JsonObject data;
	private final Map<String, byte[]> files = new HashMap<>();
	private long key;

	public Store() {
		try (InputStreamReader r = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		scan(data);
	}

	/** 找出最大的种子主键，并为每个种子图片、语音、视频路径生成一个小文件 */
	private void scan(JsonElement e) {
		if (e.isJsonArray()) {
			for (JsonElement c : e.getAsJsonArray())
				scan(c);
		} else if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
				JsonElement v = f.getValue();
				if (!v.isJsonPrimitive()) {
					scan(v);
					continue;
				}
				String s = v.getAsString();
				if (f.getKey().endsWith("key") && s.matches("\\d{1,15}"))
					key = Math.max(key, Long.parseLong(s));
				if (s.startsWith("/") && s.matches(".*\\.(png|amr|mp4)") && !files.containsKey(s))
					files.put(s, s.endsWith(".png") ? png(s.hashCode())
							: (s.endsWith(".amr") ? "#!AMR\n" : "\0\0\0\u0010ftypisom\0\0\0\0").getBytes(StandardCharsets.ISO_8859_1));
			}
		}
	}

	private static byte[] png(int rgb) {
		BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64; i++)
			img.setRGB(i % 8, i / 8, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	public synchronized String nextKey() {
		return String.valueOf(++key);
	}

	/** The collection's rows (created empty when the seed has none). */
	public JsonArray rows(String coll) {
		if (!data.has(coll))
			data.add(coll, new JsonArray());
		return data.getAsJsonArray(coll);
	}

	/** Rows of coll whose field equals value. */
	public List<JsonObject> all(String coll, String field, String value) {
		List<JsonObject> l = new ArrayList<>();
		for (JsonElement e : rows(coll)) {
			JsonObject o = e.getAsJsonObject();
			if (value.equals(str(o, field)))
				l.add(o);
		}
		return l;
	}

	/** First row of coll whose field equals value, or null. */
	public JsonObject find(String coll, String field, String value) {
		List<JsonObject> l = all(coll, field, value);
		return l.isEmpty() ? null : l.get(0);
	}

	/** The row of coll whose keyField equals the request's, if it is in the request's school (schoolkey); else null. */
	public JsonObject inSchool(String coll, String keyField, JsonElement info) {
		JsonObject o = find(coll, keyField, str(info, keyField));
		return o != null && str(o, "schoolkey").equals(str(info, "schoolkey")) ? o : null;
	}

	/** A string field of a request or row; "" when absent or when o is not an object. */
	public static String str(JsonElement o, String field) {
		if (o == null || !o.isJsonObject())
			return "";
		JsonElement v = o.getAsJsonObject().get(field);
		return v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
	}

	/** Stores an uploaded file and returns its path "/upload/<key>.<ext>". */
	public String saveFile(String filename, byte[] bytes) {
		int dot = filename.lastIndexOf('.');
		String ext = dot < 0 ? "bin" : filename.substring(dot + 1).toLowerCase();
		String path = "/upload/" + nextKey() + "." + ext;
		files.put(path, bytes);
		return path;
	}

	public byte[] file(String path) {
		return files.get(path);
	}

	/** 新对象，带 o 的这些字段（没有的为 ""） */
	public static JsonObject copy(JsonElement o, String... fields) {
		JsonObject r = new JsonObject();
		for (String f : fields)
			r.addProperty(f, str(o, f));
		return r;
	}

	/** 成功标志 {"issign":"true"|"false"} */
	public static JsonObject issign(boolean ok) {
		JsonObject r = new JsonObject();
		r.addProperty("issign", String.valueOf(ok));
		return r;
	}

	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
