package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in server dispatches for video monitoring: the school's cameras with their stream address and play windows. */
class Video {
	static void register(Map<String, Dispatch> d) {
		d.put("teacher.getvoidlist", (s, info, files) -> {
			JsonArray a = new JsonArray();
			for (JsonObject c : s.all("cameras", "schoolkey", Store.str(info, "schoolkey")))
				a.add(c);
			return a;
		});
	}
}
