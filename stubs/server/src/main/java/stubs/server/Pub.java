package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Stand-in server dispatches of pub.do (public, before login). */
class Pub {
	static void register(Map<String, Dispatch> d) {
		d.put("pub.getwelcome", (s, info, files) -> {
			// 启用的引导页，按序号排列
			List<JsonObject> pages = s.all("welcome", "state", "1");
			pages.sort(Comparator.comparingInt(p -> Integer.parseInt(Store.str(p, "xh"))));
			JsonArray a = new JsonArray();
			for (JsonObject p : pages) {
				JsonObject item = p.deepCopy();
				item.addProperty("pageNo", "");
				item.addProperty("pageSize", "");
				a.add(item);
			}
			return a;
		});
	}
}
