package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a request the way the app sends it: the query plus an urlencoded or multipart body.
 * Text fields land in {@link #params}; multipart file parts are stored in the store and their
 * paths land in {@link #files} by field name.
 */
class Form {
	final Map<String, String> params = new HashMap<>();
	final Map<String, List<String>> files = new HashMap<>();

	Form(String query, String contentType, byte[] body, Store store) {
		urlencoded(query);
		String ct = contentType == null ? "" : contentType;
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
		if (ct.startsWith("multipart/") && b.find())
			multipart(body, ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1), store);
		else
			urlencoded(new String(body, StandardCharsets.UTF_8));
	}

	private void urlencoded(String s) {
		if (s == null)
			return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(percent(pair.substring(0, eq)), percent(pair.substring(eq + 1)));
		}
	}

	private void multipart(byte[] body, byte[] delim, Store store) {
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length + 2; // 分隔符后的 CRLF（或结尾的 "--"）
			int next = indexOf(body, delim, start);
			if (next < 0 || start > body.length)
				break;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next)
				break;
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
			String name = attr(head, "name");
			String filename = attr(head, "filename");
			if (filename != null)
				files.computeIfAbsent(name, k -> new ArrayList<>()).add(store.saveFile(filename, content));
			else if (name != null)
				params.put(name, new String(content, StandardCharsets.UTF_8));
			at = next;
		}
	}

	private static String attr(String head, String a) {
		Matcher m = Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] h, byte[] n, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
			for (int j = 0; j < n.length; j++)
				if (h[i + j] != n[j])
					continue outer;
			return i;
		}
		return -1;
	}

	/** {@code info} decoded: percent-decoded, JS-unescaped when escapes remain, JSON-parsed; {} when absent or bad. */
	JsonElement info() {
		String s = params.get("info");
		if (s != null && s.matches("(?s).*%(u[0-9a-fA-F]{4}|[0-9a-fA-F]{2}).*"))
			s = unescape(s);
		try {
			JsonElement e = s == null || s.isBlank() ? null : JsonParser.parseString(s);
			if (e != null && (e.isJsonObject() || e.isJsonArray()))
				return e;
		} catch (RuntimeException ignored) {
		}
		return new JsonObject();
	}

	/** Percent-decoding as UTF-8 that keeps '+' and leaves malformed escapes (such as %uXXXX) alone. */
	static String percent(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && hex(s, i + 1, 2) >= 0) {
				out.write(hex(s, i + 1, 2));
				i += 2;
			} else
				out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** JavaScript unescape(): %uXXXX and %XX are code units. */
	static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			int v;
			if (c == '%' && i + 1 < s.length() && s.charAt(i + 1) == 'u' && (v = hex(s, i + 2, 4)) >= 0) {
				b.append((char) v);
				i += 5;
			} else if (c == '%' && (v = hex(s, i + 1, 2)) >= 0) {
				b.append((char) v);
				i += 2;
			} else
				b.append(c);
		}
		return b.toString();
	}

	private static int hex(String s, int from, int n) {
		if (from + n > s.length())
			return -1;
		String h = s.substring(from, from + n);
		return h.matches("[0-9a-fA-F]+") ? Integer.parseInt(h, 16) : -1;
	}
}
